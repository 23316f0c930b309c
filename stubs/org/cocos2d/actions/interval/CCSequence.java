// Stand-in for the cocos2d-android engine, which draws nothing: runs actions one after the
// other; time left over by one goes to the next in the same frame.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	private final CCAction[] list;
	private int index;
	private boolean begun;

	protected CCSequence(CCAction[] list) {
		// Duration is 0 here, not the sum of the actions as in cocos2d; step and isDone below do
		// the timing.
		super(0);
		this.list = list;
	}

	public static CCSequence actions(CCAction... list) {
		return new CCSequence(list.clone());
	}

	@Override
	public void startWithTarget(CCNode node) {
		super.startWithTarget(node);
		index = 0;
		begun = false;
	}

	@Override
	public float step(float dt) {
		while (index < list.length && !stopped) {
			CCAction a = list[index];
			if (!begun) {
				a.startWithTarget(target);
				begun = true;
			}
			float left = a.step(dt);
			if (!a.isDone())
				return -1;
			index++;
			begun = false;
			dt = Math.max(0, left);
		}
		return dt;
	}

	@Override
	public boolean isDone() {
		return stopped || index >= list.length;
	}

	@Override
	public void stop() {
		super.stop();
		if (index < list.length)
			list[index].stop();
	}
}
