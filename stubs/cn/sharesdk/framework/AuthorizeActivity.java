// Stand-in for ShareSDK (cn.sharesdk.framework.AuthorizeActivity): the activity that hosts
// authorize pages; an empty Activity here.
package cn.sharesdk.framework;

import android.app.Activity;

public class AuthorizeActivity extends Activity {
}
