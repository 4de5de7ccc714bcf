/*
 * Parses an XML reply from a speech language-understanding service into the values the game reads:
 * the recognised text, the focus, a dialog reply with an optional audio id, a quiz verdict, search
 * items, weather text and an alarm date and time. The constructor calls parseResult once. It reads
 * rawtext, focus, dialog and search results for every reply, and reads the question, weather,
 * translation or alarm result only when the focus names it. Every exception that reaches
 * parseResult, including the SpeechError it throws when the reply yields nothing usable, only sets
 * the flag that isNoMatch returns.
 */
package com.iflytek.hipanda.platform.common.data;

import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.util.io.DateUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class NLPResult {
	public final static String TAG = "NLPResult";	
	
	public final static String KEY1_NLP = "nlp";
	public final static String KEY2_WEATHER = "weather";
	public final static String KEY2_SEARCH = "search";
	public final static String KEY2_TRANSFER = "rawtext";
	public final static String KEY2_RLT = "result";
	public final static String KEY3_RLT_CONT = "content";
	public final static String KEY3_RLT_OBJ = "object";
	public final static String KEY3_RLT_FOCUS = "focus";
	public final static String KEY3_RLT_PROMPT = "prompt";
	public final static String KEY3_SEARCH_ITEM = "item";
	public final static String ATTR_CONT_TYPE = "type";
	public final static String ATTR_CONT_ID = "con_id";
	public final static String ATTR_SCENE_TAG = "scenetag";   //场景类型
	public final static String ATTR_CONT_TITLE = "titletag";
	public final static String ATTR_CONT_TEXT = "words";
	
	public final static String KEY3_RLT_TRL = "translation_result";	
	//答案判断
	public final static String KEY3_RLT_QS  = "qresult";
	//古诗情境
	public final static String KEY3_POEM_PROC = "next1";
	//语音ID
	public final static String KEY3_AUDIO_ID = "audio_id";
	
	//Focus
	public final static String VAL_ALARM = "schedule";   //闹钟
	public final static String VAL_DLG   = "dialog";     //闲聊
	public final static String VAL_TRANSLATE = "translation";  //翻译
	public final static String VAL_POETRY = "poem";      //诗歌(图片+内容)
	public final static String VAL_QS    = "question";   //乐智
	public final static String VAL_WEATHER = "weather";  //天气
	
	private String mIatText = ""; 
	/**
	 * Decides which focus-specific parsers run. It stays empty when the focus element is missing.
	 */
	private String mFocus = ""; 	
	/**
	 * Stays null, not empty, when the reply has no search items.
	 */
	public ArrayList<PlayItem> mSearchs = null;	
	//闲聊结果需显示
	private String mDialogResult = "";
	//闲聊音频
	private String mDialogAudioID = null;
	//乐智答案
	private String mAnswerResult = "";
	public String mAlarmDate = "";
	public String mAlarmTime = "";
	private boolean mErrord = false;
	
	//乐智答案判断结果字符串
	private String ANS_RIGHT_RLT = "true";
	
	/**
	 * Parsing never throws from here, so callers check isNoMatch before using the getters.
	 */
	public NLPResult(String result, String tag)  {		
		parseResult(result, tag);
	}
	
	private void parseResult(String resultStr, String sceneTag) {
		Element root = null;
		try {
			// An empty reply fails before any XML work and leaves every field at its default.
			if(TextUtils.isEmpty(resultStr)) {
				throw new SpeechError(20005);		
			}
			DebugLog.LogD(TAG, "result xml = " + resultStr);
			DocumentBuilder db = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			ByteArrayInputStream bin = new ByteArrayInputStream(resultStr
					.getBytes());
			Document doc = db.parse(bin);
			root = doc.getDocumentElement();
			if(root == null) {
				throw new SpeechError(20005);
			}
			
			// rawtext is required: parseTransferResult throws when it is missing, which ends the
			// parse here and marks the result as an error.
			parseTransferResult(root);
			
			// Focus has to be read before the dialog result, because parseDialogResult checks
			// mFocus to decide whether a missing content element is fatal.
			parseFocusResult(root);
			parseDialogResult(root);
			// These parsers run after the dialog parser, so weather or translation text overwrites
			// the dialog reply in mDialogResult.
			if(!TextUtils.isEmpty(mFocus)){
				if(mFocus.equals(VAL_QS)){
					parseQuestionResult(root);
				}
			}
			// parseWeather throws on failure, so a weather focus without a usable forecast ends
			// the parse as an error, and the search and alarm parsers then never run.
			if(!TextUtils.isEmpty(mFocus)){
				if(mFocus.equals(VAL_WEATHER)){
					parseWeather(root);
				}
			}
			
			if(!TextUtils.isEmpty(mFocus)){
				if(mFocus.equals(VAL_TRANSLATE)){
					parseTranslateResult(root);
				}
			}
			
			
			parseSearchResult(root);
			
			if(!TextUtils.isEmpty(mFocus)){
				if(mFocus.equals(VAL_ALARM)){
					parseAlarmResult(root);
				}
			} 
		
			// A well-formed reply still counts as an error when it gives no dialog text, answer,
			// search items, alarm date or alarm time. Weather and translation text count here
			// through mDialogResult.
			if(isNomatchInScene(sceneTag)) {
				throw new SpeechError(20005);
			}
		} catch (Exception e) {
			mErrord = true;
			DebugLog.LogD(TAG, "Error: " + e.toString());
			e.printStackTrace();
		} 
	}
	
	private boolean isNomatchInScene(String sceneTag) throws SpeechError {		
		boolean result = false;
		try {
			if(TextUtils.isEmpty(mDialogResult) &&
				TextUtils.isEmpty(mAnswerResult)  &&
				(mSearchs == null || (mSearchs != null && mSearchs.isEmpty())) &&
				TextUtils.isEmpty(mAlarmDate)  &&
				TextUtils.isEmpty(mAlarmTime)
				) {
				result = true;
			}
		}catch(Exception e) {
			DebugLog.LogD(TAG, "isNOmatch(): " + e.toString());
			e.printStackTrace();
			throw new SpeechError(20005);
		}
		
		return result;
	}	
	
	/**
	 * Reports every parse failure, not only an empty match, because parseResult sets mErrord on
	 * each caught exception.
	 */
	public boolean isNoMatch() {
		return mErrord;
	}
	
	/**
	 * Follows result, object and datetime, then reads the first date and time elements. If the
	 * time element is missing, getFirstChild on null throws and the exception is caught, so an
	 * alarm date set a step earlier is kept.
	 */
	private void parseAlarmResult(Element root) {
		try{
			Element rltElem = getSubElementByTagName(root, KEY2_RLT);
			rltElem = getSubElementByTagName(rltElem, KEY3_RLT_OBJ);
			rltElem = getSubElementByTagName(rltElem, "datetime");
			Element dateElem = getSubElementByTagName(rltElem, "date");
			String text = dateElem.getFirstChild().getNodeValue();
			mAlarmDate = ((text == null) ? "" : text);
			Element timeElem = getSubElementByTagName(rltElem, "time");
			text = timeElem.getFirstChild().getNodeValue();
			mAlarmTime = ((text == null) ? "" : text);
		} catch(Exception e) {
			DebugLog.LogD(TAG, "parse alarm result failed!");
		}
	}
	
	//处理乐智结果
	private void parseQuestionResult(Element root) {
		// Reads only the first qresult under result. isAnswerCorrect later compares it with the
		// string true.
		try{
			Element rltElem = getSubElementByTagName(root, KEY2_RLT);
			//判断对错
			Element ansElem = getSubElementByTagName(rltElem, KEY3_RLT_QS);
			String text = ansElem.getFirstChild().getNodeValue();
			mAnswerResult = ((text == null) ? "" : text);
		}catch(Exception e){
			DebugLog.LogD(TAG, "parse question result failed!");
		}
	}
	
	//处理翻译结果
	private void parseTranslateResult(Element root) {
		// Searches the whole document for translation_result and stores it as the dialog reply,
		// replacing any content text read earlier.
		try{
			Element rltElem = getSubElementByTagName(root, KEY2_RLT);			
			Element contElem = getSubElementByTagName(root, KEY3_RLT_TRL);
			String text = contElem.getFirstChild().getNodeValue();				
			mDialogResult = ((text == null) ? "" : text);
		}catch(Exception e) {
			DebugLog.LogD(TAG, "parse translation result failed!");
		}
	}
	
	//处理搜索结果
	private void parseSearchResult(Element root) {
		// Each item element becomes a PlayItem from its type, con_id, titletag, words and scenetag
		// attributes, with a final flag that is true when words is non-empty. The loop ends when
		// item(index) returns null past the end. A missing search element throws inside the try
		// and is caught, which leaves mSearchs null.
		try{
			Element searchElem = getSubElementByTagName(root, KEY2_SEARCH);
			NodeList items = searchElem.getElementsByTagName(KEY3_SEARCH_ITEM);
			Element itemElem = null;
			int index = 0;
			while((itemElem = (Element)items.item(index)) != null) {
				String textInfo = itemElem.getAttribute(ATTR_CONT_TEXT);
				PlayItem playItem = new PlayItem(itemElem.getAttribute(ATTR_CONT_TYPE),
						itemElem.getAttribute(ATTR_CONT_ID),
						itemElem.getAttribute(ATTR_CONT_TITLE),
						null,
						null,
						textInfo,
						null,		
						itemElem.getAttribute(ATTR_SCENE_TAG),
						!TextUtils.isEmpty(textInfo));

				if(mSearchs == null){
					mSearchs = new ArrayList<PlayItem>();				
				}
				mSearchs.add(playItem);							
				DebugLog.LogD(TAG, "Add item " + index + ": " + itemElem.getAttribute(ATTR_CONT_TITLE));
				index++;
			}
		}catch(Exception e) {
			DebugLog.LogD(TAG, "parse search result failed!");
		}
		
	}
		
	//处理天气结果
	private void parseWeather(Element root) throws SpeechError {
		// Finds the forecast whose datetime date equals the interest_datetime date and builds one
		// sentence from it. The sentence starts with the city, then a day label from getDateInfo
		// or the raw date plus 天气, then description, wind and the low-to-high temperature. Every
		// exception inside is rethrown as a SpeechError, so a failure here ends parseResult.
		try{
			Element weatherElem = getSubElementByTagName(root, "weather");
			Element bizElem = getSubElementByTagName(root, "biz_result");
			Element resultElem = getSubElementByTagName(bizElem, KEY2_RLT);
			Element objectElem = getSubElementByTagName(resultElem, KEY3_RLT_OBJ);
			Element cityElem = getSubElementByTagName(objectElem, "city");
			String cityName = cityElem.getFirstChild().getNodeValue();
			Element intDTElem = getSubElementByTagName(objectElem, "interest_datetime");
			Element datetimeElem = getSubElementByTagName(intDTElem, "datetime");
			String interestDate = datetimeElem.getAttribute("date");
			NodeList daysElems = objectElem.getElementsByTagName("forecast");
			Element dayElem = null;
			int index = 0;
			while((dayElem = (Element)daysElems.item(index)) != null) {
				datetimeElem = getSubElementByTagName(dayElem, "datetime");
				String date = datetimeElem.getAttribute("date");
				if(!date.equals(interestDate)) {
					// Non-matching days are skipped until the last one. Only a mismatch on the
					// last day decides between failing, under the weather focus, and stopping
					// without a result.
					if(index < daysElems.getLength() - 1) {
						++index;
						continue;
					} else {
						if(mFocus.equals(VAL_WEATHER)) {
							throw new SpeechError(20005);
						} else {
							break;
						}
					}
				}
				String dateInfo = getDateInfo(date);
				String result = new StringBuilder().append(cityName).toString();
				if(dateInfo != null) {
					result += dateInfo;
				} else {
					result += interestDate + "天气";
				}
				Element condElem = getSubElementByTagName(dayElem, "condition");
				Element subElem = getSubElementByTagName(condElem, "description");
				if(subElem != null && !TextUtils.isEmpty(subElem.getFirstChild().getNodeValue()))
					result += subElem.getFirstChild().getNodeValue() + ",";
				subElem = getSubElementByTagName(dayElem, "wind");
				if(subElem != null && !TextUtils.isEmpty(subElem.getFirstChild().getNodeValue()))
					result += subElem.getFirstChild().getNodeValue() + ",";
				// A low of 10 and a high of 20 append 气温:10℃~20℃. to the sentence.
				subElem = getSubElementByTagName(dayElem, "low");
				if(subElem != null && !TextUtils.isEmpty(subElem.getFirstChild().getNodeValue()))
					result += "气温:" + subElem.getFirstChild().getNodeValue() + "℃";
				subElem = getSubElementByTagName(dayElem, "high");
				if(subElem != null && !TextUtils.isEmpty(subElem.getFirstChild().getNodeValue()))
					result += "~" + subElem.getFirstChild().getNodeValue() + "℃.";
		
				// formatStr swaps full-width commas and full stops for ASCII ones, and drops
				// spaces and full-width colons.
				mDialogResult = formatStr(result);
				if(mDialogResult == null ) {
					mDialogResult = "";
				}
				if(mFocus.equals(VAL_WEATHER) && TextUtils.isEmpty(mDialogResult)) {
					DebugLog.LogD(TAG, "no weather info got");
					throw new SpeechError(20005);
				}
				// Returns after the first matching day, so later forecasts are never read.
				return;
			}
		}catch(Exception e){
			DebugLog.LogD(TAG, "parse weather result failed!");
			throw new SpeechError(20005);
		}	
	}
	
	/**
	 * Returns the first descendant with the tag, which need not be a direct child. It returns null
	 * when there is none, or when parent is null, because the resulting NullPointerException is
	 * caught and logged.
	 */
	private Element getSubElementByTagName(Element parent, String tag) {
		Element ret = null;
		try {
			NodeList children = parent.getElementsByTagName(tag);
			ret = (Element)children.item(0);												
		} catch(Exception e) {
			DebugLog.LogD(TAG, "Error:" + e.toString());
		}
		
		return ret;
	}
	
	/**
	 * Parses the date with a fixed time of 00:00:01 and formats it with the context held in
	 * CCDirector.theApp. The caller falls back to the raw date when this returns null.
	 */
	private String getDateInfo(String strDate) {
		Long date = DateUtil.parseDateTime(strDate, "00:00:01");
		return DateUtil.formatDate(org.cocos2d.nodes.CCDirector.theApp, date.longValue());
	}
	
	//处理Focus语义结果
	private void parseFocusResult(Element root) {
		// A missing result or focus element leaves mFocus empty, so no focus-specific parser runs.
		try {
			// focus 
			Element rltElem = getSubElementByTagName(root, KEY2_RLT);												
			Element focusElem = getSubElementByTagName(rltElem, KEY3_RLT_FOCUS);				
			String text = focusElem.getFirstChild().getNodeValue();
			mFocus = ((text == null) ? "" : text);		
		}catch(Exception e) {
			DebugLog.LogD(TAG, "parse focus result failed!");
		}
	}

	//处理闲聊语义结果
	private void parseDialogResult(Element root) throws SpeechError{
		// Reads result and content as the dialog reply, plus an optional audio_id. A failure is
		// fatal only under the dialog focus, where this reply is the whole answer; otherwise it is
		// logged and parsing continues.
		try{
			Element rltElem = getSubElementByTagName(root, KEY2_RLT);			
			
			Element contElem = getSubElementByTagName(rltElem, KEY3_RLT_CONT);		
			String text = contElem.getFirstChild().getNodeValue();				
			mDialogResult = ((text == null) ? "" : text);	
			
			//闲聊音频ID
			Element audElem = getSubElementByTagName(rltElem, KEY3_AUDIO_ID);		
			// An audio_id element with no child still throws on getFirstChild, and the catch below
			// then handles it.
			if (audElem != null) {
				mDialogAudioID  = audElem.getFirstChild().getNodeValue();
			}
			
		}catch(Exception e){
			if(mFocus.equals(VAL_DLG)) {
				throw new SpeechError(20005);	
			} else {
				DebugLog.LogD(TAG, "parse dialog result failed!");
			}
		}
	}
	
	//处理转译结果
	private void parseTransferResult(Element root) throws SpeechError{
		try{
			Element textElem = getSubElementByTagName(root, KEY2_TRANSFER);
			String text = textElem.getFirstChild().getNodeValue();
			mIatText = ((text == null) ? "" : text);	
		}catch(Exception e){
			DebugLog.LogD(TAG, "parse transfer result failed!");
			throw new SpeechError(20005);	
		}
	}
	
	private String formatStr(String str) {
		// The null row ends the loop. Each pair is applied in order with String.replace, which
		// replaces every occurrence.
		String[][] mapStr = { { "，", "," }, { "：", "" }, { "。", "." },
				{ "、", "," }, { " ", "" }, { null, null } };
		if (str == null) {
			return null;
		}
		int index = 0;
		while (mapStr[index][0] != null) {
			str = str.replace(mapStr[index][0], mapStr[index][1]);
			index++;
		}
		return str;
	}
	
	//====================Getter/Setter==============================
	public String getDialogText() {
		return mDialogResult;
	}
	
	public void setDialogText(String text) {
		mDialogResult = text;
	}

	public PlayItem getDiaAudioItem(){
		// Without a usable audio id, the item gets "1" and the reply text twice. With one, it gets
		// "0", the audio id and the text.
		if(!isDialogAudioAvaible()){
			return new PlayItem("1", mDialogResult,mDialogResult);
		}else{
			final PlayItem localItem = new PlayItem("0",
					mDialogAudioID,
					mDialogResult,
					0,"",false,true);	
			return localItem;
		}
	}
	
	private boolean isDialogAudioAvaible(){
		DebugLog.LogD("mDialogAudioID="+mDialogAudioID);
		// Only an id longer than four characters counts, so a four-character id falls back to the
		// text item.
		return (!TextUtils.isEmpty(mDialogAudioID))&&
			     (mDialogAudioID.length() > 4);
	}

	public String getIatText() {
		return mIatText;
	}

	public String getFocus() {
		return mFocus;
	}
	
	//======================判断结果==============================
	public boolean isAnswerCorrect(){
		// Calling equals on the constant returns false, instead of throwing, when no qresult was
		// parsed.
		return ANS_RIGHT_RLT.equals(mAnswerResult);
	}
}
