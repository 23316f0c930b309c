/*
 * Builds the end-of-game screen. On construction it paints a background coloured by whether the
 * game succeeded, adds the notes total, mode, difficulty, stored best score, placeholder status
 * labels and a three-item menu, then registers itself in Global and fires an interstitial and an
 * analytics event. One of setSurvivalScore, setTimeScore or setDistanceScore then compares the
 * score with the best stored under a key of the form SCORE_<mode>_<level>, rewrites the labels,
 * plays a sound and saves a better score once per game, guarded by Global.g_bGameEnd. The menu
 * buttons replace the running scene with a new SceneMain or SceneGame.
 */
package music.piano.tiles2;

import ads.misads.Publi;

import miutil.util.MiAnalyticsTracker;
import miutil.util.Utilities;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemLabel;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class SceneGameEnd extends CCLayer {
	 /**
	  * Holds the most recently constructed instance; the constructor assigns it and
	  * sharedGameLayer returns it.
	  */
	 private static  SceneGameEnd _sharedGameLayer=null;
	 CCNode[] bufferSprite;
	 final int bufferSpriteNum=24;
	 CCMenuItemImage m_mML;
	 CCMenuItemImage m_mScore;
	    CCMenuItemLabel m_mMenu;
	    CCMenuItemLabel m_mRetry;
	    CCMenuItemImage m_mBack;
	    CCMenuItemImage m_mTW;
	    CCMenuItemLabel m_mFB;
	    CCMenuItemImage m_mRate;
	    CCLabel m_Notes;
	    CCSprite m_backSprite;
	    CCLabel m_gameScore;
	    CCLabel m_gameStatus;
	    CCLabel m_bestscoreever;
	    CCLabel m_gameMode;
	CCMenu menu;  
	CCMenu menu1;  
	public static  SceneGameEnd sharedGameLayer(){
		return _sharedGameLayer;
	}	
	
	/**
	 * Score from the last set*Score call; setTimeScore stores the time truncated to int, so 12.9
	 * becomes 12, and failed time or distance games leave it unchanged.
	 */
	int m_iScore;
	public void initVariable(){
		
	}
	
	/**
	 * Saves only when score beats the stored integer best for the current mode and level: with
	 * mode 0, level 2, stored 40 and score 55, SCORE_0_2 becomes 55; an equal score keeps the
	 * stored value.
	 */
	public void recordSurvivalScoreInt(int score)
	{
	    int cmpScore = Global.getIntegerForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel);
	    if( cmpScore < score)
	        Global.setIntegerForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel,score);
	}
	/**
	 * Lower times are better, so only a smaller value replaces the stored one: stored 10.5 with
	 * score 9.8 saves 9.8, while score 12.3 keeps 10.5.
	 */
	public void recordTimeScoreFloat(float score)
	{
	    float cmpScore = Global.getFloatForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel);
	    // no stored time yet: treat as worst possible so any time is better
	    if( cmpScore == 0 )
	        cmpScore = 1000000000;
	    if( cmpScore > score )
	    	Global.setFloatForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel,score);
	}
	/**
	 * Same rule as recordSurvivalScoreInt: the higher integer wins and ties keep the stored value.
	 */
	public void recordDistanceScoreInt(int score)
	{
	    int cmpScore =Global.getIntegerForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel) ;
	    if( cmpScore < score )
	    	Global.setIntegerForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel,score);
	}

	
		
	/**
	 * Unlike the time and distance setters, this one does not check Global.g_bGameSuccess, so
	 * every call shows either a new best or the plain score.
	 */
	public void setSurvivalScore(int score)
	{
	    int maxScore=Global.getIntegerForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel);
	    if (maxScore < score)
	    {
	        // maxScore ends as the larger of the stored and current scores, and that is what
	        // Global.g_SurvivalScore receives below.
	        maxScore = score;
	        m_backSprite.setColor(ccColor3B.ccc3(0, 153, 0));
	        // The best-score, status and score labels are hidden and replaced by two new labels,
	        // so the labels from createBackground must already exist when this runs.
	        m_bestscoreever.setVisible(false);
	        m_gameStatus.setVisible(false);
	        m_gameScore.setVisible(false);
	        SoundManager.play(MainActivity.m, MainActivity.S_BEST_SCORE,  0,100);
	        Global.newLabel("New Best Score!", "system", 50, ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH / 2, Global.getY(422), this,12,1);
	        Global.newLabel(String.format("%d",score), "system", 50, ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH / 2, Global.getY(494), this,12,1);
	    }
	    else
	    {
	    	SoundManager.play(MainActivity.m, MainActivity.S_WIN,  0,100);

	        m_backSprite.setColor(ccColor3B.ccc3(0, 0, 0));
	        m_gameStatus.setString( "Score");
	        m_gameScore.setString(String.format("%d",score));
	    }
	    // Saving is gated by Global.g_bGameEnd, and clearing it means a repeated call for the same
	    // game redraws the result but writes nothing.
	    if (Global.g_bGameEnd == true)
	    {
	        recordSurvivalScoreInt( score);
	        Global.g_bGameEnd = false ;
	    }
	    // With a stored 40 and a score of 55, Global.g_SurvivalScore becomes 55; with a score of
	    // 30 it stays 40.
	    Global.g_SurvivalScore = maxScore;
	    m_iScore = score ;
	}

	public   void setTimeScore( float score)
	{
	    float minScore = Global.getFloatForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel);
	    // A stored 0 means no time has been saved; raising it to a huge value makes any finished
	    // time a new best, so a first run of 23.456 shows New Best Score! and 23.456".
	    if (minScore == 0)
	        minScore = 1000000000;
	   
	    if ( Global.g_bGameSuccess)
	    {
	        if (( minScore > score) || (minScore == 0))
	        {
	            m_backSprite.setColor(ccColor3B.ccc3(0, 153, 0));
	            m_bestscoreever.setVisible(false);
	            m_gameStatus.setVisible(false);
	            m_gameScore.setVisible(false);
	            SoundManager.play(MainActivity.m, MainActivity.S_BEST_SCORE,  0,100);
	            Global.newLabel("New Best Score!", "system", 50, ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH / 2, Global.getY(422), this,12,1);
	            Global.newLabel(String.format("%.3f\"",score), "system", 50, ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH / 2, Global.getY(494), this,12,1);
	        }
	        else
	        {
	            SoundManager.play(MainActivity.m, MainActivity.S_WIN,  0,100);
	            m_gameStatus.setString("Score");
	            m_gameScore.setString(String.format("%.3f\"",score));
	        }
	        if (Global.g_bGameEnd)
	        {
	            recordTimeScoreFloat( score);
	            Global.g_bGameEnd = false;
	        }
	        m_iScore = (int) score;
	    }
	    else
	    {
	    	// A failed run plays the chord from tocaAcordeFalloFinalJuego, shows Fail!, blanks the
	    	// score and saves nothing.
	    	tocaAcordeFalloFinalJuego();
	        m_gameStatus.setString("Fail!");
	        m_gameScore.setString(" ");
	    }
	}

	
	public void setDistanceScore(int score)
	{
	    int maxScore=Global.getIntegerForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel);
	    
	    // Distance counts only on success, and the comparison is higher-is-better, matching
	    // recordDistanceScoreInt.
	    if( Global.g_bGameSuccess ){
	        if (maxScore < score){
	            m_backSprite.setColor(ccColor3B.ccc3(0, 153, 0));
	            m_bestscoreever.setVisible(false);
	            m_gameStatus.setVisible(false);
	            m_gameScore.setVisible(false);
	            SoundManager.play(MainActivity.m, MainActivity.S_BEST_SCORE,  0,100);
	            Global.newLabel("New Best Score!", "system", 50, ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH / 2, Global.getY(422), this,12,1);
	            Global.newLabel(String.format("%d",score), "system", 50, ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH / 2, Global.getY(494), this,12,1);
	        }
	        else
	        {
	            SoundManager.play(MainActivity.m, MainActivity.S_WIN,  0,100);
	            m_gameStatus.setString("Score");
	            m_gameScore.setString(String.format("%d",score));
	        }

	        if( Global.g_bGameEnd){
	            recordDistanceScoreInt( score);
	            Global.g_bGameEnd = false;
	        }
	        m_iScore = score;
	    }
	    else
	    {
	    	tocaAcordeFalloFinalJuego();
	        m_gameStatus.setString("Fail!");
	        m_gameScore.setString(" ");
	    }
	}

	
	/**
	 * createBackground has to run first because the set*Score methods use the sprite and labels it
	 * creates.
	 */
	public SceneGameEnd(){
		createBackground();
		// game-end scene id
		Global.g_curGameScene=4;
		initVariable();
		// Global now holds no main layer and points at this instance as the game-end layer.
		Global.g_lMainLayer=null;
		Global.g_lGameEndLayer=this;
		_sharedGameLayer = this;
		setIsTouchEnabled(true);
		MainActivity.m.ponBanner();
		// The interstitial call is posted to the Android UI thread through runOnUiThread instead
		// of being made on the current thread.
		MainActivity.m.runOnUiThread(new Runnable() {
	         public void run() {
	        Publi.muestraIntersticial(MainActivity.m, null);
	     }
	});	
	

		 // One analytics event per screen: the mode and level names as category, success or fail
		 // as action, the current score as label and 1 as value.
		 if(Global.g_bGameSuccess){
			 MiAnalyticsTracker.getMiATracker(MainActivity.m).sendEvent(Global.getCurrentGM_DL_Names(), "success", (Global.getCurrentScore()), 1L);
		 }
		 else{
			 MiAnalyticsTracker.getMiATracker(MainActivity.m).sendEvent(Global.getCurrentGM_DL_Names(), "fail", (Global.getCurrentScore()), 1L);			 
		 }
	}
	/**
	 * Plays SOUNDS_ID entries 1, 2, 3, 5 and 9 back to back with the same settings, so they sound
	 * at once as a chord.
	 */
	public static void tocaAcordeFalloFinalJuego(){
	SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[1],  0,100);
	   SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[2],  0,100);
	  SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[3],  0,100);
	  SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[5],  0,100);
	  SoundManager.play(MainActivity.m, MainActivity.SOUNDS_ID[9],  0,100);
	}
	
	public void createBackground(){
		// The background starts black on success and dark red on failure; a new best later turns
		// it green in the set*Score methods.
		m_backSprite=Global.newSprite("whiteBack", Global.G_SWIDTH/2,Global.G_SHEIGHT/2, this,-1,0);
			if(Global.g_bGameSuccess)
			    m_backSprite.setColor(ccColor3B.ccc3(0, 0, 0));
			else
			    m_backSprite.setColor(ccColor3B.ccc3(153, 0,  0));
			// The stored note total is increased by this game's Global.g_curiScore before it is
			// read, so the label already counts this game.
			Global.sumaInteger("N_TOTAL_NOTES", Global.g_curiScore);
		m_Notes = Global.newLabel(String.format("Total Notes: %d",Global.getPrefInteger("N_TOTAL_NOTES")),"system", 25,
				ccColor3B.ccc3(255,255 , 255), Global.getX(390), Global.getY(41), this,12,1);
		m_Notes.setAnchorPoint(0, 0.5f);
		
		// Mode 0 is labelled Scroll and 2 Batches, any other value Normal; below, difficulty 1 is
		// Easy, 3 Pro, and anything else Medium.
		String modeStr = "Normal Mode";
		 if(  Global.g_iGameMode == 0)
		        modeStr = "Scroll Mode";
		    else if(Global.g_iGameMode == 2)
		        modeStr = "Batches Mode";
		Global.newLabel(modeStr,"system",35,ccColor3B.ccc3(255,255 , 255),Global.G_SWIDTH/2,Global.getY(169),this,12,1);
	
		 String levelStr = "Medium";
		 if(  Global.diffLevel == 1)
		        levelStr = "Easy";
		    else if(Global.diffLevel == 3)
		        levelStr = "Pro";
		Global.newLabel("Difficulty Level "+levelStr,"system", 25,
		    		ccColor3B.ccc3(255,255, 255), Global.G_SWIDTH/2, Global.getY(208),this,15,1);

	   
			
		// Mode 1 keeps a float time under the same key pattern that the other modes use for
		// integers; a float of 0 means no time saved and shows Not Set Yet.
		if(Global.g_iGameMode == 0)
		    m_bestscoreever = Global.newLabel("Best Score: "+Global.getIntegerForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel),"system", 30,
					ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH/2, Global.getY(400), this,15,1);
		
		else if(Global.g_iGameMode == 1)
		{
			float bs= Global.getFloatForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel);
		    if(  bs == 0)
		    	m_bestscoreever = Global.newLabel("Best Score: "+"Not Set Yet","system", 30,
				ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH/2, Global.getY(400), this,15,1);
		    else
		    	m_bestscoreever = Global.newLabel("Best Score: "+String.format("%.3f\"", bs),"system", 30,
						ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH/2, Global.getY(400), this,15,1);
		}
		else
			m_bestscoreever = Global.newLabel("Best Score: "+Global.getIntegerForKey("SCORE_"+Global.g_iGameMode+"_"+Global.diffLevel),"system", 30,
					ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH/2, Global.getY(400), this,15,1);
		
	
		// Both labels are placeholders; each set*Score method overwrites their text or hides them.
		m_gameStatus = Global.newLabel("Fail!","system", 50,
				ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH/2, Global.getY(550), this,15,1);

		m_gameScore = Global.newLabel("Fail!","system", 50,
				ccColor3B.ccc3(255, 255, 255), Global.G_SWIDTH/2, Global.getY(606), this,15,1);
		
		
	     m_mRetry = Global.newItemLabel("AGAIN", "system",35, Global.getX(503), Global.getY(768), this,"onClickRetry",2);
	      m_mMenu = Global.newItemLabel("MENU","system", 35, Global.G_SWIDTH/2, Global.getY(768),this,"onClickMenu",2);
	          m_mFB = Global.newItemLabel("SHARE","system",35,Global.getX(97), Global.getY(768), this,"onClickShare",2);

	   		// The menu sits at the origin, so each item's own coordinates work as screen
	   		// positions.
	   		menu = CCMenu.menu(m_mRetry,m_mMenu,m_mFB);
	   		menu.setPosition(CGPoint.ccp(0.0f, 0.0f));
	   		addChild(menu,10);
	}
	
	public void updateRateButton(){
		menu.removeChild(m_mRate, true);
	}

	public void onClickShare(Object sender){
		Utilities.showShare(MainActivity.m, "The Key", "Piano Tiles Game",
	    		"Hei! Sure you have not played this super game yet!");

	}
	public void onClickMenu(Object sender){
		// Both navigation handlers call quitaBanner and then swap the running scene for a new
		// scene holding a fresh layer, SceneMain here and SceneGame for retry.
		MainActivity.m.quitaBanner();
		CCScene scene = CCScene.node();
		SceneMain main=new SceneMain();
		
	
		
		scene.addChild(main);
		CCDirector.sharedDirector().replaceScene(scene);
	}
	
	public void  onClickRetry(Object sender){

		MainActivity.m.quitaBanner();
		CCScene scene = CCScene.node();
		scene.addChild(new SceneGame());
		CCDirector.sharedDirector().replaceScene(scene);
	}
	
	  public void onPause()
		{
			// Pauses the shared director and this layer's scheduler and actions; onResume undoes
			// both in the same order.
			CCDirector.sharedDirector().pause();
			pauseSchedulerAndActions();
		}
	    
	  public void onResume()
	  {
			CCDirector.sharedDirector().resume();
			resumeSchedulerAndActions();
	  }

	@Override
	public void onExit() {
		// Actions and scheduled selectors are stopped and children removed with cleanup before the
		// superclass exit runs.
		stopAllActions();
		unscheduleAllSelectors();
	   	removeAllChildren(true);
		super.onExit();
	}
	

}
