/*
 * Reads a saved recording from the user record directory, encodes it with CommonUtil2.toByteCsv
 * and posts it as JSON to an upload endpoint. The reply goes to the window's requestCallback,
 * tagged with the upload type given at construction.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.StoragePaths;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件上传任务
 */
class FileUploadTask implements Runnable {
    private final RecordInfoEntity recordInfo;

    final UploadRecordWindow window;
    /**
     * Upload type chosen by the window. It is passed to send as the request id, so the callback
     * can tell which upload path started this request.
     */
    private final int type;

    FileUploadTask(UploadRecordWindow window, RecordInfoEntity recordInfo,
            int type) {
        this.window = window;
        this.recordInfo = recordInfo;
        this.type = type;

    }

    @Override
    public void run() {
        // 读取文件数据
        String nameBasePath = StoragePaths.userRecordDir + "/";
        File file = new File(nameBasePath + recordInfo.getRecordFileName());

        String byteStr = CommonUtil2.toByteCsv(file);

        // 封装请求
        JSONObject param = new JSONObject();
        try {
            // The whole file body travels inside the JSON string as filebytes. The filename is the
            // display name plus .mp3; the on-disk file name is used only to locate the bytes.
            param.put("filebytes", byteStr);
            param.put("filename", recordInfo.getRecordName() + ".mp3");
            String params = param.toString();
			String url = "http://kids-audio.example/NetSocial/UploadFiles";
            HttpRequest request = new HttpRequest(
                    url, params);
            request.setMethod(1);
            request.setRequest(url
                    , params);
            // A 30-second timeout, ten times the join request's 3 seconds in RecordJoinTask, since
            // this request carries the file content.
            request.setTimeout(30000);
            request.send(window.requestCallback, type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
