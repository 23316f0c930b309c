// Stand-in for the cocos2d-android engine, which draws nothing: scales the node to a value.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCAction {
	private final float endX, endY;
	private float startX, startY;

	protected CCScaleTo(float t, float sx, float sy) {
		super(t);
		endX = sx;
		endY = sy;
	}

	public static CCScaleTo action(float t, float scale) {
		return new CCScaleTo(t, scale, scale);
	}

	public static CCScaleTo action(float t, float sx, float sy) {
		return new CCScaleTo(t, sx, sy);
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		startX = node.getScaleX();
		startY = node.getScaleY();
	}

	@Override
	protected void update(float t) {
		target.setScaleX(startX + (endX - startX) * t);
		target.setScaleY(startY + (endY - startY) * t);
	}
}
