// Stand-in for the cocos2d-android engine, which draws nothing: a menu button; activate() calls
// target.selector(this). Colour and opacity also go to its image or label children.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.protocols.CCRGBAProtocol;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.utils.CCInvoke;

public class CCMenuItem extends CCNode implements CCRGBAProtocol {
	protected Object target;
	protected String selector;
	private int opacity = 255;
	private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

	protected CCMenuItem(Object target, String selector) {
		this.target = target;
		this.selector = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	/** Calls target.selector(this). */
	public void activate() {
		if (target != null && selector != null)
			CCInvoke.call(target, selector, this);
	}

	/** Pressed: an image item shows its selected image. */
	public void selected() {
	}

	public void unselected() {
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
		for (CCNode c : getChildren())
			if (c instanceof CCRGBAProtocol)
				((CCRGBAProtocol) c).setOpacity(opacity);
	}

	public int getOpacity() {
		return opacity;
	}

	public void setColor(ccColor3B c) {
		color = new ccColor3B(c);
		for (CCNode n : getChildren())
			if (n instanceof CCRGBAProtocol)
				((CCRGBAProtocol) n).setColor(c);
	}

	public ccColor3B getColor() {
		return new ccColor3B(color);
	}
}
