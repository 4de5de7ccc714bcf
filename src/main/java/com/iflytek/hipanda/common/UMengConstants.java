package com.iflytek.hipanda.common;

/**
 * 友盟统计事件ID
 */
public class UMengConstants {
	/** 专辑详情-单曲下载 */
	public static final String ALBUMDETAILDOWNONE = "Album_Downloadone_clk";
	/** 专辑详情-单曲收藏 */
	public static final String ALBUMDETAILFAVORITEONE = "Album_Collectone_clk";
}
