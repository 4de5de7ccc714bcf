/*
 * Runs one voice exchange with the panda. playTone or askQuestion sets the scene mode, updates the
 * touch layer and plays a prompt through LePlayer, reporting back through playListener.
 * startListening builds the recognizer parameters from that mode and starts recording, and
 * stopRecording moves to waiting for a result. onResult then acts on the result: an exact spoken
 * command, a question answer, a search list or dialog playback. onError picks a prompt matched to
 * the error code. The talking state is static and guarded by stateLock, so every Talker instance
 * shares one state; stopTalking is the only place that returns it to Free.
 */
package com.iflytek.hipanda.platform.main.view;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.data.NLPResult;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.data.Question;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.common.util.io.PlayTrace;
import com.iflytek.hipanda.platform.common.util.media.LePlayer;
import com.iflytek.hipanda.platform.common.util.media.LePlayer.PlayState;
import com.iflytek.hipanda.platform.common.util.media.PlayCallback;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.MainLayer;
import com.iflytek.hipanda.platform.main.scene.layer.TouchLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.QuestionStateCallback;

import org.cocos2d.nodes.CCDirector;

public class Talker {
    /**
     * Static lock guarding the static state field, so all instances synchronize on the same
     * object.
     */
    private static Object stateLock = new Object();

    public enum TalkingState {
        Free,
        TonePlaying,
        Recording,
        WaitingResult
    }

    /**
     * One state for the whole process, not one per Talker; it is read and written only through
     * getTalkingState and setTalkingState.
     */
    private static TalkingState state = TalkingState.Free;
    /**
     * Latest recognition result. startListening sets it to null before each recording so a stale
     * result cannot be acted on.
     */
    NLPResult result = null;

    public MainLayer mainLayer = null;
    /*package*/long recordStopTime;

    public LePlayer player = null;
    /*package*/long startTime;
    /**
     * Recognition scene. "all" is the default, askQuestion sets "question", and playTone sets the
     * caller's value. It is sent as scn= and selects the result-handling and error-handling paths.
     */
    public String mode = "all";
    /**
     * Non-null only after askQuestion; playTone clears it. startListening reads it whenever mode
     * is "question".
     */
    Question question = null;

    /*package*/PopupWindow popupWindow;
    /**
     * Stays null if no recognizer could be obtained; startListening checks for this before
     * recording.
     */
    private SpeechRecognizer recognizer = null;
    QuestionStateCallback callback = null;


    public Talker(MainLayer layer) {
        mainLayer = layer;
        player = new LePlayer(CCDirector.theApp);
        initRecognizer();
    }

    private void initRecognizer() {
        PlatformHub.getTipStore();
        recognizer = SpeechRecognizer.getRecognizer();
    }


    private RecognizerListener recognizerListener = new SpeechRecognitionListener(this);

    PlayCallback playListener = new TalkerMediaCallback(this);

    /**
     * Requires a PandaScene to exist, since its touch layer is used without a null check. The
     * panda's actions and any current talk or playback are stopped before the new mode is set, so
     * a new tone never overlaps an earlier session.
     */
    public void playTone(String md, String text) {
        if (getPanda2() != null) {
            getPanda2().stopAllActions();
        }

        stopTalking();
        mode = md;
        question = null;
        TouchLayer touchLayer = getPandaScene().getTouchLayer();
        touchLayer.popHide(true);
        touchLayer.popText(text);

        // The state becomes TonePlaying before play is called, so the callback sees that state
        // when playback reports back.
        setTalkingState(TalkingState.TonePlaying);
        PlayItem item = new PlayItem("3", text, "aaudio/tone_start.ogg");

        Message msg = new Message();
        msg.what = 258;
        player.play(item, msg, playListener);

    }

    /**
     * Unlike playTone, this method does not call stopTalking, so a recorder or player that is
     * already active is not cancelled here.
     */
    public void askQuestion(Question q, QuestionStateCallback cb) {

        if (getPanda2() != null) {
            getPanda2().stopAllActions();
        }
        mode = "question";
        question = q;
        callback = cb;
        PandaScene.getInstance().getTouchLayer().popHide(true);

        if (getPanda2() != null) {
            // The panda is fetched the same way getPanda2 does it, with count -1 and the two true
            // flags.
            PandaScene.getInstance().getPanda().doSomeThing(36, -1, true, true);
        }

        Message msg = new Message();
        msg.what = 259;
        msg.arg2 = 16;
        setTalkingState(TalkingState.TonePlaying);
        DebugLog.LogD("Talker", "Play question ");
        player.play(q.getQesPlayItem(), msg, playListener);
    }

    public void setCallback(QuestionStateCallback callback) {
        this.callback = callback;
    }

    /**
     * Package-level entry that starts recording. It assembles the parameter string, moves to
     * Recording and hands recognizerListener to the recognizer.
     */
    final void startListening() {

        // Without a recognizer it only shows the init-error tip and returns, leaving the state
        // unchanged.
        if (recognizer == null) {
            getPandaScene().getTouchLayer().popText(R.string.tip_error_init);
            return;
        }
        result = null;
        int anim = Panda.getAnimationId(PandaAnimState.STATE_LISTEN_START);
        if (anim != -1 && getPanda2() != null) {
            getPanda2().doSomeThing(anim, 1, false, true);
        }

        String params = "scn=" + mode;
        // getMscParam is appended with no separator added here. This path relies on question being
        // set, which askQuestion always does together with mode.
        if ("question".equals(mode)) {
            params += question.getMscParam();
        }

        String timeStampParm= PlatformHub.getTipStore().getLocationText(CCDirector.theApp);
        // The location text is appended after a comma only when it is non-empty. For example, mode
        // "all" with empty location text gives "scn=all,plain_result=1,..." after the fixed
        // suffix.
        if(!TextUtils.isEmpty(timeStampParm)){
            params+=","+timeStampParm;
        }


        final String sParam = params
                + ",plain_result=1,timeout=10000,subject=iat,asr_sch=1,vad_bos=10000,vad_eos=1800,asr_ptt=0,xbversion=ios20";

        DebugLog.LogD("StartListening", "## " + sParam);

        // The state is set and pushed to mainLayer before the recognizer starts, so the UI shows
        // recording even if the recognizer reports back quickly.
        setTalkingState(TalkingState.Recording);
        mainLayer.setTalkState(getTalkingState());
        // The whole assembled string travels as the single "xb" parameter; sch and result_type are
        // set separately.
        recognizer.setParameter("xb", sParam);
        recognizer.setParameter("sch", "1");
        recognizer.setParameter("result_type", "xml");
        recognizer.startListening(recognizerListener);
        PlayTrace.logBegin("start recording", true);
    }


    /**
     * Safe to call in any state: the recognizer is cancelled only when the state is not Free, and
     * the player is stopped only when its own state is not Free.
     */
    public void stopTalking() {
        DebugLog.LogD("OnStop mChat");

        if (getTalkingState() != TalkingState.Free) {
            if (recognizer != null) {
                recognizer.cancel();
            }
            setTalkingState(TalkingState.Free);
            mainLayer.setTalkState(getTalkingState());
        }

        if (getPlayState() != LePlayer.PlayState.Free) {
            player.stop();
        }
    }

    /**
     * Does nothing unless recording. Otherwise it moves to WaitingResult, stops the recognizer so
     * it can deliver the result, and records the stop time.
     */
    public void stopRecording() {

        if (getTalkingState() == TalkingState.Recording) {
            setTalkingState(TalkingState.WaitingResult);
            mainLayer.setTalkState(getTalkingState());
            recognizer.stopListening();
            recordStopTime = System.currentTimeMillis();
            int anim = Panda.getAnimationId(PandaAnimState.STATE_WAIT_RESULT);
            if (anim != -1 && getPanda2() != null) {
                // Count -1 is passed here for the wait animation.
                getPanda2().doSomeThing(anim, -1, true, true);
            }
            PlayTrace.logBegin("stop recording", false);
        }

    }

    public PlayState getPlayState() {
        return player.getState();
    }

    public TalkingState getTalkingState() {

        synchronized (stateLock) {
            return state;
        }

    }

    void setTalkingState(TalkingState ts) {
        synchronized (stateLock) {
            state = ts;
        }
    }

    /**
     * Handles a failed or empty recognition. It re-enables the panda's head, tells the question
     * callback, stops the panda's actions, then plays and shows a prompt chosen by error code.
     */
    public void onError(SpeechError error) {

        if (getPanda2() != null) {
        	getPanda2().setHeadClickable(true);
        }
        if(callback != null){
            callback.onQuestionError();
        }
        Activity activity = CCDirector.theApp;
        if (getPanda2() != null) {
            // Modes other than "all" and "question" stop the panda's actions with false; those two
            // modes use the no-argument stop.
            if(mode != "all" && mode != "question") {
                getPanda2().stopAllActions(false);
            } else {
                getPanda2().stopAllActions();
            }
        }

        SpeechError err = error;
        // A null error is treated as code 20001, which matches none of the specific cases below
        // and so falls to the network prompts.
        if (error == null) {
            err = new SpeechError(20001);
        }


        Message msg = new Message();
        msg.what = 262;
        msg.arg2 = 16;
        String text = "";
        String audio = "";

        if (err.getErrorCode() == 20006) {
            text = activity.getString(R.string.error_audio_record);
            audio = activity.getString(R.string.audio_error_record);
            showRecordErrorDialog();
        } else if (err.getErrorCode() == 21005) {

            text = activity.getString(R.string.error_click_frequest);
            audio = activity.getString(R.string.audio_error_click_frequest);
        } else if (err.getErrorCode() == 20007 || err.getErrorCode() == 10118) {
            // One random index picks both the text and the audio, so each text array and its audio
            // array must line up entry for entry.
            String[] texts = activity.getResources().getStringArray(R.array.error_no_input);
            int index = FileUtil.randomInt(0, texts.length);
            text = texts[index];
            audio = activity.getResources().getStringArray(R.array.audios_error_no_input)[index];
        } else if (err.getErrorCode() == 20005) {
            String[] texts = activity.getResources().getStringArray(R.array.error_nomatch);
            int index = FileUtil.randomInt(0, texts.length);
            text = texts[index];
            audio = activity.getResources().getStringArray(R.array.audios_error_nomatch)[index];
        } else {
            // Only "all" uses the general network prompts; every other mode uses the sub_
            // variants.
            if (mode == "all") {
                String[] texts = activity.getResources().getStringArray(R.array.error_network);
                int index = FileUtil.randomInt(0, texts.length);
                text = texts[index];
                audio = activity.getResources().getStringArray(R.array.audios_error_network)[index];
            } else {
                String[] texts = activity.getResources().getStringArray(R.array.sub_error_network);
                int index = FileUtil.randomInt(0, texts.length);
                text = texts[index];
                audio = activity.getResources().getStringArray(R.array.audios_sub_error_network)[index];
            }
        }

        // Question mode turns head clicks back off after the enable at the top of this method.
        if (mode == "question") {
            if (getPanda2() != null) {
                getPanda2().setHeadClickable(false);
            }
        }

        // Any mode other than "all" replaces what=262 with -1 before the message is handed to the
        // player.
        if (mode != "all") {
            msg.what = -1;
        }
        PlayItem item = new PlayItem("3", text, audio);
        player.play(item, msg, playListener);

        // Unlike playTone, this path checks the scene and touch layer for null before showing the
        // text.
        if(getPandaScene() != null && getPandaScene().getTouchLayer() != null){
            getPandaScene().getTouchLayer().popText(text);
        }
    }

    /**
     * runOnUiThread runs RecordErrorRunnable on the activity's UI thread, where Android views must
     * be handled.
     */
    private void showRecordErrorDialog()
    {
        PandaMain pandaMain=((PandaMain) CCDirector.sharedDirector().getActivity());
        pandaMain.runOnUiThread(new RecordErrorRunnable(this));
    }

    /**
     * Acts on the recognized result. In "all" or empty mode an exact spoken command wins first. A
     * null or no-match result goes to onError(null) and so to the network prompts. Question mode
     * scores the answer, and other modes show a search list or play the dialog reply.
     */
    final void onResult() {

        if (getPanda2() != null) {
        	getPanda2().setHeadClickable(true);
        }
        // mode must not be null here, since equals is called on it.
        if ("all".equals(mode) || mode.equals("")) { //要做动作判断
            if (tryPlayOrderAnimation()) {
                return;
            }
        }
        TouchLayer touchLayer = null;
        if (getPandaScene() != null) {
            touchLayer = getPandaScene().getTouchLayer();
        }
        PandaMain activity = (PandaMain) CCDirector.theApp;
        if (result == null || result.isNoMatch() == true) {
            onError(null);
        } else {
            if ("question".equals(mode)) {

                // This branch uses getPanda2 without a null check.
                getPanda2().setHeadClickable(false);

                getPanda2().stopAllActions();

                if (touchLayer != null) {
                    touchLayer.popText(result.getIatText(), 131073, true);
                }

                if (question != null && touchLayer != null) { //answer
                    String answer = activity.getString(R.string.tip_answer_pref) + question.getAnswer();
                    touchLayer.popText(answer, 131073, false);
                }

                if (result.isAnswerCorrect()) {
                    // The index range comes from the tips array and is then used in the audio
                    // array, so the two arrays must be the same length.
                    int index = FileUtil.randomInt(0, activity.getResources().getStringArray(R.array.tips_ans_right).length);
                    String audio = activity.getResources().getStringArray(R.array.audios_ans_right)[index];
                    int rd = FileUtil.randomElement(ActionIds.danceActionIds);
                    // For example, if 41 is drawn from danceActionIds it plays twice; any other
                    // dance id plays once.
                    int playCount = (rd == 41) ? 2 : 1;

                    getPanda2().doSomeThing(rd, playCount, false, true, null);
                    if (callback != null) {
                        callback.onQuestionDone();
                    }
                    Message msg =new Message();
                    // Correct and wrong answers share what=260 and are told apart by arg1, 32 for
                    // correct and 33 for wrong.
                    msg.what = 260;
                    msg.arg1 = 32;
                    PlayItem item = new PlayItem("3", "", audio);
                    player.play(item, msg, playListener);
                } else {
                    int index = FileUtil.randomInt(0, activity.getResources().getStringArray(R.array.tips_ans_wrong).length);
                    String audio = activity.getResources().getStringArray(R.array.audios_ans_wrong)[index];
                    int rd = FileUtil.randomElement(ActionIds.kissActionIds);

                    // A wrong answer always plays the random kiss action twice.
                    getPanda2().doSomeThing(rd, 2, false,true, null);
                    if (callback != null) {
                        callback.onQuestionDone();
                    }
                    Message msg =new Message();
                    msg.what = 260;
                    msg.arg1 = 33;
                    PlayItem item = new PlayItem("3", "", audio);
                    player.play(item, msg, playListener);

                }
            } else {
                if (mode == "all") {
                    if (getPanda2() != null) {
                        getPanda2().doSomeThing(17, 1, false, true);
                    }
                }
                DebugLog.LogD("Talker", "Show IAT Text :" + result.getIatText());
                // A result with search items shows the list; otherwise the dialog audio is played
                // with any keyword animation from getKeyAnimationId.
                if (result.mSearchs != null) {
                    if (touchLayer != null) {
                        touchLayer.popText(result.getIatText(), 131074, true);
                    }
                    mainLayer.showSearchItems(result.mSearchs);
                    DebugLog.LogD("Talker", "Show IAT Text :" + result.getIatText());
                } else { //played
                    DebugLog.LogD("Talker", "Show IAT result " + mode);
                    if (touchLayer != null) {
                        touchLayer.popText(result.getIatText(), 131074, true);
                    }
                    mainLayer.playItem(result.getDiaAudioItem(), true, getKeyAnimationId());
                }
            }
        }

    }
    /**
     * Stops any session first, then destroys the player; the player is not recreated, so this
     * Talker cannot play afterwards.
     */
    public void release(){
        stopTalking();
        if(player != null){
            player.destroy();
        }
    }

    /**
     * Stops audio only; the talking state and the recognizer are left as they are.
     */
    public void pausePlayback(){
        if(player!=null){
            player.stop();
            }
    }


    /**
     * Strips Unicode punctuation with the \pP class, then spaces, and compares the text exactly
     * against each command array in a fixed order, where the first match wins. For example, "a b."
     * becomes "ab" before comparison. It returns true whenever a command matched, even if no panda
     * is present to play it.
     */
    public boolean tryPlayOrderAnimation() {
        int anim = -1;

        if (result == null || TextUtils.isEmpty(result.getIatText())) {
            return false;
        }

        String iat = result.getIatText().replaceAll("\\pP", "");
        iat = iat.replace(" ","");

        if (matchesExactly(R.array.anim_noodle_order, iat)) {
            anim = 91;
        } else if (matchesExactly(R.array.anim_nunchuk_order, iat)) {
            anim = 92;
        } else if (matchesExactly(R.array.anim_taiji_order, iat)) {
            anim = 93;
        } else if(matchesExactly(R.array.anim_dumpling_order, iat)){
            anim = 112;
        }else if(matchesExactly(R.array.anim_kiss_order, iat)){
            anim = 111;
        }

        if (anim == -1) {
            return false;
        } else {
            Message msg = new Message();
            msg.obj = true;//表示 关键字语义播放
            if (getPanda2() != null) {
                getPanda2().doSomeThing(anim, 1, true, true, msg, null);
            }
            return true;
        }
    }

    /**
     * Unlike tryPlayOrderAnimation, this method searches the dialog text for substrings, not the
     * recognized text for exact matches. It returns the first matching animation id in the order
     * below, or -1.
     */
    public int getKeyAnimationId() {
        int anim = -1;
        if (result == null || TextUtils.isEmpty(result.getIatText())) {
            return anim;
        }

        String diaText = result.getDialogText().replaceAll("//pP", "");
        // Spaces are removed so that keywords still match when the reply is split by spacing.
        diaText = diaText.replace(" ", "");

        if (containsKeyword(R.array.anim_noodle_key, diaText)) {
            anim = 91;
        } else if (containsKeyword(R.array.anim_nunchuk_key, diaText)) {
            anim = 92;
        } else if (containsKeyword(R.array.anim_taiji_key, diaText)) {
            anim = 93;
        } else if (containsKeyword(R.array.anim_belly_key, diaText)) {
            anim = 7;
        } else if (containsKeyword(R.array.anim_dumpling_key, diaText)) {
            anim = 112;
        }

        return anim;

    }

    /**
     * Linear scan that stops at the first equal entry; an empty array gives false.
     */
    private boolean matchesExactly(int arrayId, String iat) {
        boolean ret = false;
        String[] answers = CCDirector.theApp.getResources().getStringArray(arrayId);

        for (int i = 0; i < answers.length; i++) {
            if (answers[i].equals(iat)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * True if any key occurs anywhere in the text, tested with indexOf and stopping at the first
     * hit.
     */
    private boolean containsKeyword(int arrayId, String iat) {
        boolean ret = false;
        String[] keys = CCDirector.theApp.getResources().getStringArray(arrayId);

        for (int i = 0; i < keys.length; i++) {
            if (iat.indexOf(keys[i]) >= 0) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Fetched fresh from the PandaScene singleton on every call rather than cached, so callers get
     * whichever panda the scene currently holds.
     */
    final Panda getPanda2() {
        return PandaScene.getInstance().getPanda();
    }

    final PandaScene getPandaScene() {
        return PandaScene.getInstance();
    }


}
