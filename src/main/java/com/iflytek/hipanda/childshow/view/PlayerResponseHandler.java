/*
 * Handles every HTTP reply and error for the player screen by dispatching on the request id. Ids
 * 100 to 104 cover praise, listen count, resource info, report and share count; ids 300 to 302
 * load, add and delete comments. Counter replies update the cached FoundInfoEntity, the matching
 * text view and the play control view together, so the three stay in step. Comment replies edit
 * the activity's comments list in place and refresh commentAdapter. All state lives on the owning
 * TopPlayerActivity; the handler keeps none of its own.
 */
package com.iflytek.hipanda.childshow.view;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.model.CommentEntity;
import com.iflytek.hipanda.childshow.model.FoundInfoEntity;
import com.iflytek.hipanda.childshow.model.RecordInfoEntity;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;
import com.iflytek.hipanda.util.ToastUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求回调函数
 */
class PlayerResponseHandler implements ResponseListener {

    /**
     * Owning player screen; every branch reads and writes its fields directly, and
     * ScrollToBottomTask also reaches the scroll view through this field.
     */
    final TopPlayerActivity activity;

    PlayerResponseHandler(TopPlayerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("UseValueOf")
    @Override
    public void onResponse(HttpRequest request, int requestId, int tag) {
        // The body text is read once, and each case reads it differently: as a boolean word, a
        // JSON object or a JSON array.
        String response = request.getText();
        switch (requestId) {
        case 100: // praise
            // new Boolean(String) is true only for "true" in any letter case. Anything else,
            // including "1", a quoted "\"true\"" or null, counts as failure and is only logged.
            if (new Boolean(response)) {
                if (activity.recordInfo != null) {
                    // The count is bumped by one locally and written back rather than fetched
                    // again; for example, 7 praises become 8 in the entity and in the label. The
                    // long value is narrowed to int first.
                    int curPraiseCount = (int) activity.recordInfo
                            .getRecordInfo().getPraiseCount();
                    activity.recordInfo.getRecordInfo().setPraiseCount(
                            curPraiseCount + 1);
                    activity.praiseCountText
                            .setText(String.valueOf(curPraiseCount + 1));
                    activity.praiseButton
                            .setBackgroundResource(2130837784);
                    // Marks the record as already praised, then pushes the updated entity to the
                    // play control view so it shows the same count and state.
                    activity.recordInfo.setCanPraise(false);
                    if (activity.playControlView != null) {
                        activity.playControlView
                                .setFoundInfoEntity(activity.recordInfo);
                    }
                }
            } else {
                Log.d(activity.TAG, "点赞失败");
            }
            break;
        case 101: // listen count
            // Listen count follows the praise pattern: on success the cached count goes up by one,
            // and the label and play control view are refreshed.
            if (new Boolean(response)) {
                if (activity.recordInfo != null) {
                    int curListenCount = (int) activity.recordInfo
                            .getRecordInfo().getListenCount();
                    activity.recordInfo.getRecordInfo().setListenCount(
                            curListenCount + 1);
                    activity.listenCountText
                            .setText(String.valueOf(curListenCount + 1));
                    if (activity.playControlView != null) {
                        activity.playControlView
                                .setFoundInfoEntity(activity.recordInfo);
                    }
                }
            } else {
                Log.d(activity.TAG, "收听增加失败");
            }
            break;
        case 102: // resource info
            try {
                // Both entities are built from the same JSON object, and the record part is then
                // nested inside the found info.
                JSONObject resObject = new JSONObject(response);
                RecordInfoEntity recordInfo = new RecordInfoEntity(resObject);
                FoundInfoEntity foundInfo = new FoundInfoEntity(resObject);
                if (foundInfo != null) {
                    foundInfo.setRecordInfo(recordInfo);
                    // The first resource reply adopts the entity only if it carries a non-empty
                    // resid. loadContent still runs whenever no entity was cached, even when the
                    // resid was empty.
                    if (activity.recordInfo == null) {
                        if (!TextUtils.isEmpty(recordInfo.getResid())) {
                            activity.recordInfo = foundInfo;
                           
                        }
                        activity.loadContent();
                    }
                    // When an entity is already cached, only the uploader name and photo list are
                    // copied onto it, so its locally bumped counters are kept.
                    if (activity.recordInfo != null) {
                        activity.recordInfo.setuName(foundInfo.getuName());
                        activity.recordInfo.getRecordInfo().setPhotoUrls(
                                recordInfo.getPhotoUrls());
                    }
                    if (recordInfo != null) {
                    	// The freshly parsed foundInfo, not the cached entity, is bound to the
                    	// views and the play control view here.
                    	activity.bindRecordInfo(foundInfo);
                        activity.playControlView
                                .setFoundInfoEntity(foundInfo);
                    }
                }
                List<String> photoUrls = recordInfo.getPhotoUrls();

                // An empty or missing photo list swaps the switcher for the empty view, so exactly
                // one of the two is visible.
                if (photoUrls != null && photoUrls.size() > 0) {
                
                    activity.photoSwitcher.setDetailInfo(photoUrls);

                    activity.photoSwitcher.setVisibility(View.VISIBLE);
                    activity.emptyView.setVisibility(View.GONE);

                } else {
                	activity.photoSwitcher.setVisibility(View.GONE);
                    activity.emptyView.setVisibility(View.VISIBLE);

                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Parse errors are only logged.
                Log.d(activity.TAG, "访问资源信息返回错误");
            }
            break;
        case 103: // report
            // Report replies only show a toast; nothing else changes.
            if (new Boolean(response)) {
                ToastUtil.showShort(activity, "举报成功");

            } else {
                ToastUtil.showShort(activity, "举报失败");
            }
            break;
        case 104: // share count
            // Share count follows the same pattern as praise and listen count.
            if (new Boolean(response)) {
                if (activity.recordInfo != null) {
                    int curShareCount = (int) activity.recordInfo
                            .getRecordInfo().getShareCount();
                    activity.recordInfo.getRecordInfo().setShareCount(
                            curShareCount + 1);
                    activity.shareCountText
                            .setText(String.valueOf(curShareCount + 1));
                    if (activity.playControlView != null) {
                        activity.playControlView
                                .setFoundInfoEntity(activity.recordInfo);
                    }
                }
            } else {
                Log.d(activity.TAG, "分享增加失败");
            }
            break;
        case 300: // comment list
            try {
                JSONArray commentArray = new JSONArray(response);
                // An empty array keeps the current list. Otherwise the list is cleared and
                // rebuilt, so a reload replaces the comments rather than appending to them.
                if (commentArray != null && commentArray.length() > 0) {
                    activity.comments.clear();
                    for (int i = 0; i < commentArray.length(); i++) {
                        JSONObject commentObject = commentArray.optJSONObject(i);
                        CommentEntity commentEntity = new CommentEntity(
                                commentObject);
                        if (commentEntity != null) {
                            activity.comments.add(commentEntity);
                        }
                    }
                    activity.commentAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 301: // add comment
        	// The loading dialog closes before parsing, so it goes away even if the body fails to
        	// parse.
        	activity.loadingDialog.dismiss();
            try {
                JSONObject scoreObject = new JSONObject(response);
                CommentEntity commentEntity = new CommentEntity(scoreObject);
                // The author name comes from the logged-in user setting, not from the reply.
                commentEntity.setMasterName(APPSettingHelper.User.getName());
                if (commentEntity != null) {
                    activity.comments.add(commentEntity);
                    activity.commentAdapter.notifyDataSetChanged();
                    // Queued on the scroll view rather than run now, so the scroll happens after
                    // this handler returns and the adapter change has had a chance to lay out.
                    PlayerResponseHandler.this.activity.scrollView.post(new ScrollToBottomTask(this));
                    // The comment count goes up only when both the cached entity and its record
                    // info exist; the new comment is shown either way.
                    if (activity.recordInfo != null
                            && activity.recordInfo.getRecordInfo() != null) {
                        long curCmmentCount = activity.recordInfo
                                .getRecordInfo().getCommentCount();
                        activity.recordInfo.getRecordInfo().setCommentCount(
                                curCmmentCount + 1);
                        activity.commentCountText.setText(String
                                .valueOf(curCmmentCount + 1));

                        if (activity.playControlView != null) {
                            activity.playControlView
                                    .setFoundInfoEntity(activity.recordInfo);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 302: // delete comment
        	activity.loadingDialog.dismiss();
        	if (new Boolean(response)) {
                // selectedCommentIndex is the row picked before the delete request, and it must
                // still point at that row when the reply arrives.
                activity.comments.remove(activity.selectedCommentIndex);
                activity.commentAdapter.notifyDataSetChanged();
                long num = activity.recordInfo.getRecordInfo().getCommentCount()-1;
                // Clamped so the displayed count never goes negative: a count of 0 gives -1, which
                // becomes 0.
                num = num>=0?num:0;
                activity.commentCountText.setText(num+"");
                activity.recordInfo.getRecordInfo().setCommentCount(num);
                if (activity.playControlView != null) {
                    activity.playControlView
                            .setFoundInfoEntity(activity.recordInfo);
                }
            }
         	
            break;
        }
    }

    @Override
    public void onError(int errorCode, int requestId, int tag) {
        Log.d(activity.TAG, "commonRequest错误信息：" + errorCode);
        switch (requestId) {
        case 100:
            ToastUtil.showLong(activity, "请求点赞失败");
            break;
        case 102:
            // Without resource info the avatar and the name cannot be used, so both are disabled.
            activity.iconImage.setEnabled(false);
            activity.findViewById(R.id.name_text).setEnabled(false);
            ToastUtil.showLong(activity, "获取用户信息失败");
            break;
        case 103:
            ToastUtil.showLong(activity, "举报失败");
            break;
        case 300:

            ToastUtil.showLong(activity, "获取评论列表失败");
            break;
        case 301:
        	// Add and delete errors also close the loading dialog opened for them, or it would
        	// stay on screen.
        	activity.loadingDialog.dismiss();
            ToastUtil.showLong(activity, "添加评论失败");
            break;
        case 302:
        	activity.loadingDialog.dismiss();
        	ToastUtil.showLong(activity, "删除评论失败");
        	break;
        }
    }
}
