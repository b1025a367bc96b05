/*
 * Gives a caller one position through LocationListener. It picks the best enabled system provider
 * and answers at once with the last known fix if there is one; otherwise it waits for a single
 * update on the main looper. Each Location is turned into a BDLocation carrying latitude,
 * longitude and accuracy.
 */
package cn.velrenex.util;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;

/**
 * 定位：取系统最近一次的定位，没有时等下一次定位，结果以 BDLocation 交给调用方
 */
public class LocationHelper {

    private static LocationHelper instance;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void requestLocation(Context context, final LocationListener listener) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Passing true limits the choice to enabled providers, so null means none is switched on.
        String provider = manager.getBestProvider(new Criteria(), true);
        if (provider == null) {
            listener.onFail("no_provider");
            return;
        }
        try {
            // A cached fix is returned however old it is, and the listener may be called before
            // requestLocation returns.
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onLocate(toBDLocation(last));
                return;
            }
            // The main Looper makes the callback run on the main thread, and only one update is
            // delivered.
            manager.requestSingleUpdate(provider, new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocate(toBDLocation(location));
                }
            }, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Missing location permission makes either call above throw, and the error code says
            // so.
            listener.onFail("no_permission");
        }
    }

    private static BDLocation toBDLocation(Location location) {
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(location.getLatitude());
        bdLocation.setLongitude(location.getLongitude());
        // Accuracy in metres becomes the BDLocation radius.
        bdLocation.setRadius(location.getAccuracy());
        return bdLocation;
    }

    public interface LocationListener {
        void onFail(String errorCode);

        void onLocate(BDLocation location);
    }
}
