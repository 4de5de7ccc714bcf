/*
 * Receives the recorder service's broadcasts and passes them on to RecordController2. is_recording
 * becomes engine.onStateChanged(1 or 0), and error_code goes to engine.onError. is_endsuccess true
 * becomes uiHandler message 10, and a non-negative conversion_state becomes message 11. Only the
 * first matching extra is handled, in that order, and nothing happens while engine is null.
 */
package com.iflytek.hipanda.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class RecorderStateReceiver extends BroadcastReceiver
{

    final RecordController2 recorderActivity;
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	 int i;
    	  if (recorderActivity.engine != null)
    	    {
    	      if (intent.hasExtra("is_recording"))
    	      {
    	        boolean flag = intent.getBooleanExtra("is_recording", false);
    	        recorderActivity.engine.onStateChanged(flag ? 1 : 0);
    	      } else if (intent.hasExtra("error_code"))
    	      {
    	        int j = intent.getIntExtra("error_code", 0);
    	        recorderActivity.engine.onError(j);
    	      } 
    	      else if (intent.hasExtra("is_endsuccess"))
    	      {
    	        boolean success = intent.getBooleanExtra("is_endsuccess", false);
    	        if(success){
    	          // A null uiHandler drops the message without any notice.
    	          if (this.recorderActivity.uiHandler != null)
    	          {
    	            Message localMessage2 = this.recorderActivity.uiHandler.obtainMessage();
    	            localMessage2.what = 10;
    	            this.recorderActivity.uiHandler.sendMessage(localMessage2);
    	          }
    	        }
    	      } 
    	      else if (intent.hasExtra("conversion_state")){
    	        i = intent.getIntExtra("conversion_state", -1);
    	        // A missing value reads as -1 and is dropped, as are negative states; a state of 2
    	        // arrives as what 11 with arg1 set to 2.
    	        if ((i >= 0) && (this.recorderActivity.uiHandler != null))
    	        {
    	          Message message = this.recorderActivity.uiHandler.obtainMessage();
    	          message.what = 11;
    	          message.arg1 = i;
    	          this.recorderActivity.uiHandler.sendMessage(message);
    	        }
    	      }
    	    }
    	    }
    

 RecorderStateReceiver(RecordController2 recordcontroller2)
    {
        super();
        recorderActivity = recordcontroller2;
    }
}
