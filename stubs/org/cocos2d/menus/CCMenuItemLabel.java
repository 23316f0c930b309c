// Stand-in for the cocos2d-android engine, which draws nothing: a button showing a label, sized
// by the label.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;

/**
 * Pressing doesn't enlarge the label here, unlike cocos2d's selected.
 */
public class CCMenuItemLabel extends CCMenuItem {
	private final CCLabel label;

	protected CCMenuItemLabel(CCLabel label, Object target, String selector) {
		super(target, selector);
		this.label = label;
		label.setAnchorPoint(0, 0);
		label.setPosition(0, 0);
		addChild(label);
	}

	public static CCMenuItemLabel item(CCLabel label, Object target, String selector) {
		return new CCMenuItemLabel(label, target, selector);
	}

	@Override
	public CGSize getContentSize() {
		CGSize s = label.getContentSize();
		return CGSize.make(s.width * label.getScaleX(), s.height * label.getScaleY());
	}
}
