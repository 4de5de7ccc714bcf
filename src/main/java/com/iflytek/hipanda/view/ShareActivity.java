/*
 * Activity that, on creation, passes itself and the shared PandaApplication.TheShareInfo to
 * ShareHelper.share, without setting a layout of its own.
 */
package com.iflytek.hipanda.view;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.ShareHelper;

public class ShareActivity extends Activity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		ShareHelper.share(this, PandaApplication.TheShareInfo);	
	}

}
