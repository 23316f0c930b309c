/*
 * Maps coordinates from a 600×960 design layout to the director's window size, computing the
 * factors lazily on first use. It also builds menu buttons scaled by those factors.
 */
package music.piano.tiles2;

import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

public class MyGlobal {
	
	private static CGSize screenSize; 

	public static final float ORIG_W = 600; 
	public static final float ORIG_H = 960;
	/**
	 * Stays -1 until setDeviceWH runs; scaleX and scaleY treat any value ≤ 0 as not yet computed.
	 */
	public static float scaledX = -1; 
	public static float scaledY = -1; 
	public static float deviceW = -1; 
	public static float deviceH = -1; 
	
	private static void setDeviceWH() {
		screenSize = CCDirector.sharedDirector().winSize();
		
		deviceW= screenSize.getWidth();
		deviceH= screenSize.getHeight();		
		
		scaledX = deviceW / ORIG_W; 
		scaledY = deviceH / ORIG_H; 	
		
	}
		
	/**
	 * A 720-wide window gives 720/600 = 1.2, so x = 100 maps to 120; if the window size is still
	 * 0, x is returned unscaled.
	 */
	public static float scaleX(float x) {
		
		if (scaledX <= 0)
			setDeviceWH(); 		
		
		return ((scaledX <= 0) ? x : x*scaledX);
				
	}
	
	public static float scaleY(float y) {
		
		if (scaledY <= 0)
			setDeviceWH(); 		
		
		return ((scaledY <= 0) ? y : y*scaledY);
				
	}
	
	/**
	 * Uses the stored factors as they are, without computing them.
	 */
	public static void setScale(CCNode node, int Ratio) { 
		node.setScaleX(MyGlobal.scaledX);
		node.setScaleY(MyGlobal.scaledY);
	}

	/**
	 * Uses btn_<name>.png for both states when isOneImage is true; otherwise it uses the _normal
	 * and _pressed images.
	 */
	public static CCMenuItemImage newButton(String btnName, float x, float y, CCNode target, String selector, boolean isOneImage, int nRatio) {
			
		CCMenuItemImage btn;
			
			if (isOneImage) {
				
				btn= CCMenuItemImage.item("btn_"+ btnName +".png", "btn_"+ btnName +".png", target, selector);
				
			}
			else {
				btn = CCMenuItemImage.item("btn_"+ btnName +"_normal.png", "btn_"+ btnName +"_pressed.png", target, selector);				
			}	 		
		
			setScale(btn, nRatio);
			
			btn.setPosition(x, y);
		
		return btn;		
		
	}
	
}
