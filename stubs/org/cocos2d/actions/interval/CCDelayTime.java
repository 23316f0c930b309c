// Stand-in for the cocos2d-android engine, which draws nothing: waits for its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;

public class CCDelayTime extends CCAction {
	protected CCDelayTime(float t) {
		super(t);
	}

	public static CCDelayTime action(float t) {
		return new CCDelayTime(t);
	}
}
