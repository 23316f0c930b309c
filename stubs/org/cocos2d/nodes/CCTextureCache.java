// Stand-in for the cocos2d-android engine, which draws nothing: caches only each image's size,
// read from the PNG header of the asset (through the director's activity).
package org.cocos2d.nodes;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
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

	private static CGSize readSize(String file) {
		Activity a = CCDirector.sharedDirector().getActivity();
		if (a == null)
			throw new IllegalStateException("No view attached to CCDirector: cannot open " + file);
		try {
			byte[] h = new byte[24];
			int n = 0;
			InputStream in = a.getAssets().open(file);
			try {
				for (int r; n < 24 && (r = in.read(h, n, 24 - n)) > 0; n += r)
					;
			} finally {
				in.close();
			}
			if (n == 24 && h[1] == 'P' && h[2] == 'N' && h[3] == 'G')
				return CGSize.make(readInt(h, 16), readInt(h, 20));
			throw new IllegalArgumentException("Not a PNG image: " + file);
		} catch (IOException e) {
			throw new RuntimeException("Cannot read image asset " + file, e);
		}
	}

	private static int readInt(byte[] b, int i) {
		return ((b[i] & 0xff) << 24) | ((b[i + 1] & 0xff) << 16) | ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
	}
}
