/*
 * Drives BaiduLocationUtil with both kinds of listener. Without location permission, the
 * OnGetLocationListener still receives the shared AdLocation instance and the
 * LocationChangeListener hears nothing. After coarse permission is granted and network and GPS
 * last-known locations are set, the newer location is passed on and its values are written into
 * AdLocation.
 */
package com.zalnera.androidphone.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.zalnera.android.ad.vast.AdLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduLocationUtilTest {

    /**
     * Builds a Location with accuracy fixed at 30, so the test can see that accuracy reach
     * AdLocation. The time lets two locations be ordered.
     */
    private static Location fix(String provider, double lat, double lng, long time) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(30f);
        l.setTime(time);
        return l;
    }

    @Test
    public void theNewestFixIsKeptForTheAdsAndHandedOn() {
        Application app = RuntimeEnvironment.getApplication();
        // One-element arrays capture what each listener receives, so the test can read it
        // afterwards.
        final BDLocation[] changed = new BDLocation[1];
        final AdLocation[] got = new AdLocation[1];
        BaiduLocationUtil util = new BaiduLocationUtil(app);
        util.registerLocationListener(new BaiduLocationUtil.LocationChangeListener() {
            public void onLocationChange(BDLocation location) {
                changed[0] = location;
            }
        });
        util.registerLocationListener(new BaiduLocationUtil.OnGetLocationListener() {
            public void onGetLocation(AdLocation location) {
                got[0] = location;
            }
        });

        // without the permission there is no fix, but the caller still hears back
        util.getAppLocation();
        assertNull(changed[0]);
        // The callback must hand on the AdLocation singleton even when no location was found.
        assertEquals(AdLocation.getinstance(), got[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(app.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The network location has time 2000 and the GPS one time 1000. The checks expect 31.2 and
        // 121.5, so the later time wins over the GPS provider.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix("network", 31.2, 121.5, 2000));
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix("gps", 39.9, 116.4, 1000));
        util.requestLocationFromServer();
        assertEquals(31.2, changed[0].getLatitude(), 1e-9);
        // AdLocation.getinstance() is static state. These reads see the values that
        // requestLocationFromServer wrote into it.
        assertEquals(121.5, AdLocation.getinstance().getLongitude(), 1e-9);
        assertEquals(30f, AdLocation.getinstance().getAccuracy(), 1e-6);
    }
}
