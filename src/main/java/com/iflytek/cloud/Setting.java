package com.iflytek.cloud;

import com.iflytek.msc.MSC;

/**
 * SPEECH SDK配置类。
 *
 */
public class Setting {
	
	/**
	 * 标志logcat调试是否打开
	 */
	public static boolean logcatEnabled = true;
	
	/**
	 * 标识location是否使用
	 */
	public static boolean locationEnabled = true;
	
	/**
	 * log记录级别
	 */
	public static LOG_LEVEL logLevel = LOG_LEVEL.none;
	
	/**
	 * log文件路径
	 */
	public static String logFilePath = null;
	
	private Setting(){
	}


	
	
	/**
	 * 设置是否使用logcat打印日志。正式发布应用时，请关闭Logcat日志，避免日志泄露问题，造成安全隐患。
	 * @param enable true 输出日志信息；
	 * false 不输出日志信息。
	 */
	public static void showLogcat(boolean enable)
	{
		logcatEnabled = enable;
		// logcatEnabled is updated even when MSC is not loaded; the native call is made only when
		// it is.
		if(MSC.isLoaded())
		{
			// If the native method is missing, the error is ignored and logcatEnabled stays set.
			try {
				MSC.DebugLog(logcatEnabled);
			} catch (UnsatisfiedLinkError e) {
				// 原生库不可用时忽略
			}
		}
	
	}
	
	/**
	 * 设置是否记录IFlyLog日志
	 * 该日志主要记录用户的相关操作及SDK抛出的错误信息。
	 * 正式发布应用时，请关闭日志记录，避免日志泄露问题，造成安全隐患。
	 * @param level 日志级别
	 * @param filePath 日志存储路径
	 */
	public static void saveLogFile(LOG_LEVEL level, String filePath) {
		logLevel = level;
		logFilePath = filePath;
	}
	
	/**
	 * 设置是否使用location以便优化语音合成结果
	 * @param enable 默认开启
	 */
	public static void setLocationEnable(boolean enable){
		locationEnabled = enable;
	}
	
}
