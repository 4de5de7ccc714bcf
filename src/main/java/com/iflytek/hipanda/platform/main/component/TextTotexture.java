/*
 * Renders pre-broken lines of text into a bitmap and registers it in the cocos2d texture cache
 * under a key. A single instance holds a paint whose typeface, size, colour and anti-aliasing are
 * set once. TextToTexture draws each line's characters below the previous one.
 */
package com.iflytek.hipanda.platform.main.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

/*
 * 把文本转成字体纹理
 */
public class TextTotexture {
	private static TextTotexture tool = null;
	private Paint textPaint = null;

	private TextTotexture(int size, String typefaceName) {
		textPaint = new Paint();

		// The typeface is looked up by name in the map from CCTexture2D.k(), and added to it on a
		// miss.
		HashMap<String, Typeface> TypefaceCache = CCTexture2D.k();
		Typeface plainTypeface;
		if (TypefaceCache.containsKey(typefaceName)) {
			plainTypeface = TypefaceCache.get(typefaceName);
		} else {
			Typeface tf = Typeface.create(typefaceName, Typeface.NORMAL);
			TypefaceCache.put(typefaceName, tf);

			plainTypeface = tf;
		}

		// 字体
		textPaint.setTypeface(plainTypeface);
		// 字体大小
		textPaint.setTextSize(size);
		// 字体颜色
		textPaint.setARGB(255, 89, 43, 0);
		textPaint.setAntiAlias(true);
	}

	public static TextTotexture shareTool(int size, String typefaceName) {
		// The first call's size and typeface fix the instance; later arguments are ignored.
		if (tool == null)
			tool = new TextTotexture(size, typefaceName);
		return tool;
	}

	public CCTexture2D TextToTexture(String mText, String texName, Rect rect, float x,
			float y, ArrayList<Integer> counters, boolean leftImage, int lineSpacing) {
		
		Bitmap textBitmap = Bitmap.createBitmap(rect.width(), rect.height(),
				Bitmap.Config.ARGB_4444);
		Canvas textCanvas = new Canvas(textBitmap);

		CCTexture2D newTexture = null;

		int allCount = 0;
		// The first baseline is the text size below y; each later line adds the text size plus
		// lineSpacing, matching the row height used for the bitmap.
		float nextY = textPaint.getTextSize() + y;
		try {
			// 根据所得的断行位置断行绘制预期长度的字符
			for (int i = 0; i < counters.size(); i++) {
				int count = counters.get(i);
				textCanvas.drawText(mText, allCount, allCount + count, x, //从哪个点开始绘画文字
						nextY, textPaint);
				nextY = textPaint.getTextSize() + nextY + lineSpacing;
				allCount += count;
			}
			
			// Removing first makes the key point to the new bitmap instead of a cached earlier
			// one.
			CCTextureCache.sharedTextureCache().removeTexture(texName);  //清空Cache
			

			newTexture = CCTextureCache.sharedTextureCache().addImage(textBitmap, texName);

			textBitmap.recycle();
			textBitmap = null;
		} catch (Exception e) {
			// On any exception the result is null, and callers then skip showing the bubble.
			e.printStackTrace();
		}
		return newTexture;
	}

}
