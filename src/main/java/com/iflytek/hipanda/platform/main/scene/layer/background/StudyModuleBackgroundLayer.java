/*
 * Background layer for the challenge module, where the panda asks a level's questions and a
 * scoreboard tracks progress. The constructor schedules StudyLayerInitTask, and onEnter schedules
 * ShowChallengeViewTask. challengeStart loads the level from mGameProc: a level with local data
 * either plays an intro tip or goes straight to beginQuestionTalk, and a level without it is
 * requested with mQuestionUpdateListener as the completion listener. beginQuestionTalk asks the
 * current or next question through the Talker, and when none remain it scores the level and
 * schedules loadCongratulationView to show a PoetryMatchLayer. onStopChallenge, pause and resume
 * hand the screen back to mChallengeViewLayer, coordinating through isPause.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.os.Message;
import android.view.KeyEvent;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.content.CompletionListener;
import com.iflytek.hipanda.platform.common.content.LevelGameRequest;
import com.iflytek.hipanda.platform.common.data.ChallengeResult;
import com.iflytek.hipanda.platform.common.data.LevelInfo;
import com.iflytek.hipanda.platform.common.data.LevelInfoList;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.data.Question;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;
import com.iflytek.hipanda.platform.common.util.media.LePlayer;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.component.SpriteUtil;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.BackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.ChallengeViewLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.PoetryMatchLayer;
import com.iflytek.hipanda.platform.main.view.Talker;
import com.iflytek.hipanda.subject.score.RulerManager;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;

/**
 * Class: StudyModuleBackgroundLayer
 * Package: com.iflytek.hipanda.platform.main.scene.layer.background
 * Description: A class for background layer in study module .
 */
public class StudyModuleBackgroundLayer extends BackgroundLayer {
    private final String SkinFolder = "skin/challenge/";

    /**
     * Node tags used when adding the back menu and the scoreboard sprite as children.
     */
    private final static int TAG_BTN_BACK = 0xb;
    private final static int TAG_RESULT = 0x4;

    public final static String IMG_SHARE_DEFAULT = "skin/challenge/game_share.png";
    public final static String IMG_SHARE_PRESS = "skin/challenge/game_share_p.png";
    private CCMenu mBackSprite;

    /**
     * Scoreboard sprite; the three number labels are its children, so hiding it hides them too.
     */
    private CCSprite resultSprite;
    CCSprite poetrySprite;
    CCSprite laneSprite;

    private CCLabelAtlas curLabel;
    private CCLabelAtlas rightLabel;
    private CCLabelAtlas wrongLabel;

    private Talker mTalker;

    PandaMain mMain;
    ChallengeViewLayer mChallengeViewLayer;
    /**
     * Window size read once at construction and used for every position computed in this layer.
     */
    private CGSize mWinsize = CCDirector.sharedDirector().winSize();

    public final static String TAG = "StudyModuleBackgroundLayer";

    /**
     * Module index passed to PlatformHub.getModal and carried in arg1 of the RulerManager messages
     * sent from here.
     */
    int mDataModal = 2;
    LevelInfo mLevelInfo = null;
    LevelGameRequest mGameProc = null;

    LePlayer mTipPlayer;
    String soundPath = "sounds/enter_poem_tip.mp3";
    /**
     * Scheduled by the constructor with a 0.01 s delay.
     */
    UpdateCallback mInitSchedule = new StudyLayerInitTask(this);
    LePlayer mPlayer = null;

    /**
     * mRightNum and mAllNum are set by updateView for each question; updateViewFinal reads them
     * and may add the last right answer.
     */
    private int mRightNum;
    private int mAllNum;
    CompletionListener mQuestionUpdateListener = new StudyQuestionUpdateHandler(this);
    private QuestionStateCallback mQuestionListener = new StudyQuestionCallback(this);
    /**
     * True from pause until the end of resume; while it is true onStopChallenge skips refreshing
     * the challenge view, and resume refreshes it instead.
     */
    private boolean isPause = false;

    public StudyModuleBackgroundLayer() {
        this.schedule(mInitSchedule, 0.01f);
    }

    final void initBackground() {
        // 背景图片初始化
        setBackground(CCTextureCache.sharedTextureCache().addImage("skin/challenge/bg.png"));

        //操作提示view
        initBGView();

        //初始化右上角小黑板
        resultSprite = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage("skin/challenge/right_wrong.png", ScreenUtil.fixDensity(240)));
        // Places the scoreboard at 86% of the width and 3.6/5 = 72% of the height; on an 800x480
        // window that is (688, 345.6).
        resultSprite.setPosition(86.0f * mWinsize.width / 100.0f, mWinsize.height * 3.6f / 5.0f);
        // Z order 7 draws it above the banner and lane sprites added at z 1.
        addChild(resultSprite, 7, TAG_RESULT);

        //用于统计题目总数的label
        curLabel = CCLabelAtlas.label("0123456789",
                "skin/challenge/number.png", 30, 43, '0');
        // Label scale is density / 1.6 * 0.6; at density 2.0 that is 1.25 * 0.6 = 0.75.
        curLabel.setScale((ScreenUtil.density / 1.6f) * 0.6f);
        // Positions are fractions of the scoreboard's own content size, because the labels are
        // children of resultSprite.
        curLabel.setPosition(45.0f * resultSprite.getContentSize().width / 100.0f, 8.0f * resultSprite.getContentSize().height / 10.0f);
        // CCLabelAtlas maps each char to tile (char - '0'), so '<' uses tile 12, the separator
        // between index and total that updateView also writes.
        curLabel.setString("1<4");
        resultSprite.addChild(curLabel);

        //用于统计正确题数的label
        rightLabel = CCLabelAtlas.label("0123456789",
                "skin/challenge/number.png", 30, 43, '0');
        rightLabel.setScale((ScreenUtil.density / 1.6f) * 0.6f);
        rightLabel.setPosition(67.0f * resultSprite.getContentSize().width / 100.0f, 5.0f * resultSprite.getContentSize().height / 10.0f);
        rightLabel.setString("0");
        resultSprite.addChild(rightLabel);

        //用于统计错误题数的label
        wrongLabel = CCLabelAtlas.label("0123456789",
                "skin/challenge/number.png", 30, 43, '0');
        wrongLabel.setScale((ScreenUtil.density / 1.6f) * 0.6f);
        wrongLabel.setPosition(67.0f * resultSprite.getContentSize().width / 100.0f, 2.0f * resultSprite.getContentSize().height / 10.0f);
        wrongLabel.setString("0");
        resultSprite.addChild(wrongLabel);


        // The scoreboard stays hidden until challengeStart shows it.
        resultSprite.setVisible(false);


    }

    /**
     * Adds the poetry banner at the top (95% of the height) and the lane near the bottom (18%),
     * both centred and scaled like the rest of the scene; the lane stays hidden until a challenge
     * starts.
     */
    private void initBGView() {
        poetrySprite = new CCSprite("skin/challenge/poetry.png");
        poetrySprite.setScaleX(FlashShapeInfo.Scale_x);
        poetrySprite.setScaleY(FlashShapeInfo.Scale_y);
        poetrySprite.setAnchorPoint(0.5f, 0.5f);
        poetrySprite.setPosition(mWinsize.getWidth() * 0.5f, mWinsize.getHeight() * 0.95f);
        addChild(poetrySprite, 1);

        laneSprite = new CCSprite("skin/challenge/lane.png");
        laneSprite.setScaleX(FlashShapeInfo.Scale_x);
        laneSprite.setScaleY(FlashShapeInfo.Scale_y);
        laneSprite.setAnchorPoint(0.5f, 0.5f);
        laneSprite.setPosition(mWinsize.width * 0.5f, mWinsize.getHeight() * 0.18f);
        addChild(laneSprite, 1);
        laneSprite.setVisible(false);

    }

    /**
     * The null check lets this run before initBGView has created the lane.
     */
    public void setBGViewVisible(boolean set) {
        if (laneSprite != null) {
            laneSprite.setVisible(set);
        }
    }

    final void initBack() {
        // Back menu at z 3 with TAG_BTN_BACK; the handler is named by the string onClickBack, so
        // that method's name and signature must stay as they are. It is hidden until
        // challengeStart.
        mBackSprite = SpriteUtil.initMenuSprite(this,
                mBackSprite, SkinFolder, new String[]{
                        "back.png", "back_p.png"},
                new SpriteUtil.SpritePosition(0.18f, 0.01f, 1.0f, 1.0f), 3,
                TAG_BTN_BACK, "onClickBack");
        mBackSprite.setVisible(false);


    }

    /**
     * Logs the click event, then stops the challenge and puts the challenge view in front.
     */
    public void onClickBack(Object sender, Object data) {
        EventTracker.trackEventById(R.string.umid_clk_challenge_back);
        onStopChallenge(true);

    }

    /**
     * Nulling the player makes repeat calls do nothing.
     */
    public void stopTipPlayer() {
        if (mTipPlayer != null) {
            mTipPlayer.stop();

            mTipPlayer = null;
        }
    }


    /**
     * Tears down a running challenge. All of it is skipped while a PoetryMatchLayer is in front,
     * so a stop does not cover the congratulation screen. pause passes false, so the front layer
     * stays as it is; the back key and back button pass true to show mChallengeViewLayer.
     */
    private void onStopChallenge(boolean setFontlayer) {
        if (PandaScene.getInstance().getFrontLayer() == null
                || (!(PandaScene.getInstance().getFrontLayer() instanceof PoetryMatchLayer))) {
            if (mPlayer != null)
                mPlayer.stop();
            setBGViewVisible(false);
            stopTipPlayer();

            // Cancels any pending level request and the retry callback, so neither restarts
            // questions after the stop.
            cancelRequest();
            unschedule("QuestionErrorCallback");
            PandaScene.getInstance().getPanda().stopAllActions(false);
            PandaScene.getInstance().getMainLayer().getTalker().stopTalking();
            // Clears the talker callback, so the talker holds no callback into the stopped
            // challenge.
            PandaScene.getInstance().getMainLayer().getTalker()
                    .setCallback(null);
            PandaScene.getInstance().getTouchLayer().popHide();
            if (mBackSprite != null) {
                mBackSprite.setVisible(false);
            }
            if (resultSprite != null) {
                resultSprite.setVisible(false);
            }
            // Key events stay off until challengeStart turns them on again, so ccKeyUp acts only
            // during a challenge.
            setIsKeyEnabled(false);
            // Skipped during pause; resume refreshes the level list instead, once isPause is still
            // true.
            if (mChallengeViewLayer != null && (!isPause)) {
                LevelInfoList levelInfoList = PlatformHub
                        .getInstance().getModal(mDataModal).getGameProc()
                        .getLevelInfo();
                mChallengeViewLayer.updateView(levelInfoList);
            }
            if (setFontlayer)
                PandaScene.getInstance().setFrontLayer(mChallengeViewLayer);
        }
    }

    /**
     * Does nothing when mGameProc is null or not syncing.
     */
    public void cancelRequest() {
        DebugLog.LogD(TAG, "cancelRequest before");
        if (mGameProc != null && mGameProc.isSyncing()) {
            DebugLog.LogD(TAG, "cancelRequest");
            mGameProc.cancel();
        }
    }

    /**
     * Asks the scene to confirm a return to the home page instead of leaving at once.
     */
    public void onClickHome(Object sender, Object data) {
        PandaScene.getInstance().prepareToExit("返回到主页吗?");
    }


    /**
     * Starts level id: it enables keys, creates the player once and reuses it, shows the lane,
     * back button and scoreboard, stops the tip audio and pauses the talker. mMain and mGameProc
     * must already be set, because both are dereferenced without checks.
     */
    public void challengeStart(int id) {
        setIsKeyEnabled(true);
        if (mPlayer == null) {
            mPlayer = new LePlayer(mMain);
        }
        setBGViewVisible(true);
        stopTipPlayer();
        if (mTalker != null)
            mTalker.pausePlayback();

        if (mBackSprite != null) {
            mBackSprite.setVisible(true);
        }
        if (resultSprite != null) {
            resultSprite.setVisible(true);
        }


        mLevelInfo = mGameProc.getLevelInfo().loadLevelInfo(id);
        // With local data the level starts now; without it the level is requested and this path
        // waits for mQuestionUpdateListener.
        if (mLevelInfo.isAvaible()) {
            DebugLog.LogD(TAG, "challengeStart:isAvaible()"
                    + mLevelInfo.getCurIndex());
            // Index -1 means no question has been reached yet, so it moves to the first question
            // and plays an intro tip through mPlayer, whose events go to playerListener, instead
            // of asking at once.
            if (mLevelInfo.getCurIndex() == -1) {
                PandaScene.getInstance().getPanda().setHeadClickable(false);
                DebugLog.LogD(TAG, "mLevelInfo.isAvaible() + index");
                mLevelInfo.nextQuestion();
                // With r from FileUtil.randomInt(0, 3) and level L, the index is r*12 + L - 1,
                // e.g. r = 2 and L = 5 gives 28. Both string arrays use the same index, so the
                // text and the audio path belong together.
                int tipIndex = FileUtil.randomInt(0, 3) * 12 + mLevelInfo.getLevel() - 1;
                String[] tipTexts = mMain.getResources().getStringArray(R.array.score_tip_match);
                String[] tipPaths = mMain.getResources().getStringArray(R.array.score_tip_match_filepath);
                PlayItem mPlayItem = new PlayItem("3", tipTexts[tipIndex], tipPaths[tipIndex]);
                Message message = Message.obtain();
                message.arg2 = 16;
                mPlayer.play(mPlayItem, message, playerListener);
            } else {
                beginQuestionTalk();
            }
        } else {
            // No level data yet: it stops any talk, pops the tip text, starts panda action 36, and
            // then requests the level.
            PandaScene.getInstance().getMainLayer().getTalker().stopTalking();
            PandaScene
                    .getInstance()
                    .getTouchLayer()
                    .popText(
                            R.string.tip_quest_question,
                            131076,
                            false);
            PandaScene.getInstance().getPanda()
                    .doSomeThing(36, -1, true);
            // The listener is registered before requestLevel, so a completion is not missed.
            mGameProc.setCompletionListener(mQuestionUpdateListener);
            mGameProc.requestLevel(id);
        }


    }


    /**
     * Back key stops the challenge, returns to the challenge view and consumes the event; other
     * keys go to the superclass.
     */
    @Override
    public boolean ccKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onStopChallenge(true);
            return true;
        }
        return super.ccKeyUp(keyCode, event);
    }


    /**
     * Returns to the challenge view without stopping players or cancelling requests. mBackSprite
     * and resultSprite are used without null checks, so initBack and initBackground must have run.
     */
    public void setChallengeView() {
        mBackSprite.setVisible(false);
        resultSprite.setVisible(false);
        setIsKeyEnabled(false);
        if (mTalker != null)
            mTalker.pausePlayback();
        if (mChallengeViewLayer != null) {
            LevelInfoList levelInfoList = PlatformHub.getInstance()
                    .getModal(mDataModal).getGameProc().getLevelInfo();
            mChallengeViewLayer.updateView(levelInfoList);
            PandaScene.getInstance().setFrontLayer(mChallengeViewLayer);
        }
    }

    /**
     * Asks the next question or ends the level. The optional params[0] is the QuestionState of the
     * last answer and is used only for the final tally; with no params it counts as noAns.
     */
    final void beginQuestionTalk(Object... params) {
        PandaScene.getInstance().getPanda().setHeadClickable(false);
        if (mTalker == null) {
            mTalker = PandaScene.getInstance().getMainLayer().getTalker();
        }
        // An unanswered current question is asked again rather than skipped, as when
        // QuestionErrorCallback retries.
        if (mLevelInfo.getCurQuestion() != null &&

                mLevelInfo.getCurQuestion().getQestionState() == Question.QuestionState.noAns) {
            Question curQuestion = mLevelInfo.getCurQuestion();
            if (curQuestion != null) {
                updateView(mLevelInfo);
                mTalker.askQuestion(curQuestion, mQuestionListener);
            }

        } else if (mLevelInfo.nextQuestion()) {
            Question curQuestion = mLevelInfo.getCurQuestion();
            if (curQuestion != null) {
                updateView(mLevelInfo);
                mTalker.askQuestion(curQuestion, mQuestionListener);
            }

        } else {
            int starNum = mLevelInfo.getStarNum();
            DebugLog.LogD("Study", starNum + "");

            updateViewFinal(params.length > 0 ? (Question.QuestionState) params[0] : Question.QuestionState.noAns);
            // Only when this level is one past the recorded play count for the module and earned
            // at least one star does it send message 8194 with the module index.
            if (mLevelInfo.getLevel() == PlatformHub.getGameProgress()
                    .getPlays(mDataModal) + 1) {
                if (starNum != 0) {
                    Message message = new Message();
                    message.what = 8194;
                    message.arg1 = mDataModal;
                    RulerManager.getInstance().handleMessage(message);
                }

            }
            // The star-count message (what 5) is sent on every finish, even with zero stars.
            Message score = new Message();
            score.what = 5;
            score.arg1 = starNum;
            RulerManager.getInstance().handleMessage(score);
            // While ScoreSystemManage reports a level-up, this path does not schedule the
            // congratulation view.
            if (!ScoreSystemManage.getInstance().isLevelingUp()) {
                this.schedule("loadCongratulationView", 0.005f);
            }


        }
    }


    /**
     * Runs from the scheduler under its method name and removes itself first, so it fires once. It
     * sends message 4099 for the module and shows a PoetryMatchLayer with 3 points per star, e.g.
     * 2 stars gives 6.
     */
    public void loadCongratulationView(float f) {
        // trace
        DebugLog.LogD(TAG, "loadCongratulationView");
        this.unschedule("loadCongratulationView");
        int starScore = mLevelInfo.getStarNum() * 3;
        Message message = new Message();
        message.what = 4099;
        message.arg1 = mDataModal;
        RulerManager.getInstance().handleMessage(message);
        PandaScene.getInstance().setFrontLayer(
                new PoetryMatchLayer(starScore, mLevelInfo.getLevel()));
    }

    /**
     * Refreshes the scoreboard for the question at curIndex; the parameter hides the field of the
     * same name. Example: curIndex 3, 10 questions and 2 right gives "4<10", right 2 and wrong 3 -
     * 2 = 1, so wrong counts only questions before the current one.
     */
    public void updateView(LevelInfo mLevelInfo) {
        ChallengeResult result = mLevelInfo.getCurChallengeResult(mLevelInfo.curIndex);
        mAllNum = mLevelInfo.getQuestionsSize();
        curLabel.setString(Integer.toString(mLevelInfo.curIndex + 1) + "<"
                + Integer.toString(mAllNum));
        mRightNum = result.getRightNum();
        rightLabel.setString(Integer.toString(mRightNum));
        int temp = mLevelInfo.curIndex - result.getRightNum();
        wrongLabel.setString(Integer.toString(temp));
    }

    /**
     * Final tally after the last question: it adds the last answer when that answer was right and
     * counts the rest as wrong. Example: mAllNum 10, mRightNum 6 and a right last answer give
     * right 7 and wrong 3. It relies on values left by the last updateView call.
     */
    public void updateViewFinal(Question.QuestionState curState) {
        // compareTo == 0 on an enum holds only for the same constant, so this tests curState ==
        // right.
        if (curState.compareTo(Question.QuestionState.right) == 0) {
            mRightNum++;
        }
        rightLabel.setString(Integer.toString(mRightNum));
        int temp = mAllNum - mRightNum;
        wrongLabel.setString(Integer.toString(temp));
    }


    /**
     * Runs from the scheduler under this name, which onStopChallenge cancels. It asks the current
     * question again, then unschedules itself so it fires only once.
     */
    public void QuestionErrorCallback(float f) {
        beginQuestionTalk();
        unschedule("QuestionErrorCallback");
    }


    /**
     * Consumes every single tap, so taps on this layer go no further.
     */
    @Override
    public boolean onSingleClick(float x, float y) {
        return true;
    }

    /**
     * Unless the congratulation screen is in front, it puts the challenge view back in front,
     * refreshing its level list first when returning from pause, and then clears isPause.
     */
    @Override
    public void resume() {
        super.resume();

        if (!(PandaScene.getInstance().getFrontLayer() instanceof PoetryMatchLayer)) {
            if (mChallengeViewLayer != null && isPause) {
                LevelInfoList levelInfoList = PlatformHub
                        .getInstance().getModal(mDataModal).getGameProc()
                        .getLevelInfo();
                mChallengeViewLayer.updateView(levelInfoList);
            }
            PandaScene.getInstance().setFrontLayer(mChallengeViewLayer);
        }
        isPause = false;


    }

    /**
     * isPause is set before onStopChallenge, so that teardown skips the view refresh and resume
     * does it instead.
     */
    @Override
    public void pause() {
        super.pause();
        isPause = true;
        onStopChallenge(false);
    }


    @Override
    public void onEnter() {
        super.onEnter();
        DebugLog.LogD("Study", "onEnter");

        // Unscheduling first stops a repeated onEnter from leaving two copies of the schedule.
        this.unschedule(showChallengeViewSchedule);

        this.schedule(showChallengeViewSchedule, 0.05f);
    }

    /**
     * On leaving it cancels any pending request, sends message 4097 only when the tip store's user
     * id is valid, and drops the tip player and challenge view references.
     */
    @Override
    public void onExit() {
        super.onExit();
        //停止请求
        cancelRequest();

        if (PlatformHub.getTipStore().isUserIdValid()) {
            Message score = new Message();
            score.what = 4097;
            RulerManager.getInstance().handleMessage(score);
        }
        mTipPlayer = null;
        mChallengeViewLayer = null;

    }

    /**
     * Although it is declared last, this field is assigned, like every field initializer, before
     * the constructor body runs, so it is ready by onEnter.
     */
    UpdateCallback showChallengeViewSchedule = new ShowChallengeViewTask(this);
    /**
     * Receives the intro-tip playback events from the mPlayer.play call in challengeStart.
     */
    public PlayCallback playerListener = new StudyMediaListener(this);

}
