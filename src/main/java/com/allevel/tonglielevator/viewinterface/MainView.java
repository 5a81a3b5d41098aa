package com.allevel.tonglielevator.viewinterface;

import com.allevel.tonglielevator.model.Weather;

/**
 * @Description: 首页视图所对应的接口
 */
public interface MainView
{
    /**
     * 显示天气
     * @param weather
     */
    void showWeather(Weather weather);
}
