// Stand-in for the cocos2d-android engine: CCLabel, a sprite showing a string in a font. Nothing is drawn; the
// content size is the text's size measured with android.graphics.Paint at the font size.
package org.cocos2d.nodes;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.cocos2d.protocols.CCLabelProtocol;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCSprite implements CCLabelProtocol {
	private final Paint paint = new Paint();
	private String text;
	private ccColor3B color;

	protected CCLabel(String text, String fontName, float fontSize) {
		if (fontName != null) {
			paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
		}
		paint.setTextSize(fontSize);
		setString(text);
	}

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		return new CCLabel(text, fontName, fontSize);
	}

	@Override
	public void setString(String text) {
		this.text = text == null ? "" : text;
		Paint.FontMetrics fm = paint.getFontMetrics();
		float height = fm.descent - fm.ascent;
		if (height <= 0) {
			height = paint.getTextSize();
		}
		setContentSize(new CGSize((float) Math.ceil(paint.measureText(this.text)), (float) Math.ceil(height)));
	}

	public void setColor(ccColor3B color) {
		this.color = color;
	}
}
