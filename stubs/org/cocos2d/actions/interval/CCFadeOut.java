// Stand-in for the cocos2d-android engine, which draws nothing: opacity from 255 down to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.protocols.CCRGBAProtocol;

public class CCFadeOut extends CCAction {
	protected CCFadeOut(float t) {
		super(t);
	}

	public static CCFadeOut action(float t) {
		return new CCFadeOut(t);
	}

	@Override
	protected void update(float t) {
		if (target instanceof CCRGBAProtocol)
			((CCRGBAProtocol) target).setOpacity((int) (255 * (1 - t)));
	}
}
