/*
 * Carries out the action chosen in a record dialog for MyShowWindow, chosen by RecordState. Local
 * rename and delete change the record database, the audio file under the user record directory and
 * the in-memory records list, then refresh the adapter. Server delete and rename send a JSON body
 * with the user id and resource id to the window's uploadResultCallback, tagged 200 for delete and
 * 201 for rename. This class changes no local data for those two cases. Both server cases do
 * nothing when APPSettingHelper.User is null.
 */
package com.iflytek.hipanda.childshow.view;

import android.text.TextUtils;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.childshow.callback.DialogCallback;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.util.EnumDataUtil;
import com.iflytek.hipanda.util.StoragePaths;
import com.iflytek.hipanda.util.ToastUtil;

import java.io.File;
import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录音操作回调
 * */
class RecordOperationHandler implements DialogCallback {
    
    RecordOperationHandler(MyShowWindow context) {
        this.window = context;
    }
    
    private final MyShowWindow window;
    
    @SuppressWarnings("incomplete-switch")
    @Override
    public void onRecordAction(RecordInfoEntity record,
            EnumDataUtil.RecordState state, String content) {
        switch (state) {
        // 本地录音重命名
            case LocalRecordUpdate:
                int result = 0;
                // A blank or whitespace-only name keeps the old name, but the record is still
                // written to the database.
                if (!TextUtils.isEmpty(content.trim())) {
                    record.setRecordName(content);
                }
                try {
                    result = window.recordDao.updateRecord(record);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // updateRecord must report exactly one changed row. Any other result shows a
                // failure toast, including 0 left by a caught SQLException, yet the list is still
                // refreshed below.
                if (result != 1) {
                    ToastUtil.showLong(window,
                        "录音文件重命名失败！");
                }
                if (window.records != null && window.records.size() > 0) {
                    // Only the first list entry with the same record ID is renamed; the loop stops
                    // there.
                    for (RecordInfoEntity r : window.records) {
                        if (r != null
                                && r.getRecordID() == record
                                        .getRecordID()) {
                            r.setRecordName(record.getRecordName());
                            break;
                        }
                    }
                }
                window.recordListAdapter
                        .setRecords(window.records);
                window.recordListAdapter.notifyDataSetChanged();
                break;
            // 本地录音删除
            case LocalRecordDelete:
                int deleteResult = 0;
                try {
                    deleteResult = window.recordDao.deleteRecord(record);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // The database row goes first; unless exactly one row was deleted, the file and
                // the list are left untouched.
                if (deleteResult != 1) {
                    ToastUtil.showLong(window,
                        "录音删除失败!");
                    return;
                }
                String path = StoragePaths.userRecordDir + "/"
                        + record.getRecordFileName();
                File file = new File(path);
                if (file.exists()) {
                    // The success toast appears only when the file existed and was removed; a
                    // missing file gives no message, though the list is still updated.
                    if (file.delete()) {
                        ToastUtil.showShort(window,
                            "录音删除成功！");
                    }
                }

                if (window.records != null && window.records.size() > 0) {
                    window.records.remove(record);
                    window.recordListAdapter
                            .setRecords(window.records);
                    window.recordListAdapter.notifyDataSetChanged();
                }
                // Called even when records was null or empty, so the empty-state view always
                // follows the outcome.
                window.updateEmptyState();
                break;

            case UploadRecordDelete:
                // Without a logged-in user the delete request is skipped silently.
                if (APPSettingHelper.User != null) {
                    // 删除
                    JSONObject obj = new JSONObject();
                    String resid = record.getResid();
                    try {
                        obj.put("uid", APPSettingHelper.User.getUid());
                        obj.put("resid", resid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String body = obj.toString();
                    HttpRequest request = new HttpRequest(
                            "http://social.example/NetSocial/Delete", body);
                    request.setMethod(1);
                    request.setRequest("http://social.example/NetSocial/Delete", body);
                    // The result reaches uploadResultCallback under id 200, which marks it as a
                    // delete.
                    request.send(window.uploadResultCallback,
                            200);
                }
                break;

            case UploadRecordUpdate:
                if (APPSettingHelper.User != null) {
                    // 重命名
                    JSONObject object = new JSONObject();
                    String id = record.getResid();
                    try {
                        object.put("uid", APPSettingHelper.User.getUid());
                        object.put("resid", id);
                        object.put("name", content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // pendingName holds the requested name while the request is out;
                    // RecordRequestCallback reads it for id 201 and clears it on failure.
                    window.pendingName = content;
                    String b = object.toString();
                    HttpRequest httpRequest = new HttpRequest(
                            "http://social.example/NetSocial/ModifyResName", b);
                    httpRequest.setMethod(1);
                    httpRequest.setRequest("http://social.example/NetSocial/ModifyResName", b);
                    // Id 201 marks the result as a rename.
                    httpRequest.send(window.uploadResultCallback,
                            201);
                }
                break;
        }
    }
}
