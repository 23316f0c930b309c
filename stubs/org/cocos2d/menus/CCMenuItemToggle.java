// Stand-in for the cocos2d-android engine, which draws nothing: a button that shows one of its
// items and moves to the next one on each activation, before calling its selector.
package org.cocos2d.menus;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2d.types.CGSize;

public class CCMenuItemToggle extends CCMenuItem {
	private final ArrayList<CCMenuItem> items;
	private int index = -1;

	protected CCMenuItemToggle(Object target, String selector, CCMenuItem... items) {
		super(target, selector);
		this.items = new ArrayList<CCMenuItem>(Arrays.asList(items));
		for (CCMenuItem i : items) {
			i.setAnchorPoint(0, 0);
			i.setPosition(0, 0);
		}
		if (items.length > 0)
			setSelectedIndex(0);
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	public void setSelectedIndex(int i) {
		CCMenuItem next = items.get(i);
		if (i == index)
			return;
		if (index >= 0)
			removeChild(items.get(index), false);
		index = i;
		addChild(next);
	}

	public int selectedIndex() {
		return index;
	}

	@Override
	public CGSize getContentSize() {
		return index < 0 ? CGSize.zero() : items.get(index).getContentSize();
	}

	@Override
	public void activate() {
		if (!items.isEmpty())
			setSelectedIndex((index + 1) % items.size());
		super.activate();
	}

	@Override
	public void selected() {
		if (index >= 0)
			items.get(index).selected();
	}

	@Override
	public void unselected() {
		if (index >= 0)
			items.get(index).unselected();
	}
}
