// Stand-in for the cocos2d-android engine, which draws nothing: the director runs a frame loop on
// the main looper (a Handler posting about every 16 ms, dt from SystemClock.uptimeMillis) that
// ticks the running scene's timers and actions and then switches to a pending scene.
package org.cocos2d.nodes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.ArrayList;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final long FRAME_MS = 16;
	private static final CCDirector shared = new CCDirector();

	private View view;
	private Handler handler;
	private boolean looping, paused;
	private long lastFrame;
	private CCScene runningScene, nextScene;
	private final Runnable frame = new Runnable() {
		public void run() {
			mainLoop();
		}
	};

	public static CCDirector sharedDirector() {
		return shared;
	}

	/** Starts afresh on this view: no scene, not paused, no touch delegates, a new frame loop. */
	public void attachInView(View v) {
		stopLoop();
		view = v;
		paused = false;
		nextScene = null;
		runningScene = null;
		CCTouchDispatcher.sharedDispatcher().removeAllDelegates();
		handler = new Handler(Looper.getMainLooper());
		startLoop();
	}

	public Activity getActivity() {
		Context c = view == null ? null : view.getContext();
		while (c instanceof ContextWrapper && !(c instanceof Activity))
			c = ((ContextWrapper) c).getBaseContext();
		return (Activity) c;
	}

	/** Takes effect at the next frame. */
	public void runWithScene(CCScene scene) {
		nextScene = scene;
	}

	/** Takes effect at the next frame: the running scene exits, this one enters. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	/** Stops timers and actions (scene changes still happen). */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	/** The activity resumed: timers and actions run again, the frame loop restarts if stopped. */
	public void onResume() {
		paused = false;
		if (view != null)
			startLoop();
	}

	/** Stops the frame loop; the running scene exits. */
	public void end() {
		stopLoop();
		nextScene = null;
		CCScene old = runningScene;
		runningScene = null;
		if (old != null) {
			old.onExit();
			old.cleanup();
		}
	}

	/** The view's size once laid out, else the display's. */
	public CGSize winSize() {
		if (view == null)
			return CGSize.zero();
		if (view.getWidth() > 0 && view.getHeight() > 0)
			return CGSize.make(view.getWidth(), view.getHeight());
		DisplayMetrics m = view.getResources().getDisplayMetrics();
		return CGSize.make(m.widthPixels, m.heightPixels);
	}

	/** View coordinates (y down) to the scene's (y up). */
	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, winSize().height - p.y);
	}

	private void startLoop() {
		if (looping || handler == null)
			return;
		looping = true;
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, FRAME_MS);
	}

	private void stopLoop() {
		if (handler != null)
			handler.removeCallbacks(frame);
		looping = false;
	}

	/**
	 * cocos2d runs this loop on the GL render thread; here it runs on the main thread, with the
	 * UI.
	 */
	private void mainLoop() {
		handler.postDelayed(frame, FRAME_MS);
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000f;
		lastFrame = now;
		if (!paused && runningScene != null) {
			ArrayList<CCNode> nodes = new ArrayList<CCNode>();
			((CCNode) runningScene).collect(nodes);
			for (CCNode n : nodes) {
				if (paused)
					break;
				if (n.isTicking())
					n.tick(dt);
			}
		}
		if (nextScene != null) {
			CCScene old = runningScene, next = nextScene;
			nextScene = null;
			if (old != next) {
				runningScene = next;
				if (old != null) {
					old.onExit();
					old.cleanup();
				}
				next.onEnter();
			}
		}
	}
}
