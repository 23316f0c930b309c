// Stand-in for the cocos2d-android engine, which draws nothing: a plain RGB colour (0..255 each).
package org.cocos2d.types;

public class ccColor3B {
	public int r, g, b;

	public static final ccColor3B ccWHITE = ccc3(255, 255, 255);
	public static final ccColor3B ccBLACK = ccc3(0, 0, 0);
	public static final ccColor3B ccRED = ccc3(255, 0, 0);
	public static final ccColor3B ccGREEN = ccc3(0, 255, 0);
	public static final ccColor3B ccBLUE = ccc3(0, 0, 255);

	public ccColor3B(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public ccColor3B(ccColor3B c) {
		this(c.r, c.g, c.b);
	}

	public static ccColor3B ccc3(int r, int g, int b) {
		return new ccColor3B(r, g, b);
	}
}
