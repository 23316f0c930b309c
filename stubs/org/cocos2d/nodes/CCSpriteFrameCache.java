// Stand-in for the cocos2d-android engine, which draws nothing: no sprite frames are kept.
package org.cocos2d.nodes;

public class CCSpriteFrameCache {
	private static final CCSpriteFrameCache shared = new CCSpriteFrameCache();

	public static CCSpriteFrameCache sharedSpriteFrameCache() {
		return shared;
	}

	/**
	 * Empty here, whereas the engine's method drops every cached sprite frame.
	 */
	public void removeAllSpriteFrames() {
	}
}
