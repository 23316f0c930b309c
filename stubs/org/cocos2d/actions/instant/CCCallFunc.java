// Stand-in for the cocos2d-android engine, which draws nothing: calls receiver.selector().
package org.cocos2d.actions.instant;

import org.cocos2d.actions.CCAction;
import org.cocos2d.utils.CCInvoke;

public class CCCallFunc extends CCAction {
	protected final Object receiver;
	protected final String selector;

	protected CCCallFunc(Object receiver, String selector) {
		super(0);
		this.receiver = receiver;
		this.selector = selector;
	}

	public static CCCallFunc action(Object receiver, String selector) {
		return new CCCallFunc(receiver, selector);
	}

	@Override
	protected void update(float t) {
		CCInvoke.call(receiver, selector);
	}
}
