/*
 * Applies an upload result to the upload window; the result arrives as what 0, with arg1 0 for
 * success and any other value for failure. Windows opened with tag 100 or 103 hand the result back
 * to the caller and close. Other windows stay open and switch to either a success view or a
 * failure view with a re-upload button. Successful uploads also report integral code 2003 through
 * IntegralHelper.
 */
package com.iflytek.hipanda.childshow.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.IntegralHelper;

/**
 * 上传结果
 */
class UploadResultHandler extends Handler {
    final UploadRecordWindow window;

    UploadResultHandler(UploadRecordWindow window) {
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 0 is handled; all other messages are ignored.
        switch (msg.what) {
        case 0:
            // these upload types return the result to the caller and close
            if (window.tag == 100 || window.tag == 103) {
                Intent intent = new Intent();

                // Any arg1 other than 0 is reported to the caller as failure.
                intent.putExtra("isSuccess", msg.arg1 == 0);
                window.setResult(Activity.RESULT_OK, intent);
                window.finish();
                if (msg.arg1 == 0) {
                    IntegralHelper.getInstance(window.getApplication())
                            .uploadIntegral("2003", 0L);
                }
                break;
            }
            if (msg.arg1 == 0) {
                // isSuccess is the value UploadCloseClickListener returns when the window is
                // closed later.
                window.isSuccess = true;

                // Hides the bottom bar, which a failed attempt may have shown, before the success
                // views appear.
                if (window.bottomLayout.getVisibility() == View.VISIBLE) {
                    window.bottomLayout.setVisibility(View.GONE);
                }

                window.uploadingLayout.setVisibility(View.VISIBLE);
                window.myShowButton.setVisibility(View.GONE);
                window.activityButton.setVisibility(View.GONE);
                window.findViewById(R.id.tv_option)
                        .setVisibility(View.GONE);
                window.resultIcon.setVisibility(View.VISIBLE);
                window.resultText.setVisibility(View.VISIBLE);
                window.resultText.setText("上传成功！");
                window.hintText.setVisibility(View.GONE);
                window.initTitle();

                IntegralHelper.getInstance(window.getApplication())
                        .uploadIntegral("2003", 0L);

            } else {
                window.isSuccess = false;

                // Shows the bottom bar with the re-upload button so the user can retry; the
                // publish and activity buttons are left as they were.
                window.bottomLayout.setVisibility(View.VISIBLE);
                window.bottomIcon.setVisibility(View.VISIBLE);
                window.reUploadButton.setVisibility(View.VISIBLE);
                window.bottomText.setText("上传失败！");
                window.hintText.setVisibility(View.GONE);

                window.initTitle();
            }
            break;
        }
    }
}
