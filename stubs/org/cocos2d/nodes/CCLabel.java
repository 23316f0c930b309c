// Stand-in for the cocos2d-android engine, which draws nothing: a label is a sprite with no image
// that keeps its text; its size is estimated from the text length and the font size.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
	private String text;
	private final float fontSize;

	protected CCLabel(CharSequence text, String fontName, float fontSize) {
		this.text = String.valueOf(text);
		this.fontSize = fontSize;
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
		// cocos2d measures the rendered text; here 5 characters at size 20 give 60 by 20.
		return CGSize.make(text.length() * fontSize * 0.6f, fontSize);
	}
}
