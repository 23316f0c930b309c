// Stand-in for the cocos2d-android engine, which draws nothing: a sprite is the name of a PNG in
// the assets, sized by that image, with a colour and an opacity.
package org.cocos2d.nodes;

import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode implements CCRGBAProtocol {
	private String fileName;
	private float texWidth, texHeight;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	/** An empty sprite (size 0). */
	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public CCSprite(String file) {
		this();
		fileName = file;
		CGSize s = CCTextureCache.sharedTextureCache().addImage(file);
		texWidth = s.width;
		texHeight = s.height;
		setContentSize(s);
	}

	public static CCSprite sprite(String file) {
		return new CCSprite(file);
	}

	/** The asset name this sprite shows (null for an empty sprite). */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Always the whole image from the origin: this stub has no sprite frames that would pick out
	 * part of a texture.
	 */
	public CGRect getTextureRect() {
		return CGRect.make(0, 0, texWidth, texHeight);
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
