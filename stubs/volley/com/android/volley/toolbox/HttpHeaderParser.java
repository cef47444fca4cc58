// Stand-in for VolleyPlus (com.android.volley.toolbox.HttpHeaderParser), written from the project's callers.
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class HttpHeaderParser {
    private HttpHeaderParser() {
    }

    /**
     * The cache entry of an answer: fresh for Cache-Control max-age, or else for Expires minus
     * Date; stale at once without them; null for no-cache or no-store.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers != null ? response.headers : Collections.<String, String>emptyMap();
        long ttl = 0;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                }
                if (token.startsWith("max-age=")) {
                    try {
                        ttl = now + Long.parseLong(token.substring("max-age=".length())) * 1000;
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
        } else {
            long serverDate = parseDate(headers.get("Date"));
            long expires = parseDate(headers.get("Expires"));
            if (serverDate > 0 && expires >= serverDate) {
                ttl = now + (expires - serverDate);
            }
        }
        // Only data, ttl and the headers are filled in; Volley's parser also sets the entry's
        // etag, serverDate, lastModified and softTtl, and honors stale-while-revalidate and
        // must-revalidate.
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.ttl = ttl;
        entry.responseHeaders = headers;
        return entry;
    }

    /** The charset parameter of the Content-Type header, or defaultCharset. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String contentType = headers != null ? headers.get("Content-Type") : null;
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return defaultCharset;
    }

    private static long parseDate(String date) {
        if (date == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
