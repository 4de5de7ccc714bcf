/*
 * Runs a scored quiz round for one level of a subject as a cocos2d layer over the game scene. On
 * entry, challengeStart does one of three things: it plays a random intro clip when no question
 * has started yet, it resumes asking, or it asks the game processor to load the level when its
 * data is unavailable and restarts once loading succeeds. Each question is asked through the main
 * layer's talker with mQuestionListener, whose completion records the answer and calls
 * beginQuestionTalk again, so questions advance one at a time. When none remain, star results go
 * to ScoreHandler and loadCongratulationView replaces this layer with a CongratulationView. onExit
 * undoes the setup: it stops the player and talker, unregisters levelUpListener, restores the
 * panda and frees the banner textures.
 */
package com.iflytek.hipanda.subject.score;

import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.SubjectScene;
import com.iflytek.hipanda.game.data.ChallengeResult;
import com.iflytek.hipanda.game.data.LevelInfo;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.source.GameProcessor;
import com.iflytek.hipanda.game.source.SourceDataListener;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.hipanda.util.common.RandomUtil;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class MatchView extends CCLayer {
	public static final String TAG = "MatchView";
	private static final String STORY_BANNER = "challenge_img/story_banner.png";
	private static final String MATH_BANNER = "challenge_img/math_banner.png";
	private static final String POETRY_BANNER = "challenge_img/poetry_banner.png";
	private static final String resultPath = "challenge_img/right_wrong.png";

	/**
	 * Subject data mode. It selects the game processor, the user level checked at the end and the
	 * banner: 2 is story, 3 is math and any other value is poetry.
	 */
	private int mDataModel = 2;
	LevelInfo mLevelInfo = null;

	private CCSprite mBanner;
	GameProcessor mGameProc = null;
	PandaMain mMain = null;
	lePlayer mPlayer = null;
	private CCLabelAtlas curLabel, rightLabel, wrongLabel;

    //提问状态监听
    private QuestionCallback mQuestionListener = new QuestionCallback() {
        @Override
        public void onQuestionState(Object target, QuestionCallbackState state) {
            // The panda's head cannot be clicked while a question is being asked. On end it is
            // re-enabled, but beginQuestionTalk disables it again before asking the next question.
            if (state == QuestionCallbackState.start) {
                Panda.getPanda().setHeadClickable(false);
            } else if (state == QuestionCallbackState.end) {
                Panda.getPanda().setHeadClickable(true);
                beginQuestionTalk();
            }
        }

        @Override
        public void onComplete(Question.QuestionState state) {
            // 答案已判定：记下对错，提问结束
            mLevelInfo.getCurQuestion().setQuestionState(state);
            onQuestionState(null, QuestionCallbackState.end);
        }
    };
    
    //题目数据加载监听
    SourceDataListener mQuestionUpdateListener = new SourceDataListener() {
		@Override
		public void onFinish(int errCode) {
			if (errCode == SourceDataListener.STATE_LOAD_SUCEED) {
				// Replaces the unavailable LevelInfo with a freshly loaded one for the same level,
				// so the restarted challengeStart sees loaded data.
				mLevelInfo = mGameProc.getDataManager().loadLevelInfo(mLevelInfo.getLevel());
				challengeStart(mLevelInfo.getLevel());
			} else {
				//加载失败
				com.iflytek.msc.d.f.a("MatchView", "Load question data fail!");
			}
		}
	};

	/**
	 * @param dataModle 数据模式
	 * @param level 关卡
	 */
	public MatchView(int dataModle, int level) {
		org.cocos2d.nodes.CCDirector.sharedDirector();
		mMain = (PandaMain) org.cocos2d.nodes.CCDirector.theApp;
		mDataModel = dataModle;
		mGameProc = PandaApp.getInstance(mMain).getSubject(mDataModel).getGameProc();
		// The loaded level may not be available yet; challengeStart checks isAvaible and loads it
		// when needed.
		mLevelInfo = mGameProc.getDataManager().loadLevelInfo(level);
		mPlayer = new lePlayer(mMain);
        // Registered here and removed in onExit.
        ScoreSystemManage.getInstance().addListener(levelUpListener);
		initView();
	}

    public PlayerListener playerListener = new PlayerListener() {

        public void onComplete(Message msg) {
            // 开场白播放完毕后开始提问
            if (msg != null && msg.arg2 == 16) {
                beginQuestionTalk();
            }
        }
    };
    
    /**
     * Takes one of three branches: re-ask the current question if it is still unanswered,
     * otherwise advance with nextQuestion, otherwise finish the level. For example, after
     * onComplete marks question 3 answered, the first branch fails and nextQuestion moves on to
     * question 4.
     */
    final void beginQuestionTalk() {
    	LayerMain mainLayer = GameScene.getScene().getMainLayer();
    	Panda.getPanda().setHeadClickable(false);
    	if (mLevelInfo.getCurQuestion() != null && mLevelInfo.getCurQuestion().getQestionState() == Question.QuestionState.noAns) {
    		Question mQuestion = mLevelInfo.getCurQuestion();
    		if (mQuestion != null) {
            	updateView(mLevelInfo); // 更新界面上的显示
            	mainLayer.mTalker.startQuestion(mQuestion, mQuestionListener);
            }
    	} else if (mLevelInfo.nextQuestion()) {
    		Question mQuestion = mLevelInfo.getCurQuestion();
    		if (mQuestion != null) {
            	updateView(mLevelInfo); // 更新界面上的显示
            	mainLayer.mTalker.startQuestion(mQuestion, mQuestionListener);
            }
    	} else {
    		int star = mLevelInfo.getStarNum();
    		// Sent only when this level is exactly one past the user's recorded level for this
    		// mode and at least one star was earned. For example, recorded level 4 and playing
    		// level 5 with 2 stars sends it; replaying level 3 does not.
    		if (mLevelInfo.getLevel() == (PandaApp.getUserData().getLevel(mDataModel) + 1) && star != 0) {
    			Message message = new Message();
    			message.what = 8194;
    			message.arg1 = mDataModel;
    			ScoreHandler.getInstance().sendMessage(message);
    		}
    		// The star count is always reported, even when it is zero.
    		Message message = new Message();
    		message.what = 5;
    		message.arg1 = star;
    		ScoreHandler.getInstance().sendMessage(message);
    		
    		// While a level-up is in progress the congratulation view is not scheduled from here.
    		if (!ScoreSystemManage.getInstance().isLevelingUp()) {
        		// loadCongratulationView unschedules itself on its first call, so it runs once.
        		schedule("loadCongratulationView", 0.005f);
			}
    	}
    }

	private void initView() {
		CCTextureCache TextureCache = CCTextureCache.sharedTextureCache();
		org.cocos2d.types.CGSize winSize = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		org.cocos2d.opengl.CCTexture2D stroyTexture = TextureCache.addImage(
				STORY_BANNER, DisplayUtil.scaleValue(240));

		// 横幅背景图
		mBanner = CCSprite.sprite(stroyTexture);
		// The banner starts at the left edge and slides to the horizontal centre over one second,
		// staying at 90% of the screen height.
		mBanner.setPosition(0, winSize.height * 0.9f);
		mBanner.setTexture(stroyTexture);
		mBanner.runAction(org.cocos2d.actions.interval.CCMoveTo.action(1f, org.cocos2d.types.CGPoint.ccp(winSize.width / 2, winSize.height * 0.9f)));
		CCSprite bg02 = CCSprite.sprite(TextureCache.addImage(resultPath,
				DisplayUtil.scaleValue(240)));
		// Results panel; the three counters below are placed relative to its content size and
		// added as its children.
		bg02.setPosition(winSize.width * 86 / 100, winSize.height * 3 / 5);
		// 当前题号、答对数、答错数
        curLabel = CCLabelAtlas.label("0123456789", "buttons_img/number.png", 30, 43, '0');
        curLabel.setScale(DisplayUtil.scale/1.6f*0.6f);
        curLabel.setPosition(bg02.getContentSize().width*45/100,bg02.getContentSize().height*8/10);
        // Shows question 1 of 4 until updateView writes the real values in the same
        // "current<total" form.
        curLabel.setString("1<4");
        bg02.addChild(curLabel);

        rightLabel = CCLabelAtlas.label("0123456789", "buttons_img/number.png", 30, 43, '0');
        rightLabel.setScale(DisplayUtil.scale/1.6f*0.6f);
        rightLabel.setPosition(bg02.getContentSize().width*67/100,bg02.getContentSize().height*5/10);
        rightLabel.setString("0");
        bg02.addChild(rightLabel);

        wrongLabel = CCLabelAtlas.label("0123456789", "buttons_img/number.png", 30, 43, '0');
        wrongLabel.setScale(DisplayUtil.scale/1.6f*0.6f);
        wrongLabel.setPosition(bg02.getContentSize().width*67/100,bg02.getContentSize().height*2/10);
        wrongLabel.setString("0");
        bg02.addChild(wrongLabel);

		addChild(mBanner);
		addChild(bg02);
	}

	/**
	 * 返回键退出该界面
	 */
	@Override
	public boolean ccKeyUp(int keyCode, KeyEvent event) {
		Log.d(TAG, "KeyEvent.KEYCODE_BACK4 " + keyCode);
		boolean consumed = false;
		switch (keyCode) {
		// Back closes the layer and consumes the key; every other key goes to the superclass.
		case KeyEvent.KEYCODE_BACK:
			removeSelf();
			consumed = true;
			break;
		}

		if (!consumed) {
			consumed = super.ccKeyUp(keyCode, event);
		}
		return consumed;
	}

	/**
	 * 开始挑战
	 *
	 * @param level
	 */
	public void challengeStart(int level) {
		if (mLevelInfo.isAvaible()) {
			com.iflytek.msc.d.f.a(TAG, "challengeStart:isAvaible()" + mLevelInfo.getCurIndex());
			// An index of -1 means no question has started. The code advances to the first
			// question and plays an intro clip before asking it.
			if (mLevelInfo.getCurIndex() == -1) {
				Panda.getPanda().setHeadClickable(false);
				com.iflytek.msc.d.f.a(TAG, "mLevelInfo.isAvaible() + index");
				mLevelInfo.nextQuestion();
				// The title and url arrays hold blocks of 12 entries per variant, and the random
				// value picks the block. For example, level 5 with a random value of 2 gives 2*12
				// + 4 = 28.
				int index = RandomUtil.randomInt(0,3) * 12 + mLevelInfo.getLevel() - 1;
				String[] mScoreQuestionTitle = mMain.getResources().getStringArray(R.array.score_question_title);
				String[] mScoreQuestionUrl = mMain.getResources().getStringArray(R.array.score_question_url);
				MediaItem item = new MediaItem("3", mScoreQuestionTitle[index], mScoreQuestionUrl[index]);
	    		Message msg = Message.obtain();
	    		// Tags the message so playerListener starts the questions when the intro finishes.
	    		msg.arg2 = 16;
	    		mPlayer.play(item, msg,playerListener);
			} else {
				beginQuestionTalk();
			}
		} else {
			GameScene.getScene().getMainLayer().mTalker.stop();
			GameScene.getScene().getTouchLayer().popText(R.string.poetry_match_tip, 131076, false);
			Panda.getPanda().doSomeThing(36, -1, true);

			// The listener is set before loadLevel, so the completion callback reaches
			// mQuestionUpdateListener.
			mGameProc.setSourceDataListener(mQuestionUpdateListener);
			mGameProc.loadLevel(level);
		}
	}

	// 更新界面上的显示
	public void updateView(LevelInfo level) {
		ChallengeResult result = level.getCurChallengeResult(level.curIndex);
		curLabel.setString(Integer.toString(level.curIndex + 1) + "<" + Integer.toString(level.getQuestionsSize()));
		rightLabel.setString(Integer.toString(result.rightCount));
		wrongLabel.setString(Integer.toString(level.curIndex-result.rightCount));
	}

	// 过关后到升级界面
	public void loadCongratulationView(float dt) {
		Log.i("MatchView", "loadCongratulationView");
		unschedule("loadCongratulationView");
		removeSelf();
		// Three points per star; for example, 2 stars gives a score of 6.
		int score = mLevelInfo.getStarNum() * 3;
		CongratulationView layer = new CongratulationView(
				DisplayUtil.scaleSize(300), DisplayUtil.scaleSize(307), score, mLevelInfo.getLevel(),
				mDataModel);
		Message msg = new Message();
		msg.what = 4099;
		msg.arg1 = mDataModel;
		ScoreHandler.getInstance().sendMessage(msg);
		// Added to the subject scene with z order 1012 and tag 18.
		mMain.gameScene.getMainLayer().getSubjectScene().addChild(layer, 1012, 18);
	}

	
    public ScoreSystemListener levelUpListener = new ScoreSystemListener() {
    	
        public void onLevelUpFinish(PopData pop) {
        	Log.i(TAG, "升级监听器的回调函数：onLevelUpFinish");
        }
    };

    @Override
    public void onEnter() {
    	com.iflytek.msc.d.f.a(TAG, "onEnter");
        setIsKeyEnabled(true);
        // Starts or resumes the challenge, then swaps the banner texture to the one for this data
        // mode.
        challengeStart(mLevelInfo.getLevel());
    	showBanner(mDataModel);
        super.onEnter();
    }
	
	@Override
	public void onExit() {
		com.iflytek.msc.d.f.a(TAG, "onExit");
		unschedule("loadCongratulationView");
        ScoreSystemManage.getInstance().removeListener(levelUpListener);
		if (mPlayer != null) {
			mPlayer.stop();
		}
		mBanner.stopAllActions();
        GameScene.getScene().getTouchLayer().popHide();
        GameScene.getScene().getMainLayer().mTalker.stop();
		((SubjectScene) this.getParent()).showMiniPlayer(true);
		Panda.getPanda().setHeadClickable(true);
		Panda.getPanda().stopAllActions();
        int state = ((SubjectScene) this.getParent()).getAnimationIdByState(Panda.PandaState.STATE_FREE);
        // A value of -1 means there is no free-state animation, so none is played.
        if (-1 != state) {
        	Panda.getPanda().doSomeThing(state, 1, false);
        }
		removeAllChildren(true);
		// Frees the banner's current texture and the results panel texture only after all children
		// are removed.
		CCTextureCache.sharedTextureCache().removeTexture(mBanner.getTexture());
		CCTextureCache.sharedTextureCache().removeTexture(
				resultPath);
		mBanner = null;
		super.onExit();
	}
	
	@Override
	public void pause() {
		Log.i(TAG, "pause");
		// Pausing closes the layer in the same way as Back.
		removeSelf();
		super.pause();
	}
	
	/**
	 * Reloads the banner texture for the given mode through the shared cache and makes the banner
	 * visible.
	 */
	public void showBanner(int dataModle ) {
		mBanner.setVisible(true);
		String path = null;
		if (dataModle == 2) {
			path = STORY_BANNER;
		} else if (dataModle == 3) {
			path = MATH_BANNER;
		} else {
			path = POETRY_BANNER;

		}
		CCTextureCache TextureCache = CCTextureCache.sharedTextureCache();
		org.cocos2d.opengl.CCTexture2D texture = TextureCache.addImage(path,
				DisplayUtil.scaleValue(240));
		mBanner.setTexture(texture);
	}
}
