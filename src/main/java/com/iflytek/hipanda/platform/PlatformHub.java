/*
 * PlatformHub is a process-wide hub. The static init(Context) creates the shared services (a
 * LocationHelper used as the tip store, user settings, game progress and a tips processor), and
 * the static getters return them. init must run before these getters, getModal or getRandomTip2
 * are used. getInstance creates the singleton on first use. The singleton keeps DataModal objects,
 * each made on demand for a tag. reset drops the singleton and most of the service references.
 */
package com.iflytek.hipanda.platform;

import android.content.Context;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.core.GameProgress;
import com.iflytek.hipanda.platform.common.core.LocationHelper;
import com.iflytek.hipanda.platform.common.core.UserSettings;
import com.iflytek.hipanda.platform.common.content.Tip;
import com.iflytek.hipanda.platform.common.content.TipsProcessor;
import com.iflytek.hipanda.platform.common.data.DataModal;

import java.util.ArrayList;

public class PlatformHub {
	/**
	 * Holds at most one modal per tag, because getModal adds a new one only when no existing modal
	 * matches.
	 */
	private ArrayList<DataModal> modals = new ArrayList<DataModal>();
	
	/**
	 * Does a linear search by tag. If no modal matches, it creates one with the static context,
	 * which is null before init.
	 */
	public DataModal getModal(int type){
		for (int i = 0; i < modals.size(); i++){
			if (modals.get(i).getTag() == type)
				return modals.get(i);
		}
		DataModal newModal = new DataModal(context, type);
		modals.add(newModal);
		return newModal;
	}

	private PlatformHub() {}
	
	private static PlatformHub instance;
	private static Context context;
	private static UserSettings userSettings;
	private static LocationHelper tipStore;
	private static GameProgress gameProgress = null;
	private static TipsProcessor tipTable;

	public static PlatformHub getInstance() {
		if (instance == null) {
			instance = new PlatformHub();
		}
		return instance;
	}
	
	/**
	 * Does nothing if getInstance was never called, even when init has already run.
	 */
	public static void reset(){
		if(instance != null){
			userSettings = null;
			tipStore = null;
			gameProgress = null;
			context = null;
			instance = null;
		}
	}

	/**
	 * Each call replaces every service. The singleton instance is not affected.
	 */
	public static void init(Context c) {
		context = c;
		tipStore = new LocationHelper(c);
		userSettings = new UserSettings(c);
		gameProgress = new GameProgress(c);
		tipTable = new TipsProcessor(c);
	}

	public static UserSettings getUserSettings() {
		return userSettings;
	}

	public static LocationHelper getTipStore() {
		return tipStore;
	}

	public static GameProgress getGameProgress() {
		return gameProgress;
	}

    /**
     * getModal creates a tag-1 modal if none exists, so calling this can add an entry to the list.
     */
    public void stopGameProc(){
    	if (getModal(1) != null)
    		if (getModal(1).getGameProc() != null)
    			getModal(1).getGameProc().cancel();
    }
	
	/**
	 * Returns the prefix tip followed by the tag's tip in double quotes. For example, the prefix
	 * "Say " with the tip hello gives Say "hello". If either tip is missing, it returns an empty
	 * string.
	 */
	public String getRandomTip2(String tag){
		String resultStr = "";
		
		String prefix = "";
		Tip tip = tipTable.getTip2("tips_prefix");
		if (tip != null){
			prefix = tip.text;
		} else {
			DebugLog.LogD("TipsProc", "getRandomTip() prefix tip null");
			return "";
		}
		
		tip = tipTable.getTip2(tag);
		if (tip != null){
			resultStr = prefix + "\"" + tip.text + "\"";
		} else {
			DebugLog.LogD("TipsProc", "getRandomTip() " + tag + " tip null");
			return "";
		}
		
		return resultStr;
	}
}
