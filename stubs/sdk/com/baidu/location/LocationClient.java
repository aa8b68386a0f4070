/*
 * Stand-in for the location SDK's client (a device service that can't be had here). start() reports, on the main
 * looper, the platform's last known location from android.location.LocationManager to the registered listeners;
 * with none known it reports nothing. Only the members the app calls.
 */
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location last = null;
		for (String provider : manager.getAllProviders()) {
			Location l = manager.getLastKnownLocation(provider);
			if (l != null && (last == null || l.getTime() > last.getTime()))
				last = l;
		}
		if (last == null)
			return;
		final BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started)
					return;
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(location);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
