// Stand-in for Google Play services' GoogleApiClient: connect() always succeeds, reporting
// onConnected to the callbacks later on the main thread; nothing is contacted.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub contacts nothing: unlike Play services' client, whose connection can fail, connect()
 * always succeeds and posts onConnected to the registered callbacks on the main thread, while
 * addApi and the Context are ignored.
 */
public class GoogleApiClient {

    public interface ConnectionCallbacks {

        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {

        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {

        private final List<ConnectionCallbacks> _callbacks = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            _callbacks.add(callbacks);
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(_callbacks);
        }
    }

    private final List<ConnectionCallbacks> _callbacks;
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private boolean _connecting;
    private boolean _connected;

    private final Runnable _onConnected = new Runnable() {
        @Override
        public void run() {
            _connecting = false;
            _connected = true;
            for (ConnectionCallbacks callbacks : _callbacks) {
                callbacks.onConnected(null);
            }
        }
    };

    private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
        _callbacks = new ArrayList<>(callbacks);
    }

    public void connect() {
        if (!_connected && !_connecting) {
            _connecting = true;
            _handler.post(_onConnected);
        }
    }

    public void disconnect() {
        _handler.removeCallbacks(_onConnected);
        _connecting = false;
        _connected = false;
    }

    public boolean isConnected() {
        return _connected;
    }
}
