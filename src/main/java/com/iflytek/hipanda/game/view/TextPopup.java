/*
 * Shows a speech-bubble sprite whose text is drawn into a texture over a nine-patch background and
 * hidden after a computed delay. popText hides any current bubble, stores the text, its row width
 * in characters and its stay time, then schedules a texture callback by method name. That callback
 * runs once: caculateTextRec wraps the text, filling breakCounters and possibly shortening mText,
 * then the text is rendered, the background resized and displayPop started. displayPop's delayed
 * action ends in PopEndCallBack and popHide. For a MediaItem, a words-sync listener may pop the
 * refreshed text again later.
 */
package com.iflytek.hipanda.game.view;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.platform.common.content.WordsSyncListener;
import com.iflytek.hipanda.platform.main.component.TextTotexture;
import com.iflytek.hipanda.util.DisplayUtil;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCNinePatchSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class TextPopup extends CCSprite {
    private static final int ALPHA_FRAMES = 6;
    private static final int DEFAULT_LP_STAY_FRAMES = 40;
    private static final String FILL_STRING = "...";
    private static final int FRAME_TIME = 80;
    private static final String LEFT_TEXTURE = "left_TextPopup_1";
    /**
     * Passed to schedule and unschedule as a method name, so it must match createLeftTextTexture
     * exactly; the right-side constant has the same tie to createRightTextTexture.
     */
    private static final String LEFT_TEXTURE_CALLBACK = "createLeftTextTexture";
    private static final String NEWLINE_REGULAR_EXPRESSION = "\n";
    /**
     * Tag put on the delay-then-hide sequence so popText(MediaItem, ...) can find and stop a
     * pending hide.
     */
    private static final int POPEND_CALLBACK = 101;
    /**
     * These four modes are read only by setStayTime; any other value falls to its default branch.
     */
    public static final int POP_BASE_ON_LENGTH_MIN = 131074;
    public static final int POP_BASE_ON_LENGTH_NM = 131075;
    public static final int POP_DEFAULT_TIME = 131073;
    public static final int POP_INFINITE_TIME = 131076;
    private static final String RIGHT_TEXTURE = "right_TextPopup_2";
    private static final String RIGHT_TEXTURE_CALLBACK = "createRightTextTexture";
    private static final int STAY_FRAMES_PER_WORD = 5;
    public static final int TEXT_BIG_PADDING = 37;
    public static final int TEXT_MAX_ROWS = 2;
    public static final int TEXT_ROW_MAXSIZE = 13;
    public static final int TEXT_SIZE = 18;
    public static final int TEXT_SMALL_PADDING = 20;
    /**
     * Name of the texture callback last scheduled, kept so popHide can unschedule the right one.
     */
    private String CUR_CALL_BACK;
    public final String TAG;
    /**
     * Character count of each drawn row, rebuilt by caculateTextRec and handed to TextToTexture
     * with mText.
     */
    private ArrayList<Integer> breakCounters;
    MediaItem curitem;
    private boolean leftImage;
    private float marchX;
    private float marchY;
    private CCNinePatchSprite mNineBg;
    /**
     * Holds a character count set by setMaxRow; caculateTextRec measures that many leading
     * characters to fix the row width.
     */
    private int mTextMaxRows;
    /**
     * Time the bubble stays shown, in milliseconds, set by setStayTime and turned into seconds for
     * displayPop.
     */
    private long mLPMaxMillTime;
    private String mText;
    private TextTotexture textureTool;
    private int text_bottom_padding;
    private int text_top_padding;

    /* Re-pops the item's text once its words have been synced. */
    class WordsSyncCallback implements WordsSyncListener {
        private final boolean isPoetry;
        private final int popupMode;

        WordsSyncCallback(boolean isPoetry, int popupMode) {
            this.isPoetry = isPoetry;
            this.popupMode = popupMode;
        }

        @Override
        public void onWordsSynced(String word, String extension) {
            com.iflytek.msc.d.f.a("TextPopup onWordsSynced" + extension);
            if (TextPopup.this.curitem != null) {
                String text;
                if (this.isPoetry) {
                    text = TextPopup.this.curitem.getPoetryText();
                } else {
                    text = TextPopup.this.curitem.getText();
                }
                TextPopup.this.popText(text, this.popupMode);
            }
        }
    }

    public TextPopup(boolean leftImage, float marchX, float marchY) {
        this.TAG = "TextPopup";
        this.text_top_padding = 5;
        this.text_bottom_padding = 5;
        this.mNineBg = null;
        this.mText = null;
        this.mLPMaxMillTime = 0;
        this.marchX = 0.0f;
        this.marchY = 0.0f;
        this.curitem = null;
        this.leftImage = true;
        this.breakCounters = new ArrayList();
        this.textureTool = null;
        this.mTextMaxRows = 0;
        this.CUR_CALL_BACK = RIGHT_TEXTURE_CALLBACK;
        this.marchX = marchX;
        this.marchY = marchY;
        this.leftImage = leftImage;
        // The side picks the bubble image, its nine-patch caps and the vertical text paddings used
        // in the height sum.
        if (this.leftImage) {
            this.text_top_padding = 12;
            this.text_bottom_padding = 13;
            this.mNineBg = CCNinePatchSprite.make(CCTextureCache.sharedTextureCache().addImage("buttons_img/pop_left.png"), CGRect.a(59.0f, 25.0f, 100.0f, 34.0f));
            this.mNineBg.setPosition(0.0f, 0.0f);
        } else {
            this.text_top_padding = 14;
            this.text_bottom_padding = 15;
            this.mNineBg = CCNinePatchSprite.make(CCTextureCache.sharedTextureCache().addImage("buttons_img/pop_right.png"), CGRect.a(20.0f, 25.0f, 100.0f, 34.0f));
            this.mNineBg.setPosition(0.0f, 0.0f);
        }
        // Called before the sprite has a parent, so the overridden setVisible finds no LayerTouch
        // and skips the teach button.
        setVisible(false);
        this.textureTool = TextTotexture.shareTool(DisplayUtil.spToPx(TEXT_SIZE), "DroidSans");
        addChild(this.mNineBg, -1);
    }

    private void cancelTextSyn() {
        if (this.curitem != null) {
            this.curitem.cancelTextSync();
        }
    }

    private void displayPop(CCTexture2D texture, float delay) {
        com.iflytek.msc.d.f.a("cocos2d", "text:delaytime" + delay);
        // Clears any earlier hide sequence so an older timer cannot hide the new bubble.
        stopAllActions();
        setVisible(true);
        setTextTexture(texture);
        setAnchorPoint(this.marchX, this.marchY);
        setPosition(getPosition());
        // The callback is found by name, so PopEndCallBack must keep this exact spelling.
        CCSequence sequence = CCSequence.actions(org.cocos2d.actions.interval.CCDelayTime.action(delay), CCCallFuncN.action(this, "PopEndCallBack"));
        sequence.setTag(POPEND_CALLBACK);
        runAction(sequence);
    }

    private void setStayTime(String text, int mode) {
        int wordCount;
        if (text != null) {
            // Word count is taken as bytes divided by 3, which treats each character as three
            // UTF-8 bytes. Ten CJK characters give 30 bytes and 10 words; five ASCII letters give
            // 5 bytes and only 1 word.
            wordCount = text.getBytes().length / 3;
            switch (mode) {
                case POP_BASE_ON_LENGTH_MIN:
                    this.mLPMaxMillTime = 400 * wordCount;
                    // MIN mode enforces a floor of 3200 ms: 10 words give 4000 ms, but 5 words
                    // give 2000 ms, which is raised to 3200. NM mode has no floor, so 5 words stay
                    // at 2000.
                    long j = this.mLPMaxMillTime >= 3200 ? this.mLPMaxMillTime : 3200;
                    this.mLPMaxMillTime = j;
                    break;
                case POP_BASE_ON_LENGTH_NM:
                    this.mLPMaxMillTime = 400 * wordCount;
                    break;
                case POP_INFINITE_TIME:
                    this.mLPMaxMillTime = 500000;
                    break;
                default:
                    this.mLPMaxMillTime = 3200;
                    break;
            }
            // Every mode gets 480 ms added, so the default mode ends at 3680 ms. A null text
            // leaves the previous time unchanged.
            this.mLPMaxMillTime += 480;
        }
    }

    public void PopEndCallBack(Object sender) {
        com.iflytek.msc.d.f.a("cocos2d", "leftPopCallBack()");
        popHide();
    }

    public Rect caculateTextRec(String text, float textSize, float lineSpacing) {
        Paint paint = new Paint();
        this.breakCounters.clear();
        paint.setTextSize(textSize);
        int lineHeight = (int) (paint.getTextSize() + lineSpacing);
        // Assigns mText from the text argument, so the callbacks passing mText back in measure and
        // shorten the stored text itself.
        this.mText = text.trim();
        int rowWidth;
        // The row width is the pixel width of the first mTextMaxRows characters plus 1. A text
        // shorter than that is measured whole.
        if (this.mText.length() < this.mTextMaxRows) {
            rowWidth = (int) (paint.measureText(this.mText, 0, this.mText.length()) + 1.0f);
        } else {
            rowWidth = (int) (paint.measureText(this.mText, 0, this.mTextMaxRows) + 1.0f);
        }
        int width = DisplayUtil.dipToPx(TEXT_BIG_PADDING) + rowWidth + DisplayUtil.dipToPx(TEXT_SMALL_PADDING);
        float[] measuredWidth = new float[1];
        String[] lines = this.mText.split(NEWLINE_REGULAR_EXPRESSION);
        int lineCount = lines.length;
        int lineIndex = 0;
        int lineOffset = 0;
        while (lineIndex < lineCount) {
            String line = lines[lineIndex];
            int start = 0;
            int length = line.length();
            while (true) {
                int fitCount = paint.breakText(line, start, length, true, rowWidth, measuredWidth);
                // Past the last allowed row: cut the text and end it with an ellipsis
                if (this.breakCounters.size() == TEXT_MAX_ROWS && fitCount < length - start) {
                    String head = this.mText.substring(0, lineOffset + start + fitCount - 3);
                    this.mText = new StringBuilder(String.valueOf(head)).append(FILL_STRING).toString();
                }
                this.breakCounters.add(Integer.valueOf(fitCount));
                start += fitCount;
                // Once more than TEXT_MAX_ROWS counts exist, every later line stops after one
                // break, so each further line adds exactly one count.
                if (start >= length || this.breakCounters.size() > TEXT_MAX_ROWS) {
                    lineIndex++;
                    lineOffset += length;
                    break;
                }
            }
        }
        // The height is one lineHeight per count, plus the side's top and bottom paddings, so the
        // three rows above give 3 lines.
        int height = this.breakCounters.size() * lineHeight + DisplayUtil.dipToPx(this.text_top_padding) + DisplayUtil.dipToPx(this.text_bottom_padding);
        return new Rect(0, 0, width, height);
    }

    public void createLeftTextTexture(float t) {
        Log.i(this.TAG, "createLeftTextTexture");
        // The callback unschedules itself so it builds the texture once per popText.
        unschedule(LEFT_TEXTURE_CALLBACK);
        int lineSpacing = DisplayUtil.dipToPx(4);
        Rect rect = caculateTextRec(this.mText, (float) getTextSize(), (float) lineSpacing);
        // On screens narrower than 480 px, the text starts 60 dp in, and the background below is
        // 26 dp wider than the texture.
        float x = DisplayUtil.screenWidth < 480 ? (float) DisplayUtil.dipToPx(60) : DisplayUtil.dipToPx(TEXT_BIG_PADDING);
        float y = DisplayUtil.dipToPx(this.text_top_padding);
        CCTexture2D texture = this.textureTool.TextToTexture(this.mText, LEFT_TEXTURE, rect, x, y, this.breakCounters, this.leftImage, lineSpacing);
        // If no texture comes back, nothing is shown and the bubble stays hidden from the earlier
        // popHide.
        if (texture != null) {
            if (DisplayUtil.screenWidth < 480) {
                this.mNineBg.setContentSize(CGSize.make(texture.getContentSize().width + DisplayUtil.dipToPx(26), texture.getContentSize().height));
            } else {
                this.mNineBg.setContentSize(CGSize.make(texture.getContentSize().width, texture.getContentSize().height));
            }
            displayPop(texture, (float) (this.mLPMaxMillTime / 1000.0));
        }
    }

    public void createRightTextTexture(float t) {
        Log.i(this.TAG, "createRightTextTexture");
        unschedule(RIGHT_TEXTURE_CALLBACK);
        int lineSpacing = DisplayUtil.dipToPx(4);
        Rect rect = caculateTextRec(this.mText, (float) getTextSize(), (float) lineSpacing);
        float x = (float) DisplayUtil.dipToPx(TEXT_SMALL_PADDING);
        float y = DisplayUtil.dipToPx(this.text_top_padding);
        CCTexture2D texture = this.textureTool.TextToTexture(this.mText, RIGHT_TEXTURE, rect, x, y, this.breakCounters, this.leftImage, lineSpacing);
        if (texture != null) {
            if (DisplayUtil.screenWidth < 480) {
                // Unlike the left bubble, this one sizes its background from the measured rect,
                // not from the texture.
                this.mNineBg.setContentSize(CGSize.make((float) (rect.width() + DisplayUtil.dipToPx(TEXT_SMALL_PADDING)), (float) rect.height()));
            } else {
                this.mNineBg.setContentSize(CGSize.make((float) rect.width(), (float) rect.height()));
            }
            displayPop(texture, (float) (this.mLPMaxMillTime / 1000.0));
        }
    }

    public CCNinePatchSprite getBackground() {
        return this.mNineBg;
    }

    public int getTextSize() {
        return DisplayUtil.spToPx(TEXT_SIZE);
    }

    public boolean isChar(char ch) {
        return (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    public boolean isChinese(char ch) {
        return ch >= '一' && ch <= 171941;
    }

    /**
     * Unscheduling the pending callback keeps a texture from a replaced text from appearing after
     * the hide.
     */
    public void popHide() {
        cancelTextSyn();
        unschedule(this.CUR_CALL_BACK);
        stopAllActions();
        setVisible(false);
    }

    public void popText(MediaItem item, int mode, final boolean isPoetry) {
        this.curitem = item;
        String text = isPoetry ? item.getPoetryText() : item.getText();
        // When the new text is empty, the string overload does nothing, so this stop is the only
        // change made.
        if (getAction(POPEND_CALLBACK) != null) {
            stopAction(POPEND_CALLBACK);
        }
        popText(text, mode);
        // The sync starts after the pop because popText(String, int) calls popHide, which cancels
        // sync on curitem; started earlier, it would be cancelled at once.
        if (item.needSyncText()) {
            com.iflytek.msc.d.f.a("needSynText");
            item.syncText(new WordsSyncCallback(isPoetry, mode));
        }
    }

    public void popText(String text, int mode) {
        // Null or empty text is ignored and any shown bubble stays as it is.
        if (!TextUtils.isEmpty(text)) {
            popHide();
            this.mText = text;
            this.mTextMaxRows = setMaxRow(text);
            setStayTime(text, mode);
            Log.i(this.TAG, "schedule createTextTexture");
            if (this.leftImage) {
                this.CUR_CALL_BACK = LEFT_TEXTURE_CALLBACK;
                // The texture is built in a callback about 5 ms later, not here; its name is
                // stored first so popHide can cancel it.
                schedule(this.CUR_CALL_BACK, 0.005f);
                return;
            }
            this.CUR_CALL_BACK = RIGHT_TEXTURE_CALLBACK;
            schedule(this.CUR_CALL_BACK, 0.005f);
        }
    }

    public int setMaxRow(String text) {
        int length = text.length();
        // Texts of up to 13 characters get 13. Longer texts add half the count of Latin letters
        // among their first 13 characters, capped at the text length. Six letters give 13+3 = 16;
        // for a 15-character text that becomes 15.
        if (length <= TEXT_ROW_MAXSIZE) {
            return TEXT_ROW_MAXSIZE;
        }
        int letterCount = 0;
        for (int i = 0; i < 13; i++) {
            if (isChar(text.charAt(i))) {
                letterCount++;
            }
        }
        int maxRow = 13 + ((int) (((double) letterCount) * 0.5d));
        return maxRow > length ? length : maxRow;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Only the right-side bubble shows or hides the parent's teach button. The cast fails with
        // ClassCastException if the parent is not a LayerTouch.
        if (visible) {
            if (!this.leftImage) {
                if (((LayerTouch) getParent()) != null) {
                    ((LayerTouch) getParent()).showBtnTeach();
                    return;
                }
                return;
            }
            return;
        }
        if (!this.leftImage) {
            if (((LayerTouch) getParent()) != null) {
                ((LayerTouch) getParent()).hideBtnTeach();
            }
        }
    }
}
