/*
 * Two enums: the kinds of change to local and upload answer records, and the dialog types that can
 * be shown.
 */
package com.iflytek.hipanda.util;

public class EnumDataUtil {

	/**
	 * 本地答题记录更新状态
	 */
	public enum RecordState {
		/**
		 * 删除本地记录
		 */
		LocalRecordDelete, /**
		 * 撤销删除
		 */
		LocalRecordDeleteCancle, /**
		 * 添加本地测试记录
		 */
		LocalRecordAdd, /**
		 * 更新本地记录
		 */
		LocalRecordUpdate,
		/**
		 * Each doc comment in this list applies to the constant after it, so UploadRecordDelete
		 * has none.
		 */
		UploadRecordDelete,/**
		 * 本地压缩生成评测记录
		 */
		UploadRecordAdd,/**
		 * 评测记录结果更新
		 */
		UploadRecordUpdate
	}

	/**
	 * 声明对话框类型
	 */
	public enum DialogType {
		/**
		 * TextView控件的两个按钮Ok和Cancle对话框
		 */
		Dlg_TextView_Ok_Cancle,
		/**
		 * EditView控件的两个按钮Ok和Cancle对话框
		 */
		Dlg_EditView_Ok_Cancle,
		/**
		 * Upload,请稍候对话框
		 */
		Dlg_UploadRecord_Process,
		/**
		 * Wifi网络设置对话框
		 */
		Dlg_WifiSetting,
		/**
		 * 引导的对话框
		 */
		Dlg_Guide,
		/**
		 * 点评录入对话框
		 */
		Dlg_EditView_Comment,
		/**
		 * Get请求，请稍候对话框
		 */
		Dlg_GetRequest_Process,

		/**
		 * 描述编辑框
		 */
		Dlg_EditView_Description
	}
}
