/*
 * Lazily creates one Google Analytics tracker and sends event hits through it, built from a
 * category, action, label and value.
 */
package miutil.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * One analytics tracker per process.
 */
public class MiAnalyticsTracker
{
    private static final String TRACKING_ID = "UA_TRACKING_ID_PLACEHOLDER";
    private static MiAnalyticsTracker instance = null;

    private final Tracker tracker;

    private MiAnalyticsTracker(Context context)
    {
        tracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
    }

    public static synchronized MiAnalyticsTracker getMiATracker(Context context)
    {
        // Synchronized so two threads cannot both build a tracker. The context is used only on the
        // first call, and later ones are ignored.
        if (instance == null) instance = new MiAnalyticsTracker(context);
        return instance;
    }

    public void sendEvent(String category, String action, String label, long value)
    {
        // Each argument fills the event field of the same name on the hit, which AdsTest reads
        // back under the &ec, &ea and &el keys.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action)
                .setLabel(label).setValue(value).build());
    }
}
