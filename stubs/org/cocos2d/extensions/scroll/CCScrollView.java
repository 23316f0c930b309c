// Stand-in for the cocos2d-android engine, which draws nothing and does not scroll: a layer whose
// children go into container_, which carries the content size.
package org.cocos2d.extensions.scroll;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class CCScrollView extends CCLayer {
	public boolean bounces;
	public int direction;
	public CCNode container_;
	private boolean clipToBounds;
	private CGSize viewSize = CGSize.zero();

	protected CCScrollView(CGSize size) {
		container_ = new CCNode();
		super.addChild(container_, 0, kCCNodeTagInvalid);
		setViewSize(size);
	}

	public static CCScrollView view(CGSize size) {
		return new CCScrollView(size);
	}

	public void setClipToBounds(boolean clip) {
		clipToBounds = clip;
	}

	public void setViewSize(CGSize size) {
		viewSize = CGSize.make(size.width, size.height);
	}

	@Override
	public void setContentSize(CGSize size) {
		if (container_ == null)
			super.setContentSize(size);
		else
			container_.setContentSize(size);
	}

	@Override
	public CGSize getContentSize() {
		return container_ == null ? super.getContentSize() : container_.getContentSize();
	}

	@Override
	public CCNode addChild(CCNode child, int z, int tag) {
		if (container_ == null || child == container_)
			return super.addChild(child, z, tag);
		return container_.addChild(child, z, tag);
	}
}
