/*
 * Stand-in for Baidu's location SDK, which needs the device's positioning and Baidu's servers and
 * is served by no package here. It locates through Android itself: the last known location from
 * LocationManager and, when the option asks for an address, the city from Geocoder. Coordinates
 * are given as Android gives them (no bd09ll conversion). Only what the app calls is here.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class LocationClient {

	private final Context context;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private BDLocationListener listener;

	private LocationClientOption option = new LocationClientOption();

	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		// A second listener replaces the first here, whereas Baidu's LocationClient keeps every
		// registered listener.
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	/** Hands one location to the listener on the main thread, unless stopped before then. */
	public void requestLocation() {
		// Returns nothing here, while Baidu's requestLocation returns an int status code.
		if (!started) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (started && listener != null) {
					listener.onReceiveLocation(locate());
				}
			}
		});
	}

	private BDLocation locate() {
		BDLocation location = new BDLocation();
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (last == null) {
				last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (last == null) {
				return location;
			}
			location.latitude = last.getLatitude();
			location.longitude = last.getLongitude();
			if (option.needAddress) {
				List<Address> addresses = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
				if (addresses != null && !addresses.isEmpty()) {
					location.city = addresses.get(0).getLocality();
				}
			}
		} catch (Exception e) {
			// no permission, no provider or no geocoder: the location stays without a city
		}
		return location;
	}
}
