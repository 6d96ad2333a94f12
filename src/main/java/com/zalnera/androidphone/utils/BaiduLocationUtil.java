package com.zalnera.androidphone.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.zalnera.android.ad.vast.AdLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's place, for the ads and the play history: the newest fix the device's location
 * providers hold, kept in AdLocation and handed to the listeners.
 */
public class BaiduLocationUtil {

    /** Hears the place the app keeps, whether or not a new fix was found. */
    public interface OnGetLocationListener {
        void onGetLocation(AdLocation location);
    }

    /** Hears a new fix. */
    public interface LocationChangeListener {
        void onLocationChange(BDLocation location);
    }

    private final Context context;
    private final List<OnGetLocationListener> locationListeners = new ArrayList<OnGetLocationListener>();
    private final List<LocationChangeListener> changeListeners = new ArrayList<LocationChangeListener>();

    public BaiduLocationUtil(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void registerLocationListener(OnGetLocationListener listener) {
        if (listener != null) {
            locationListeners.add(listener);
        }
    }

    public void registerLocationListener(LocationChangeListener listener) {
        if (listener != null) {
            changeListeners.add(listener);
        }
    }

    /** Takes the newest fix (when the app may read it) into AdLocation and tells the listeners. */
    public void getAppLocation() {
        Location fix = lastKnownFix();
        if (fix != null) {
            AdLocation.getinstance().setLocation(fix.getLatitude(), fix.getLongitude(), fix.getAccuracy(),
                    AdLocation.getinstance().getCityCode());
            BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude());
            for (LocationChangeListener l : new ArrayList<LocationChangeListener>(changeListeners)) {
                l.onLocationChange(location);
            }
        }
        for (OnGetLocationListener l : new ArrayList<OnGetLocationListener>(locationListeners)) {
            l.onGetLocation(AdLocation.getinstance());
        }
    }

    /** The place for a server request (the play history upload): the same lookup. */
    public void requestLocationFromServer() {
        getAppLocation();
    }

    private Location lastKnownFix() {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }
}
