/*
 * Runs the panda's voice conversation cycle. It plays a prompt, question or start tone through a
 * lePlayer, builds a session string for the recognizer in startRecording, and moves through
 * Recording and WaitingResult. When a result comes back, handleResult picks a chat-keyword
 * reaction, answer feedback, a search list or a dialog reply; failures go to onError. The talking
 * state is a static field guarded by stateLock, so every Talker instance shares it. Each play call
 * passes a Message tagged with a what code together with playerListener, which is built around
 * this Talker, as recognizerListener is.
 */
package com.iflytek.hipanda.component;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.game.data.AppConfig;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.TalkResult;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.LayerTouch;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.Panda.PandaState;
import com.iflytek.hipanda.game.view.PandaDef;
import com.iflytek.hipanda.subject.score.QuestionCallback;
import com.iflytek.hipanda.util.common.AnalyticsAgent;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.lePlayer;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechUser;
import com.iflytek.speech.f;

import java.util.Random;

public final class Talker {

    /**
     * Stages of one talk cycle: startQuestion and startTalk set TonePlaying, startRecording sets
     * Recording, stopRecording sets WaitingResult, and stop returns to Free.
     */
    public enum TalkingState {
        Free, TonePlaying, Recording, WaitingResult,
    }

    /**
     * Both fields are static, so a second Talker reads and overwrites the same state; all access
     * goes through the lock in getState and setState.
     */
    private static Object stateLock = new Object();
    private static TalkingState talkingState = TalkingState.Free;

    /**
     * startRecording clears this to null before each session, and handleResult reads it; a null or
     * failed result sends handleResult to onError(null).
     */
    TalkResult result = null;
    public LayerMain layer = null;
    public lePlayer player = null;
    /**
     * Sent as the scn= value in the session parameters. "all" turns on chat-keyword matching in
     * handleResult, and "question" switches to answer feedback; getSceneName, startQuestion and
     * startTalk assign it.
     */
    public String scene = "all";

    /**
     * Read only in the "question" scene: its getMscParam is added to the session string and its
     * answer is shown after the child's reply.
     */
    Question question = null;
    f recognizer = null;
    /**
     * Told to doAnimation once an answer is judged, and to onError when recognition fails.
     */
    QuestionCallback callback = null;
    /**
     * playTextWithCallback stores this and playDialogText clears it back to null.
     */
    PlayOverListener talkCallback = null;

    /**
     * Matches in either direction, so with an array entry "hello", both "hellopanda" (contains the
     * entry) and "hel" (contained in the entry) count as a match; the first hit stops the scan.
     */
    static boolean hasPartialResource(int type, String text) {
        boolean found = false;
        String[] result = org.cocos2d.nodes.CCDirector.theApp.getResources().getStringArray(type);
        for (int i = 0; i < result.length; i++) {
            if (result[i].contains(text) || text.contains(result[i])) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Maps subject ids to scene keywords; any other id, e.g. 5, falls back to "all", which enables
     * chat-keyword reactions.
     */
    public static String getSceneName(int subject) {
        switch (subject) {
            case 1:
                return "poetry";
            case 2:
                return "story_search";
            case 3:
                return "math";
            case 10:
                return "music";
            case 11:
                return "recommend";
        }
        return "all";
    }

    public static TalkingState getState() {
        synchronized (stateLock) {
            com.iflytek.msc.d.f.a("getTalkingState =" + talkingState);
            return talkingState;
        }
    }

    void setState(TalkingState state) {
        synchronized (stateLock) {
            talkingState = state;
            com.iflytek.msc.d.f.a(this.getClass().toString(), "setState = " + state);
        }
    }

    /**
     * Equality only. handleResult strips punctuation and spaces from the text before calling this,
     * so an entry holding punctuation can never match.
     */
    private static boolean hasExactResource(int type, String text) {
        boolean found = false;
        String[] result = org.cocos2d.nodes.CCDirector.theApp.getResources().getStringArray(type);
        for (int i = 0; i < result.length; i++) {
            if (result[i].equals(text)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * The player and recognizer are created here, so startRecording can be used right after
     * construction.
     */
    public Talker(LayerMain layer) {
        this.layer = layer;
        this.player = new lePlayer(org.cocos2d.nodes.CCDirector.theApp);
        this.initRecognizer();
    }

    private boolean matchesTalkKeyword(String text) {
        // Checks only when no game scene exists or the subject scene is hidden, and only for texts
        // under 30 characters; a 40-character text returns false without scanning the array.
        if ((GameScene.getScene() == null || !layer.getSubjectSceneVisible()) && text.length() < 30) {
            String[] result = ((PandaMain) org.cocos2d.nodes.CCDirector.theApp).getResources().getStringArray(R.array.not_find_answer);
            for (int i = 0; i < result.length; i++) {
                if (text.contains(result[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    // Reacts to a finished recognition: chat keywords first, then question answers, search items or dialog replies.
    static void handleResult(Talker talker) {
        // Makes the head clickable before any branch; the question branch below turns it off
        // again.
        Panda.getPanda().setHeadClickable(true);
        // Chat keywords are tried only in the "all" scene; once a reaction handles the text the
        // method returns, otherwise it falls through to the general result handling below.
        if ("all".equals(talker.scene)) {
            boolean handled = false;
            if (talker.result != null && !TextUtils.isEmpty(talker.result.getText())) {
                // Removes Unicode punctuation (\pP) and spaces, e.g. "Hi, panda!" becomes
                // "Hipanda", so the exact and partial comparisons ignore them.
                String text = talker.result.getText().replaceAll("\\pP", "").replace(" ", "");
                int action = -1;
                // The checks run in a fixed order and the first match wins; a match only picks an
                // action id here, and the panda performs it after the chain.
                if (hasExactResource(R.array.talk_exact_30, text)) {
                    action = 30;
                } else if (hasExactResource(R.array.talk_exact_13, text)) {
                    action = 13;
                } else if (hasExactResource(R.array.talk_exact_31, text)) {
                    action = 31;
                } else if (hasExactResource(R.array.talk_exact_1, text)) {
                    action = 1;
                } else if (hasExactResource(R.array.talk_exact_14, text)) {
                    action = 14;
                } else if (hasExactResource(R.array.talk_exact_16, text)) {
                    action = 16;
                } else if (hasExactResource(R.array.talk_exact_25, text)) {
                    action = 25;
                    // Half the time the action is dropped back to -1, leaving handled false so the
                    // text falls through to normal result handling.
                    if (new Random().nextInt(2) == 1) {
                        action = -1;
                    }
                } else if (hasExactResource(R.array.talk_exact_47, text)) {
                    action = 47;
                    if (new Random().nextInt(2) == 1) {
                        action = -1;
                    }
                } else if (hasExactResource(R.array.talk_exact_reply, text)) {
                    // Plays a random reply from talk_replies through the layer and marks the text
                    // handled, with no panda action.
                    String[] replies = org.cocos2d.nodes.CCDirector.theApp.getResources().getStringArray(R.array.talk_replies);
                    int pos = new Random().nextInt(replies.length);
                    MediaItem item = new MediaItem("3", "", replies[pos]);
                    talker.layer.playItem(item, true, true);
                    handled = true;
                } else if (hasPartialResource(R.array.talk_partial_greet, text)) {
                    String[] greetings = org.cocos2d.nodes.CCDirector.theApp.getResources().getStringArray(R.array.talk_greetings);
                    int pos = new Random().nextInt(greetings.length);
                    LayerTouch touch = GameScene.getScene().getTouchLayer();
                    touch.popHide();
                    touch.createGreetingAnimation(greetings[pos]);
                    String[] keywords = org.cocos2d.nodes.CCDirector.theApp.getResources().getStringArray(R.array.talk_partial_greet);
                    // The greeting animation plays for any overlap, but the text counts as handled
                    // only when it overlaps the fourth keyword of the same array; otherwise the
                    // dialog result is processed too.
                    handled = keywords[3].contains(text) || text.contains(keywords[3]);
                } else if (hasPartialResource(R.array.talk_partial_hint, text)) {
                    LayerTouch touch = GameScene.getScene().getTouchLayer();
                    touch.popHide();
                    touch.createGreetingAnimation(org.cocos2d.nodes.CCDirector.theApp.getResources().getString(2130968860));
                    // The hint is shown but handled stays false, so the regular result path still
                    // runs afterwards.
                    handled = false;
                } else if (hasPartialResource(R.array.talk_partial_greet2, text)) {
                    String[] greetings = org.cocos2d.nodes.CCDirector.theApp.getResources().getStringArray(R.array.talk_greetings2);
                    int pos = new Random().nextInt(greetings.length);
                    LayerTouch touch = GameScene.getScene().getTouchLayer();
                    touch.popHide();
                    touch.createGreetingAnimation(greetings[pos]);
                    handled = true;
                } else if (org.cocos2d.nodes.CCDirector.theApp.getResources().getString(2130968861).contains(text)) {
                    String[] greetings = org.cocos2d.nodes.CCDirector.theApp.getResources().getStringArray(R.array.talk_greetings3);
                    int pos = new Random().nextInt(greetings.length);
                    LayerTouch touch = GameScene.getScene().getTouchLayer();
                    touch.popHide();
                    touch.createGreetingAnimation(greetings[pos]);
                    handled = false;
                }
                // Any chosen action is played once through doSomeThing, with a Message whose obj
                // is true, and ends handling.
                if (action != -1) {
                    Message m = new Message();
                    m.obj = true;
                    Panda.getPanda().doSomeThing(action, 1, true, true, m, null);
                    handled = true;
                }
            }
            if (handled) {
                return;
            }
        }
        // touch stays null without a game scene, and each use of it below is guarded.
        LayerTouch touch = null;
        if (GameScene.getScene() != null) {
            touch = GameScene.getScene().getTouchLayer();
        }
        PandaMain activity = (PandaMain) org.cocos2d.nodes.CCDirector.theApp;
        // A null result, or one reporting an error, is handed to onError(null), which replaces the
        // null error with type 10.
        if (talker.result != null && !talker.result.hasError()) {
            // Question scene: shows the recognized text, then the expected answer, and disables
            // head clicks while the feedback plays.
            if ("question".equals(talker.scene)) {
                Panda.getPanda().setHeadClickable(false);
                Panda.getPanda().stopAllActions();
                if (touch != null) {
                    touch.popText(talker.result.getText(), 131073, true);
                }
                if (talker.question != null && touch != null) {
                    touch.popText(activity.getString(2130968853) + talker.question.getAnswer(), 131073, false);
                }
                if (talker.result.isCorrect()) {
                    // The index is drawn over the length of tips_ans_right and then used to read
                    // audios_ans_right, so the two arrays are treated as parallel.
                    int pos = RandomUtil.randomBetween(0, activity.getResources().getStringArray(R.array.tips_ans_right).length);
                    String wav = activity.getResources().getStringArray(R.array.audios_ans_right)[pos];
                    int action = RandomUtil.randomAction(PandaDef.ATS_CORRECT);
                    // Action 41 loops twice and other correct actions loop once; wrong answers
                    // below always loop twice.
                    int loop = action != 41 ? 1 : 2;
                    Panda.getPanda().doSomeThing(action, loop, false, true, null);
                    if (talker.callback != null) {
                        talker.callback.doAnimation();
                    }
                    Message m = new Message();
                    // Right and wrong feedback share what 260 and differ only in arg1, 32 here and
                    // 33 below.
                    m.what = 260;
                    m.arg1 = 32;
                    MediaItem item = new MediaItem("3", "", wav);
                    talker.player.play(item, m, talker.playerListener);
                } else {
                    int pos = RandomUtil.randomBetween(0, activity.getResources().getStringArray(R.array.tips_ans_wrong).length);
                    String wav = activity.getResources().getStringArray(R.array.audios_ans_wrong)[pos];
                    int action = RandomUtil.randomAction(PandaDef.ATS_WRONG);
                    Panda.getPanda().doSomeThing(action, 2, false, true, null);
                    if (talker.callback != null) {
                        talker.callback.doAnimation();
                    }
                    Message m = new Message();
                    m.what = 260;
                    m.arg1 = 33;
                    MediaItem item = new MediaItem("3", "", wav);
                    talker.player.play(item, m, talker.playerListener);
                }
            } else {
                // Outside the question scene, the "all" scene first plays action 17 on the panda.
                if (talker.scene == "all") {
                    Panda.getPanda().doSomeThing(17, 1, false, true);
                }
                com.iflytek.msc.d.f.a("Talker", "Show IAT Text :" + talker.result.getText());
                // Search results show the recognized text and the item list; the spoken tip plays
                // only when there is more than one item, e.g. 2 or more.
                if (talker.result.searchItems != null) {
                    if (touch != null) {
                        touch.popText(talker.result.getText(), 131074, true);
                    }
                    talker.layer.showSearchItems(talker.result.searchItems);
                    com.iflytek.msc.d.f.a("Talker", "Show IAT Text :" + talker.result.getText());
                    if (talker.result.searchItems.size() > 1) {
                        String tip = activity.getResources().getString(2130968873);
                        MediaItem item = new MediaItem("3", "", tip);
                        talker.player.play(item, null, talker.playerListener);
                        com.iflytek.msc.d.f.a("Show IAT Text :" + talker.result.getText());
                    }
                } else {
                    com.iflytek.msc.d.f.a("Talker", "Show IAT result " + talker.scene);
                    String answer = talker.result.getDialogResult();
                    com.iflytek.msc.d.f.a("Talker", "Show Dialog result" + answer);
                    // When the dialog answer hits a not_find_answer keyword, the shown text
                    // becomes the answer plus an extra resource string, and the teach button is
                    // made visible.
                    boolean teach = talker.matchesTalkKeyword(talker.result.getDialogResult());
                    if (teach) {
                        talker.result.setText(answer + activity.getResources().getString(2130968821));
                    }
                    if (touch != null) {
                        touch.popText(talker.result.getText(), 131076, true);
                        touch.setBtnTeachVisible(teach);
                    }
                    talker.layer.playItem(talker.result.getPlayItem(), true);
                }
            }
        } else {
            talker.onError(null);
        }
    }

    /**
     * Calls h on SpeechUser.f() and then d on the recognizer built in initRecognizer.
     */
    public final void releaseSpeech() {
        SpeechUser.f().h();
        this.recognizer.d();
    }

    /**
     * Sets the scene from the subject id, shows the text, keeps the callback in talkCallback and
     * plays with what 262, arg2 0x10.
     */
    public final void playTextWithCallback(int txt, int wav, int subject, PlayOverListener callback) {
        this.scene = Talker.getSceneName(subject);
        MediaItem item = new MediaItem(org.cocos2d.nodes.CCDirector.theApp, txt, wav);
        GameScene.getScene().getTouchLayer().popText(txt, 131076, false);
        this.talkCallback = callback;
        Message m = new Message();
        m.what = 262;
        m.arg2 = 0x10;
        this.player.play(item, m, this.playerListener);
    }

    public final void startRecording() {
        // Without a recognizer, only a popup text is shown and the state stays unchanged.
        if (this.recognizer == null) {
            GameScene.getScene().getTouchLayer().popText(2130968881);
        } else {
            this.result = null;
            int action = this.layer.getAnimationId(PandaState.STATE_LISTEN_START);
            if (action != -1) {
                Panda.getPanda().doSomeThing(action, 1, false, true);
            }
            // Builds the session string, e.g. scene "math" with empty config params gives
            // "scn=math,plain_result=1,timeout=10000,..." ending in the fixed suffix.
            String scn = "scn=" + this.scene;
            if ("question".equals(this.scene)) {
                // The question's parameter is appended right after the scene value, with no
                // separator added between them.
                scn = new StringBuilder(String.valueOf(scn)).append(this.question.getMscParam()).toString();
            }
            String params = PandaApp.getConfig().getSessionParams(org.cocos2d.nodes.CCDirector.theApp);
            if (!TextUtils.isEmpty(params)) {
                scn = new StringBuilder(String.valueOf(scn)).append(",").append(params).toString();
            }
            scn = new StringBuilder(String.valueOf(scn))
                    .append(",plain_result=1,timeout=10000,subject=iat,asr_sch=1,vad_bos=10000,vad_eos=1800,asr_ptt=0,xbversion=ios20")
                    .toString();
            com.iflytek.msc.d.f.a("StartListening", "## " + scn);
            // The state becomes Recording and the layer is told before the recognizer call, so the
            // UI reflects recording from the start.
            this.setState(TalkingState.Recording);
            this.layer.setTalkState(Talker.getState());
            this.recognizer.a(this.recognizerListener, "leting", scn, null);
            AnalyticsAgent.track("start recording", true);
        }
    }

    public final void stopRecording() {
        // Does nothing unless the state is Recording, so a second call, or a call during tone
        // playback, is ignored.
        if (getState() == TalkingState.Recording) {
            com.iflytek.msc.d.f.a("stopRecording");
            setState(TalkingState.WaitingResult);
            layer.setTalkState(Talker.getState());
            recognizer.f();
            int action = layer.getAnimationId(PandaState.STATE_WAIT_RESULT);
            if (action != -1) {
                // The wait animation gets loop -1, the same value startQuestion uses for its
                // looping action 36.
                Panda.getPanda()
                        .doSomeThing(action, -1, true, true);
            }
            AnalyticsAgent.track("stop recording", false);
        }
    }

    /**
     * Maps a speech error to a spoken and shown message, and in the "all" scene also picks a panda
     * action for the player Message.
     */
    public final void onError(SpeechError error) {
        Panda.getPanda().setHeadClickable(true);
        if (this.callback != null) {
            this.callback.onError();
        }
        Activity activity = org.cocos2d.nodes.CCDirector.theApp;
        // The "all" and "question" scenes call stopAllActions(); other scenes pass false to it.
        if (this.scene == "all" || this.scene == "question") {
            Panda.getPanda().stopAllActions();
        } else {
            Panda.getPanda().stopAllActions(false);
        }
        // A null error is replaced by type 10, so it takes the same branch as a no-match.
        if (error == null) {
            error = new SpeechError(10,
                    30000);
        }

        String txt = null;
        String wav = null;
        int action = 0;
        Message m = new Message();
        m.what = 262;
        m.arg2 = 0x10;
        if (error.getErrorType() == 9) {
            txt = activity.getString(2130968880);
            wav = activity.getString(2130968882);
        } else if (error.getErrorType() == 19) {
            txt = activity.getString(2130968885);
            wav = activity.getString(2130968886);
        } else if (error.getErrorType() == 11) {
            // Text and audio are picked with one index from two parallel arrays, so each shown
            // line has its own sound.
            String[] txts = activity.getResources()
                    .getStringArray(R.array.error_no_input);
            String[] wavs = activity.getResources()
                    .getStringArray(R.array.audios_error_no_input);
            int pos = RandomUtil.randomBetween(0, txts.length);
            txt = txts[pos];
            wav = wavs[pos];
        } else if (error.getErrorType() == 10) {
            String[] txts = activity.getResources()
                    .getStringArray(R.array.error_nomatch);
            String[] wavs = activity.getResources()
                    .getStringArray(R.array.audios_error_nomatch);
            int pos = RandomUtil.randomBetween(0, txts.length);
            txt = txts[pos];
            wav = wavs[pos];
        } else {
            // Any other error type uses the network arrays, which differ between the "all" scene
            // and subject scenes.
            int pos = 0;
            if (this.scene == "all") {
                String[] txts = activity.getResources()
                        .getStringArray(R.array.error_network);
                String[] wavs = activity.getResources()
                        .getStringArray(R.array.audios_error_network);
                pos = RandomUtil.randomBetween(0, txts.length);
                txt = txts[pos];
                wav = wavs[pos];
            } else {
                String[] txts = activity.getResources()
                        .getStringArray(R.array.sub_error_network);
                String[] wavs = activity.getResources()
                        .getStringArray(R.array.audios_sub_error_network);
                pos = RandomUtil.randomBetween(0, txts.length);
                txt = txts[pos];
                wav = wavs[pos];
            }
            // The chosen index also picks the action: 0 gives 43, 1 gives 14, 2 gives 1 or 13 at
            // random, and any higher index leaves 0.
            if (pos == 0) {
                action = 43;
            } else if (pos == 1) {
                action = 14;
            } else if (pos == 2) {
                action = RandomUtil.randomAction(new int[] {
                        1, 13
                });
            }
            m.what = 257;
            m.arg1 = action;
            m.arg2 = 0x10;
        }
        // Outside "all", what is forced to -1, whichever branch set it.
        if (this.scene != "all") {
            m.what = -1;
        }
        MediaItem item = new MediaItem("3", txt, wav);
        this.player.play(item, m, this.playerListener);
        // The text is shown only when both the scene and its touch layer exist.
        if (GameScene.getScene() != null && GameScene.getScene().getTouchLayer() != null) {
            GameScene.getScene().getTouchLayer().popText(txt);
        }
    }

    public final void stop() {
        com.iflytek.msc.d.f.a("OnStop mChat");
        // Only a non-Free state calls c on the recognizer (when present), resets the shared state
        // and informs the layer; the player is stopped separately whenever it is busy.
        if (getState() != TalkingState.Free) {
            if (recognizer != null) {
                recognizer.c();
            }
            setState(TalkingState.Free);
            layer.setTalkState(Talker.getState());
        }
        if (player.getPlayState() != PlayState.Free) {
            player.stop();
        }
    }

    /**
     * Unlike startQuestionWithText this does not call stop() first; it sets TonePlaying and plays
     * the question item with what 259.
     */
    public final void startQuestion(Question question, QuestionCallback callback) {
        Panda.getPanda().stopAllActions();
        this.scene = "question";
        this.question = question;
        this.callback = callback;
        LayerTouch touch = GameScene.getScene().getTouchLayer();
        touch.popHide(true);
        Panda.getPanda().doSomeThing(36, -1, true, true);
        Message m = new Message();
        m.what = 259;
        m.arg2 = 0x10;
        this.setState(Talker.TalkingState.TonePlaying);
        com.iflytek.msc.d.f.a("Talker", "Play question ");
        this.player.play(question.getQesPlayItem(), m, this.playerListener);
    }

    public final void startQuestionWithText(Question question, String text, String mscText,
            QuestionCallback callback) {
        // The callback is stored before stop(), and stop() leaves the state Free, since this
        // method sets no other state; playback uses what 261.
        this.callback = callback;
        Panda.getPanda().stopAllActions();
        stop();
        this.scene = "question";
        this.question = question;
        LayerTouch touch = GameScene.getScene().getTouchLayer();
        Panda.getPanda().doSomeThing(36, -1, true, true);
        touch.popHide(true);
        MediaItem item = new MediaItem(text, mscText);
        touch.popText(item.getText(), 131076, false);
        Message m = new Message();
        m.what = 261;
        m.arg2 = 0x10;
        this.player.play(item, m, this.playerListener);
    }

    /**
     * Stops any session, clears the question and plays the start tone with what 258, so the scene
     * value passed in is used by the next startRecording.
     */
    public final void startTalk(String scn, String txt) {
        Panda.getPanda().stopAllActions();
        this.stop();
        this.scene = scn;
        com.iflytek.msc.d.f.a("startTalk scn = " + scn);
        this.question = null;
        LayerTouch touch = GameScene.getScene().getTouchLayer();
        touch.popHide(true);
        touch.popText(txt);
        this.setState(Talker.TalkingState.TonePlaying);
        MediaItem item = new MediaItem("3", txt,
                "aaudio/tone_start.ogg");
        Message m = new Message();
        m.what = 258;
        this.player.play(item, m, this.playerListener);
    }

    /**
     * Stops first and then releases the player.
     */
    public final void dispose() {
        this.stop();
        if (this.player != null) {
            this.player.release();
        }
    }

    public final void playDialogText(String txt, boolean fail) {
        // The text is given as the item's third argument with an empty second one, the same form
        // handleResult uses for its audio paths.
        MediaItem item = new MediaItem("3", "", txt);
        this.talkCallback = null;
        Message m = new Message();
        m.what = 262;
        m.arg2 = 0x10;
        this.player.play(item, m, this.playerListener);
    }

    /**
     * SpeechUser.f().a receives the configured user name and password when the config has a user,
     * otherwise nulls; the recognizer is then created from the same init params.
     */
    public final void initRecognizer() {
        AppConfig config = PandaApp.getConfig();
        if (PandaApp.getConfig().hasUser()) {
            SpeechUser.f().a(org.cocos2d.nodes.CCDirector.theApp, config.getUserName(), config.getPassword(),
                    config.getInitParams(true), null);
        } else {
            SpeechUser.f().a(org.cocos2d.nodes.CCDirector.theApp, null, null, config.getInitParams(true), null);
        }
        this.recognizer = com.iflytek.speech.a.a.a(
                org.cocos2d.nodes.CCDirector.theApp, config.getInitParams(true));
    }

    /**
     * Field initializers run before the constructor body, so both adapters exist by the time the
     * constructor calls initRecognizer.
     */
    private com.iflytek.speech.c recognizerListener = new RecognizerAdapter(this);

    PlayerListener playerListener = new PlayerAdapter(this);

	/** 消息推送：上次推送时间与播放开关 */
	long lastPushTime;
	boolean pushEnabled;

	/**
	 * Setting the time to 0 makes the stored push time read as never pushed.
	 */
	public void resetLastPushTime() {
		lastPushTime = 0;
	}

	public void enablePush() {
		pushEnabled = true;
	}
}
