/*
 * Data holder filled by Gson from the weather reply, matching JSON keys to the field names tem,
 * wea_img and humidity.
 */
package com.allevel.tonglielevator.model;

/**
 * 天气接口返回的天气，wea_img是FloorSetUtils.weaString中的图标名
 */
public class Weather {
    /**
     * MainPresenter按6取余循环计数，计到2时请求天气
     */
    public static int weatherCount = 0;

    /**
     * A field stays null when the reply lacks its key.
     */
    private String tem;
    private String wea_img;
    private String humidity;

    public String getTem() {
        return tem;
    }

    public String getWea_img() {
        return wea_img;
    }

    public String getHumidity() {
        return humidity;
    }

    @Override
    public String toString() {
        return "Weather{tem='" + tem + "', wea_img='" + wea_img + "', humidity='" + humidity + "'}";
    }
}
