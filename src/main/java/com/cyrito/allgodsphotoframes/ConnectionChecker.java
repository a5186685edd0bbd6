/*
 * Reports whether an active network exists and is connected, using the context given at
 * construction to reach the connectivity service.
 */
package com.cyrito.allgodsphotoframes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionChecker {
    private Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives null, which is read as false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
