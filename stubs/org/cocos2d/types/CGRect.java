// Stand-in for the cocos2d-android engine, which draws nothing: a plain rectangle (origin, size).
package org.cocos2d.types;

public class CGRect {
	public final CGPoint origin;
	public final CGSize size;

	public CGRect(float x, float y, float w, float h) {
		origin = new CGPoint(x, y);
		size = new CGSize(w, h);
	}

	public static CGRect make(float x, float y, float w, float h) {
		return new CGRect(x, y, w, h);
	}

	/** Lower edges inside, upper edges outside (a negative size counts from the origin down). */
	public static boolean containsPoint(CGRect r, CGPoint p) {
		float x0 = Math.min(r.origin.x, r.origin.x + r.size.width), x1 = Math.max(r.origin.x, r.origin.x + r.size.width);
		float y0 = Math.min(r.origin.y, r.origin.y + r.size.height), y1 = Math.max(r.origin.y, r.origin.y + r.size.height);
		return p.x >= x0 && p.x < x1 && p.y >= y0 && p.y < y1;
	}
}
