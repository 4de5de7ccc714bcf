/*
 * Shows a speech-bubble sprite whose text is laid out, rendered to a texture and hidden again
 * after a computed time. popText hides any current bubble, picks the display time, then schedules
 * a one-shot left or right callback. That callback wraps and truncates the text with
 * caculateTextRec, renders it through the shared TextTotexture, sizes the nine-patch background
 * and calls displayPop. displayPop starts a tagged delay-then-hide action. The line lengths are
 * passed through the breakCounters field, so measuring must come before rendering on the same
 * mText. The PlayItem overload also starts word syncing and re-pops the text on every sync, and
 * popHide cancels that sync.
 */
package com.iflytek.hipanda.platform.main.component;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.content.WordsSyncListener;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;

import java.util.ArrayList;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNinePatchSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * 文字气泡
 */
public class TextPopup extends CCSprite {
    public final String TAG = "TextPopup";
    
    public static final int TEXT_SIZE = 18;
    /**
     * Base number of characters measured for one line's width; setMaxRow widens it when Latin
     * letters appear.
     */
    public static final int TEXT_ROW_MAXSIZE = 13;  //每行最大13个字符
    public static final int TEXT_MAX_ROWS = 2;

	public static final int TEXT_BIG_PADDING = 37;
	public static final int TEXT_SMALL_PADDING = 20;
	
	private String mText = null;  
	/**
	 * Total display time in milliseconds, set by setStayTime and turned into seconds for
	 * displayPop.
	 */
	private long mLPMaxMillTime = 0; //气泡显示的时间
	
	//默认时间和随字数变化 时间
	public static final int POP_DEFAULT_TIME = 131073;  
	public static final int POP_BASE_ON_LENGTH_MIN = 131074;  
	public static final int POP_BASE_ON_LENGTH_NM = 131075;
	public static final int POP_INFINITE_TIME = 131076;//无限存活 这个模式只能调用popHide后才能消失
  
	private static final int DEFAULT_LP_STAY_FRAMES = 40;
	private static final int STAY_FRAMES_PER_WORD = 5;

	/**
	 * Tag of the delay-then-hide sequence, so a new popText(PlayItem...) can find and stop it.
	 */
	private static final int POPEND_CALLBACK = 101;
	
	PlayItem curitem = null;  //书籍的基础类
	private boolean leftImage = true;
	private static final int ALPHA_FRAMES = 6;
	private static final int FRAME_TIME = 80;
  
	private int text_top_padding = 5;  //微调
	private int text_bottom_padding = 5; //微调
	/**
	 * Holds a character count from setMaxRow, not a row count; the measured width of that many
	 * characters becomes the wrap width.
	 */
	private int mTextMaxRows = 0;      //最大设置行
	
  
	/**
	 * Character count of each drawn line, in order; caculateTextRec refills it and TextToTexture
	 * slices mText with it.
	 */
	private ArrayList<Integer> breakCounters = new ArrayList<Integer>(); 
  
	/**
	 * These strings are passed to schedule and unschedule by name, so they must match the callback
	 * method names below.
	 */
	private static final String RIGHT_TEXTURE_CALLBACK = "createRightTextTexture";
	private static final String LEFT_TEXTURE_CALLBACK = "createLeftTextTexture";
	private TextTotexture textureTool = null;
	private static final String LEFT_TEXTURE = "left_TextPopup_1";
	private static final String RIGHT_TEXTURE = "right_TextPopup_2";
	
	private static final String NEWLINE_REGULAR_EXPRESSION = "\n";
	private static final String FILL_STRING = "...";

	private CCNinePatchSprite mNineBg = null;

	private float marchX = 0;
	private float marchY = 0;
	/**
	 * Remembers which render callback is pending so popHide unschedules the right one.
	 */
	private String CUR_CALL_BACK = RIGHT_TEXTURE_CALLBACK;
	
	
	/**
	 * x and y are kept and applied later as the anchor point in displayPop; the side chosen here
	 * fixes the background image and the vertical text paddings.
	 */
	public TextPopup(boolean leftImage, float x, float y) {
		super();
		marchX = x;
		marchY = y;
		this.leftImage = leftImage;
		
		//装载背景图片和设置非图片的的位置
		if (this.leftImage) {
			text_top_padding = 12;
			text_bottom_padding = 13;
			
			mNineBg = CCNinePatchSprite.make(CCTextureCache.sharedTextureCache().addImage("buttons_img/pop_left.png"),
						CGRect.a(59, 25, 100, 34));
			mNineBg.setPosition(0, 0);

		} else {
			text_top_padding = 14;
			text_bottom_padding = 15;
			
			mNineBg = CCNinePatchSprite.make(CCTextureCache.sharedTextureCache().addImage("buttons_img/pop_right.png"),
						CGRect.a(20, 25, 100, 34)); //100，34　是指拉伸背景大小
			mNineBg.setPosition(0, 0);
		}

		// Stays hidden until the first render calls displayPop.
		setVisible(false);

		//文字转换成bitmap的工具类
		textureTool = TextTotexture.shareTool(ScreenUtil.spToPx(TEXT_SIZE),
				"DroidSans");

		// Drawn at z -1 so the background sits beneath the sprite's own text texture.
		addChild(mNineBg, -1);
	}
	
	public int getTextSize(){
		return ScreenUtil.spToPx(TEXT_SIZE);
	}
	
	public CCNinePatchSprite getBackground(){
		return this.mNineBg;
	}

	/**
	 * 显示气泡
	 * @param text ：显示的文本
	 * @param popupMode : 气泡显示时间模式
	 */
	public void popText(String text, int popupMode) {
		// Null or empty text is ignored, and any bubble already showing is left as it is.
		if (!TextUtils.isEmpty(text)) {
			//隐藏文本
			popHide();
			mText = text;

			//计算文本长度(存下最大长度）
			mTextMaxRows = setMaxRow(mText);
			//计算文字时间
			setStayTime(text, popupMode);
			
			//播放
			DebugLog.LogD(TAG, "schedule createTextTexture");
			if (leftImage) {
				CUR_CALL_BACK = LEFT_TEXTURE_CALLBACK;	
				// The 0.005 s schedule defers the render to a scheduler tick; the callback
				// unschedules itself, so it runs once.
				schedule(LEFT_TEXTURE_CALLBACK, 0.005f);
			} else {
				CUR_CALL_BACK = RIGHT_TEXTURE_CALLBACK;
				schedule(RIGHT_TEXTURE_CALLBACK, 0.005f);
			}
		}
	}
	
	//生成左气泡转成texture
	public void createLeftTextTexture(float time){
		DebugLog.LogD(TAG, "createLeftTextTexture");
		unschedule(LEFT_TEXTURE_CALLBACK);
		
		int lineSpacing = ScreenUtil.dpToPx(4); //设置行间距
		// Besides the size, this trims and may truncate mText and refills breakCounters, which
		// TextToTexture then reads.
		Rect boundRect = caculateTextRec(mText, getTextSize(), lineSpacing);
		
		float left_space_x = ScreenUtil.dpToPx(TEXT_BIG_PADDING);
		// Screens under 480 px wide use a 60 dp left inset instead of 37 dp.
		if(ScreenUtil.widthPixels<480){
			left_space_x = ScreenUtil.dpToPx(60);
		}
		float textX = left_space_x;
		float textY = ScreenUtil.dpToPx(text_top_padding);
		
		CCTexture2D m_luserPoptext = textureTool.TextToTexture(mText, LEFT_TEXTURE, boundRect,
				textX, textY, breakCounters, leftImage,lineSpacing);
		
		if (m_luserPoptext != null) {
			
			if(ScreenUtil.widthPixels<480){
				//在分辨率　480*320 下计算大小
				CGSize left_newSize = 
						CGSize.make(m_luserPoptext.getContentSize().getWidth()+ScreenUtil.dpToPx(26),	//实际要拉伸master_text的宽度　
								m_luserPoptext.getContentSize().getHeight());  //设置内容的大小
				mNineBg.setContentSize(left_newSize);
			}else{
				CGSize left_newSize = 
						CGSize.make(m_luserPoptext.getContentSize().getWidth(),	//实际要拉伸master_text的宽度　
								m_luserPoptext.getContentSize().getHeight());  //设置内容的大小
		
				mNineBg.setContentSize(left_newSize);
			}

			// For example, 3680 ms becomes a 3.68 s delay before hiding.
			displayPop(m_luserPoptext, (float) (mLPMaxMillTime / 1000.0));
		}
	}
	
	//生成右气泡转成texture
	public void createRightTextTexture(float time){
		DebugLog.LogD(TAG, "createRightTextTexture");
		unschedule(RIGHT_TEXTURE_CALLBACK);
		
		int lineSpacing = ScreenUtil.dpToPx(4); //设置行间距
		Rect boundRect = caculateTextRec(mText, getTextSize(), lineSpacing);
		
		// The right bubble's text starts 20 dp in; the left one starts at 37 dp or more.
		float textX = ScreenUtil.dpToPx(TEXT_SMALL_PADDING);
		float textY = ScreenUtil.dpToPx(text_top_padding);

		CCTexture2D m_luserPoptext = textureTool.TextToTexture(mText, RIGHT_TEXTURE, boundRect,
				textX, textY, breakCounters, leftImage, lineSpacing);
		
		if (m_luserPoptext != null) {

			if(ScreenUtil.widthPixels<480){
				//在分辨率　480*320　下计算大小
				CGSize left_newSize = 
						CGSize.make(boundRect.width()+ScreenUtil.dpToPx(20),	//实际要拉伸master_text的宽度　
								boundRect.height());  //设置内容的大小
				mNineBg.setContentSize(left_newSize);
			}else{
				CGSize left_newSize = 
						CGSize.make(boundRect.width(),	//实际要拉伸master_text的宽度　
								boundRect.height());  //设置内容的大小
				mNineBg.setContentSize(left_newSize);
			}

			displayPop(m_luserPoptext, (float) (mLPMaxMillTime / 1000.0));
		}
	}
	
	private void cancelTextSyn(){
		if(curitem != null) {
			curitem.cancelSynWords();
		}
	}
	
  /**
   * 显示气泡函数
   * @param unititem 要显示的条目
   * @param popupMode 气泡显示时间模式
   * @param useTitle 是否直接显示标题
   */
	public void popText(final PlayItem unititem, final int popupMode, final boolean useTitle) {
		
		this.curitem = unititem;
		String text = null;
		if (useTitle) {
			text = unititem.getTitle();
		} else {
			text = unititem.getShowMsg();
		}

		// Stops the pending hide so the delay is restarted; if the text turns out empty, popText
		// does nothing and the current bubble stays shown.
		if (getAction(POPEND_CALLBACK) != null) {
			stopAction(POPEND_CALLBACK);
		} 
		
		// Must come before synWords: the popHide inside calls cancelSynWords on this same item and
		// would cancel a sync already started.
		popText(text, popupMode);

		// 开始语音同步
		if (unititem.needSynText()) {
			//同步
			DebugLog.LogD("needSynText");
			// 语音合成回调
			unititem.synWords(new WordsSyncListener() {

				@Override
				public void onWordsSynced(String ret, final String words) {
					// 根据语音内容进行提示
					DebugLog.LogD("TextPopup onWordsSynced" + words);
					
					// Re-reads the text from curitem at sync time, then popText lays it out again
					// and restarts the timer.
					if(curitem != null){
					 String handleText = null;
					 if(useTitle){
						 handleText = curitem.getTitle(); 
					 }else{
						 handleText = curitem.getShowMsg(); 
					 }

					 popText(handleText, popupMode);//再次显示
					}
				}
			});
		}

	}

	private void displayPop(CCTexture2D texture, float delaytime) {
		DebugLog.LogD("cocos2d", "text:delaytime" + delaytime);
		// Clears any earlier hide sequence so only one timer is live.
		stopAllActions();
		
		setVisible(true);
		//设置内容
		setTextTexture(texture);
		//相对图像的位置
		setAnchorPoint(marchX, marchY); 
		//绝对位置
		setPosition(getPosition());
		
		CCSequence ancSeq = CCSequence.actions( 
				CCDelayTime.action(delaytime),
				org.cocos2d.actions.instant.CCCallFuncN.action(this, "PopEndCallBack")
		);
		
		// The tag lets popText(PlayItem...) stop this sequence with stopAction.
		ancSeq.setTag(POPEND_CALLBACK);
		runAction(ancSeq);
	}

	/**
	 * Invoked by name from the CCCallFuncN in displayPop, so its name and single argument must
	 * stay as they are.
	 */
	public void PopEndCallBack(Object actionObj) {
		DebugLog.LogD("cocos2d", "leftPopCallBack()");
		popHide();
	}

	public void popHide() {
		
		cancelTextSyn();

		// Only the most recently chosen callback name is unscheduled.
		unschedule(CUR_CALL_BACK);  //取消生成左气泡　和生成右气泡
		stopAllActions();
		setVisible(false);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
	}

	/**
	 * 根据长度比例显示时间
	 * @param text
	 * @param mode
	 */
	private void setStayTime(String text, int mode) {
		if (text != null) {
			// Byte count divided by three: in UTF-8, Android's default, "你好" gives 6 bytes and 2
			// words, while a Latin letter adds only a third.
			int totalWord = (text.getBytes()).length / 3; // 汉字3个字节
			switch (mode) {
			case POP_BASE_ON_LENGTH_MIN:
				// 5 frames × 60 ms = 300 ms per word with a 2400 ms floor; 10 words give 3000 ms,
				// then 3480 ms after the fade time.
				mLPMaxMillTime = (totalWord * STAY_FRAMES_PER_WORD * 60);
				mLPMaxMillTime = (mLPMaxMillTime < 2400) ? 2400
						: mLPMaxMillTime;
				break;
			case POP_BASE_ON_LENGTH_NM:
				mLPMaxMillTime = (totalWord * STAY_FRAMES_PER_WORD * 60);
				break;
			case POP_INFINITE_TIME:
				// 500000 ms, about 8 minutes, so in practice only popHide ends it.
				mLPMaxMillTime = 500000;
				break;
			default:
				// 40 × 80 = 3200 ms regardless of length.
				mLPMaxMillTime = DEFAULT_LP_STAY_FRAMES * FRAME_TIME;
				break;
			}
			// Adds 6 × 80 = 480 ms in every mode; null text leaves the previous time unchanged.
			mLPMaxMillTime += ALPHA_FRAMES * FRAME_TIME; // 设置出现和消失的时间
		}
	}

    /**
     * 计算文字所占的空间,与是否有换行符
     * @param text 文本
     * @param size 字体大小
     * @param lineSpacingExtra 行间距
     * @return
     */
  public Rect caculateTextRec(String text, float size, float lineSpacingExtra) {

  	//对象
    Paint mPaint = new Paint();
    //每次计算前，清空使用变量
    breakCounters.clear();

  	//字体尺寸
    mPaint.setTextSize(size);
    // 计算行高
    int mRowHeight = (int) ( mPaint.getTextSize() + lineSpacingExtra);
    
    //去除前面空格
    mText = text.trim();
    
    // 计算几个字符所占的总宽度
    int tatolTextSize = 0;
    // Text shorter than mTextMaxRows characters is measured in full; otherwise only its first
    // mTextMaxRows characters set the wrap width.
    if (mText.length() < mTextMaxRows) {
    	tatolTextSize = (int) (mPaint.measureText(mText, 0, mText.length()) + 1);
    } else {
    	tatolTextSize = (int) (mPaint.measureText(mText, 0, mTextMaxRows) + 1);
    }
    
    // Both sides get the same width: 37 dp plus the text width plus 20 dp.
    int boundWidth = ScreenUtil.dpToPx(TEXT_BIG_PADDING)+tatolTextSize+ScreenUtil.dpToPx(TEXT_SMALL_PADDING);
    
    //开始通过真正的宽度　拆「检测是换行符　和超过限定宽度　做为一行」
    float sw = 0;
    // breakText writes the measured width of each chunk into widths[0].
    float[] widths = new float[1];
    int charCount = 0; // 之前各行的字符总数

    // An empty line between newlines gives count 0, so breakText returns 0 and a zero-length line
    // is still recorded.
    String[] str = mText.split(NEWLINE_REGULAR_EXPRESSION); //按照“换行符”拆分
    for (String line : str){
      int start = 0;
      int count = line.length();

      do {
      	//按每行最大宽度计算本行能容纳的字符数
        int end = mPaint.breakText(line, start, count, true, tatolTextSize, widths);
        //end为此行占用的字符的长度
        
        //如果行数超过规定行数＋1行，则手动截断最后一行多余的字符，使用“...”填充
        if ((breakCounters.size() == TEXT_MAX_ROWS) //breakCounters从0开始计数的 
                && (end < count - start)) {     //超过最大行要截断
                // When two lines are already stored and the rest will not fit, the last three
                // characters of this third line are replaced with "...".
                String tmp = mText.substring(0, charCount + start + end
                        - FILL_STRING.length());
                mText = tmp + FILL_STRING;
        }

        //保存截断字符的长度
        breakCounters.add(end);
        if (sw < widths[0]){
          sw = widths[0]; //保存最长的宽度
        }
        start += end;
      } while (start < count && breakCounters.size() <= TEXT_MAX_ROWS);
      charCount += count;
    }

    // For example, 3 lines × (text size + 4 dp) plus the top and bottom paddings converted to
    // pixels.
    int boundHeight = breakCounters.size()*mRowHeight;  //行数*行高

    boundHeight += ScreenUtil.dpToPx(text_top_padding);
    boundHeight += ScreenUtil.dpToPx(text_bottom_padding);
    
    return new Rect(0, 0, boundWidth, boundHeight);
  }

  public boolean isChinese(char c) {
      return (c >= 0x4E00 && c <= 0x29FA5);
  }
  
  public boolean isChar(char c){
	   // Only ASCII letters count as half-width; digits and punctuation do not.
	   return (c>='a'&& c<='z')||(c>='A'&& c<='Z');
  }

  //设置高度与半角和全角分布有关
  public int setMaxRow(String myString) {
	  // Looks at the first 13 characters only. For example, a 20-character string with 4 Latin
	  // letters there gives 13 + 2 = 15, capped at the string length. Strings of 13 characters or
	  // fewer return 13.
	  int halfWidthCount = 0;
	  int myLength = myString.length();
	  if(myLength > TEXT_ROW_MAXSIZE){
		  for(int i=0; i<TEXT_ROW_MAXSIZE; i++ ){
			  if(  isChar(myString.charAt(i))  ){
				  halfWidthCount++;
			  } 
		  }
		  int newLength =  (int)(0.5*halfWidthCount)+TEXT_ROW_MAXSIZE;
		  if(newLength > myLength){
			  newLength = myLength;
		  }
		  return newLength;
	  }
	  return TEXT_ROW_MAXSIZE;
  }
  
  
}
