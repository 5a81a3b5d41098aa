/*
 * Switches the app locale from an integer code and keeps that code in the "language" preference.
 * setUiByLanguage reads the code back and combines it with the screen orientation and the
 * "showfullscreen" flag to choose a background path and a fallback resource. setAppBg and
 * setAppImage show the file at that path through Glide when it exists, and the bundled resource
 * otherwise. showTimeWea shows or hides two views based on the "showtimewea" flag.
 */
package com.allevel.tonglielevator.utls;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.constact.Constact;

import java.io.File;
import java.util.Locale;

public class LanguageUtils {

    /**
     * These codes are stored in the language preference. getAppLanguage defaults to 0, so an app
     * that never set a language behaves as ZH_RCN.
     */
    public static final int ZH_RCN = 0;
    public static final int ZH_RTW = 1;
    public static final int EN_RUS = 2;

    public static void changeAppLanguage(Context context, int language) {
        // An unknown code keeps simplified Chinese here but is still saved as it is, so
        // setUiByLanguage then matches no case and leaves the background untouched.
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        switch (language) {
            case ZH_RCN:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case ZH_RTW:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case EN_RUS:
                locale = Locale.US;
                break;
        }
        // 获取应用的分辨率
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 获取设置对象
        Configuration configuration = context.getResources().getConfiguration();

        // setLocale exists from API 17; older versions only have the public locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            configuration.setLocale(locale);

        } else {

            configuration.locale = locale;

        }
        // 更新配置
        context.getResources().updateConfiguration(configuration, metrics);
        // Saved after the resources are updated, so later getAppLanguage calls, including the one
        // in setUiByLanguage, see the same code.
        PreferenceManager.setInt("language",language);

    }

    public static int getAppLanguage() {

        return PreferenceManager.getInt("language");
    }

    //按不同语言设置显示 bg
    public static void setUiByLanguage(Activity context,
                                       RequestOptions options,
                                       RelativeLayout bg,
                                       ImageView ivWuyetongzhi
    ) {
        // Only landscape and portrait are handled; any other orientation value sets no background.
        // Landscape also checks showfullscreen, which defaults to false, to choose between the
        // full image and the normal one.
        int ori = context.getResources().getConfiguration().orientation;//获取屏幕方向
        int language = LanguageUtils.getAppLanguage();
        switch (language) {
            case LanguageUtils.ZH_RCN:
                if(ori==Configuration.ORIENTATION_LANDSCAPE){
                    if(PreferenceManager.getBoolean("showfullscreen",false)) {
                        setAppBg(context, options, Constact.BG_FULL_JIAN, bg, R.mipmap.bg_full_jian);
                    }else{
                        setAppBg(context, options, Constact.BG_JIAN, bg, R.mipmap.bg_jian);
                    }
                }else if(ori==Configuration.ORIENTATION_PORTRAIT){
                    setAppBg(context, options,Constact.SHU_BG_JIAN, bg, R.mipmap.shu_bg_jian);
                }

                break;
            case LanguageUtils.ZH_RTW:
                if(ori==Configuration.ORIENTATION_LANDSCAPE){
                    if(PreferenceManager.getBoolean("showfullscreen",false)) {
                        setAppBg(context, options, Constact.BG_FULL_FAN, bg, R.mipmap.bg_full_fan);
                    }else{
                        setAppBg(context, options, Constact.BG_FAN, bg, R.mipmap.bg_fan);
                    }
                }else if(ori==Configuration.ORIENTATION_PORTRAIT){
                    setAppBg(context, options,Constact.SHU_BG_FAN, bg, R.mipmap.shu_bg_fan);
                }

                break;
            case LanguageUtils.EN_RUS:
                if(ori==Configuration.ORIENTATION_LANDSCAPE){
                    if(PreferenceManager.getBoolean("showfullscreen",false)) {
                        setAppBg(context, options, Constact.BG_FULL_YING, bg, R.mipmap.bg_full_ying);
                    }else{
                        setAppBg(context, options, Constact.BG_YING, bg, R.mipmap.bg_ying);
                    }
                }else if(ori==Configuration.ORIENTATION_PORTRAIT){
                    setAppBg(context, options,Constact.SHU_BG_YING, bg, R.mipmap.shu_bg_ying);
                }

                break;
        }
    }

    //背景设置
    public static void setAppBg(Activity context, RequestOptions options, String path, final RelativeLayout bg, int ResourceId) {
        // A file at path takes precedence over ResourceId. When the file exists, Glide loads it
        // asynchronously and the background is set in onResourceReady; otherwise the resource is
        // applied at once.
        File fileBg = new File(path);
        if (fileBg.exists()) {
            Log.i("appimg", "有文件");
            Glide.with(context)
                    .asBitmap()
                    .load(path)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // If the load fails this callback never runs, so the layout keeps
                            // whatever background it already had.
                            bg.setBackground(new BitmapDrawable(context.getResources(), resource));
                        }
                    });
        } else {
            Log.i("appimg", "没有有文件");
            bg.setBackgroundResource(ResourceId);
        }
    }

    //首页不能显示时
    public static void showTimeWea(RelativeLayout time, LinearLayout tem) {
        // The views are visible by default when the flag was never set. INVISIBLE hides them but
        // keeps their space in the layout, so the rest of the screen does not shift.
        boolean showtimewea = PreferenceManager.getBoolean("showtimewea",true);
        if (showtimewea) {
            time.setVisibility(View.VISIBLE);
            tem.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.INVISIBLE);
            tem.setVisibility(View.INVISIBLE);
        }
    }

    //因图片太大不能设置成背景的情况下配置图片
    public static void setAppImage(Activity context, RequestOptions options, String path, ImageView imageView, int ResourceId) {
        File fileBg = new File(path);
        if (fileBg.exists()) {
            // Loads into the ImageView itself, so the view's scale type governs the image; options
            // are applied the same way as in setAppBg.
            Glide.with(context)
                    .load(path)
                    .apply(options)
                    .into(imageView);
        } else {
            imageView.setImageResource(ResourceId);
        }
    }

}
