/*
 * Handles HTTP results for the personal page by request id: id 16 carries a user profile object,
 * and ids 501 and 502 carry a JSON array of uploaded recordings. Parsed values go into the
 * activity's personInfo and recordList. The activity's binding, adapter and footer views are then
 * updated. onError steps back the page counter and resets the loading flag for the record ids.
 */
package com.iflytek.hipanda.childshow.view;

import android.util.Log;
import android.view.View;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.childshow.model.UserInfoEntity;
import com.iflytek.hipanda.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoCallback implements ResponseListener {
    
    PersonalInfoCallback(PersonalPageActivity activity) {
        this.activity = activity;
    }
    
    private final PersonalPageActivity activity;
    
    @SuppressWarnings("incomplete-switch")
    @Override
    public void onResponse(HttpRequest response, int id, int code) {
        switch (id) {
            case 16:
                String result = response.getText();
                try {
                    
                    // A malformed body throws JSONException before any field is copied, so
                    // personInfo stays as it was.
                    JSONObject person = new JSONObject(result);
                    UserInfoEntity u = new UserInfoEntity(person);
                    if (u != null) {
                        activity.personInfo.setUid(u.getUid());
                        activity.personInfo.setuName(u.getName());
                        activity.personInfo.setProvince(u.getProvince());
                        activity.personInfo.setCity(u.getCity());
                        activity.personInfo.setBirthday(u.getBirthday());
                        activity.personInfo.setRisingStar(u.getRisingStar());
                        activity.personInfo.setDescRisingStar(u.getDescRisingStar());
                        activity.personInfo.setDescAdmin(u.getDescAdmin());
                        activity.personInfo.setAccount(u.getAccout());
                        activity.personInfo.setIconUrl(u.getIconUrl());
                        // Sex is copied last, so if it is not an integer the earlier fields are
                        // already set and the catch below only sets sex to 1.
                        activity.personInfo.setuSex(Integer.parseInt(u.getSex()));
                    }
                    
                } catch (JSONException e) {
                    Log.d(PersonalPageActivity.TAG, "JSON解析异常");
                } catch (NumberFormatException e1) {
                    Log.d(PersonalPageActivity.TAG, "sex或age类型转换异常");
                    activity.personInfo.setuSex(1);
                } finally {
                    // Runs on success and after either parse failure, so the page is always
                    // rebound with whatever personInfo now holds.
                    activity.bindUserInfo(activity.personInfo);
                }
                break;
            case 501:
            case 502:
                String minResult = response.getText();
                // Id 501 replaces the list and id 502 appends to it; for example, 10 held records
                // plus a 502 response of 10 leaves 20 entries.
                if (id != 502) {
                    activity.recordList.clear();
                }
                try {
                    JSONArray minArr = new JSONArray(minResult);
                    JSONObject minObj = null;
                    RecordInfoEntity minRecord = null;
                    int length = minArr.length();
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            minObj = minArr.getJSONObject(i);
                            minRecord = new RecordInfoEntity(minObj);
                            // Every record parsed here gets upload state 1.
                            minRecord.setUploadState(1);
                            activity.recordList.add(minRecord);
                        }
                        activity.adapter.notifyDataSetChanged();
                        
                    } else {
                        Log.d(PersonalPageActivity.TAG, "未获取到音频数据");
                    }
                } catch (JSONException e) {
                    Log.d(PersonalPageActivity.TAG, "JSON解析异常");
                } finally {
                    // This block runs even when parsing fails. The adapter is refreshed, the
                    // more-photos footer hidden and loading reset to true. The empty-list message
                    // shows only when recordList ends up empty.
                    activity.adapter.notifyDataSetChanged();
                    activity.morePhotosLayout.setVisibility(View.GONE);
                    activity.loading = true;
                    if (activity.recordList.size() == 0) {
                        activity.photoCountText.setVisibility(View.VISIBLE);
                        activity.photoCountText
                                .setText("此用户还没上传任何录音…");
                    } else {
                        activity.photoCountText.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int id, int code, int code1) {
        // Cases are matched against the second argument, code, while the log line below prints the
        // first argument.
        switch (code) {
            case 16:
                ToastUtil.showLong(activity,
                    "加载个人资料失败!");
                break;
            case 501:
            case 502:
                Log.d(PersonalPageActivity.TAG, "getRecordList错误信息：" + id);
                // The page counter is stepped back but never below zero: 3 becomes 2 and 0 stays
                // 0.
                if (activity.pageNo > 0) {
                    activity.pageNo--;
                }
                activity.morePhotosLayout.setVisibility(View.GONE);
                activity.loading = true;
                // A failure under 501 shows no toast; only 502 shows one.
                if (501 != code) {
                    ToastUtil.showLong(activity,
                        "加载录音列表失败!");
                }
                break;
        }
    }
}
