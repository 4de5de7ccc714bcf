/*
 * Builds one row per app, showing icon, name, description and a download button. bindStatus sets
 * the button from whether the package is installed and at which version, then whether the
 * downloaded file exists, then the app's process string, and writes a downloaded or installed flag
 * back onto the app. Button clicks reach the AppItemClickListener given at construction through
 * AppClickListener.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APKHelper;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.VersionCodeHelper;
import com.iflytek.hipanda.pojo.AppSoftWareDTO;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	
	/**
	 * Static, so every instance shares one loader.
	 */
	private final static ImageLoader imageLoader = new ImageLoader();
	private final List<AppSoftWareDTO> apps;
    private final LayoutInflater inflater;
    /**
     * Package-visible so AppClickListener can read it; when null, clicks are dropped.
     */
    final  AppItemClickListener listener;
	private final APKHelper apkHelper;
    
	public AppListAdapter(Context context, List<AppSoftWareDTO> list, AppItemClickListener listener,APKHelper apkHelper) {
        this.listener = listener;
    	inflater = LayoutInflater.from(context);
		this.apkHelper = apkHelper;
		apps = list;
	}
	
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new row is inflated on every call, so no button state
		// carries over from another app.
		convertView = inflater.inflate(R.layout.adapter_app_item, null);
		final AppSoftWareDTO app = apps.get(position);
		TextView tv = (TextView) convertView.findViewById(R.id.softName);
		
		TextView contentTV = (TextView) convertView.findViewById(R.id.softContent);
		
		Button btn = (Button) convertView.findViewById(R.id.downloadBtn);
		
		ImageView iconIv = (ImageView) convertView.findViewById(R.id.softImg);
		String iconURL = app.getIcon();
		// Apps with no icon URL get the default image instead of a load request.
		if (Strings.isNullOrEmpty(iconURL)) {
			iconIv.setImageResource(R.drawable.default_img);
		} else {
			imageLoader.loadImage(iconURL, this, iconIv);
		}
		
		tv.setText(app.getName());
		
		contentTV.setText(app.getDesc());
		bindStatus(convertView, app);
		
		btn.setOnClickListener(new AppClickListener(this, app, position));
		return convertView;
	}
	
	/**
	 * 绑定状态
	 */
	public void bindStatus(View convertView, AppSoftWareDTO app) {
		ProgressBar p = (ProgressBar) convertView.findViewById(R.id.progressBar);
		Button btn = (Button) convertView.findViewById(R.id.downloadBtn);
		String packageName = app.getSoftname();
		// The app's softname serves as the package name for the install and version lookups.
		if (apkHelper.isInstalled(packageName)) {//是否安装
			int installCode = VersionCodeHelper.versionCode(apkHelper.getVersionName(packageName));//已安装版本code
			int downloadCode = VersionCodeHelper.versionCode(app.getVesion());//要下载的版本code
			// Version codes are compared as numbers: if versionCode gives 6 for the offered
			// version and 5 for the installed one, install is offered and the app is marked not
			// downloaded.
			if (downloadCode > installCode) {
				//有更新
				btn.setText(R.string.install);
				btn.setBackgroundResource(R.drawable.bg_btn_blue_selector);
				app.setDownloaded(false);
			} else {
				//没更新
				btn.setText(R.string.installed);
				btn.setBackgroundResource(R.drawable.bg_btn_blue_selector);
				app.setInstalled(true);
			}
		} else {
			// Not installed: if the file FileHelper names from the download URL already exists,
			// install is offered without downloading again.
			if (FileHelper.appHasExist(FileHelper.getFileNameWithURL(app.getUrl()))) {
				btn.setText(R.string.install);
				btn.setBackgroundResource(R.drawable.bg_btn_blue_selector);
				app.setDownloaded(true);
			} else {
				String process = app.getProcess();
				
				// No process string means no download yet; downloading and paused show pause or
				// continue over the progress bar with no background, finished offers install, and
				// any other string leaves the button as inflated.
				if (Strings.isNullOrEmpty(process)) {
					btn.setText(R.string.download);
					btn.setBackgroundResource(R.drawable.bg_btn_yellow_selector);
				} else if ("正在下载".equals(process)) {
					btn.setText(R.string.pause);
					btn.setBackgroundDrawable(null);
					p.setProgress(app.getProcess_val());
				} else if ("暂停下载".equals(process)) {
					btn.setText(R.string.goon);
					btn.setBackgroundDrawable(null);
					p.setProgress(app.getProcess_val());
				} else if ("完成".equals(process)) {
					btn.setText(R.string.install);
					btn.setBackgroundResource(R.drawable.bg_btn_blue_selector);
					app.setDownloaded(true);
				}
			}
		}
	}

}
