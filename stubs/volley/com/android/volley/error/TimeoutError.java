// Stand-in for VolleyPlus (com.android.volley.error.TimeoutError), written from the project's callers.
package com.android.volley.error;

/**
 * The connection or the answer took longer than the retry policy's timeout, on every attempt.
 */
public class TimeoutError extends VolleyError {
}
