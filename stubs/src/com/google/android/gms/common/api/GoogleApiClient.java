// A plain stand-in for Google Play services' GoogleApiClient: it never connects; every connect
// reports a failed connection, with no resolution, to the registered OnConnectionFailedListener,
// so the registered ConnectionCallbacks are never called.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final OnConnectionFailedListener onConnectionFailedListener;

    private GoogleApiClient(ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
        this.connectionCallbacks.add(connectionCallbacks);
        this.onConnectionFailedListener = onConnectionFailedListener;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final ConnectionCallbacks connectionCallbacks;
        private final OnConnectionFailedListener onConnectionFailedListener;

        public Builder(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener) {
            this.connectionCallbacks = connectionCallbacks;
            this.onConnectionFailedListener = onConnectionFailedListener;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, onConnectionFailedListener);
        }
    }

    public void connect() {
        onConnectionFailedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_FAILED));
    }

    public void connect(int signInMode) {
        connect();
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks listener) {
        connectionCallbacks.add(listener);
    }
}
