// Stand-in for the cocos2d-android engine, which draws nothing: calls receiver.selector(node),
// the node being the one running the action.
package org.cocos2d.actions.instant;

import org.cocos2d.utils.CCInvoke;

public class CCCallFuncN extends CCCallFunc {
	protected CCCallFuncN(Object receiver, String selector) {
		super(receiver, selector);
	}

	public static CCCallFuncN action(Object receiver, String selector) {
		return new CCCallFuncN(receiver, selector);
	}

	@Override
	protected void update(float t) {
		CCInvoke.call(receiver, selector, target);
	}
}
