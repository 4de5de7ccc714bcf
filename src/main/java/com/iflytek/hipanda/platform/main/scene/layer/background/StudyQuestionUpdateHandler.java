/*
 * Runs when the question data finishes updating and chooses the study layer's next step. When
 * questions are available, the first question opens with a random score tip clip and its text
 * bubble, and later questions go straight to beginQuestionTalk. When there are no questions, it
 * shows either a no-question message or a network retry message. It then pauses for 1.5 seconds,
 * removes the study layer and shows the challenge view.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.os.Message;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.content.CompletionListener;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.TouchLayer;

class StudyQuestionUpdateHandler implements CompletionListener {
	final StudyModuleBackgroundLayer studyLayer;

	StudyQuestionUpdateHandler(StudyModuleBackgroundLayer studyLayer) {
		this.studyLayer = studyLayer;
	}

	/* (non-Javadoc)
	 * @see com.iflytek.hipanda.platform.common.content.CompletionListener#onComplete()
	 */
	@Override
	public void onComplete() {
		TouchLayer touchLayer = PandaScene.getInstance().getTouchLayer();

		DebugLog.LogD("quesUpdateListener update");
		if (studyLayer.mGameProc.hasItems()) {
			DebugLog.LogD("StudyModuleBackgroundLayer", "levelInfo.isAvaible()"
					+ studyLayer.mLevelInfo.getCurIndex());
			PandaScene.getInstance().getPanda().stopAllActions();

			// Index -1 means no question is selected yet and 0 means the first one. Both get the
			// opening tip, and -1 is first moved on by nextQuestion.
			if (studyLayer.mLevelInfo.getCurIndex() == -1
					|| studyLayer.mLevelInfo.getCurIndex() == 0) {
				if (studyLayer.mLevelInfo.getCurIndex() == -1)
					studyLayer.mLevelInfo.nextQuestion();
				PandaScene.getInstance().getPanda().setHeadClickable(false);
				// talks and files are read at the same index, so the two arrays must stay
				// parallel. For example, r = 2 from randomInt with level 5 gives an index of
				// 2*12+5-1 = 28.
				int index = FileUtil.randomInt(0, 3) * 12
						+ studyLayer.mLevelInfo.getLevel() - 1;
				String talks[] = studyLayer.mMain.getResources().getStringArray(
						R.array.score_tip_match);
				String files[] = studyLayer.mMain.getResources().getStringArray(
						R.array.score_tip_match_filepath);
				PlayItem playItem = new PlayItem("3",
						talks[index], files[index]);
				Message msg = Message.obtain();
				msg.arg2 = 16;
				studyLayer.mPlayer.play(playItem, msg,
						studyLayer.playerListener);
				PandaScene.getInstance().getTouchLayer()
						.popText(playItem.getTitle());
			} else {
				studyLayer.beginQuestionTalk();
			}
		} else if (studyLayer.mGameProc.isLoaded()) {
			PandaScene.getInstance().getPanda().stopAllActions();
			touchLayer.popText(R.string.error_no_question);
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			PandaScene.getInstance().getPanda().setHeadClickable(false);
			studyLayer.removeSelf();

			PandaScene.getInstance().setFrontLayer(
					studyLayer.mChallengeViewLayer);
		} else {
			PandaScene.getInstance().getPanda().stopAllActions();
			touchLayer.popText(R.string.error_net_tryagain);
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			PandaScene.getInstance().getPanda().setHeadClickable(false);
			studyLayer.removeSelf();

			PandaScene.getInstance().setFrontLayer(
					studyLayer.mChallengeViewLayer);
		}
	}
};
