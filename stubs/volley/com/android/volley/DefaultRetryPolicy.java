// Stand-in for VolleyPlus (com.android.volley.DefaultRetryPolicy), written from the project's callers.
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Tries a request at most maxNumRetries more times; each retry grows the timeout by
 * timeout * backoffMultiplier. The state is kept in the policy, so a policy shared by several
 * requests counts their retries together.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    private int _currentTimeoutMs;
    private int _currentRetryCount;
    private final int _maxNumRetries;
    private final float _backoffMultiplier;

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        _currentTimeoutMs = initialTimeoutMs;
        _maxNumRetries = maxNumRetries;
        _backoffMultiplier = backoffMultiplier;
    }

    @Override
    public synchronized int getCurrentTimeout() {
        return _currentTimeoutMs;
    }

    @Override
    public synchronized void retry(VolleyError error) throws VolleyError {
        _currentRetryCount++;
        _currentTimeoutMs += (int) (_currentTimeoutMs * _backoffMultiplier);
        if (_currentRetryCount > _maxNumRetries) {
            throw error;
        }
    }
}
