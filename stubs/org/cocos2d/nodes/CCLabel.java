// Stand-in for the cocos2d-android engine, which draws nothing: a label keeps its text; its size
// is estimated from the text length and the font size.
package org.cocos2d.nodes;

import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode implements CCRGBAProtocol {
	private String text;
	private final float fontSize;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	protected CCLabel(CharSequence text, String fontName, float fontSize) {
		this.text = String.valueOf(text);
		this.fontSize = fontSize;
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCLabel makeLabel(CharSequence text, String fontName, float fontSize) {
		return new CCLabel(text, fontName, fontSize);
	}

	public void setString(CharSequence text) {
		this.text = String.valueOf(text);
	}

	public String getString() {
		return text;
	}

	@Override
	public CGSize getContentSize() {
		return CGSize.make(text.length() * fontSize * 0.6f, fontSize);
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B c) {
		color = new ccColor3B(c);
	}

	public ccColor3B getColor() {
		return new ccColor3B(color);
	}
}
