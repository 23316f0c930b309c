// Stand-in for Google Analytics, written from this project's calls. Hits are maps with the
// measurement keys the library uses: &t (hit type), &ec, &ea, &el, &ev.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders
{
    public static class EventBuilder
    {
        private final Map<String, String> map = new HashMap<String, String>();

        public EventBuilder()
        {
            map.put("&t", "event");
        }

        public EventBuilder setCategory(String category)
        {
            map.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action)
        {
            map.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label)
        {
            map.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value)
        {
            map.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build()
        {
            return new HashMap<String, String>(map);
        }
    }
}
