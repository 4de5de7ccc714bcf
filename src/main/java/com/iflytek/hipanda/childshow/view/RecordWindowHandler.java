/*
 * Applies messages from recording and playback to RecordWindow's views and state, keyed by
 * msg.what. Code 1 is a recording timer tick carrying formatted time text, and codes 2 and 3 set
 * the subtitle and title. Code 4 carries playback progress, and codes 5 to 7 switch play state and
 * button images. Code 9 performs a pending pause, 10 stops recording on low memory, and 11 shows
 * or hides the saving dialog.
 */
package com.iflytek.hipanda.childshow.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.ToastUtil;

class RecordWindowHandler extends Handler {
    
    RecordWindowHandler(RecordWindow context) {
        this.window = context;
    }
    
    private final RecordWindow window;
    
    @SuppressWarnings("incomplete-switch")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Ticks that arrive with no recorder or engine are ignored.
                if (window.recorder == null || window.recorder.engine == null) {
                    break;
                }
                // From three seconds of elapsed recording on, the play/pause button shows the play
                // image.
                if (window.recorder.engine.getElapsedSeconds() >= 3) {
                    window.playPauseButton
                            .setImageResource(R.drawable.btn_record_play);
                }
                window.timeText.setText(msg.obj.toString());
                // From 150 seconds on, the tick whose text is "02:30" while isRecording is false
                // only sets the flag. After that each tick toggles the time text, so it blinks
                // between visible and invisible once per tick.
                if (window.recorder.engine.getElapsedSeconds() >= 150) {
                    if (!window.isRecording
                            && msg.obj.toString().equals("02:30")) {
                        window.isRecording = true;
                    } else {
                        if (window.timeText.getVisibility() == View.VISIBLE) {
                            window.timeText.setVisibility(View.INVISIBLE);
                        } else {
                            window.timeText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // From 180 seconds on, recording is finished unless the recorder reports
                // hasReachedLimit.
                if (window.recorder.engine.getElapsedSeconds() >= 180) {
                    if (window.recorder.hasReachedLimit()) {
                    } else {
                        window.finishRecording();
                    }
                }
                break;
            case 2:
                window.recordSubtitleText.setText(msg.obj.toString());
                window.recordTitleText.setText("00:00");
                window.progressSeekBar.setProgress(0);
                break;
            case 3:
                window.recordTitleText.setText(msg.obj.toString());
                break;
            case 4:
                // Progress is on a 0 to 1000 scale. For example, 250 with an engine duration of
                // 8000 gives 0.25 × 8000 = 2000 as the played time passed to formatTime.
                int progress = (Integer) msg.obj;
                window.progressSeekBar.setProgress(progress);
                float percentage = (float) progress / 1000f;
                long playedTime = (long) (percentage * window.recorder.engine
                        .getDuration());
                window.recordTitleText.setText(CommonUtil2
                        .formatTime(playedTime));
                // At progress 0 the title resets to "00:00", and play state returns to idle only
                // if the engine position is also 0.
                if (((Integer) msg.obj).intValue() == 0) {
                    window.recordTitleText.setText("00:00");
                    if (window.recorder.engine.getPosition() == 0) {
                        window.playState = RecordWindow.STATE_IDLE;
                    }
                }
                break;
            case 5:
                window.playState = RecordWindow.STATE_PLAYING;
                window.saveRecordButton
                        .setImageResource(R.drawable.btn_play_as_start);
                break;
            case 6:
                window.saveRecordButton
                        .setImageResource(R.drawable.btn_record_wave);
                break;
            case 7:
                // arg1 of 1 means idle; any other value means playing.
                if (msg.arg1 == 1) {
                    window.playState = RecordWindow.STATE_IDLE;
                } else {
                    window.playState = RecordWindow.STATE_PLAYING;
                }
                break;
            case 9:
                // The flag is cleared before pausing, so a repeated message after the first does
                // nothing.
                if (window.stopPending) {
                    window.stopPending = false;
                    if (window.recorder != null) {
                        window.recorder.engine.pause();
                    }
                }
                break;
            case 10:
                ToastUtil.showLong(window, "内存不足，停止录音");
                // The recorder is flagged both aborted and finishing and rewound to the start
                // before the window switches to its recorded state.
                window.recorder.setAborted(true);
                window.recorder.setFinishing(true);
                window.recorder.engine.seekTo(0);
                window.showRecordedState();
                break;
            case 11:
                // arg1 of 0 shows the saving dialog; any other value dismisses it.
                if (msg.arg1 == 0) {
                    window.showSavingDialog();
                } else {
                    window.dismissSavingDialog();
                }
                break;
        }
    }
}
