/*
 * Finds the current city through the Baidu location SDK and keeps it in locCity and in the
 * "locCity" preference. getInstance lazily creates one shared object. getCity starts a client
 * whose listener handles the first result and then stops that client. getLocationClientOption
 * builds a separate periodic high-accuracy option that getCity does not use.
 */
package com.allevel.tonglielevator.utls;

import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.allevel.tonglielevator.BaseApplication;

/**
 * 百度定位工具类
 */

public class MapUitls {

    public static MapUitls mapUitls;
    private BDAbstractLocationListener locationListener;
    private LocationClient mLocationClient;
    /**
     * Null until the first location result arrives. It is filled asynchronously, so reading it
     * right after getCity still gives the earlier value.
     */
    public String locCity;

    public static MapUitls getInstance() {
        if (mapUitls == null) {
            synchronized (MapUitls.class) {
                if (mapUitls == null) {
                    mapUitls = new MapUitls();
                }
            }
        }
        return mapUitls;
    }

    public LocationClientOption getLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Uses bd09ll here, while getCity asks for gcj02.
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(10 * 1000);//10s定位一次
        option.setOpenGps(true);//可选，设置是否使用gps，默认false,使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setLocationNotify(true);//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setIgnoreKillProcess(false);//可选，定位SDK内部是一个service，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
        option.setWifiCacheTimeOut(5 * 60 * 1000);//可选，如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        return option;
    }

    public void getCity() {
        // Each call makes a new client and listener, replacing the previous fields; each listener
        // stops its own client.
        LocationClient client = mLocationClient = new LocationClient(BaseApplication.getApplication());
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                String city = bdLocation.getCity();
                L.i("city = " + city);
                // The city can be empty when no address is resolved. In that case the last saved
                // name is used, or an empty string if none was ever saved.
                if (TextUtils.isEmpty(city)) {
                    locCity = PreferenceManager.getString("locCity");
                } else {
                    // Removes every 市 character, so a name ending in it is stored without that
                    // suffix. The trimmed name is also saved for the fallback above.
                    locCity=city.replace("市", "");
                    PreferenceManager.setString("locCity",locCity);
                }
                client.unRegisterLocationListener(this);
                client.stop();
            }
        };

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(locationListener);
        mLocationClient.start();
    }
}
