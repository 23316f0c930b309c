/*
 * Makes a tappable piano tile: a sprite that registers with the cocos2d touch dispatcher while on
 * screen, tests each new touch against its own texture bounds, and hands a hit to the shared game
 * layer. The first hit starts the game, and then the tile's type picks the red, black or white
 * handler. A claimed touch is swallowed, and the static ignoraTouch flag mutes every tile at once.
 */
package music.piano.tiles2;

import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.protocols.CCTouchDelegateProtocol;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class BlackSprite extends CCSprite implements CCTouchDelegateProtocol {

		public CGPoint position;
		public boolean touched = false;
		public int nTileType; // 0 = ROJO    1 = NEGRO   2 = BLANCO
		public int tagNum;
		/**
		 * Shared by all tiles; while it is true, ccTouchesBegan claims no touch.
		 */
		public static boolean ignoraTouch = false;
		
	    // convenience constructor
	    public static BlackSprite sprite(String file, int nType, CGPoint pos, CCNode parent, int tagnum) {
				return new BlackSprite(file, nType, pos, parent, tagnum);
			}
	    
	    public BlackSprite(String file, int nType, CGPoint pos, CCNode parent, int tagnum) {
	        super(file);
	        nTileType = nType;
	        setPosition(pos);
	        Global.setScale(this, 0);
	        // tagnum is passed as the z-order argument of addChild.
	        parent.addChild(this, tagnum);
	    }

	    public void onEnter() {
	        // Priority 0 with swallowing on means a touch this tile claims is not offered to other
	        // targeted delegates. The matching removeDelegate in onExit stops the dispatcher from
	        // reaching tiles that have left the scene.
	        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, 0, true);
	        super.onEnter();
	    }

	    public void onExit() {
	        CCTouchDispatcher.sharedDispatcher().removeDelegate(this);
	        super.onExit();
	    }
	    
	    private boolean containsTouchLocation(MotionEvent event) {
	    	CGPoint pos = this.convertTouchToNodeSpaceAR(event);
	    	if (CGRect.containsPoint(this.rect(), pos)) {
	    	    return true;
	    	}
		    return false;
	    }

	    private CGRect rect() {
	    	// Texture bounds in anchor-relative space, to match convertTouchToNodeSpaceAR: a
	    	// texture 100 wide with anchor x 0.5 spans x from -50 to 50.
	    	return CGRect.make(-getTextureRect().size.width * getAnchorPoint().x,
	    					   -getTextureRect().size.height * getAnchorPoint().y,
	    					   getTextureRect().size.width,
	    					   getTextureRect().size.height);
	    }

	    
	    public boolean ccTouchesBegan(MotionEvent event) {
			if(!ignoraTouch && containsTouchLocation(event)) {

	    		// si no se ha empezado a jugar, arrancamos juego
		    	if (!(SceneGame.sharedGameLayer().m_bStartedGame)) {
	    			SceneGame.sharedGameLayer().gamestart();
	    		}
		    	
	    		if (nTileType == 0) {
	    			SceneGame.sharedGameLayer().touchRedProc(this);
	    		} else if (nTileType == 1) {
	    			SceneGame.sharedGameLayer().touchBlackProc(this);
	    		} else {
	    			SceneGame.sharedGameLayer().touchWhiteProc(this);
	    		}
	    		
			    return true;
		    }
	
	    	return false;
	    }

	    public boolean ccTouchesMoved(MotionEvent event) {
	    	return false;    	
	    }
	    
	
	    public boolean ccTouchesEnded(MotionEvent event) {
	    	return false;	    	
	    }
	    
    	
	    public boolean ccTouchesCancelled(MotionEvent event) {
		    return false;
	    }
}
