/*
 * Runs one round of a falling-tiles piano game on a cocos2d layer: it builds the grid of tiles and
 * the score and time labels, moves the tiles, judges taps and hands the result to SceneGameEnd.
 * Global.g_iGameMode picks the rules. In mode 0 the per-frame Update scrolls everything down at a
 * speed that grows with progress; in modes 1 and 2 each accepted tap shifts the board down one
 * row, and Update only recycles tiles and runs the clocks. Tiles are recycled rather than
 * recreated: past a threshold they jump up six rows, and targets also get a random column and a
 * new tag, which sets the order in which touchBlackProc accepts them. A loss goes through a red
 * flashing tile driven by waitASecond before gameEnd, while a win reaches gameEnd directly or
 * through onGameSuccess.
 */
package music.piano.tiles2;

import android.view.MotionEvent;

import java.util.ArrayList;

import miutil.util.MiAnalyticsTracker;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class SceneGame extends CCLayer{
	/**
	 * Peak opacity of the red flash tile; waitASecond clamps the opacity so it never rises above
	 * this.
	 */
	private static final int MAX_OPACIDAD = 180;
	private static SceneGame _sharedGameLayer = null;

	/**
	 * Returns the instance most recently set by the constructor, or null before any exists.
	 */
	public static SceneGame sharedGameLayer()
	{
		return _sharedGameLayer;
	}
	
	/**
	 * Last touch-down point in GL coordinates, written by ccTouchesBegan.
	 */
	CGPoint mousePos = CGPoint.ccp(0, 0);
	boolean fmouseClick = false;
	
	float m_updateTime = 0;
	/**
	 * Column width and row height in design units before Global scaling; initVariable resets
	 * m_xratio per difficulty.
	 */
	float m_xratio = 150;
	float m_yratio = 240;
	/**
	 * m_fPassedTime counts up as the mode 1 clock; m_fInitialTime starts at tiempoBatches and
	 * counts down in mode 2 to decide when that round ends.
	 */
	float m_fInitialTime, m_fPassedTime;		// use only for modeTime
	/**
	 * Number of tiles across each row (3, 4 or 5 by difficulty), also the range of every random
	 * column pick.
	 */
	int	m_nRow = 4;
	/**
	 * m_iCurrentStep counts accepted taps and decides which tag is due next; m_iScore counts
	 * accepted targets and drives the labels and the clock start.
	 */
	int m_iCurrentStep, m_iScore;
	int m_nMusicCNT = 0;
	int m_nCount;
	/**
	 * m_bGameEnd keeps a second loss from being processed; once m_bTimeModeEnd is set in mode 1,
	 * tiles stop wrapping, so the board runs out after the finishing row.
	 */
	boolean m_bGameEnd, m_bStartedGame, m_bTimeModeEnd;
	
	CCMenuItemImage m_mMenu, m_mPause, m_mResume;
	CCMenu menu;
	
	CCSprite m_rSprite, m_bSprite, m_gSprite;
	/**
	 * Two hint frames over the first target; HandUpdate flips both each 0.5 s, so they alternate.
	 */
	CCSprite m_sHandSprite[] = new CCSprite[2];
	CCSprite m_mouseSprite = new CCSprite();
	
	CCLabel m_lbtScore, m_lbtScore1, m_lbtScore2, m_lbtScore3;
	CCLabel m_lbtTime, m_lbtTime1, m_lbtTime2, m_lbtTime3;
	
	/**
	 * Background cells, moved up six rows when they leave the screen.
	 */
	ArrayList<BlackSprite> m_aWhiteTile;
	/**
	 * Target tiles, six in rotation; a tile's tag is the step at which it may be tapped. The loss
	 * flash tile is appended here too.
	 */
	ArrayList<BlackSprite> m_aBlackTile;
	/**
	 * Finishing row built when the last mode 1 target is placed.
	 */
	ArrayList<BlackSprite> m_aRedTile;
	/**
	 * grey_key sprites of row i == 3, added only during setup and removed once they pass their
	 * cut-off.
	 */
	ArrayList<CCSprite> m_aPrint;	
	
	/**
	 * Scale that stretches the red_key.png texture to one cell; a 100-pixel-wide texture with
	 * m_xratio 150 gives 1.5 × G_SCALEX.
	 */
	float tileScaleX, tileScaleY;
	/**
	 * Cleared as soon as the round is decided, so isPosibleShowStopGameDialog reports false from
	 * then on.
	 */
	private boolean canShowStopGameDialog = true;

	public SceneGame()
	{	
		canShowStopGameDialog=true;
		Global.g_curGameScene = 3;
		_sharedGameLayer = this;
		setIsTouchEnabled( true );
		// initVariable must run before createBackground, because it sets tilesASerTocadas and
		// tiempoBatches, which the labels display.
		initVariable();
		createBackground();
		
		m_bGameEnd = false;
		MainActivity.m.ponBanner();
	}
	/**
	 * Plays five SOUNDS_ID entries together; finalParpadeoRojo uses this as the loss sound.
	 */
	public static void tocaAcordeTeclaBlanca()
	{
		SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[1],0,100);
		SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[2],0,100);
		SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[5],0,100);
		SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[6],0,100);
		SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[8],0,100);
	}
	public void initVariable()
	{
		MainActivity.pickSong();
		
		m_iScore = 0;
		m_iCurrentStep = 0;
		m_fPassedTime = 0.0f;
		m_bStartedGame = false;
		m_bTimeModeEnd = false;
		Global.g_bGameSuccess = false;
	
		MiAnalyticsTracker.getMiATracker(MainActivity.m ).sendEvent( Global.getCurrentGM_DL_Names(), "start", "", (long)1 );
		
		// A difficulty outside 1 to 3 keeps the field defaults (4 columns, width 150) and leaves
		// tiempoBatches and tilesASerTocadas at 0.
		switch(Global.diffLevel){
		case 1:
			m_xratio = 200;
			m_nRow = 3;
			tiempoBatches = 20.0f;
			tilesASerTocadas=50;
			break;
		case 2:
			m_nRow = 4;
			m_xratio = 150;
			tiempoBatches = 40.0f;
			tilesASerTocadas=75;
			break;
		case 3:
			m_nRow = 5;
			m_xratio = 120;
			tiempoBatches = 60.0f;
			tilesASerTocadas=100;
			break;
		}
		// Mode 2 keeps two copies of the start time: tiempoBatches is shown, m_fInitialTime
		// decides the end.
		m_fInitialTime = tiempoBatches;
		
		m_aWhiteTile = new ArrayList<BlackSprite>();
		m_aBlackTile = new ArrayList<BlackSprite>();
		m_aRedTile = new ArrayList<BlackSprite>();
		m_aPrint = new ArrayList<CCSprite>();
		
		CCSprite tmpSprite;
		tmpSprite = CCSprite.sprite("red_key.png");	
		tileScaleX = Global.G_SCALEX*m_xratio/tmpSprite.getContentSize().width;
		tileScaleY = Global.G_SCALEY*m_yratio/tmpSprite.getContentSize().height;
		// These repeat the field initialisers with the same formulas, all in screen units after
		// G_SCALEY.
		screenScaleY=
				Global.G_SCALEY;
		scrollOutY=
				-210*Global.G_SCALEY;
		
		 // Distance a recycled tile jumps: rows i = -3 to 2 hold targets and white cells, so
		 // moving up six rows keeps the pattern continuous.
		 sixRowsHeight= m_yratio*6*Global.G_SCALEY;
		 missLineY =-180*Global.G_SCALEY;

		printOutY=
				-200*Global.G_SCALEY;

		 rowHeight=	 m_yratio*Global.G_SCALEY;
		
		// make white tiles and black tiles, rows -3 to 3
		BlackSprite blackSprite;
		// Rows i = -3 to 3: each row below 3 gets one target at a random column plus a full row of
		// white cells, and row 3 gets only grey_key cells.
		for(int i=-3; i<4; i++){
				
			// make redtile per music
			if(i<3){
				int k = Global.arc4random(m_nRow);
				float cx = m_xratio*k;
				float cy = m_yratio*i;
				blackSprite = new BlackSprite( "red_key.png", 1, CGPoint.ccp( Global.getX(cx), Global.getY(cy) ), this, 1);
				// Offsets the sprite from the cell corner by half its scaled width and half its
				// current box height.
				blackSprite.setPosition( CGPoint.ccp(blackSprite.getPosition().x+blackSprite.getContentSize().width/2*tileScaleX, blackSprite.getPosition().y-blackSprite.getBoundingBox().size.height/2) );				
				
				// color of tiles
				if( Global.g_iGameMode == 1 ) {
					blackSprite.setColor(ccColor3B.ccc3(255, 255, 255));
				}
				else if( Global.g_iGameMode == 0 ) {
					blackSprite.setColor(ccColor3B.ccc3(255, 255, 255));
				}
				else if( Global.g_iGameMode == 2 ) {
					blackSprite.setColor(ccColor3B.ccc3(255, 255, 255));
				}
				
				blackSprite.setScaleX(tileScaleX);
				blackSprite.setScaleY(tileScaleY);
				// Tags run from 6 at i = -3 down to 1 at i = 2, so the i = 2 tile is the first one
				// touchBlackProc accepts (step 0 + 1).
				blackSprite.setTag(3-i);	// from 6 ~ 1

				m_aBlackTile.add(blackSprite);
				
				// only 1st time
				if(i==2){
			        // The hint hand sits on that first target.
			        m_sHandSprite[0] = Global.newSprite( "hand_0", Global.getX(cx)+blackSprite.getBoundingBox().size.width/2, Global.getY(cy)-blackSprite.getBoundingBox().size.height/2, this, 10, 0);
			        m_sHandSprite[1] = Global.newSprite( "hand_1", Global.getX(cx)+blackSprite.getBoundingBox().size.width/2, Global.getY(cy)-blackSprite.getBoundingBox().size.height/2, this, 10, 0);
			        
					m_sHandSprite[0].setScaleX(tileScaleX);
					m_sHandSprite[0].setScaleY(tileScaleY);
					m_sHandSprite[1].setScaleX(tileScaleX);
					m_sHandSprite[1].setScaleY(tileScaleY);
			        
			        m_sHandSprite[1].setVisible(false);
				}
			}

			// draw the white tiles of this row
			for(int j=0; j<m_nRow; j++){
		        BlackSprite whitesprite;
		        CCSprite sprite = new CCSprite();
		        
				float x = m_xratio*j;
				float y = m_yratio*i;
		        
		        if(i==3){
		        	sprite = Global.newSprite( "grey_key", Global.getX(x), Global.getY(y), this, 0, 0);
		        	sprite.setPosition( CGPoint.ccp( sprite.getPosition().x+sprite.getContentSize().width/2*tileScaleX, sprite.getPosition().y-sprite.getBoundingBox().size.height/2 ) );
		        	
		        	sprite.setScaleX(tileScaleX);
		        	sprite.setScaleY(tileScaleY);
					sprite.setTag(-1);
		            m_aPrint.add(sprite);
		        }
		        else{
		        	whitesprite = new BlackSprite( "black_key.png", 2, CGPoint.ccp( Global.getX(x), Global.getY(y) ), this, 0);
		        	whitesprite.setPosition( CGPoint.ccp(whitesprite.getPosition().x+whitesprite.getContentSize().width/2*tileScaleX, whitesprite.getPosition().y-whitesprite.getBoundingBox().size.height/2) );
		        	
					whitesprite.setScaleX(tileScaleX);
					whitesprite.setScaleY(tileScaleY);
					whitesprite.setTag(-1);
					m_aWhiteTile.add(whitesprite);
		        	
					// color of tiles
					if( Global.g_iGameMode == 1 ) {
						whitesprite.setColor(ccColor3B.ccc3(255, 255, 255));
					}
					else if( Global.g_iGameMode == 0 ) {
						whitesprite.setColor(ccColor3B.ccc3(255, 255, 255));
					}
					else if( Global.g_iGameMode == 2 ) {
						whitesprite.setColor(ccColor3B.ccc3(255, 255, 255));
					}
		        }

			}
			
		}
		
		// Mode 0 keeps the board still until gamestart schedules Update; the other modes need
		// Update at once for clocks and recycling, since their tiles move only on taps.
		if(Global.g_iGameMode != 0){
			schedule( "Update", 0.0f );
		}
		schedule("HandUpdate", 0.5f);
	
	}
	
	public void createBackground()
	{
		/*************blank bar**********/
		Global.newSprite("marker_bar", Global.G_SWIDTH/2, Global.getY(50), this, 10, 0);
		
		// Each mode gets an icon plus columns of a main label and three previews above it at
		// opacity 200, 150 and 100, so upcoming values fade out.
		ccColor3B color1 = ccColor3B.ccc3(51, 51, 51 );
		ccColor3B color2 = ccColor3B.ccc3(104, 154, 255 );
		ccColor3B color3 = ccColor3B.ccc3(104, 154, 255 );
		
		if( Global.g_iGameMode == 0) {
			m_gSprite = Global.newSprite("mini_key", Global.getX(270), Global.getY(50), this, 100, 0 );
			m_gSprite.setColor(color1);
			
			m_lbtScore = Global.newLabel("0", "system", 35, color2, Global.getX(290), Global.getY(50), this, 12, 2);
			m_lbtScore1 = Global.newLabel("1", "system", 35, color2, Global.getX(290), Global.getY(90), this, 12, 2);
			m_lbtScore1.setOpacity(200);
			m_lbtScore2 = Global.newLabel("2", "system", 35, color2, Global.getX(290), Global.getY(120), this, 12, 2);
			m_lbtScore2.setOpacity(150);
			m_lbtScore3 = Global.newLabel("3", "system", 35, color2, Global.getX(290), Global.getY(150), this, 12, 2);
			m_lbtScore3.setOpacity(100);
			
			m_lbtScore. setAnchorPoint(0,0.5f);
			m_lbtScore1.setAnchorPoint(0,0.5f);
			m_lbtScore2.setAnchorPoint(0,0.5f);
			m_lbtScore3.setAnchorPoint(0,0.5f);
		}
		else if( Global.g_iGameMode == 1) {
			m_rSprite = Global.newSprite("mini_key", Global.getX(30), Global.getY(50), this, 100, 0 );
			m_rSprite.setColor(color1);
			
			CCSprite sprite = Global.newSprite("clock", Global.getX(225), Global.getY(50), this, 100, 0); 
			sprite.setColor(color3);
			
			m_lbtTime = Global.newLabel("0.000\"", "system", 35, color3, Global.getX(m_yratio), Global.getY(50), this, 12, 1);
			// Mode 1 counts down from the target count, e.g. 50, 49, 48, 47 on difficulty 1.
			m_lbtScore = Global.newLabel(String.format("%d", tilesASerTocadas), "system", 35, color2, Global.getX(50), Global.getY(50), this, 12, 1);
			m_lbtScore1 = Global.newLabel(String.format("%d", tilesASerTocadas-1), "system", 35, color2, Global.getX(50), Global.getY(90), this, 12, 1);
			m_lbtScore1.setOpacity(200);
			m_lbtScore2 = Global.newLabel(String.format("%d", tilesASerTocadas-2), "system", 35, color2, Global.getX(50), Global.getY(120), this, 12, 1);
			m_lbtScore2.setOpacity(150);
			m_lbtScore3 = Global.newLabel(String.format("%d", tilesASerTocadas-3), "system", 35, color2, Global.getX(50), Global.getY(150), this, 12, 1);
			m_lbtScore3.setOpacity(100);
			
			m_lbtTime. setAnchorPoint(0,0.5f);
			m_lbtScore.setAnchorPoint(0,0.5f);
			m_lbtScore1.setAnchorPoint(0,0.5f);
			m_lbtScore2.setAnchorPoint(0,0.5f);
			m_lbtScore3.setAnchorPoint(0,0.5f);
		}
		else if( Global.g_iGameMode == 2) {
			m_bSprite = Global.newSprite("mini_key", Global.getX(30), Global.getY(50), this, 100, 0 );
			m_bSprite.setColor(color1);
			
			CCSprite sprite = Global.newSprite("clock", Global.getX(225), Global.getY(50), this, 100, 0); 
			sprite.setColor(color3);
			
			// Mode 2 starts at the countdown length, e.g. 20.000" on difficulty 1; its time
			// previews stay blank.
			m_lbtTime = Global.newLabel(String.format("%.3f\"", tiempoBatches), "system", 35, color3, Global.getX(250), Global.getY(50), this, 12, 2);
			m_lbtTime1 = Global.newLabel("  ", "system", 35, color3, Global.getX(250), Global.getY(90), this, 12, 2);
			m_lbtTime1.setOpacity(200);
			m_lbtTime2 = Global.newLabel("  ", "system", 35, color3, Global.getX(250), Global.getY(120), this, 12, 2);
			m_lbtTime2.setOpacity(150);
			m_lbtTime3 = Global.newLabel("  ", "system", 35, color3, Global.getX(250), Global.getY(150), this, 12, 2);
			m_lbtTime3.setOpacity(100);
			
			m_lbtTime. setAnchorPoint(0,0.5f);
			m_lbtTime1.setAnchorPoint(0,0.5f);
			m_lbtTime2.setAnchorPoint(0,0.5f);
			m_lbtTime3.setAnchorPoint(0,0.5f);
			
			m_lbtScore = Global.newLabel("0", "system", 35, color2, Global.getX(50), Global.getY(50), this, 12, 2);
			m_lbtScore1 = Global.newLabel("1", "system", 35, color2, Global.getX(50), Global.getY(90), this, 12, 1);
			m_lbtScore1.setOpacity(200);
			m_lbtScore2 = Global.newLabel("2", "system", 35, color2, Global.getX(50), Global.getY(120), this, 12, 1);
			m_lbtScore2.setOpacity(150);
			m_lbtScore3 = Global.newLabel("3", "system", 35, color2, Global.getX(50), Global.getY(150), this, 12, 1);
			m_lbtScore3.setOpacity(100);
			
			m_lbtScore. setAnchorPoint(0,0.5f);
			m_lbtScore1.setAnchorPoint(0,0.5f);
			m_lbtScore2.setAnchorPoint(0,0.5f);
			m_lbtScore3.setAnchorPoint(0,0.5f);	 
		}
	}
	
	/**
	 * Makes a left-anchored AmericanTypewriter label scaled by G_SCALEX and adds it to this layer.
	 */
	CCLabel newLabel(String str, int fontsize, ccColor3B color, CGPoint points )
	{
		CCLabel label = CCLabel.makeLabel( str, "AmericanTypewriter", fontsize);
		label.setScale(Global.G_SCALEX);
		addChild(label);
		label.setColor( color );
		label.setAnchorPoint(0,0.5f);
		label.setPosition(points);
		return label;
	}
	
	/**
	 * Scheduled by touchRedProc for 0.5 s after the tap; it unschedules itself first so it fires
	 * only once.
	 */
	public void onGameSuccess(float t)
	{
		Global.g_bGameSuccess = true;
		unschedule("onGameSuccess");
		gameEnd();
	}
		          
	/**
	 * Stops input, actions and every timer of this layer first, so nothing moves tiles or ends the
	 * round again while the result scene is built, then publishes the result and replaces the
	 * running scene.
	 */
	public void EndProc()
	{
		setIsTouchEnabled(false);
		stopAllActions();
		unscheduleAllSelectors();
		
		CCScene endScene = CCScene.node();	
        Global.g_curiScore = m_iScore;
        // Set before the result screen is built: it reports this game's score to analytics.
        Global.g_curTimeScore = m_fPassedTime;
        
		SceneGameEnd sceneGameEnd = new SceneGameEnd();
		sceneGameEnd.setPosition(CGPoint.ccp(0,0));
        // Each mode hands its own measure to the result screen: tile count in modes 0 and 2,
        // elapsed seconds in mode 1.
        if( Global.g_iGameMode == 0 )
        {
    		Global.g_curiScore = m_iScore;
    		sceneGameEnd.setSurvivalScore(m_iScore);
    	}
		else if( Global.g_iGameMode == 1 )
    	{
    		sceneGameEnd.setTimeScore(m_fPassedTime);
    	}
		else if( Global.g_iGameMode == 2 )
    	{
    		Global.g_curiScore = m_iScore;
    		sceneGameEnd.setDistanceScore(m_iScore);
    	}

        endScene.addChild(sceneGameEnd);
        CCDirector.sharedDirector().replaceScene(endScene);	        
	}

	/**
	 * Every end path passes here, so the global end flag is always set before the scene switch.
	 */
	public void gameEnd()
	{
		Global.g_bGameEnd = true;
		EndProc();
	}
	
	/**
	 * Acts only on the first call: it hides the hint animation's timer and, in mode 0, starts the
	 * scrolling.
	 */
	public void gamestart()
	{
		if (!m_bStartedGame) {
			MainActivity.m.quitaBanner();
			unschedule("HandUpdate");
			m_bStartedGame = true;
			if (Global.g_iGameMode == 0) {
				schedule("Update", 0.0f);
			}
		}
	}
	
	/**
	 * Android view coordinates have their origin at the top left, so they are converted to GL
	 * coordinates before storing; the event still reaches the base layer.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		 CGPoint touchLocation = CGPoint.make(event.getX(),event.getY());
		 touchLocation = CCDirector.sharedDirector().convertToGL(touchLocation);
		 mousePos = touchLocation;
         return super.ccTouchesBegan(event);
	 }
	 
	 @Override
	 public boolean ccTouchesEnded(MotionEvent event) {
		 return super.ccTouchesEnded(event);
	 }	
	 
	 
	public void HandUpdate(float dt)
	{		
		m_sHandSprite[0].setVisible(!m_sHandSprite[0].getVisible());
		m_sHandSprite[1].setVisible(!m_sHandSprite[1].getVisible());
	}

	private float tiempoBatches;
	private int tilesASerTocadas;

	
	public void Update(float dt)
	{
		
		m_nCount++;

		
		if( Global.g_iGameMode == 0 )
		{			
			// Speed is in pixels per frame, not per second: step 10 gives 5 + 4 = 9, and from step
			// 32 on it stays at the cap of 20.
			int speedY = (m_iCurrentStep>>1)+4;
			if ( speedY > 20) {
				speedY = 20;
			}
			
			// Scaled to the screen and truncated to whole pixels.
			speedY=(int)(speedY*screenScaleY);
			
			// scroll others
			for(int i=m_aRedTile.size()-1; i>=0; --i) {
				CCSprite tile = m_aRedTile.get(i);
				CGPoint pos = tile.getPosition();
				pos.y = tile.getPosition().y-speedY;
				tile.setPosition( CGPoint.ccp(pos.x, pos.y) );
			}
			
			for(int i=m_aPrint.size()-1; i>=0; --i) {
				CCSprite pt = m_aPrint.get(i);
				
				CGPoint pos = pt.getPosition();
				pos.y = pt.getPosition().y-speedY;
				pt.setPosition(CGPoint.ccp(pos.x, pos.y));
			
				if ( pt.getPosition().y < scrollOutY ) {
					m_aPrint.remove(pt);
					removeChild(pt, true);
				}
			}
								
			//scroll in boundung dead zone
			for(int i=0; i<m_aWhiteTile.size(); ++i){
				CCSprite whitetile = m_aWhiteTile.get(i);
				CGPoint pos = whitetile.getPosition();
				pos.y = whitetile.getPosition().y-speedY;
				whitetile.setPosition(CGPoint.ccp(pos.x, pos.y));
				
				// Wrapped white cells come back fully opaque for reuse.
				if ( whitetile.getPosition().y < scrollOutY ) {				
					pos = whitetile.getPosition();
					pos.y = whitetile.getPosition().y + sixRowsHeight;
					whitetile.setPosition(CGPoint.ccp(pos.x, pos.y));

					whitetile.setOpacity(255);	// from dark
				}
			}
			
			for(int i=0; i<m_aBlackTile.size(); i++){
				BlackSprite blacktile = m_aBlackTile.get(i);	

				CGPoint pos = blacktile.getPosition();
				pos.y = blacktile.getPosition().y-speedY;
				blacktile.setPosition(CGPoint.ccp(pos.x, pos.y));
		
				// A target below missLineY is either recycled or ends the round.
				if ( blacktile.getPosition().y < missLineY ) {
					
					// Opacity 0 is what refreshScale leaves after the tap animation; touched
					// covers a tapped tile that reaches the line before that animation ends.
					if ( ( blacktile.getOpacity() == 0 ) || blacktile.touched ) { 
						int k = Global.arc4random(m_nRow);						

							float cx = m_xratio*k;
							cx += m_xratio/2;

							pos = blacktile.getPosition();
							pos.x = Global.getX(cx);
							pos.y = blacktile.getPosition().y + sixRowsHeight;
							blacktile.setPosition(CGPoint.ccp(pos.x, pos.y));
							// Adding 6 keeps the order across the six rotating targets: tag 3
							// becomes 9 and is due six taps later.
							blacktile.setTag(blacktile.getTag()+6);

							blacktile.setOpacity(255);	// from dark

							blacktile.touched = false;								
						}
					else{
						// untouched tile left the screen: game over
						mueveArriba(blacktile);
					}
				}			
			}
		}
		// other modes
		else{
			// update timer in modeTime & distance
			if( Global.g_iGameMode == 1 && m_iScore > 0) {
				// The clock starts only after the first accepted tap (m_iScore > 0).
				m_fPassedTime += dt;
				m_lbtTime.setString( String.format("%.3f\"", m_fPassedTime) );

				// Success as soon as the step count reaches the number of targets.
				if( m_iCurrentStep >= tilesASerTocadas)
				{
					Global.g_bGameSuccess = true;
					gameEnd();
				}
			}
			else if( Global.g_iGameMode == 2 && m_iScore > 0) {

				// Both counters drop by the same dt, so they stay equal.
				tiempoBatches -= dt;
								
				m_lbtTime.setString( String.format("%.3f\"", tiempoBatches) );
												
				m_updateTime += dt;			
							
				m_fInitialTime -= dt;				
		
				if( m_fInitialTime <= 0) {
					Global.g_bGameSuccess = true;
					gameEnd();
				}
			}
			
			// In these modes grey cells are dropped below printOutY rather than scrollOutY.
			for(int i=m_aPrint.size()-1; i>=0; --i) {
				CCSprite pt = m_aPrint.get(i);
				if ( pt.getPosition().y < printOutY ) {
					m_aPrint.remove(pt);
					removeChild(pt, true);
				}
			}

			for (int i = 0; i < m_aWhiteTile.size(); i++) {
				CCSprite whitetile = m_aWhiteTile.get(i);

				// 시간모드에서 위치이동 ㅏㄴ함
				if (whitetile.getPosition().y < 0) {
					// After the last mode 1 target has been placed, cells stay put so the board
					// empties.
					if (Global.g_iGameMode != 1 || !m_bTimeModeEnd) {
						whitetile.setPosition(CGPoint
								.ccp(
										whitetile.getPosition().x,
										whitetile.getPosition().y
												+ sixRowsHeight));
						
						whitetile.setOpacity(255);
					}
				}
			}
			
			for(int i=0; i<m_aBlackTile.size(); i++){
				CCSprite blacktile = m_aBlackTile.get(i);
				// Restores a faded target once it is back above the screen top.
				if(blacktile.getPosition().y > Global.G_SHEIGHT && blacktile.getOpacity() == 0){
					blacktile.setOpacity(255);
				}
				
				//화면아래벽넘어간 타일
				if(blacktile.getPosition().y < 0){
					
					// A target below y 0 is recycled to a random column six rows up, unless mode 1
					// has placed its last target.
					if(Global.g_iGameMode != 1 || !m_bTimeModeEnd)
					{
						int k = Global.arc4random(m_nRow);

						float cx = m_xratio*k;
						cx +=m_xratio/2;
						
						blacktile.setPosition(CGPoint.ccp(Global.getX(cx), blacktile.getPosition().y+sixRowsHeight));
					
						
						// The new tag comes from the step count at wrap time; at step 7 it becomes
						// 12.
						blacktile.setTag(m_iCurrentStep+5);
						// last tile in time mode: add the finishing row
						if( blacktile.getTag() == tilesASerTocadas && Global.g_iGameMode == 1)
						{
							// This tile carries the last tag: a row of m_nRow finishing tiles goes
							// one row above it, and the flag stops all further wrapping.
							m_bTimeModeEnd = true;
							for(int j=0; j<m_nRow; j++){
								BlackSprite redtile = BlackSprite.sprite("red_key.png", 0, 
										CGPoint.ccp( Global.getX(m_xratio*j+m_xratio/2), blacktile.getPosition().y + rowHeight ), this, 5);
						
								if(!m_bTimeModeEnd)
								{
									redtile.setScaleX(blacktile.getScaleX());
									redtile.setScaleY(blacktile.getScaleY());
								}
								else
								{
									redtile.setScaleX(tileScaleX);
									redtile.setScaleY(tileScaleY);
								}
								redtile.setTag(-1);
								m_aRedTile.add(redtile);
							}
						}
						blacktile.setOpacity(255);
					}
				}
			}						
		}
	}

	private int ultimoCambios=0;	
	/**
	 * Lift on a mode 0 loss: longitudArriba is the total distance, totalMovido the part moved so
	 * far, ahoraArriba this frame's share.
	 */
	private float ahoraArriba;
	private float totalMovido;
	private float longitudArriba;
	/**
	 * Tile involved in the loss; finalParpadeoRojo replaces it with the red flash tile.
	 */
	private BlackSprite deadSprite = null;
	/**
	 * Seconds since the red flash began.
	 */
	private float thatSecond = 0;
	/**
	 * Lift duration in seconds.
	 */
	private float TIEMPO_MOV_ARRIBA = 0.2f;
	/**
	 * Number of whole 0.25 s periods since the flash began; ultimoCambios is the last period that
	 * flipped signo.
	 */
	private int cambios = 0;
	private float opacidad = MAX_OPACIDAD;
	/**
	 * Direction of the opacity change: -1 fades, +1 brightens.
	 */
	private float signo=-1;
	private float LONG_ARRIBA_FIJA = 300;
	/**
	 * Initialised here and recomputed in initVariable with the same values.
	 */
	private float screenScaleY = Global.G_SCALEY;
	/**
	 * Grey and white cells below this line are dropped or wrapped in mode 0.
	 */
	private float scrollOutY = -210*Global.G_SCALEY;

	private float sixRowsHeight = m_yratio*6*Global.G_SCALEY;

	/**
	 * Mode 0 targets below this line are recycled or end the round.
	 */
	private float missLineY = -180*Global.G_SCALEY;

	private float rowHeight = m_yratio*Global.G_SCALEY;

	private float printOutY = -200*Global.G_SCALEY;

	
	
	/**
	 * Mode 0 loss: stops Update and touches, sets the static BlackSprite.ignoraTouch so tiles
	 * ignore taps, and starts lifting the board so the missed tile is visible again.
	 */
	private void mueveArriba(BlackSprite blackSprite) 
	{
		m_bGameEnd=true;
		deadSprite=blackSprite;
		canShowStopGameDialog=false;
		unschedule("Update");
		setIsTouchEnabled(false);		
		BlackSprite.ignoraTouch = true;

		// Fixed 300 design units plus how far the tile fell past missLineY; with G_SCALEY 1 and
		// the tile at -190 that is 300 + 10 = 310.
		longitudArriba = LONG_ARRIBA_FIJA*Global.G_SCALEY + (missLineY - blackSprite.getPosition().y);
		totalMovido = 0f;
		schedule("mueveArribaUpdate", 0.0f);
	}
	
	public void mueveArribaUpdate(float dt) {
		// Share proportional to dt, so the lift takes about TIEMPO_MOV_ARRIBA seconds; with 310 to
		// move and dt 0.05 each frame moves 77.5.
		ahoraArriba = longitudArriba * dt / TIEMPO_MOV_ARRIBA;
		// The last frame's share is trimmed so the shares sum exactly to longitudArriba.
		totalMovido += ahoraArriba;
		
		if( totalMovido > longitudArriba )
			ahoraArriba -= totalMovido - longitudArriba;
		
		// scroll others
		for(int i=m_aRedTile.size()-1; i>=0; --i) {
			CCSprite tile = m_aRedTile.get(i);
			tile.setPosition( CGPoint.ccp(tile.getPosition().x,tile.getPosition().y+ahoraArriba) );
		}
		for(int i=m_aPrint.size()-1; i>=0; --i) {
			CCSprite pt = m_aPrint.get(i);
			pt.setPosition( CGPoint.ccp(pt.getPosition().x,pt.getPosition().y+ahoraArriba) );
		}
		
		for(int i=0; i<m_aWhiteTile.size(); ++i){
			CCSprite whitetile = m_aWhiteTile.get(i);
			whitetile.setPosition( CGPoint.ccp(whitetile.getPosition().x,whitetile.getPosition().y+ahoraArriba) );
		}
		
		for(int i=0; i<m_aBlackTile.size(); i++){
			CCSprite blacktile = m_aBlackTile.get(i);				
			blacktile.setPosition( CGPoint.ccp(blacktile.getPosition().x,blacktile.getPosition().y+ahoraArriba) );				
		}
		
		// Once the full distance is covered, tiles accept touches again and the flash takes over.
		if(totalMovido >= longitudArriba)
		{
			unschedule("mueveArribaUpdate");
			BlackSprite.ignoraTouch = false;
			
			finalParpadeoRojo(deadSprite);
		}	
		
	}
	
	/**
	 * Tap on a finishing tile: counts the step, marks it with opacity 254 like an accepted target,
	 * locks the board and ends with success 0.5 s later.
	 */
	public boolean touchRedProc(BlackSprite sender)
	{
		m_iCurrentStep++;
		sender.setOpacity(254);
		canShowStopGameDialog=false;
		setIsTouchEnabled(false);
		unschedule("Update");
		schedule("onGameSuccess", 0.5f);
		return true;
	}
	      
	/**
	 * Tap on a white cell; returns false when the tap is ignored and true when it was consumed.
	 */
	public boolean touchWhiteProc(BlackSprite sender)
	{
		// In modes 1 and 2 a tap counts as a mistake only when the cell's y is between box height
		// + 10 and twice the box height, e.g. 210 to 400 for a 200-high box; mode 0 counts every
		// cell tap.
		if( (Global.g_iGameMode == 1 || Global.g_iGameMode == 2) && 
				((sender.getPosition().y < sender.getBoundingBox().size.height+10)||
				sender.getPosition().y > 2*sender.getBoundingBox().size.height) ) {
		}
		else{
			// Once the round is decided, further mistakes are swallowed.
			if(m_bGameEnd)
				return true;
			m_bGameEnd = true;
			canShowStopGameDialog=false;
			unschedule("Update");
			setIsTouchEnabled(false);
			
			finalParpadeoRojo(sender);
			return true;
		}
		return false;
	}

	/**
	 * Starts the loss flash: a new red tile over the sender, added to m_aBlackTile so it moves
	 * with the targets, with the flash state reset before waitASecond animates it every frame.
	 */
	private void finalParpadeoRojo(BlackSprite sender) {
		thatSecond = 0;
		deadSprite = new BlackSprite( "black_key.png", 1, 
				sender.getPosition(), this, 1);
		
		deadSprite.setColor(ccColor3B.ccc3(255, 0, 0));
		deadSprite.setScaleX(tileScaleX);
		deadSprite.setScaleY(tileScaleY);
		deadSprite.setOpacity(MAX_OPACIDAD);
		deadSprite.setTag(8);
		
		m_aBlackTile.add(deadSprite);
		BlackSprite.ignoraTouch = true;

		cambios = 0;
		ultimoCambios=0;
		opacidad = MAX_OPACIDAD;
		signo = -1;

		tocaAcordeTeclaBlanca();
		
		schedule("waitASecond", 0.0f);
	}
	
	/**
	 * Animates the flash for two seconds of accumulated dt, then removes the tile, unblocks
	 * touches and ends the game.
	 */
	public void waitASecond(float dt)
	{		
		thatSecond += dt;
		// signo flips at each new 0.25 s period up to the fifth (0.25 to 1.25 s); after that the
		// tile keeps the last direction.
		cambios = (int) (thatSecond/0.25f);
		if(cambios>ultimoCambios && cambios<6){
			ultimoCambios=cambios;
			signo *= -1;			
		}
		
		// Opacity moves by 270 per second: from 180 with signo -1 it is 112.5 after 0.25 s, and
		// the next period brings it back to the 180 cap.
		opacidad += MAX_OPACIDAD*dt*signo*1.5;
		if (opacidad > MAX_OPACIDAD)	opacidad = MAX_OPACIDAD;
		deadSprite.setOpacity((int)opacidad);
		
		if(thatSecond >= 2.0f) {
			unschedule("waitASecond");
			BlackSprite.ignoraTouch = false;
			
			deadSprite.removeSelf();
			gameEnd();
		}	
	}
	
	/**
	 * Final step of the tap animation: restores the full cell scale and leaves opacity 0, which
	 * Update tests before recycling or restoring the tile.
	 */
	public void refreshScale( Object sender1, Object sender){
		CCSprite sp = (CCSprite) sender;
		sp.setScaleX(tileScaleX);
		sp.setScaleY(tileScaleY);
		sp.setOpacity(0);
	}
	
	/**
	 * First step of the tap animation: plays the next note.
	 */
	public void refreshScale1()
	{
		MainActivity.playNext( MainActivity.m );
	}
	  
	/**
	 * Handles a tap on a target; it returns true whether or not the tap was accepted.
	 */
	public boolean touchBlackProc( BlackSprite sender )
	{
		// only the tile with tag == m_iCurrentStep + 1 counts, others are ignored
		if( sender.getTag() == m_iCurrentStep + 1 && sender.getOpacity() != 254 ){
			// Opacity 254 marks a tile already accepted, so a repeat tap before it fades is
			// rejected as well.
			m_iCurrentStep++;
			// Note, shrink to 0.3 in 0.1 s, fade out in 0.1 s, then refreshScale.
			sender.runAction(CCSequence.actions(CCCallFunc.action(this, "refreshScale1"),CCScaleTo.action(0.1f,0.3f),CCFadeOut.action(0.1f),CCCallFuncND.action(this, "refreshScale",sender)));
			sender.setOpacity(254);
			sender.touched = true;
			
			// color of the touched tile per game mode
			if( Global.g_iGameMode == 1 )
			{
				sender.setColor(ccColor3B.ccc3(255, 0, 0)); 
			}
			else if( Global.g_iGameMode == 0 )
			{
				sender.setColor(ccColor3B.ccc3(0, 255, 0)); 
			}
			else if( Global.g_iGameMode == 2 )
			{
				sender.setColor(ccColor3B.ccc3(0, 0, 255)); 
			}
			m_sHandSprite[0].setVisible(false);
			m_sHandSprite[1].setVisible(false);
			
			// Modes 1 and 2 advance the board one row per accepted tap; mode 0 relies on Update's
			// scrolling.
			if( Global.g_iGameMode != 0 )
				startStepBlackTile();

			m_iScore++;
			
			// Shows the tiles remaining, with blank previews past zero: with 50 targets and score
			// 48 the labels read 2, 1, 0 and blank.
			if(Global.g_iGameMode == 1){
				m_lbtScore.setString(""+(tilesASerTocadas-m_iScore));
				if(m_iScore+1 > tilesASerTocadas)
					m_lbtScore1.setString(" ");
				else
					m_lbtScore1.setString(""+(tilesASerTocadas-m_iScore-1));
				if(m_iScore+2 > tilesASerTocadas)
					m_lbtScore2.setString(" ");
				else
					m_lbtScore2.setString(""+(tilesASerTocadas-m_iScore-2));
				if(m_iScore+3 > tilesASerTocadas)
					m_lbtScore3.setString(" ");
				else
					m_lbtScore3.setString(""+(tilesASerTocadas-m_iScore-3));
			}
			else{
				// Other modes show the score and the next three values.
				m_lbtScore.setString(""+m_iScore);
				m_lbtScore1.setString(""+(m_iScore+1));
				m_lbtScore2.setString(""+(m_iScore+2));
				m_lbtScore3.setString(""+(m_iScore+3));
			}
			return true;
		}
		else 
			return true;
	}
	
	/**
	 * Moves every tile list down one row in a single step.
	 */
	public void startStepBlackTile()
	{
		// Touch stays off until endStepBlackTile runs 0.06 s later, so the layer takes no taps
		// while the board is shifting.
		setIsTouchEnabled(false);
		for(int i=m_aPrint.size()-1; i>=0; --i) {
			CCSprite pt = m_aPrint.get(i);
			pt.setPosition( CGPoint.ccp(pt.getPosition().x,pt.getPosition().y-rowHeight) );
		}
		
		for(int i=0; i<m_aWhiteTile.size(); i++){
			CCSprite whitetile = m_aWhiteTile.get(i);
			whitetile.setPosition( CGPoint.ccp(whitetile.getPosition().x,whitetile.getPosition().y-rowHeight) );
		}
		
		for(int i=0; i<m_aBlackTile.size(); i++){
			CCSprite blacktile = m_aBlackTile.get(i);
			blacktile.setPosition( CGPoint.ccp(blacktile.getPosition().x,blacktile.getPosition().y-rowHeight) );
		}
		
		for(int i=0; i<m_aRedTile.size(); i++){
			CCSprite redtile = m_aRedTile.get(i);
			redtile.setPosition( CGPoint.ccp(redtile.getPosition().x,redtile.getPosition().y-rowHeight) );
		}
		
		schedule("endStepBlackTile", 0.06f);
	}
	
	public void endStepBlackTile(float dt)
	{		
		unschedule("endStepBlackTile");
		setIsTouchEnabled(true);
	}
	
	public void refreshLife()
	{		
	}
	
	public boolean isPosibleShowStopGameDialog()
	{
		return canShowStopGameDialog;
	}
	/**
	 * Resumes the director and this layer's own timers and actions, undoing onPause.
	 */
	public void onResume(){
		CCDirector.sharedDirector().resume();
		resumeSchedulerAndActions();
	}
	public void onPause(){
		CCDirector.sharedDirector().pause();
		pauseSchedulerAndActions();
	}
	/**
	 * Stops everything scheduled on this layer and removes its children with cleanup before the
	 * base exit.
	 */
	@Override
	public void onExit(){
		stopAllActions();
		unscheduleAllSelectors();
		removeAllChildren(true);
		super.onExit();
	}
}
