// Stand-in for VolleyPlus (com.android.volley.misc.AsyncTask), written from the project's callers
// (HttpDeleteWithBodySupport): the platform AsyncTask does the same work.
package com.android.volley.misc;

/**
 * doInBackground runs on a background thread, onPostExecute on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
