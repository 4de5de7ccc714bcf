// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): the share target reported to a
// PlatformActionListener; here only a name.
package cn.sharesdk.framework;

public class Platform {
	/** The action code passed to PlatformActionListener for a share. */
	public static final int ACTION_SHARE = 9;

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
