/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package adservice;

import java.util.HashMap;
import java.util.Map;

/** The ad service's flags; a flag nobody set is off. */
public class AdSettings {
    public static final AdSettings flags = new AdSettings();
    public final Map<String, Boolean> values = new HashMap<>();

    public static AdSettings getFlags() {
        return flags;
    }

    public Object b(String key) {
        return values.getOrDefault(key, false);
    }
}
