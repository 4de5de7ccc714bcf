/*
 * Update prompt dialog that shows a fixed list of release notes. Its two buttons are wired to
 * UpdateDownloadClickListener and UpdateCancelClickListener, each given this dialog, whose uh
 * field holds the UpdateCallBack.
 */
package com.iflytek.hipanda.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.GetVersion;
import com.iflytek.hipanda.view.LoadingWindow;

public class UpdateDialog extends Dialog{
	Context theContext = null;
	
	UpdateCallBack uh;
	// 远程更新信息
	GetVersion getVersion;
	LoadingWindow window;
	
	/**
	 * Only this public constructor sets uh; the private theme constructor leaves it null.
	 */
	public UpdateDialog(Context context, UpdateCallBack uh) {
	      super(context, R.style.updateDialog);
	      theContext = context;
	      this.uh = uh;
	}
	
	private UpdateDialog(Context context, int theme){
		   super(context, theme);
		   theContext = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.dialog_update);
	    
	    TextView btnCancel = (TextView)this.findViewById(R.id.btn_update_cancel);
	    TextView btnDownload = (TextView)this.findViewById(R.id.btn_update);
	    
	    // 填充内容
	    TextView txtContent = (TextView)this.findViewById(R.id.dialog_content);
	    // The text is hard-coded here, not read from getVersion.
	    if (txtContent != null) {
	    	txtContent.setText("1、圣诞熊宝送惊喜，欢乐抽奖赠大礼！\n2、新增系列熊宝动画，更多随机动画任意下载播放，让宝宝欢乐无限；\n3、升级宝宝最喜欢的下载内容排序方式，离线收听乐趣多~\n");
	    }
	    btnDownload.setOnClickListener(new UpdateDownloadClickListener(this));
	    // 取消更新
	    btnCancel.setOnClickListener(new UpdateCancelClickListener(this));
	}
}
