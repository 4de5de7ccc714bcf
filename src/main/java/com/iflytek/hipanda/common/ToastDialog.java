/*
 * Short notice dialog that shows one text and closes itself. show starts the ToastDismissTimer
 * thread created with this dialog, ToastDismissHandler is built around the same dialog, and
 * dismiss sets flag to false.
 */
package com.iflytek.hipanda.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.iflytek.hipanda.R;

public class ToastDialog extends Dialog{
    
	Context theContext = null;
	String mstrContent = null;
	
	// 自动关闭控制
	int FLAG_DISMISS = 1;
	boolean flag = true;
	
    /**
     * The timer thread is created once per dialog, and a Java Thread can only be started once, so
     * show must not be called twice on the same instance.
     */
    private Thread mThread = new ToastDismissTimer(this);
    
    Handler mHandler = new ToastDismissHandler(this);
	
   public ToastDialog(Context context, String mstrContent) {
      super(context, R.style.noticeDialog);
      theContext = context;
      this.mstrContent = mstrContent;
   }
   
   private ToastDialog(Context context, int theme){
	   super(context, theme);
	   theContext = context;
   }
   
   @Override
   public void show(){  
	   super.show();
	   mThread.start();
   }
   
   @Override
   public void dismiss() {  
	   super.dismiss();
	   flag = false;
   } 
   
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.dialog_toast);
      
      String strContent = this.mstrContent;
      
      // 填充内容
      TextView txtContent = (TextView)this.findViewById(R.id.dialog_content);
      // The text is only set when the inflated layout contains the content view id.
      if (txtContent != null) {
    	  txtContent.setText(strContent);
      }
   }

   /** 显示一条自动关闭的短提示 */
   public static void showMsgShort(Context context, String msg) {
      new ToastDialog(context, msg).show();
   }
}
