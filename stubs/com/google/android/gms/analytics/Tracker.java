// Stand-in for Google Analytics, written from this project's calls. No network: keeps the hits
// it is sent in `hits`.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracker
{
    public final String trackingId;
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    Tracker(String trackingId)
    {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params)
    {
        hits.add(params);
    }
}
