// Stand-in for VolleyPlus (com.android.volley.toolbox.Volley), written from the project's callers.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.RequestQueue;

public final class Volley {
    private Volley() {
    }

    /** A running queue with its own in-memory cache (so the context is not needed for a cache dir). */
    public static RequestQueue newRequestQueue(Context context) {
        // Volley itself caches on disk.
        return new RequestQueue(new Cache());
    }
}
