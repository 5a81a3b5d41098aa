/*
 * Retrofit endpoints used by the presenters: a resumable streaming download and the weather query.
 */
package com.allevel.tonglielevator.request;

import com.allevel.tonglielevator.model.Weather;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * 断点下载，url为服务器给的完整地址
     */
    @Streaming
    @GET
    Observable<ResponseBody> executeDownload(@Header("Range") String range, @Url String url);

    /**
     * The relative path is joined to the base URL, and Retrofit appends the city as a second query
     * parameter.
     */
    @GET("api/?version=v6")
    Observable<Weather> getWeather(@Query("city") String city);
}
