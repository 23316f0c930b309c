// Stand-in for the cocos2d-android engine, which draws nothing: base of the timed actions that
// CCNode.runAction steps by the frames' dt (an instant action has duration 0).
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
	protected CCNode target;
	protected float duration, elapsed;
	protected boolean stopped;

	protected CCAction(float duration) {
		this.duration = duration;
	}

	public void startWithTarget(CCNode node) {
		target = node;
		elapsed = 0;
		stopped = false;
	}

	/** Advances by dt; returns the time left over once the action is done (negative while running). */
	public float step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		return elapsed - duration;
	}

	/** t runs from 0 to 1 over the duration. */
	protected void update(float t) {
	}

	public boolean isDone() {
		return stopped || elapsed >= duration;
	}

	public void stop() {
		stopped = true;
	}
}
