/*
 * Keeps eleven categories of text tips in memory, filled from a JSON document whose top-level keys
 * each hold an array of objects with a "tip" string. The constructor parses a bundled asset first.
 * Later parseResponse calls replace the lists only when the document's "version" is higher than
 * the one held. getTip2 maps a category key to its list, and pickTip draws a random entry,
 * avoiding an immediate repeat when the list is big enough. One lock guards both parsing and
 * picking.
 */
package com.iflytek.hipanda.platform.common.content;

import android.content.Context;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TipsProcessor extends GameRequest {
	/**
	 * Static, so one lock is shared by every TipsProcessor instance.
	 */
	private static Object LOCK = new Object();	
    /**
     * Highest version parsed so far; -1 means none, so any document with version 0 or more is
     * accepted.
     */
    private long version = -1;
    private Vector<Tip> helloTips = new Vector<Tip>();
    private Vector<Tip> prefixTips = new Vector<Tip>();
    private Vector<Tip> loadPrefixTips = new Vector<Tip>();
    private Vector<Tip> mainTips = new Vector<Tip>();
    private Vector<Tip> weatherTips = new Vector<Tip>();
    private Vector<Tip> knowledgeTips = new Vector<Tip>();
    private Vector<Tip> nameCardTips = new Vector<Tip>();
    private Vector<Tip> newStoryTips = new Vector<Tip>();
    private Vector<Tip> freeTips = new Vector<Tip>();
    private Vector<Tip> poemTips = new Vector<Tip>();
    private Vector<Tip> mathTips = new Vector<Tip>();
    private boolean initialized = false;
    
    private final String defaultTipsName = "tips_default";
    private final String downloadTipsName = "tips_download";
    
    @SuppressWarnings("unused")
	private final String TAG = "TipsProc";
    
	private Context context = null;
	public TipsProcessor(Context context) {
		super();
		try{
			this.context = context;
			// TipsProcessor初始化时先加载本地的缺省Tips.
			String strTips = FileUtil.readAssetText(context, this.defaultTipsName);
			// Field initializers, including the TIPS_* keys declared further down, run before this
			// body, so parseResponse can already use them here.
			this.parseResponse(strTips);
			
		} catch (Exception e){
			// Resetting to -1 lets a later document parse even if this one had raised the version
			// before throwing.
			version = -1;
			e.printStackTrace();
		}
	}

	// 请求URL
	@Override
	protected String getRandomUrl() {
		// Returns null, so this processor names no request address of its own.
		return null;
	}
	
	/**解析Tips的JSON数据，版本号不高于当前版本时不解析。*/
	@Override
	public boolean parseResponse(String response) throws JSONException {
		synchronized (LOCK) {
			long s_t = System.currentTimeMillis();
			JSONTokener jsonParser = new JSONTokener(response);
			JSONObject jsonObj = new JSONObject(jsonParser);
			
			//获取版本号
	        if (jsonObj.has("version")) {
	        	// A non-numeric version throws NumberFormatException, which the constructor's
	        	// catch also handles.
	        	int ver = Integer.parseInt(jsonObj.getString("version"));
	            DebugLog.LogD(TAG, "Version: " + ver);
                // Equal versions are skipped too: with 5 held, a document with version 5 returns
                // true without touching the lists. A document with no "version" key skips this
                // check and is always parsed.
                if (ver <= version) {
                    // 版本号不高于当前版本，无需解析。
                    DebugLog.LogD(TAG, "Version low, do not parse.");
                    return true;
                } else {
                    DebugLog.LogD(TAG, "mVersion: " + version + " new version: " + ver);
                    // The version is raised before the lists are filled. If a later list throws,
                    // the categories parsed before it hold new tips, the failing one may be partly
                    // filled, and the rest keep their old tips.
                    version = ver;
                }
            }
	        
			DebugLog.LogD(TAG, "Version new, parse result.");
			parseTipList(jsonObj, TIPS_HELLO, this.helloTips); // 问候语
			parseTipList(jsonObj, TIPS_LOAD_PREFIX, this.loadPrefixTips); // 加载前缀
			parseTipList(jsonObj, TIPS_PREFIX, this.prefixTips); // 前缀
			parseTipList(jsonObj, TIPS_MAIN, this.mainTips);   // 漫谈
			parseTipList(jsonObj, TIPS_WEATHER, this.weatherTips);   // 天气
			parseTipList(jsonObj, TIPS_KNOWLEDGE, this.knowledgeTips); // 百科知识
			parseTipList(jsonObj, TIPS_NAMECARD, this.nameCardTips); // 名片
			parseTipList(jsonObj, TIPS_NEW_STORY, this.newStoryTips); // 新故事
			parseTipList(jsonObj, TIPS_FREE, this.freeTips);  // 自由问答
			parseTipList(jsonObj, TIPS_POEM, this.poemTips);  // 古诗词
			parseTipList(jsonObj, TIPS_MATH, this.mathTips);  // 数学
			
			long c_t = System.currentTimeMillis() - s_t;
			DebugLog.LogD(TAG, "parse time consume: " + c_t + "ms!");
			
			if (!initialized) {
				initialized = true;
			} else {
				DebugLog.LogD(TAG, "Tips version new, update local tips now ...");
				DebugLog.LogD(TAG, "Update local tips done.");
			}
			
			return true;
        }
	}

	/**
	 * Clears v and refills it, so a missing key leaves that category empty rather than keeping old
	 * tips. Only "tip" is read, so note stays empty; always returns true, and malformed entries
	 * throw instead.
	 */
	private boolean parseTipList(JSONObject root, String node_name, Vector<Tip> v) throws JSONException {
		if (v != null) {
			v.clear();
		}
		if (root.has(node_name)) {
			JSONArray tipList = root.getJSONArray(node_name);
			for (int i = 0; i < tipList.length(); i++) {
				JSONObject tipItem = tipList.getJSONObject(i);
				Tip t = new Tip();
				t.text = tipItem.getString("tip");
				v.add(t);
			}
		}
		return true;
	}
	
	/**
	 * Shared by all categories; pickTip compares against it to avoid handing out the same object
	 * twice in a row.
	 */
	private Tip lastTip = null;
	private final String TIPS_PREFIX = "tips_prefix";
	private final String TIPS_HELLO = "tips_hello";
	private final String TIPS_LOAD_PREFIX = "tips_load_prefix";
	private final String TIPS_MAIN = "tips_main";
	private final String TIPS_WEATHER = "tips_weather";
	private final String TIPS_KNOWLEDGE = "tips_knowledge";
	private final String TIPS_NAMECARD = "tips_name_card";
	private final String TIPS_NEW_STORY = "tips_new_story";
	private final String TIPS_FREE = "tips_free";
	private final String TIPS_POEM = "tips_poem";
	private final String TIPS_MATH = "tips_math";
	
	// 获取提示语句
	public Tip getTip2(String key) {
		
		Tip t = null;
		DebugLog.LogD(TAG, "getTip:" + key);
		
		// Runs under the same lock as parsing, so a draw never sees a list while it is being
		// cleared and refilled.
		synchronized (LOCK) {
			try {
				if (TIPS_HELLO.equals(key)) {
					t = pickTip(this.helloTips, key);
				} else if (TIPS_LOAD_PREFIX.equals(key)) {
					t = pickTip(this.loadPrefixTips, key);
				} else if (TIPS_PREFIX.equals(key)) {
					t = pickTip(this.prefixTips, key);
				} else if (TIPS_MAIN.equals(key)) {
					t = pickTip(this.mainTips, TIPS_MAIN);
				} else if (TIPS_WEATHER.equals(key)) {
					t = pickTip(this.weatherTips, key);
				} else if (TIPS_KNOWLEDGE.equals(key)) {
					t = pickTip(this.knowledgeTips, key);
				} else if (TIPS_NAMECARD.equals(key)) {
					t = pickTip(this.nameCardTips, key);
				} else if (TIPS_NEW_STORY.equals(key)) {
					t = pickTip(this.newStoryTips, key);
				} else if (TIPS_FREE.equals(key)) {
					t = pickTip(this.freeTips, key);
				} else if (TIPS_POEM.equals(key)) {
					t = pickTip(this.poemTips, key);
				} else if (TIPS_MATH.equals(key)) {
					t = pickTip(this.mathTips, key);
				} else{
					// An unknown or null key logs and returns null.
					DebugLog.LogD(TAG, "Not defineded tip-type: " + key);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				DebugLog.LogD(TAG, "getTip(): " + e.toString());
			}
			return t;
		}
	}
	
	private Tip pickTip(Vector<Tip> v, String key) {
		Tip t = null;
		int count = v.size();
		if (count > 0) {
			t = v.get(FileUtil.randomInt(0, count));
			// With more than two tips, matching lastTip draws again recursively. For example, with
			// three tips and lastTip at index 1, a draw of 1 repeats the pick. With one or two
			// tips, a repeat is accepted.
			if (t == lastTip && count > 2) {
				t = pickTip(v, key);
			} else if(!TIPS_PREFIX.equals(key)){
				lastTip = t;
			}
		} else{
			DebugLog.LogD(TAG, "No tips found!");
		}
		return t;
	}

}
