/*
 * Base activity that hands every lifecycle callback to Publi, and reports start and stop to Google
 * Analytics, before calling the superclass method.
 */
package store;

import ads.misads.Publi;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;

public class BasAct extends Activity { 

	@Override
	protected void onStart() { 
		// Paired with reportActivityStop in onStop so Analytics gets a matching start and stop for
		// each activity.
		GoogleAnalytics.getInstance(this).reportActivityStart(this); 
		Publi.onStart(this);
		super.onStart();
	}
	
	@Override
	protected void onResume() { 
		Publi.onResume(this);
		super.onResume();
	} 

	@Override
	protected void onPause() { 
		Publi.onPause(this);
		super.onPause();
		
	} 

	@Override
	protected void onStop() {
		// GA
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		Publi.onStop(this);
		super.onStop();
	} 

	@Override
	protected void onDestroy() { 
		Publi.onDestroy(this);
		super.onDestroy(); 
	}

}
