// Stand-in for the cocos2d-android engine, which draws nothing: calls
// receiver.selector(node, data), the node being the one running the action.
package org.cocos2d.actions.instant;

import org.cocos2d.utils.CCInvoke;

public class CCCallFuncND extends CCCallFuncN {
	protected final Object data;

	protected CCCallFuncND(Object receiver, String selector, Object data) {
		super(receiver, selector);
		this.data = data;
	}

	public static CCCallFuncND action(Object receiver, String selector, Object data) {
		return new CCCallFuncND(receiver, selector, data);
	}

	@Override
	protected void update(float t) {
		CCInvoke.call(receiver, selector, target, data);
	}
}
