/*
 * Keeps sets of date strings in a preferences map, each set under a key named after an agent, next
 * to long counters and a last-used-date string. getHeartBeatsToSend reads the whole map, returns
 * every set minus today's date as HeartBeatEntry objects, then deletes stale entries. evictOldest,
 * findKeyByValue and removeHeartBeat change a MutablePreferences supplied by the caller, while the
 * other writes are passed to storage.a as callback objects. All methods are synchronized on the
 * instance.
 */
package app.heartbeat;

import android.content.Context;
import android.os.Build;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oe.c0_2;

public final class HeartBeatStore {
    public final v5.c storage;
    public static final Preferences.Key<Long> fireGlobalKey = PreferencesKeys.longKey("fire-global");
    public static final Preferences.Key<Long> fireCountKey = PreferencesKeys.longKey("fire-count");
    public static final Preferences.Key<String> lastUsedDateKey = PreferencesKeys.stringKey("last-used-date");

    public HeartBeatStore(Context context, String suffix) {
        storage = new v5.c(context, "FirebaseHeartBeat" + suffix);
    }

    /** Drops the oldest stored date from its set and decrements the stored count. */
    public final synchronized long evictOldest(MutablePreferences prefs) {
        String name = "";
        long fireCount = v5.d.a(prefs, fireCountKey, 0L);
        // The count is lowered by one, then written back and returned.
        long count1 = fireCount - 1;
        Set<String> rawDates = new HashSet<>();
        String oldestDate = null;

        for (Map.Entry<Preferences.Key<?>, Object> entry : prefs.asMap().entrySet()) {
            if (entry.getValue() instanceof Set) {
                Set<String> dates = (Set<String>) entry.getValue();

                for (String d : dates) {
                    // Dates compare as strings, and yyyy-MM-dd sorts in date order, so the
                    // smallest string across all sets is the earliest day. On a tie, the first one
                    // found is kept.
                    if (oldestDate == null || oldestDate.compareTo(d) > 0) {
                        oldestDate = d;
                        name = entry.getKey().getName();
                        rawDates = dates;
                    }
                }
            }
        }

        // The stored set is copied, not modified in place, and the trimmed copy replaces it under
        // the same key name.
        Set<String> newDates = new HashSet<>(rawDates);
        newDates.remove(oldestDate);
        prefs.set(PreferencesKeys.stringSetKey(name), newDates);
        prefs.set(fireCountKey, count1);
        return count1;
    }

    public final synchronized void clearAll() {
        storage.a(new androidx.navigation.fragment.c(this, 12));
    }

    public final synchronized ArrayList<HeartBeatEntry> getHeartBeatsToSend() {
        ArrayList<HeartBeatEntry> entries = new ArrayList<>();
        String today = formatDate(System.currentTimeMillis());
        v5.c _this = this.storage;
        _this.getClass();
        var past = new v5.b_2(_this, null);
        Map<Preferences.Key<?>, Object> prefs = (Map<Preferences.Key<?>, Object>) c0_2.B(sd.i_2.b, past);

        for (Map.Entry<Preferences.Key<?>, Object> it : prefs.entrySet()) {
            if (it.getValue() instanceof Set) {
                HashSet<String> dates = new HashSet<>((Set<String>) it.getValue());
                // Today's date is left out, so an agent whose only date is today produces no
                // entry.
                dates.remove(today);
                if (!dates.isEmpty()) {
                    entries.add(new HeartBeatEntry(it.getKey().getName(), new ArrayList<>(dates)));
                }
            }
        }

        // Cleanup runs after collection, so the returned list reflects the state before the
        // deletion.
        deleteStaleEntries(System.currentTimeMillis());
        return entries;
    }

    public final synchronized String formatDate(long ms) {
        // Both branches produce yyyy-MM-dd; on API 26 and later the day is taken at UTC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return new Date(ms).toInstant()
                    .atOffset(ZoneOffset.UTC)
                    .toLocalDateTime()
                    .format(DateTimeFormatter.ISO_LOCAL_DATE);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.UK).format(new Date(ms));
    }

    /**
     * Returns a string-set key named like the first set containing value, or null when none does;
     * if several sets hold it, map iteration order decides which.
     */
    public final synchronized Preferences.Key<Set<String>> findKeyByValue(MutablePreferences prefs, String value) {
        for (Map.Entry<Preferences.Key<?>, Object> e : prefs.asMap().entrySet()) {
            if (e.getValue() instanceof Set) {
                for (String v : (Set<String>) e.getValue()) {
                    if (value.equals(v)) {
                        return PreferencesKeys.stringSetKey(e.getKey().getName());
                    }
                }
            }
        }
        return null;
    }

    public final synchronized void removeHeartBeat(MutablePreferences prefs, String value) {
        Preferences.Key<Set<String>> key = findKeyByValue(prefs, value);
        if (key == null) return;

        Set<String> existing = new HashSet<>(v5.d.a(prefs, key, new HashSet<String>()));
        existing.remove(value);

        // An emptied set is removed entirely rather than stored empty, so later lookups no longer
        // see its key.
        if (existing.isEmpty()) {
            prefs.remove(key);
        } else {
            prefs.set(key, existing);
        }
    }

    public final synchronized void addHeartBeat(long ms, String agent) {
        String today = formatDate(ms);
        // The agent string becomes the key name, giving each agent its own set.
        Preferences.Key<Set<String>> key = PreferencesKeys.stringSetKey(agent);

        storage.a(new androidx.navigation.internal.b_2(this, today, agent, key, 1));
    }

    public final synchronized void deleteStaleEntries(long ms) {
        storage.a(new androidx.room.support.c(ms, 3));
    }
}
