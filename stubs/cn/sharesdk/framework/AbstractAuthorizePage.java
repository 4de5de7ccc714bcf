// Stand-in for ShareSDK (cn.sharesdk.framework.AbstractAuthorizePage), base class of the in-tree
// cn.sharesdk.onekeyshare.FakeActivity: a page shown inside AuthorizeActivity. No page is ever shown.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;

public abstract class AbstractAuthorizePage {
	private final Context context;

	public AbstractAuthorizePage(Context context) {
		this.context = context;
	}

	/** The page's body view; none by default. */
	protected RegisterView getBodyView(Context context) {
		return null;
	}

	/** The Intent that would open the page named {@code name} in AuthorizeActivity. */
	protected Intent getIntent(String name) {
		return new Intent(context, AuthorizeActivity.class);
	}

	/** Accepted; shows nothing. */
	public void show(String name, Intent extras) {
	}
}
