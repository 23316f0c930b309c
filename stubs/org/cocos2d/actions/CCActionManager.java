// Stand-in for the cocos2d-android engine, which draws nothing: actions live on their nodes;
// this only stops those of the running scene's nodes.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
	private static final CCActionManager shared = new CCActionManager();

	public static CCActionManager sharedManager() {
		return shared;
	}

	/**
	 * cocos2d clears every target's actions; here only the running scene's nodes lose theirs.
	 */
	public void removeAllActions() {
		stop(CCDirector.sharedDirector().getRunningScene());
	}

	private static void stop(CCNode node) {
		if (node == null)
			return;
		node.stopAllActions();
		for (CCNode c : node.getChildren())
			stop(c);
	}
}
