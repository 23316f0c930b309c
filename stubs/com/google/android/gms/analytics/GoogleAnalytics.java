// Stand-in for Google Analytics, written from this project's calls. No network: one instance
// per process keeps the activity reports it is given in `reports` ("start Name" / "stop Name")
// and the trackers it made in `trackers` (each keeps its hits).
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleAnalytics
{
    private static GoogleAnalytics instance;

    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
    public final List<Tracker> trackers = Collections.synchronizedList(new ArrayList<Tracker>());

    private GoogleAnalytics() {}

    public static synchronized GoogleAnalytics getInstance(Context context)
    {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public void reportActivityStart(Activity act)
    {
        reports.add("start " + act.getClass().getSimpleName());
    }

    public void reportActivityStop(Activity act)
    {
        reports.add("stop " + act.getClass().getSimpleName());
    }

    public Tracker newTracker(String trackingId)
    {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }
}
