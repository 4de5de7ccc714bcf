package com.iflytek.hipanda.platform.main.view;

/**
 * 动作ID总集合
 * 
 */
public class ActionIds {
	
	/** 点击动作 */
	public static final int[] touchActionIds = {25};
	
	/** 点击头部动作 */
	public static final int[] tapActionIds = {25};
	
	/** 摇晃动作 */
	public static final int[] shakeActionIds = {25};
	/** 亲亲动作 */
	public static final int[] kissActionIds = {43};
	
	/** 翻肚皮(挠胖球) */
	public static final int [] sparseActionIds = {0,17};
	
	/** 舞蹈 */
	public static final int[] danceActionIds = {39,40,41};
	
}
