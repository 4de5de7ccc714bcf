/*
 * Reacts to Talker's playback events by reading the codes carried in each Message. At start it
 * picks a panda animation. On completion it moves on to recording, reports an answer result or
 * ends a passage. On error it returns Talker to Free and reports the failure. It works through the
 * Talker fields layer, callback and talkCallback.
 */
package com.iflytek.hipanda.component;

import android.os.Message;

import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.util.media.PlayerListener;

/**
 * Talker的播放回调：说话时熊宝做说话动作；提示音或问题播完后开始录音；
 * 答题反馈播完后通知题目回调；一段话说完后通知 {@link PlayOverListener}。
 * msg.what: 257 出错提示(arg1为动作) 258 提示音 259 问题 260 答题反馈(arg1 32对 33错) 261 带文字的问题 262 一段话；
 * msg.arg2 == 16 表示说话时要做说话动作。
 */
class PlayerAdapter implements PlayerListener {
	final Talker talker;

	PlayerAdapter(Talker talker) {
		this.talker = talker;
	}

	@Override
	public void onPlayBegin(Message msg) {
		if (msg == null) {
			return;
		}
		// An error prompt with a positive action id plays that action; otherwise a talk-flagged
		// message plays the layer's talk animation, which is skipped when the layer returns -1.
		if (msg.what == 257 && msg.arg1 > 0) {
			Panda.getPanda().doSomeThing(msg.arg1, 1, false, true);
		} else if (msg.arg2 == 16) {
			int action = talker.layer.getAnimationId(Panda.PandaState.STATE_TALK);
			if (action != -1) {
				Panda.getPanda().doSomeThing(action, -1, false, true);
			}
		}
	}

	@Override
	public void onComplete(Message msg) {
		if (msg == null) {
			return;
		}
		// The talk animation is stopped before dispatching, so a talk-flagged sound does not leave
		// the panda talking after it ends.
		if (msg.arg2 == 16) {
			Panda.getPanda().stopAllActions();
		}
		switch (msg.what) {
		case 258:
		case 259:
		case 261:
			talker.startRecording();
			break;
		case 260:
			Panda.getPanda().setHeadClickable(true);
			if (talker.callback != null) {
				// arg1 of 32 reports right; any other value, not only 33, reports wrong.
				talker.callback.onComplete(msg.arg1 == 32 ? Question.QuestionState.right
						: Question.QuestionState.wrong);
			}
			break;
		case 262:
			talkOver();
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(String error, Message msg) {
		if (msg == null) {
			return;
		}
		if (msg.arg2 == 16) {
			Panda.getPanda().stopAllActions();
		}
		switch (msg.what) {
		// A prompt or question that fails to play never reaches recording, so the talker is freed
		// and the panda's head made clickable again here.
		case 258:
		case 259:
		case 261:
			talker.setState(Talker.TalkingState.Free);
			talker.layer.setTalkState(Talker.TalkingState.Free);
			Panda.getPanda().setHeadClickable(true);
			if (talker.callback != null) {
				talker.callback.onError();
			}
			break;
		case 262:
			talkOver();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the touch layer's popup when a scene exists, then runs the passage callback once. The
	 * field is cleared before the call, so a callback that starts a new passage can set its own
	 * listener without it being wiped.
	 */
	private void talkOver() {
		if (GameScene.getScene() != null && GameScene.getScene().getTouchLayer() != null) {
			GameScene.getScene().getTouchLayer().popHide();
		}
		PlayOverListener callback = talker.talkCallback;
		talker.talkCallback = null;
		if (callback != null) {
			callback.onPlayOver();
		}
	}
}
