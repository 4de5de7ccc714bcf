/*
 * Handles clicks in the record popup of a MyShowWindow; each click first dismisses the popup, then
 * acts by view id. The upload button uploads the selected record with tag 100 if it has not been
 * uploaded yet, and otherwise shares it. The activity button uploads with tag 103 once the user is
 * logged in, and otherwise opens the login screen. Rename and delete open an OperationDialog on
 * the selected record, logging one of two statistics strings depending on isUploadPending.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.widget.OperationDialog;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.util.EnumDataUtil;
import com.iflytek.hipanda.view.SystemMenuWindow;

class MyShowClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		// Runs before the switch, so the popup also closes for ids the switch does not handle.
		this.window.recordPopup.dismiss();

		int tag;
		switch (v.getId()) {
		case R.id.panda_popup_menu_edit_btn: // the first option: upload

			if (window.selectedRecord != null) {
				// An upload state of 0 means upload with tag 100; any other value shares the
				// record instead.
				if (window.selectedRecord.getUploadState() == 0) {
					ActionLogger.log(R.string.childshow_myshow_upload);
					tag = 100;// 我的秀
					window.uploadRecord(v, tag);
				} else {// 分享
					window.shareRecord();
				}
			}
			break;

		case R.id.info_share_content_md_btn: // shown when an activity runs
			// When not logged in this only opens SystemMenuWindow with the login extras; the
			// upload is not resumed from here.
			if (!CommonUtil.isLoginCheck(window)) {
				Intent intent = new Intent();
				intent.setClass(window, SystemMenuWindow.class);
				intent.putExtra("CHILD_WINDOW_NAME","otherLogin" );
				intent.putExtra("tag", "checkLogin");
				window.startActivity(intent);
			} else {
				tag = 103;// 为了活动
				window.uploadRecord(v, tag);
				ActionLogger.log(R.string.childshow_myshow_upload_activity);
			}

			break;

		case R.id.panda_popup_menu_cancle_btn: // rename
			if (!window.isUploadPending) {
				ActionLogger.log(R.string.childshow_myshow_edit2);
			}else{
				ActionLogger.log(R.string.childshow_myshow_edit);
			}
			// Rename and delete build the same dialog and differ only in dialog type and message
			// text, which is null for rename.
			OperationDialog editDialog = new OperationDialog(
					window, 2131296258,
					EnumDataUtil.DialogType.Dlg_EditView_Ok_Cancle,
					window.selectedRecord, window.playerCallback, null);

			editDialog.show();

			break;

		case R.id.panda_popup_menu_delete_btn:
			if (!window.isUploadPending) {
				ActionLogger.log(R.string.childshow_myshow_delete2);
			}else{
				ActionLogger.log(R.string.childshow_myshow_delete);
			}
			OperationDialog deleteDialog = new OperationDialog(
					window, 2131296258,
					EnumDataUtil.DialogType.Dlg_TextView_Ok_Cancle, window.selectedRecord,
					window.playerCallback, "你确定要删除这段录音吗?");

			deleteDialog.show();

			break;

		default:
			break;
		}
	}
	final MyShowWindow window;
	MyShowClickListener(MyShowWindow mainWindow)
	{
		this.window = mainWindow;
	}

}
