/*
 * Hosts the game. At creation it loads the piano samples and the song note tables. It then sets up
 * a full-screen portrait cocos2d surface inside a layout that can also hold an ad banner, and runs
 * a logo scene that switches to the main menu after three seconds. Static playNext plays the notes
 * of one song line per call and moves through randomly chosen songs, so it depends on the tables
 * filled by loadSongs. Lifecycle and focus callbacks pause and resume the director, the sound
 * engine and the ad library together. The back key and the dialogs move between scenes according
 * to Global.g_curGameScene.
 */
package music.piano.tiles2;

import ads.misads.Publi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import miutil.util.MiAnalyticsTracker;
import miutil.util.MiRelativeLayoutParams;
import miutil.util.Utilities;

import net.music.game.pianotiles.R;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

import store.BasAct;

public class MainActivity extends BasAct {
	
	/**
	 * Set to the newest instance in onCreate; static playNext passes it to
	 * SoundManager.getSoundId.
	 */
	public static MainActivity m = null;
	
	private static CCGLSurfaceView mGLSurfaceView;
	
	/**
	 * Two spellings of the same twelve-name scale. findNote accepts a name from either table and
	 * returns its index plus one, so the upper-case row maps to 1–12 and the lower-case row to
	 * 13–24. For example, "RE#" and "MIb" both give 4.
	 */
	private static final String [] NOTES =  {
		"DO"    ,  "DO#"  , "RE"  , "RE#", "MI"  , "FA"  , "FA#",  "SOL", "SOL#", "LA"  , 	"LA#", "SI"  , 
		"do"	, "do#"	  , "re"  , "re#", "mi"  , "fa"  , "fa#",  "sol", "sol#", "la"  , 	"la#", "si"  }, 
	NOTES2 =  {
				"DO"    ,  "REb"  , "RE"  , "MIb", "MI"  , "FA"  , "SOLb",  "SOL", "LAb", "LA"  , 	"SIb", "SI"  , 
				"do"	, "reb"	  , "re"  , "mib", "mi"  , "fa"  , "solb",  "sol", "lab", "la"  , 	"sib", "si"  };
			
	/**
	 * Root view: the GL surface is added first, and at most one banner sits above it at the bottom
	 * centre.
	 */
	private RelativeLayout layout;
	private boolean isCreated = false;
	/**
	 * Banner view currently attached to layout, or null when there is none; it is changed only
	 * inside the UI-thread runnables of ponBanner and quitaBanner.
	 */
	private View banner = null;
	
	private static final int N_SOUNDS = 24;
	private static final int N_SONGS = 2;                         // Del 0 al 1 
	/**
	 * For each song and each kept text line, the note numbers (1–24) to play together for that
	 * line; a token that findNote rejects leaves a 0.
	 */
	private static final int [][][] SONGS = new int [N_SONGS][][];
	/**
	 * Indexes 1 to N_SOUNDS hold the SoundManager ids of the piano samples; loadSongs assigns no
	 * other slot.
	 */
	public static final int [] SOUNDS_ID = new int [N_SOUNDS+8];  // Del 1

	/**
	 * The starting values 122 to 127 lie above the note range and are passed to
	 * SoundManager.addSound as keys; loadSongs then overwrites each field with what addSound
	 * returns.
	 */
	public static int S_BEST_SCORE  = N_SOUNDS + 98;
	public static int S_CHANGE_LEVEL= N_SOUNDS + 99;
	public static int S_EXIT   = N_SOUNDS + 100;
	public static int S_FAIL   = N_SOUNDS + 101;
	public static int S_SELECT_MODE  = N_SOUNDS + 102;
	public static int S_WIN    = N_SOUNDS + 103;

	/**
	 * A value of -1 means no song has been chosen yet; playNext and pickSong choose one on demand,
	 * and nextLine indexes the next line of that song.
	 */
	private static int selectedSong = -1;
	private static int nextLine = 0;
	private static final Random rd = new Random();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		if (!isCreated){
			isCreated = true;
		}

		m = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		MiAnalyticsTracker.getMiATracker(this);

		loadSongs(this); // Carga las canciones e inicia el SoundManager de piano_j
		
		mGLSurfaceView = new CCGLSurfaceView(this);
		
		layout = new RelativeLayout(this);
		layout.setBackgroundColor(Color.BLACK);
		layout.addView(mGLSurfaceView);
		setContentView(layout);
		
		// Fills Global's screen size and scale ratios before LogoLayer is built, because its
		// constructor centres the logo using G_SWIDTH and G_SHEIGHT.
		getScaledCoordinate();
		
		// The director must be drawing into this surface before runWithScene starts the first
		// scene.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
				
		Global.g_MainActivity = this;

	    Publi.crea(this,UsoPubli.getParams());
	    Publi.onCreate(this);
	    
		CCScene scene = CCScene.node();
		scene.addChild(new LogoLayer());
		CCDirector.sharedDirector().runWithScene(scene);

		Global.g_Activity = this;
		
		preloadSounds();
		
		try {
		
			readText();
		
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(),"Problems: "+e.getMessage(), Toast.LENGTH_SHORT).show();
		}	
		
	}

	/**
	 * Posts the work to the UI thread, where views may be changed. Any attached banner is removed
	 * before Publi supplies a new one, so layout never holds two banners.
	 */
	public void ponBanner() {
		
		runOnUiThread(new Runnable(){
			public void run()
			{				
				 if(banner!=null)
					 layout.removeView(banner);
			
				 banner=Publi.getBanner(MainActivity.this);
				
				if (banner!=null) {
					layout.addView(banner, MiRelativeLayoutParams.createBottomCenterLayoutParams());
				}
	
			}
		});
	}
	
	/**
	 * Detaches and forgets the banner on the UI thread, then asks Publi to hide its banner even
	 * when no view was attached.
	 */
	public void quitaBanner() {
		runOnUiThread(new Runnable(){
			public void run()
			{				
				 if (banner!=null) {
					layout.removeView(banner);
					banner=null;
				 }
				
				 Publi.escondeBanner();

			}
		});
	}
		
	 /**
	  * Gaining focus resumes the director and sets the music and effects volumes to 1 or 0 from
	  * the mute flags. Losing focus pauses drawing and sound and sets both volumes to 0, so any
	  * window that takes focus silences the game.
	  */
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus) {

		if (hasFocus) {
            CCDirector.sharedDirector().resume();	
            
			if (!Global.g_bMusicMute){
				SoundEngine1.sharedEngine().setSoundVolume(1.f);
			}else{
				SoundEngine1.sharedEngine().setSoundVolume(0.f);
			}
						
			if (!Global.g_bSoundMute){
				SoundEngine1.sharedEngine().setEffectsVolume(1.f);
			}else{  
				SoundEngine1.sharedEngine().setEffectsVolume(0.f);
			}
			// Focus loss paused the music: the menu's comes back with the focus.
			if (!SoundEngine1.sharedEngine().isMute() && Global.g_curGameScene == 1)
				Global.Playbackground(R.raw.menu_music);
			
        } else {
            CCDirector.sharedDirector().pause();
            SoundEngine1.sharedEngine().pauseSound();
            SoundEngine1.sharedEngine().setEffectsVolume(0.f);
            SoundEngine1.sharedEngine().setSoundVolume(0.f);
        }	  

		super.onWindowFocusChanged(hasFocus);

	}
	  
	/**
	 * Shares a PNG score image. The attachment path is the external storage root followed directly
	 * by strImgName, so the name must begin with its own separator. Each resolved activity whose
	 * class name contains "mail" is started with the same intent, so nothing opens when none
	 * matches; any exception only prints a line.
	 */
	public void sendEmailAttatch(String strImgName,int nScore) {

		try {

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My Score Image");
			shareIntent.putExtra(Intent.EXTRA_EMAIL, "");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "WOW! After hours of playing i just got " + nScore + "points on Polar Ice Jump Challenge (https://play.google.com/store/apps/details?id=" + getPackageName() + ").");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + Environment.getExternalStorageDirectory().toString() + strImgName));

			List < ResolveInfo > activityList = getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);
			for (final ResolveInfo app: activityList) {

				if ((app.activityInfo.name).contains("mail")) {
					final ActivityInfo activity = app.activityInfo;
					final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
					shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
					shareIntent.setComponent(name);
					startActivity(shareIntent);
				}
			}

		} catch (Exception e) {
			System.out.println("Email Error!");
		}
	}
	
	/**
	 * For the back key the result stays false whichever branch runs; other keys go to the
	 * superclass. Scene 0 ignores back. Scene 1 asks to quit the app, scene 4 pauses the game and
	 * asks to return to the menu, and scene 3 does the same only when the game layer allows it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		boolean ret = false;
		
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    
	    	if (Publi.onBackPressed(this)) {
	    		// La publicidad ya ha gestionado la pulsacion
	    	} else if (Global.g_curGameScene != 0) {
 	    		
				if (Global.g_curGameScene == 1 || Global.g_curGameScene == 4) {
				
			    	if (Global.g_curGameScene == 1) {
				
			    		// numberOfTryBacks cycles through 0, 1 and 2, so the forced interstitial
			    		// shows on the first, fourth, seventh press, and so on.
			    		if(numberOfTryBacks==0)
							Publi.muestraIntersticialForzado(this, null);
							
			    		// Cuenta el numero de intentos de muestra y al llegar a 3, resetea
			    		numberOfTryBacks++;
							
			    		if(numberOfTryBacks==3)
							numberOfTryBacks = 0;

						exitGameDialog();

		    		} else {
			
				  		// The layer is paused before the dialog appears; the dialog's No button
				  		// resumes it.
				  		SceneGame.sharedGameLayer().onPause();
						
						stopGameDialog();
				
			    	}
					
	    		} else if(Global.g_curGameScene == 3) {

		    		if(SceneGame.sharedGameLayer().isPosibleShowStopGameDialog()) {
					
				    	SceneGame.sharedGameLayer().onPause();
							
						stopGameDialog();
									
			    	}
	 	    	}

			}      

   	   	} else
	    	ret = super.onKeyDown(keyCode,event);	
	    
	    return ret;
	    
	}
	
	/**
	 * Built on the calling thread, unlike exitGameDialog; onKeyDown calls it on the UI thread. The
	 * dialog is not cancelable, so only Yes or No closes it.
	 */
	public void stopGameDialog() {

	    	AlertDialog ad = new AlertDialog.Builder(MainActivity.this)
	    	
	    		.setIcon(R.drawable.ic_launcher)
	    		.setTitle(miutil.util.zlibutil.R.string.app_name)
	    		.setMessage(R.string.dg_m_backtomenu)
	   			.setCancelable(false)
	   			.setNegativeButton("No", 
	   				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						SceneGame.sharedGameLayer().onResume();
					}
				})
				.setPositiveButton("Yes", 
	    			new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
						try {
			
							// Yes hides the banner, resumes the paused layer, detaches it with
							// cleanup and replaces the running scene with a new main menu; any
							// exception only prints.
							quitaBanner();
							
							SceneGame.sharedGameLayer().onResume();
							SceneGame.sharedGameLayer().removeFromParentAndCleanup(true);
										
							CCScene scene = CCScene.node();
							scene.addChild(new SceneMain());
							CCDirector.sharedDirector().replaceScene(scene);
											
						} catch (Exception e) {
									
							System.out.println("Error!");
									
						}
									
					}
				})
				.create();
					
				ad.show();
						
				// AlertDialog creates its buttons only once shown, so these calls must follow
				// show().
				ad.getButton(DialogInterface.BUTTON_POSITIVE).getBackground().clearColorFilter(); 
				ad.getButton(DialogInterface.BUTTON_NEGATIVE).getBackground().clearColorFilter(); 
					
	}
	
	/**
	 * Back presses on the menu scene since the last forced interstitial, kept within 0–2.
	 */
	private int numberOfTryBacks=0;
	
	/**
	 * Posts the dialog to the UI thread. Yes stops the director and ends the process with
	 * System.exit(0); No closes the dialog and restarts the menu music.
	 */
	public void exitGameDialog() {
		final Activity activity=this;
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
		 		
				alertDialogBuilder.setTitle(miutil.util.zlibutil.R.string.app_name);
				alertDialogBuilder.setIcon(R.drawable.ic_launcher);
			
				alertDialogBuilder.setMessage(R.string.dg_m_endgame)
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							CCDirector.sharedDirector().end();
					        System.exit(0);
						}
					  })
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							dialog.cancel();
							Global.Playbackground(R.raw.menu_music);
						}
					  });
			 
				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).getBackground().clearColorFilter(); 
				alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).getBackground().clearColorFilter(); 
			}
		});
	 }
	     	
	/**
	 * No resumes the main menu layer. Yes opens the store page for this package through
	 * Utilities.showOnMarket and only prints any failure. The Yes button is tinted green by a
	 * multiply filter on its background.
	 */
	public void rateDialog() {
	     	AlertDialog ad = new AlertDialog.Builder(MainActivity.this)
	    	
					.setIcon(R.drawable.ic_launcher)
					.setTitle(getString(miutil.util.zlibutil.R.string.app_name) + " - " + getString(R.string.dg_t_rateus))
					.setMessage(R.string.dg_m_rateus)
					.setCancelable(false)
					.setNegativeButton("No", 
	    				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						SceneMain.sharedGameLayer().onResume();
					}
				})
				.setPositiveButton("Yes", 
	    			new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						
						try {
						   			
							Utilities.showOnMarket(MainActivity.this, getPackageName());
	
						} catch (Exception e) {
						   			
							System.out.println("Error!");
							e.printStackTrace();
						   			
						}
						
					}
				})
				.create();
						
				ad.show();
							
				ad.getButton(DialogInterface.BUTTON_POSITIVE).getBackground().setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
				ad.getButton(DialogInterface.BUTTON_NEGATIVE).getBackground().clearColorFilter();
						
	}
		
	/**
	 * Searches NOTES first, then NOTES2, comparing each trimmed entry with str exactly, so case
	 * matters. An unknown name throws, including the empty token left by a double space.
	 */
	private static int findNote(String str) throws Exception {
		
		for (int i=0;i<NOTES.length;i++)
			if (NOTES[i].trim().equals(str))
				return i+1;
		
		for (int i=0;i<NOTES2.length;i++)
			if (NOTES2[i].trim().equals(str))
				return i+1;
			
		throw new Exception("Failed");
		
	}
	
	/**
	 * Registers the 24 piano samples, parses each songs/songN.txt asset into SONGS, then registers
	 * the six effect sounds.
	 */
	private static void loadSongs(Activity act) {
			
		for (int i=1; i<=N_SOUNDS; i++) {	
			// Sound i loads sample number i+39, so 1 gives s40.wav and 24 gives s63.wav.
			SOUNDS_ID[i] = SoundManager.addSound(act,i,"piano_j/s"+(i+3+36)+".wav");
		}
				
		for (int i=0;i<N_SONGS;i++) {
			
			ArrayList<String> lineasOrig = new ArrayList<String>();
			Fichero.cargaAssets(act,"songs/song"+(i+1)+".txt",null,lineasOrig,false,true, true);
			ArrayList<String> lineas = new ArrayList<String>();
			// Lines that start with "-" after trimming are dropped and do not count as song lines.
			for (int j=0;j<lineasOrig.size();j++)
				if (!lineasOrig.get(j).trim().startsWith("-"))
					lineas.add(lineasOrig.get(j));
			SONGS[i] = new int [lineas.size()][];
			
			for (int j=0;j<lineas.size();j++) {
				
				String str = lineas.get(j).trim();
				// The split is on single spaces: "DO MI SOL" gives three notes played at once,
				// while "DO  MI" yields an empty middle token that findNote rejects.
				String [] tokens = str.split(" ");
				SONGS[i][j] = new int[tokens.length];
				
				// A failed lookup is printed and leaves that slot at 0.
				for (int k=0;k<tokens.length;k++) try {
					SONGS[i][j][k] = findNote(tokens[k].trim());
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
			
		}

		S_BEST_SCORE  = SoundManager.addSound(act,S_BEST_SCORE,"sounds/best_score.ogg");
		S_CHANGE_LEVEL= SoundManager.addSound(act,S_CHANGE_LEVEL,"sounds/change_level.ogg");
		S_EXIT= SoundManager.addSound(act,S_EXIT,"sounds/exit.ogg");
		S_FAIL= SoundManager.addSound(act,S_FAIL,"sounds/fail.ogg");
		S_SELECT_MODE= SoundManager.addSound(act,S_SELECT_MODE,"sounds/select_mode.ogg");
		S_WIN= SoundManager.addSound(act,S_WIN,"sounds/win.ogg");
		
	}
	
	/**
	 * Plays every note of the current line together, then advances. After the last line, nextLine
	 * returns to 0 and songs are redrawn until one differs from the song just finished; with
	 * N_SONGS = 2 this always switches to the other song. It needs N_SONGS of at least 2 and at
	 * least one line in every song.
	 */
	public static void playNext(Activity act) {
		
		if (selectedSong == -1)
			selectedSong = rd.nextInt(N_SONGS);
		
		for (int i=0;i<SONGS[selectedSong][nextLine].length;i++)
			SoundManager.play(act,SoundManager.getSoundId(m,SOUNDS_ID[SONGS[selectedSong][nextLine][i]]),0,100);
		
		nextLine++;
		if (nextLine >= SONGS[selectedSong].length) {
			
			nextLine = 0;
			int aux = selectedSong;
			while ((selectedSong = rd.nextInt(N_SONGS)) == aux);
			
		}
		
	}
	
	public static void pickSong() {
	
		if (selectedSong == -1) {
			
			selectedSong = rd.nextInt(N_SONGS);
			nextLine = 0;
			
		} else {
			
			nextLine = 0;
			int aux = selectedSong;
			while ((selectedSong = rd.nextInt(N_SONGS)) == aux);
			
		}

	}

	private void readText() throws IOException {
	}

	/**
	 * Stores the pixel size and its ratios to Global.ORIG_W and ORIG_H, which scenes use to place
	 * design coordinates.
	 */
	private void getScaledCoordinate(){
		
	        DisplayMetrics displayMetrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
     	    Global.G_SWIDTH = displayMetrics.widthPixels;
			Global.G_SHEIGHT = displayMetrics.heightPixels;
			Global.G_SCALEX = Global.G_SWIDTH / Global.ORIG_W;
			Global.G_SCALEY = Global.G_SHEIGHT / Global.ORIG_H;

	}
		
	public void preloadSounds() {
				
		SoundEngine1.sharedEngine().preloadSound(CCDirector.sharedDirector().getActivity().getApplicationContext(),R.raw.menu_music);
				
	}

	/**
	 * Tries the store app's market: link first. If starting it throws, it falls back to the web
	 * page and, only on that path, sets g_bRateus and saves game info before launching. A second
	 * failure is ignored.
	 */
	public void showRateUs() {
		runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				try {
					intent.setData(Uri.parse("market://details?id="
							+ getPackageName()));
					startActivity(intent);
				} catch (Exception e) {
					try {
						intent.setData(Uri
								.parse("https://play.google.com/store/apps/details?id="
										+ getPackageName()));
						Global.g_bRateus = true;
						Global.saveGameInfo();
						startActivity(intent);
					} catch (Exception ex) {
					
					}
				}
			}
		});
	}

	@Override
	protected void onStart() {
		Publi.onStart(this);
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		super.onStart();
	}
	
	/**
	 * Skips the music restart on the first resume after onCreate; later resumes on the menu scene
	 * restart it unless the engine is muted.
	 */
	boolean firstResume=true;
	@Override
	protected void onResume() {
		Publi.onResume(this);
		super.onResume();
		if (SceneGame.sharedGameLayer() != null) {
			SceneGame.sharedGameLayer().onResume();
		}
		CCDirector.sharedDirector().onResume();

		if (!firstResume&&!SoundEngine1.sharedEngine().isMute()&&(Global.g_curGameScene == 1))
		{
			Global.Playbackground(R.raw.menu_music);
		}

		firstResume = false;
	}

	/**
	 * Pauses the game layer if one exists, then the director, then the sound unless it is muted.
	 */
	@Override
	protected void onPause() {
		Publi.onPause(this);
		super.onPause();
		if (SceneGame.sharedGameLayer() != null) {
			SceneGame.sharedGameLayer().onPause();
		}

		CCDirector.sharedDirector().pause();

		if (!SoundEngine1.sharedEngine().isMute()) {
			SoundEngine1.sharedEngine().pauseSound();
		}

	}
	
	@Override
	protected void onStop() {
		Publi.onStop(this);
		GoogleAnalytics.getInstance(MainActivity.this).reportActivityStop(this);
		super.onStop();
	}

	/**
	 * After the ad library and superclass calls, releases sound effects, textures, actions and
	 * sprite frames, and ends the director.
	 */
	@Override
	protected void onDestroy() {
		Publi.onDestroy(this);
		super.onDestroy();

		SoundEngine.sharedEngine().realesAllEffects();
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		CCSpriteFrameCache.sharedSpriteFrameCache().removeAllSpriteFrames();
		CCDirector.sharedDirector().end();

	}
	
	public static class LogoLayer extends CCLayer {
		CCSprite preloaderBar;
		
		/**
		 * Removes and cleans up the logo sprite when the splash scene is replaced.
		 */
		@Override
		public void onExit() {
			this.removeAllChildren(true);
		
			super.onExit();
		}
		
		/**
		 * Loads saved info, centres the logo sprite using Global's screen size and schedules
		 * callEnd after 3 seconds.
		 */
		public LogoLayer() {
			super();
			
			Global.fileInfoLoad();
			Global.newSprite("logo_splash", (Global.G_SWIDTH)/2.f, (Global.G_SHEIGHT)/2.f, this, -1, 0);
			
			// Muestra el logo 3 segundos y pasa al menu principal
			this.runAction(CCSequence.actions(CCDelayTime.action(3.f),
					CCCallFuncN.action(this,"callEnd")));
								
		}
		
		/**
		 * Replaces the splash with a new main menu scene.
		 */
		public void callEnd(Object sender) {
					
			CCScene scene = CCScene.node();
			scene.addChild(new SceneMain());
			CCDirector.sharedDirector().replaceScene(scene);
				
		}
				
	}

	/**
	 * Returns in both cases without calling super, so the back key does not finish the activity
	 * through this path.
	 */
	@Override
	public void onBackPressed() {
		if (Publi.onBackPressed(this)){
			return;
		}
	}


	
}
