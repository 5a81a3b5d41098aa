/*
 * Fetches weather for the city held by the MapUitls singleton and passes it to MainView, using the
 * apiService from NetPresenter. Requests are throttled by the static counter Weather.weatherCount.
 * Without network or a known city, the view gets null; with network but no city, a city lookup is
 * started for later calls.
 */
package com.allevel.tonglielevator.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.allevel.tonglielevator.model.Weather;
import com.allevel.tonglielevator.utls.L;
import com.allevel.tonglielevator.utls.MapUitls;
import com.allevel.tonglielevator.utls.NetUtils;
import com.allevel.tonglielevator.viewinterface.MainView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MainPresenter extends NetPresenter{

    MapUitls mapUitls;
    MainView mainView;
    public MainPresenter(MainView mainView) {
        this.mainView = mainView;
        mapUitls = MapUitls.getInstance();
    }

    public void getWeather(Context context){
        boolean hasNet = NetUtils.isNetworkAvailable(context);
        if (hasNet && !TextUtils.isEmpty(mapUitls.locCity)) {
            // Requests only when the counter is 2. The counter cycles through 0 to 5, so only one
            // in six calls that have network and a city sends a request; for example, a counter of
            // 2 sends a request and then becomes 3.
            if (Weather.weatherCount == 2) {
                Observable<Weather> observable = apiService.getWeather(mapUitls.locCity);
                observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Weather>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Weather weather) {
                                mainView.showWeather(weather);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are only logged, so the view keeps whatever weather it
                                // last showed.
                                L.i("onError  e = " + e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
            // Advances modulo 6 whether or not a request was made. Because the counter is static,
            // every MainPresenter shares it.
            Weather.weatherCount = (++Weather.weatherCount) % 6;
        } else {
            if (hasNet) {
                mapUitls.getCity();
            }
            mainView.showWeather(null);
        }
    }
}
