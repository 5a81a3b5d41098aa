/*
 * Base class for presenters that call the server: every instance builds its own Retrofit client,
 * whose calls return RxJava 2 Observables and whose JSON bodies Gson converts.
 */
package com.allevel.tonglielevator.presenter;

import com.allevel.tonglielevator.request.ApiService;
import com.allevel.tonglielevator.utls.GradleUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求的基类，baseUrl是构建时写入清单meta-data的HOST
 */
public class NetPresenter {
    /**
     * Retrofit rejects a base URL that does not end in a slash.
     */
    protected ApiService apiService = new Retrofit.Builder()
            .baseUrl(GradleUtils.getHOSTFromGradle())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService.class);
}
