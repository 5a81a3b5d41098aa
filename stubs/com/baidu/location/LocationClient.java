/*
 * Stand-in for Baidu's location SDK (not served by any registry). start() reports one location to
 * the registered listeners off the caller's thread; its city is this machine's setting, the system
 * property "location.city", null when unset.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private boolean started = false;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public synchronized void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        new Thread(() -> {
            BDLocation location = new BDLocation(System.getProperty("location.city"));
            List<BDAbstractLocationListener> current;
            synchronized (this) {
                current = new ArrayList<>(listeners);
            }
            for (BDAbstractLocationListener listener : current) {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            }
        }).start();
    }

    public void stop() {
        started = false;
    }
}
