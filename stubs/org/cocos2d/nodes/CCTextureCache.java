// Stand-in for the cocos2d-android engine, which draws nothing: caches only each image's size,
// read from the PNG header of the asset (through the director's activity).
package org.cocos2d.nodes;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.cocos2d.types.CGSize;

public class CCTextureCache {
	private static final CCTextureCache shared = new CCTextureCache();
	private final HashMap<String, CGSize> sizes = new HashMap<String, CGSize>();

	public static CCTextureCache sharedTextureCache() {
		return shared;
	}

	/** The size of the asset image file, read once. */
	public CGSize addImage(String file) {
		CGSize s = sizes.get(file);
		if (s == null) {
			s = readSize(file);
			sizes.put(file, s);
		}
		return CGSize.make(s.width, s.height);
	}

	public void removeAllTextures() {
		sizes.clear();
	}

	/** Width and height stand at bytes 16 and 20 of a PNG file. */
	private static CGSize readSize(String file) {
		try (DataInputStream in = new DataInputStream(CCDirector.sharedDirector().getActivity().getAssets().open(file))) {
			in.skipBytes(16);
			return CGSize.make(in.readInt(), in.readInt());
		} catch (IOException e) {
			throw new RuntimeException("Cannot read image asset " + file, e);
		}
	}
}
