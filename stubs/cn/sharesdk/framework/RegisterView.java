// Stand-in for ShareSDK (cn.sharesdk.framework.RegisterView): the body view type of an authorize
// page (AbstractAuthorizePage.getBodyView); a plain LinearLayout.
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.LinearLayout;

public class RegisterView extends LinearLayout {
	public RegisterView(Context context) {
		super(context);
	}
}
