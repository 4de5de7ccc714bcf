/*
 * Reads server results for deleting (id 200) and renaming (id 201) the recording selected in
 * MyShowWindow. The response text is parsed as a Boolean, which is true only when the text is
 * "true" ignoring case, so any other body counts as failure. On success the selected record, the
 * records list, the adapter and the record database are brought in line, and for deletes the audio
 * file too. On failure a toast is shown, and a failed rename also clears pendingName.
 */
package com.iflytek.hipanda.childshow.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.StoragePaths;
import com.iflytek.hipanda.util.ToastUtil;

import java.io.File;
import java.sql.SQLException;

/**
 * 删除或编辑录音结果回调
 * */
class RecordRequestCallback implements ResponseListener {

    RecordRequestCallback(MyShowWindow context) {
        this.window = context;
    }
    
    private final MyShowWindow window;
    
    @SuppressWarnings({ "deprecation", "incomplete-switch" })
    @SuppressLint("UseValueOf")
    @Override
    public void onResponse(HttpRequest request, int id, int responseCode) {
        String response = request.getText();
        Boolean b = new Boolean(response);
        // A false delete result is reported here as a server-side failure, before the per-id
        // switch below.
        if (b.booleanValue() == false && id == 200) {
            ToastUtil.showLong(window,
                "服务器删除录音失败!");
        } else {
            if (b.booleanValue() == true) {
                switch (id) {
                    case 200:
                        // Local cleanup happens only when the selected record has upload state 1;
                        // other records get only the success toast.
                        if (window.selectedRecord.getUploadState() == 1) {
                            String fileDir = StoragePaths.userRecordDir + "/";
                            File file = new File(fileDir
                                    + window.selectedRecord.getRecordFileName());
                            // The list and empty state are updated before the database delete, so
                            // a SQLException there leaves the row in place although the entry is
                            // already gone from the screen.
                            window.records.remove(window.selectedRecord);
                            window.recordListAdapter
                                    .setRecords(window.records);
                            window.recordListAdapter.notifyDataSetChanged();
                            window.updateEmptyState();
                            try {
                                window.recordDao.deleteRecord(window.selectedRecord);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        ToastUtil.showLong(window,
                            "删除录音成功!");
                        break;
                    case 201:
                        // A blank pending name leaves selectedRecord's own name unchanged.
                        if (!TextUtils.isEmpty(window.pendingName.trim())) {
                            window.selectedRecord.setRecordName(window.pendingName);
                        }
                        if (window.records != null && window.records.size() > 0) {
                            // Unlike the local rename, this loop does not break, so every entry
                            // with the selected record ID is renamed.
                            for (RecordInfoEntity r : window.records) {
                                if (r != null
                                        && r.getRecordID() == window.selectedRecord
                                                .getRecordID()) {
                                    r.setRecordName(window.pendingName);
                                }
                            }
                        }
                        window.recordListAdapter
                                .setRecords(window.records);
                        window.recordListAdapter.notifyDataSetChanged();
                        try {
                            // The database is written after the screen update; a failure here is
                            // only printed.
                            window.recordDao.updateRecord(window.selectedRecord);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else {
                switch (id) {
                    case 200:
                        ToastUtil.showLong(window,
                            "删除录音失败!");
                        break;
                    case 201:
                        // Clearing pendingName drops the rejected name.
                        window.pendingName = "";
                        ToastUtil.showLong(window,
                            "重命名失败!");
                        break;
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, int id, int extra) {
        // Cases are matched against the second argument, the same ids 200 and 201 used when the
        // requests are sent.
        switch (id) {
            case 200:
                ToastUtil.showLong(window, "删除录音失败");
                break;
            case 201:
                window.pendingName = "";
                ToastUtil.showLong(window, "重命名失败");
                break;
        }
    }
}
