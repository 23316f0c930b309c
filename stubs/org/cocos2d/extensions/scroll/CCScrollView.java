// Stand-in for the cocos2d-android engine, which draws nothing and does not scroll: only the
// members that SceneMain.createScroll names (nothing calls it), plain.
package org.cocos2d.extensions.scroll;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCScrollView extends CCLayer {
	public boolean bounces;
	public int direction;
	public CCNode container_ = new CCNode();

	/**
	 * Size is ignored here; cocos2d makes it the view size.
	 */
	public static CCScrollView view(CGSize size) {
		return new CCScrollView();
	}

	public void setClipToBounds(boolean clip) {
	}

	public void setViewSize(CGSize size) {
	}
}
