package com.iflytek.hipanda.util.common;

/**
 * State of the SD card.
 */
public class SdCardUtil {

	public static boolean isSdCardMounted() {
		return RandomUtil.isSdCardAvailable();
	}

	/** Free space in MB. */
	public static long getAvailableSpace() {
		return RandomUtil.getFreeSpace();
	}
}
