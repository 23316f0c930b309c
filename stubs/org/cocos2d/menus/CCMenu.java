// Stand-in for the cocos2d-android engine, which draws nothing: holds menu items; while running
// and touch-enabled (the default) it is a targeted touch delegate at priority -128 that swallows
// the touches landing on a visible item, and activates the item on release over it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem;

	/**
	 * cocos2d centres a new menu in the window; this one stays at the origin.
	 */
	protected CCMenu(CCMenuItem... items) {
		isTouchEnabled_ = true;
		for (CCMenuItem i : items)
			addChild(i);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	@Override
	protected void registerWithTouchDispatcher() {
		CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -128, true);
	}

	@Override
	public void onExit() {
		if (selectedItem != null)
			selectedItem.unselected();
		selectedItem = null;
		super.onExit();
	}

	/** The visible item under the touch, or null. */
	public CCMenuItem itemForTouch(MotionEvent event) {
		CGPoint p = convertTouchToNodeSpace(event);
		for (CCNode c : getChildren())
			if (c instanceof CCMenuItem && c.getVisible() && CGRect.containsPoint(c.getBoundingBox(), p))
				return (CCMenuItem) c;
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		for (CCNode n = this; n != null; n = n.getParent())
			if (!n.getVisible())
				return false;
		if (selectedItem != null)
			selectedItem.unselected();
		selectedItem = itemForTouch(event);
		if (selectedItem == null)
			return false;
		selectedItem.selected();
		return true;
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CCMenuItem item = itemForTouch(event);
		if (item != selectedItem) {
			if (selectedItem != null)
				selectedItem.unselected();
			selectedItem = item;
			if (item != null)
				item.selected();
		}
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selectedItem;
		selectedItem = null;
		if (item != null) {
			item.unselected();
			if (item == itemForTouch(event))
				item.activate();
		}
		return true;
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {
		if (selectedItem != null)
			selectedItem.unselected();
		selectedItem = null;
		return true;
	}
}
