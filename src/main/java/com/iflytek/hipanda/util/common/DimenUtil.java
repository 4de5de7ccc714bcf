package com.iflytek.hipanda.util.common;

import com.iflytek.hipanda.util.DisplayUtil;

/**
 * Texture density and font size of the child mode's cocos layers (see
 * {@link DisplayUtil}).
 */
public class DimenUtil {

	/** Density at which a texture drawn for {@code designDpi} is loaded. */
	public static int scaleSize(int designDpi) {
		return DisplayUtil.textureConfig(designDpi);
	}

	/** A font size in design pixels on this screen. */
	public static int scaleFont(int designPx) {
		return Math.round(DisplayUtil.scaleSize(designPx));
	}
}
