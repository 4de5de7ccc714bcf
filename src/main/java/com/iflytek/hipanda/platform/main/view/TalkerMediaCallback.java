/*
 * Reacts to the Talker's media player events by switching the panda's animation and the touch
 * layer's text bubble. Each reaction depends on the Message the playback was started with. The
 * what field picks the follow-up when playback ends, arg2 of 16 marks playback that drives the
 * talk animation, and arg1 carries an animation id or an answer flag. A finished 261 playback
 * starts the question as a 259 playback, and a finished 259 playback starts listening.
 */
package com.iflytek.hipanda.platform.main.view;

import android.os.Message;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.data.Question.QuestionState;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.scene.layer.TouchLayer;
import com.iflytek.hipanda.platform.main.view.Talker.TalkingState;

class TalkerMediaCallback implements PlayCallback {

	private final Talker talker;

	TalkerMediaCallback(Talker talker) {
		this.talker = talker;
	}

	@Override
	public void onPlayBegin(Message msg, long arg1) {
		if (msg != null) {
			switch (msg.what) {
			// The question text pops up as a 259 playback begins, so it appears together with the
			// audio.
			case 259: {
				// 显示问题文字
				if (talker.question != null) {
					talker.getPandaScene()
							.getTouchLayer()
							.popText(
									talker.question.getQuestion(),
									131076,
									false);
				}
			}
				break;
			default:
				break;
			}
		}

		// Loops the talk animation while flagged playback runs. onPause stops it, onBufferPaused
		// swaps it for the wait animation, and onPlayFinished stops it.
		if (msg != null && msg.arg2 == 16) {

			// 开始播放，添加对应动画
			int talkAnimId = Panda.getAnimationId(PandaAnimState.STATE_TALK);
			if (talkAnimId != -1 && talker.getPanda2() != null) {
				talker.getPanda2().doSomeThing(talkAnimId, -1, true, true, null);
			}
		}

	}

	@Override
	public void onProgress(int progress, Message msg) {
	}

	@Override
	public void onPause(Message msg) {
		// 播放器暂停，取消动画
		if (msg.arg2 == 16) {
			if (talker.getPanda2() != null) {
				talker.getPanda2().stopAllActions();
			}
		}
	}

	@Override
	public void onResume(Message msg) {

		// 播放器恢复，添加对应动作
		if (msg.arg2 == 16) {
			int talkAnimId = Panda.getAnimationId(PandaAnimState.STATE_TALK);
			if (talkAnimId != -1 && talker.getPanda2() != null) {
				talker.getPanda2()
						.doSomeThing(talkAnimId, -1, true, true, null);
			}
		}

	}

	@Override
	public void onPlayFinished(Message msg) {

		// With no panda nothing happens here, not even the question callback.
		if (talker.getPanda2() == null) {
			return;
		}

		TouchLayer layerTouch = null;
		if (talker.getPandaScene() != null) {
			layerTouch = talker.getPandaScene().getTouchLayer();
		}

		int talkAnimId;

		// The talk animation is stopped first, so each case below starts from a stopped panda.
		if (msg.arg2 == 16) {
			talker.getPanda2().stopAllActions();
		}

		switch (msg.what) {
		case 257:
			// 播放消息指定的动画
			talker.getPanda2().doSomeThing(msg.arg1, 1, true, true);
			if (layerTouch != null) {
				layerTouch.popHide();
			}
			break;
		case 258:
		case 259:
			// 播放完立即进入听状态
			talker.getPanda2().setHeadClickable(true);
			// Playback is stopped before startListening is called.
			talker.player.stop();
			talker.startListening();
			break;
		case 260:
			if (layerTouch != null) {
				layerTouch.popHide();
			}
			talker.getPanda2().setHeadClickable(true);

			if (talker.callback != null) {
				// An arg1 of 32 reports right; any other value reports wrong.
				if (msg.arg1 == 32) {
					// 答对
					talker.callback.onQuestionStateChanged(QuestionState.right);
				} else {
					// 答错
					talker.callback.onQuestionStateChanged(QuestionState.wrong);
				}
			}
			break;

		case 261:
			if (layerTouch != null) {
				layerTouch.popHide();
			}
			talkAnimId = Panda.getAnimationId(PandaAnimState.STATE_WAIT_RESULT);
			if (talkAnimId != -1) {
				talker.getPanda2().doSomeThing(talkAnimId, -1, true, true);
			}
			// Chains the question audio. A what of 259 shows the text when playback starts and
			// starts listening when it finishes, and arg2 16 adds the talk animation.
			Message next = new Message();
			next.what = 259;
			next.arg2 = 16;
			DebugLog.LogD("Talker", "Play question ");
			// With no question the state is left unchanged and nothing plays, so the wait
			// animation keeps running.
			if (talker.question != null) {
				talker.setTalkingState(TalkingState.TonePlaying);
				talker.player.play(talker.question.getQesPlayItem(), next,
						talker.playListener);
			}
			break;

		case 262:
			// Returns the panda to its free animation after this playback.
			talkAnimId = Panda.getAnimationId(PandaAnimState.STATE_FREE);
			if (talkAnimId != -1) {
				talker.getPanda2().doSomeThing(talkAnimId, 1, true);
			}
			if (layerTouch != null) {
				layerTouch.popHide();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(String url, Message msg) {
		Panda panda = talker.getPanda2();
		if (panda == null) {
			return;
		}
		panda.setHeadClickable(true);

		TouchLayer layerTouch = null;

		if (talker.getPandaScene() != null) {
			layerTouch = talker.getPandaScene().getTouchLayer();
		}
		// Reads the panda again; it was already checked as non-null above.
		panda = talker.getPanda2();

		if (layerTouch != null) {
			layerTouch.popHide(true);
			layerTouch.popText(R.string.error_media);
		}

		// The talk animation stops only for flagged playback; the bubble now shows the media error
		// text.
		if (msg.arg2 == 16) {
			panda.stopAllActions();
		}

		if (talker.callback != null) {
			talker.callback.onQuestionError();
		}
	}

	@Override
	public void onBufferUpdate(int percentTime) {
	}

	@Override
	public void onBufferPaused(Message msg) {
		// While buffering stalls, flagged playback swaps the talk animation for the wait
		// animation.
		if (msg.arg2 == 16) {
			// 暂停所有动画
			int talkAnimId = Panda
					.getAnimationId(PandaAnimState.STATE_WAIT_RESULT);
			if (talkAnimId != -1 && talker.getPanda2() != null) {
				talker.getPanda2().doSomeThing(talkAnimId, -1, true, true);
			}
		}
	}

	@Override
	public void onStop(Message msg) {
	}

}
