/*
 * Holds process-wide state: a static reference to the running application, the audio manager, the
 * device code and the activity that was last resumed. Activity lifecycle callbacks keep that
 * activity current, and DeamonService polls it to tell whether any screen is still alive.
 */
package com.allevel.tonglielevator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;

import com.allevel.tonglielevator.utls.Util;

public class BaseApplication extends Application {
    /**
     * Set in onCreate; getApplication returns null before that runs.
     */
    private static BaseApplication application;
    public AudioManager mAudioManager;
    /**
     * 设备编码：登录名、发给服务器的devCode和设置页的二维码
     */
    public String decCode;
    private Activity currentActivity;

    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        decCode = Util.getDeviceSN();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only a resume sets the field, so a paused or stopped activity stays current
                // until another one resumes or it is destroyed.
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared first so that destroying an older activity after a newer one has
                // resumed does not clear the newer one.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * 前台的activity；应用没有存活的activity时为null
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
