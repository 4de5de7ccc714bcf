/*
 * Drives the app update flow. showNoticeDialog stores the remote version info and shows an
 * UpdateDialog with this helper as its callback. showDownloadDialog builds a progress dialog and
 * starts an ApkDownloadThread, and installApk opens the saved package file with the system
 * installer. showNoticeDialog must run before showDownloadDialog, because the download uses the
 * version stored there. checkUpdate is a separate path that only shows a toast.
 */
package com.iflytek.hipanda.common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.GetVersion;
import com.iflytek.hipanda.view.LoadingWindow;

import java.io.File;
import java.io.InputStream;

public class UpdateHelper implements UpdateCallBack{
	private Context mContext;
	
	boolean cancelUpdate = false;
	private GetVersion getVersion;
	LoadingWindow window;
	
	private static final int DOWNLOAD = 1;  
	private static final int DOWNLOAD_FINISH = 2;
	
	//下载进度条
	ProgressBar mProgress;
	Dialog mDownloadDialog;
	String mSavePath;
	int progress;
	
	//更新进度显示Handler
	Handler mHandler = new UpdateProgressHandler(this);

	public UpdateHelper(Context context){
		mContext = context;
	}
	
	//检测软件更新
	public void checkUpdate(){  
		// isUpdate returns false in every case, so this shows the no-update toast whenever a
		// context is set.
		if (!isUpdate()) {
			if (mContext != null){
				Toast.makeText(mContext, R.string.soft_update_no, Toast.LENGTH_LONG).show();
			}
		}
	}

	//检查软件是否有更新版本
	private boolean isUpdate(){  
		//获取当前软件版本  
		int versionCode = getVersionCode(mContext);
		//读取version.xml  
		InputStream inStream = ParseXmlService .class.getClassLoader().getResourceAsStream("version.xml");  
		//创建XML解析服务  
		ParseXmlService service = new ParseXmlService();  
 		return false;  
	}  

	//获取软件版本号,获取版本号  
	public int getVersionCode(Context context){  
		// Stays 0 when the package lookup fails, so callers get 0 rather than an exception.
		int versionCode = 0;  
		try {
			//获取软件版本号，对应AndroidManifest.xml下android:versionCode  
			versionCode = context.getPackageManager().getPackageInfo("com.iflytek.hipanda", 0).versionCode;  
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}  
		return versionCode;  
	}  
	
	/**
	 * 显示软件更新对话框
	 */
	public void showNoticeDialog(GetVersion getVersion, LoadingWindow window){  
		this.getVersion = getVersion;
		this.window = window;
		// 需显示提示新版本更新对话框
        UpdateDialog newDlg = new UpdateDialog(mContext, this);
	    newDlg.show();
	}  

	/** 
	 * 显示软件下载对话框
	 */
	@Override
	public void showDownloadDialog(){  
		//构造软件下载对话框  
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.soft_updating);  
		//给下载对话框增加进度条  
		final LayoutInflater inflater = LayoutInflater.from(mContext);  
		View v = inflater.inflate(R.layout.dialog_downloadbar, null);
		mProgress = (ProgressBar)v.findViewById(R.id.update_progress);  
		builder.setView(v);
		//取消更新  
		builder.setNegativeButton(R.string.soft_update_cancel, new UpdateCancelDialogListener(this));  
		mDownloadDialog = builder.create();
		// Touches outside the dialog don't cancel it; the negative button goes to
		// UpdateCancelDialogListener.
		mDownloadDialog.setCanceledOnTouchOutside(false);  
		mDownloadDialog.show();  
		//下载文件  
		downloadApk(this.getVersion);  
	}

	/** 
	  * 下载apk,开启新线程下载  
	  *  
	  * @param getVersion 
	  */  
	private void downloadApk(GetVersion getVersion){  
		// The download runs on its own thread, using the version info stored by showNoticeDialog.
		ApkDownloadThread downLoadThread = new ApkDownloadThread(this, getVersion);
		downLoadThread.start();  
	}

	/**
	 * 安装APK文件 
	 */
	final void installApk(GetVersion getVersion){  
		// mSavePath is never set in this class, so it must be filled before installApk runs. The
		// file name comes from the version's soft name, and a missing file ends the call with no
		// message.
		File apkfile = new File(mSavePath, getVersion.getSoftName());
		if (!apkfile.exists()) {
			return ;
		}
		//通过Intent安装APK文件  
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The file uri together with the package-archive MIME type lets the system installer
		// handle the intent.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}  

}
