// Stand-in for VolleyPlus (com.android.volley.Cache), written from the project's callers: a small
// in-memory cache of GET answers, keyed by URL, that RequestManager invalidates and removes from.
package com.android.volley;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * RequestQueue answers a GET from here while its entry is fresh (ttl in the future), and stores
 * a GET answer whose parse gave a cache entry with a fresh ttl. Only the most recently used
 * MAX_ENTRIES entries are kept.
 */
public class Cache {
    private static final int MAX_ENTRIES = 64;

    public static class Entry {
        public byte[] data;
        /** Time (ms since the epoch) until which the entry may be served without the network. */
        public long ttl;
        public Map<String, String> responseHeaders = Collections.emptyMap();

        public boolean isExpired() {
            return ttl < System.currentTimeMillis();
        }
    }

    private final Map<String, Entry> _entries = new LinkedHashMap<String, Entry>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Entry> eldest) {
            return size() > MAX_ENTRIES;
        }
    };

    /** The fresh entry for the key, or null. */
    public synchronized Entry get(String key) {
        Entry entry = _entries.get(key);
        return entry == null || entry.isExpired() ? null : entry;
    }

    public synchronized void put(String key, Entry entry) {
        _entries.put(key, entry);
    }

    /**
     * Makes the entry stale so the next request for the key goes to the network. The queue never
     * serves stale entries, so fullExpire changes nothing here.
     */
    public synchronized void invalidate(String key, boolean fullExpire) {
        Entry entry = _entries.get(key);
        if (entry != null) {
            // Always clears ttl, whatever fullExpire is; Volley's DiskBasedCache clears only
            // softTtl unless fullExpire is true.
            entry.ttl = 0;
        }
    }

    public synchronized void remove(String key) {
        _entries.remove(key);
    }

    /** Nothing to write: the entries live only in memory. */
    public void flush() {
    }
}
