/*
 * Handles the server's reply to a recording upload for an UploadRecordWindow. It closes the upload
 * dialog and parses the JSON reply. On success it copies the returned id, URL and upload date into
 * the window's record, saves the record through the window's data helper and renames the local
 * audio file to match. On a reported failure it may insert the record locally and sets the
 * window's activity-upload flag from the request id. When the reply parses, it posts a what=0
 * message to the window's handler, with arg1 0 for success and 1 for failure; transport errors go
 * to onUploadFailed instead.
 */
package com.iflytek.hipanda.childshow.view;

import android.os.Message;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.StoragePaths;
import com.iflytek.hipanda.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class UploadResponseCallback implements ResponseListener {

    final UploadRecordWindow window;

    UploadResponseCallback(UploadRecordWindow window) {
        this.window = window;
    }

    @Override
    public void onResponse(HttpRequest request, int requestId, int tag) {
        String response = request.getText();

        // The dialog is dismissed before parsing, so it closes even when the reply is not valid
        // JSON.
        if (window.uploadDialog != null) {
            window.uploadDialog.dismissDialog();
        }
        try {
            JSONObject object = new JSONObject(response);
            Message msg = window.handler.obtainMessage();
            msg.what = 0;
            boolean result = object.getBoolean("IsSuccess");
            
            if (result) {
                msg.arg1 = 0;
                String uploadTime = object.getString("UploadTime");
                Date date = CommonUtil2.parseDateTime(uploadTime);
                // getMonth is zero-based, so an upload in January yields 0 and is stored as month
                // 1; getDate is already 1-based.
                int day = date.getDate();
                int month = date.getMonth() + 1;
                if (window.recordInfo != null) {
                    window.recordInfo.setmMonth(month);
                    window.recordInfo.setmDay(day);

                    // The old local name must be read before setRecordFileName replaces it with
                    // the URL, because the rename below moves the file from this old name to the
                    // new one.
                    String recordFileName = window.recordInfo
                            .getRecordFileName();
                    String resid = object.getString("Resid");
                    String url = object.getString("ResUrl");

                    window.recordInfo.setResid(resid);
                    window.recordInfo.setRecordFileName(url);
                    window.recordInfo.setUploadTime(date.toGMTString());
                    window.recordInfo.setReviewState(1);
                    window.recordInfo.setUploadState(1);
                    int count = 0;
                    // Ids 100, 102, 103 and 105 update an existing row, and 101 and 104 insert
                    // one; any other id, or a caught SQLException, leaves count at 0, so no rename
                    // happens.
                    switch (requestId) {
                    case 100:
                    case 103:
                        try {
                            count = window.dataHelper.update(window.recordInfo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 101:
                    case 104:
                        try {
                            count = window.dataHelper.insert(window.recordInfo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;

                    case 102:
                    case 105:
                        try {
                            count = window.dataHelper.update(window.recordInfo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    // rename the local file after the stored record
                    if (count == 1) {

                        String nameBasePath = StoragePaths.userRecordDir + "/";
                        File record = new File(nameBasePath + recordFileName);

                        // The new name is the ResUrl value joined directly onto the record
                        // directory.
                        File renamed = new File(nameBasePath
                                + window.recordInfo.getRecordFileName());

                        // The rename runs only when the old file exists and the target resolves
                        // inside the record directory; a URL such as "../x" that resolves outside
                        // it is skipped.
                        if (record.exists()
                                && isWithinDir(nameBasePath, renamed)) {
                            record.renameTo(renamed);
                        }

                    }
                    
                }
            } else {
                // Only request 101 falls back to storing the record locally when the server
                // reports failure.
                if (requestId == 101) {
                    ToastUtil.showLong(window, "保存成本地录音！");

                    int count = 0;
                    try {
                        count = window.dataHelper.insert(window.recordInfo);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    if (count != 1) {
                        ToastUtil.showLong(window, "保存成本地录音失败！");
                    }
                }

                if (requestId == 104
                        || requestId == 103
                        || requestId == 105) {
                    window.isActivityUpload = true;
                } else {
                    window.isActivityUpload = false;
                }
                msg.arg1 = 1;

            }
            // This runs only after every JSON read succeeded; a missing key throws JSONException,
            // which skips the message and shows a toast instead.
            window.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showLong(window, "数据解析失败！");
        }
    }

    @Override
    public void onError(int errorCode, int requestId, int tag) {
        window.onUploadFailed(errorCode, requestId);
    }

    private static boolean isWithinDir(String basePath, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links. The trailing separator stops a
            // directory "/rec" from matching "/records/a". Any IOException counts as outside.
            String base = new File(basePath).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
