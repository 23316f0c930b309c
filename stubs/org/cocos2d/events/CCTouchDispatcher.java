// Stand-in for the cocos2d-android engine, which draws nothing: hands touches to targeted
// delegates (lower priority first; among equal ones the last added first; a claim by a swallowing
// one keeps the touch from the rest), then to standard delegates (touch-enabled layers).
package org.cocos2d.events;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.protocols.CCTouchDelegateProtocol;

public class CCTouchDispatcher {
	private static final CCTouchDispatcher shared = new CCTouchDispatcher();

	private static final class Handler {
		final CCTouchDelegateProtocol delegate;
		final int priority;
		final boolean swallows;

		Handler(CCTouchDelegateProtocol delegate, int priority, boolean swallows) {
			this.delegate = delegate;
			this.priority = priority;
			this.swallows = swallows;
		}
	}

	private final ArrayList<Handler> targeted = new ArrayList<Handler>();
	private final ArrayList<Handler> standard = new ArrayList<Handler>();
	private final ArrayList<Handler> claimed = new ArrayList<Handler>();
	private boolean swallowed;

	public static CCTouchDispatcher sharedDispatcher() {
		return shared;
	}

	public void addTargetedDelegate(CCTouchDelegateProtocol delegate, int priority, boolean swallowsTouches) {
		add(targeted, new Handler(delegate, priority, swallowsTouches));
	}

	public void addDelegate(CCTouchDelegateProtocol delegate, int priority) {
		add(standard, new Handler(delegate, priority, false));
	}

	private static void add(ArrayList<Handler> list, Handler h) {
		if (indexOf(list, h.delegate) >= 0)
			return;
		int i = 0;
		while (i < list.size() && list.get(i).priority < h.priority)
			i++;
		list.add(i, h);
	}

	private static int indexOf(ArrayList<Handler> list, CCTouchDelegateProtocol d) {
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).delegate == d)
				return i;
		return -1;
	}

	public void removeDelegate(CCTouchDelegateProtocol delegate) {
		remove(targeted, delegate);
		remove(standard, delegate);
		remove(claimed, delegate);
	}

	private static void remove(ArrayList<Handler> list, CCTouchDelegateProtocol d) {
		int i = indexOf(list, d);
		if (i >= 0)
			list.remove(i);
	}

	public void removeAllDelegates() {
		targeted.clear();
		standard.clear();
		claimed.clear();
		swallowed = false;
	}

	/** Hands one touch event to the delegates, synchronously. */
	public void dispatch(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			claimed.clear();
			swallowed = false;
			began(e);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			began(e);
			break;
		case MotionEvent.ACTION_MOVE:
			forward(e, 1);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			forward(e, 2);
			break;
		case MotionEvent.ACTION_UP:
			forward(e, 2);
			claimed.clear();
			swallowed = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			forward(e, 3);
			claimed.clear();
			swallowed = false;
			break;
		default:
			break;
		}
	}

	private void began(MotionEvent e) {
		for (Handler h : new ArrayList<Handler>(targeted)) {
			if (!targeted.contains(h) || !h.delegate.ccTouchesBegan(e))
				continue;
			claimed.add(h);
			if (h.swallows) {
				swallowed = true;
				return;
			}
		}
		for (Handler h : new ArrayList<Handler>(standard))
			if (standard.contains(h))
				h.delegate.ccTouchesBegan(e);
	}

	private void forward(MotionEvent e, int kind) {
		for (Handler h : new ArrayList<Handler>(claimed))
			if (claimed.contains(h))
				send(h.delegate, e, kind);
		if (!swallowed)
			for (Handler h : new ArrayList<Handler>(standard))
				if (standard.contains(h))
					send(h.delegate, e, kind);
	}

	private static void send(CCTouchDelegateProtocol d, MotionEvent e, int kind) {
		if (kind == 1)
			d.ccTouchesMoved(e);
		else if (kind == 2)
			d.ccTouchesEnded(e);
		else
			d.ccTouchesCancelled(e);
	}
}
