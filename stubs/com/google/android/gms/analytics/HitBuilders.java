// Stand-in for the analytics SDK's hit builders (its server is not here): each build gives
// the hit's parameters as a map.
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public class HitBuilders
{
    public static class HitBuilder<T extends HitBuilder<T>>
    {
        private final Map<String, String> params = new TreeMap<>();

        HitBuilder(String type)
        {
            // Keys here are plain names such as type, action and cd2; the real builders use
            // "&"-prefixed parameter keys such as "&t" and "&cd2".
            params.put("type", type);
        }

        @SuppressWarnings("unchecked")
        T set(String name, String value)
        {
            params.put(name, value);
            return (T) this;
        }

        public T setCustomDimension(int index, String dimension)
        {
            return set("cd" + index, dimension);
        }

        public Map<String, String> build()
        {
            return new TreeMap<>(params);
        }
    }

    public static class EventBuilder extends HitBuilder<EventBuilder>
    {
        public EventBuilder()
        {
            super("event");
        }

        public EventBuilder setAction(String action)
        {
            return set("action", action);
        }

        public EventBuilder setCategory(String category)
        {
            return set("category", category);
        }

        public EventBuilder setLabel(String label)
        {
            return set("label", label);
        }

        public EventBuilder setValue(long value)
        {
            return set("value", Long.toString(value));
        }
    }

    public static class AppViewBuilder extends HitBuilder<AppViewBuilder>
    {
        public AppViewBuilder()
        {
            super("screenview");
        }
    }
}
