// Stand-in for the cocos2d-android engine, which draws nothing: a button of two images (normal,
// and selected while pressed), sized by the normal one.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private final CCSprite normalImage, selectedImage;

	protected CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normalImage = image(normal);
		selectedImage = selected == null ? null : image(selected);
		if (selectedImage != null)
			selectedImage.setVisible(false);
		setContentSize(normalImage.getContentSize());
	}

	private CCSprite image(String file) {
		CCSprite s = CCSprite.sprite(file);
		s.setAnchorPoint(0, 0);
		addChild(s);
		return s;
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}

	@Override
	public void selected() {
		if (selectedImage != null) {
			normalImage.setVisible(false);
			selectedImage.setVisible(true);
		}
	}

	@Override
	public void unselected() {
		normalImage.setVisible(true);
		if (selectedImage != null)
			selectedImage.setVisible(false);
	}
}
