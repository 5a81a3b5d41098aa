/*
 * Sends login, on/off time and volume messages through the MinaLogic singleton. MinaLogic.islogin
 * decides whether to log in or to send updates.
 */
package com.allevel.tonglielevator.utls;

import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.mina.MinaLogic;

public class MinaUtils {

    //进入主界面后开始连接mina
    public static void connectMina() {
        boolean isNetAvailable = NetUtils.isNetworkAvailable(BaseApplication.getApplication());
        // Logs in only when not yet logged in and the network is up. The old connection is dropped
        // before the login message is sent.
        if (!MinaLogic.islogin && isNetAvailable) {
            Object loginObj = JsonUtils.createLoginJson(BaseApplication.getApplication().decCode, "123456");
            MinaLogic.minaDisconnect();//断开mina连接
            MinaLogic.getInstatnce().minaSentMsg(loginObj);//重新连接mina
        }
    }

    //发送mina消息更新电梯设备开关机时间
    public static void sendUpdateOnOffTime(String powerOnHour, String powerOnMinute, String powerOffHour, String powerOffMinute) {
        if (MinaLogic.islogin) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The arguments are reordered because createUpdateOnOffTime takes the off time
                    // first. This send runs on a new thread, while sendUpdateSound sends on the
                    // caller's thread.
                    MinaLogic.getInstatnce().minaSentMsg(JsonUtils.createUpdateOnOffTime(powerOffHour, powerOffMinute, powerOnHour, powerOnMinute));
                }
            }.start();

        }
    }

    //发送mina消息更新电梯设备音量大小
    public static void sendUpdateSound(int soundNum) {
        if (MinaLogic.islogin)
            MinaLogic.getInstatnce().minaSentMsg(JsonUtils.createUpdateSoundJson(soundNum));

    }

}
