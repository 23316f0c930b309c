// Stand-in for the cocos2d-android engine, which draws nothing: the node tree with its geometry,
// enter/exit, timers (selectors called by reflection) and actions, ticked by CCDirector's frames.
package org.cocos2d.nodes;

import android.view.MotionEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.utils.CCInvoke;

public class CCNode {
	public static final int kCCNodeTagInvalid = -1;

	private CCNode parent;
	private final ArrayList<CCNode> children = new ArrayList<CCNode>();
	private int zOrder, tag = kCCNodeTagInvalid;
	private boolean visible = true, running, paused;
	private float x, y, anchorX, anchorY, width, height, scaleX = 1, scaleY = 1;
	private final LinkedHashMap<String, Timer> timers = new LinkedHashMap<String, Timer>();
	private final ArrayList<CCAction> actions = new ArrayList<CCAction>();

	private static final class Timer {
		final String selector;
		final Method method;
		float interval, elapsed;

		Timer(String selector, Method method, float interval) {
			this.selector = selector;
			this.method = method;
			this.interval = interval;
		}
	}

	public CCNode() {
	}

	// geometry

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** A new point each time: changing it does not move the node. */
	public CGPoint getPosition() {
		return CGPoint.ccp(x, y);
	}

	public void setAnchorPoint(CGPoint p) {
		setAnchorPoint(p.x, p.y);
	}

	public void setAnchorPoint(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public CGPoint getAnchorPoint() {
		return CGPoint.ccp(anchorX, anchorY);
	}

	public CGPoint getAnchorPointInPoints() {
		CGSize s = getContentSize();
		return CGPoint.ccp(anchorX * s.width, anchorY * s.height);
	}

	public void setContentSize(CGSize s) {
		width = s.width;
		height = s.height;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}

	public void setScale(float s) {
		scaleX = scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	/** The node's rect in its parent's space. */
	public CGRect getBoundingBox() {
		CGSize s = getContentSize();
		float w = s.width * scaleX, h = s.height * scaleY;
		return CGRect.make(x - anchorX * w, y - anchorY * h, w, h);
	}

	public CGPoint convertToNodeSpace(CGPoint world) {
		CGPoint p = parent == null ? CGPoint.ccp(world.x, world.y) : parent.convertToNodeSpace(world);
		CGPoint a = getAnchorPointInPoints();
		return CGPoint.ccp((p.x - x) / scaleX + a.x, (p.y - y) / scaleY + a.y);
	}

	public CGPoint convertToNodeSpaceAR(CGPoint world) {
		CGPoint p = convertToNodeSpace(world), a = getAnchorPointInPoints();
		return CGPoint.ccp(p.x - a.x, p.y - a.y);
	}

	public CGPoint convertTouchToNodeSpace(MotionEvent e) {
		return convertToNodeSpace(touchLocation(e));
	}

	public CGPoint convertTouchToNodeSpaceAR(MotionEvent e) {
		return convertToNodeSpaceAR(touchLocation(e));
	}

	private static CGPoint touchLocation(MotionEvent e) {
		int i = e.getActionIndex();
		return CCDirector.sharedDirector().convertToGL(CGPoint.ccp(e.getX(i), e.getY(i)));
	}

	// attributes

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public boolean isRunning() {
		return running;
	}

	// tree

	public CCNode getParent() {
		return parent;
	}

	/** A copy, sorted by z (equal z in the order added). */
	public List<CCNode> getChildren() {
		// Unlike cocos2d-android, whose getChildren hands out the node's own list and gives null
		// until a first child is added, this stub always returns a fresh list, empty when there
		// are no children.
		return new ArrayList<CCNode>(children);
	}

	public CCNode addChild(CCNode child) {
		return addChild(child, child.zOrder, child.tag);
	}

	public CCNode addChild(CCNode child, int z) {
		return addChild(child, z, child.tag);
	}

	public CCNode addChild(CCNode child, int z, int tag) {
		if (child.parent != null)
			child.parent.removeChild(child, false);
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		children.add(i, child);
		if (running)
			child.onEnter();
		return this;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || child.parent != this)
			return;
		if (child.running)
			child.onExit();
		if (cleanup)
			child.cleanup();
		children.remove(child);
		child.parent = null;
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode c : new ArrayList<CCNode>(children))
			removeChild(c, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null)
			parent.removeChild(this, cleanup);
	}

	public void removeSelf() {
		removeFromParentAndCleanup(true);
	}

	/** Stops this node's and its children's actions and timers. */
	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode c : new ArrayList<CCNode>(children))
			c.cleanup();
	}

	/** Entering the running scene: timers and actions start, children enter in z order. */
	public void onEnter() {
		running = true;
		paused = false;
		for (CCNode c : new ArrayList<CCNode>(children))
			if (c.parent == this && !c.running)
				c.onEnter();
	}

	public void onExit() {
		for (CCNode c : new ArrayList<CCNode>(children))
			if (c.parent == this && c.running)
				c.onExit();
		running = false;
	}

	// timers

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/** Calls the public method selector(float dt) every frame (interval 0) or every interval seconds. */
	public void schedule(String selector, float interval) {
		Timer t = timers.get(selector);
		if (t != null)
			t.interval = interval;
		else
			timers.put(selector, new Timer(selector, CCInvoke.find(getClass(), selector, 1), interval));
	}

	public void unschedule(String selector) {
		timers.remove(selector);
	}

	public void unscheduleAllSelectors() {
		timers.clear();
	}

	public void pauseSchedulerAndActions() {
		paused = true;
	}

	public void resumeSchedulerAndActions() {
		paused = false;
	}

	// actions

	public CCAction runAction(CCAction action) {
		action.startWithTarget(this);
		actions.add(action);
		return action;
	}

	public void stopAllActions() {
		ArrayList<CCAction> copy = new ArrayList<CCAction>(actions);
		actions.clear();
		for (CCAction a : copy)
			a.stop();
	}

	/** One frame for this node (called by CCDirector): timers first, then actions. */
	void tick(float dt) {
		if (!timers.isEmpty()) {
			for (Timer t : new ArrayList<Timer>(timers.values())) {
				if (!running || paused || timers.get(t.selector) != t)
					continue;
				if (t.interval <= 0) {
					CCInvoke.call(t.method, this, dt);
				} else {
					t.elapsed += dt;
					if (t.elapsed >= t.interval) {
						float elapsed = t.elapsed;
						t.elapsed = 0;
						CCInvoke.call(t.method, this, elapsed);
					}
				}
			}
		}
		if (!actions.isEmpty()) {
			for (CCAction a : new ArrayList<CCAction>(actions)) {
				if (!running || paused || !actions.contains(a))
					continue;
				a.step(dt);
				if (a.isDone())
					actions.remove(a);
			}
		}
	}

	/** Adds this node and its subtree, in z order, to list. */
	void collect(List<CCNode> list) {
		list.add(this);
		for (CCNode c : children)
			c.collect(list);
	}

	boolean isTicking() {
		return running && !paused && (!timers.isEmpty() || !actions.isEmpty());
	}
}
