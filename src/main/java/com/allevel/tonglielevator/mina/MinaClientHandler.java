/*
 * Handles events from the MINA client session. It logs the session lifecycle and sends a
 * "heartbeat" line when the session has been idle in both directions. It turns each received JSON
 * line into a broadcast, a FileService start or an APK download. Every received message, heartbeat
 * replies included, updates minaTime; any other message must be a JSON object with an "action"
 * field, and unknown actions are ignored. Login state is shared with MinaLogic through
 * MinaLogic.islogin, which is set on loginAck and cleared when the session closes.
 */
package com.allevel.tonglielevator.mina;

import android.content.Intent;

import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.service.FileService;
import com.allevel.tonglielevator.utls.AppUtils;
import com.allevel.tonglielevator.utls.L;
import com.allevel.tonglielevator.utls.TimeUtils;
import com.allevel.tonglielevator.utls.Util;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.json.JSONObject;

public class MinaClientHandler extends IoHandlerAdapter {
    /**
     * Set before an APK download starts, so a repeated upgrade message does not start a second
     * one.
     */
    public static boolean isUpdating = false;
    /**
     * Time of the last received message, as returned by TimeUtils.getTime().
     */
    public static long minaTime = 0;

    public MinaClientHandler() {
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        //异常回调
        super.exceptionCaught(session, cause);
    }

    @Override
    public synchronized void sessionCreated(IoSession session) throws Exception {
        L.i("Mina被创建，SessionId=" + session.getId());
        super.sessionCreated(session);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        L.i("Mina IDLE,send heartbeat,SessionId = " + session.getId());
        //空闲状态回调
        if (status == IdleStatus.BOTH_IDLE) {
            session.write("heartbeat");
        }
        super.sessionIdle(session, status);
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        super.sessionOpened(session);
        L.i("Mina被打开，SessionId=" + session.getId());
    }

    @Override
    public synchronized void messageReceived(IoSession session, Object message) throws Exception {
        super.messageReceived(session, message);
        L.i("MINA接受信息：" + message.toString().trim());
        minaTime = TimeUtils.getTime();
        // The server answers heartbeats with the plain line heartbeatAck, which is not JSON, so
        // that line must be skipped before parsing.
        if (!"heartbeatAck".equals(message.toString().trim())) {
            // A line that is not JSON, or one with no action, makes these calls throw, and MINA
            // passes the exception to exceptionCaught.
            JSONObject jsonObject = new JSONObject(message.toString().trim());
            String action = jsonObject.getString("action");
            switch (action) {
                case "adverPublish":
                    L.i("MinaClientHandler Constact.isResouceUpdateing = " + Constact.isResouceUpdateing);
                    // While a resource update runs, shown either by the flag or by FileService
                    // still being alive, the publish is declined and MainActivity is sent
                    // UPDATING_RES instead of a second download being started.
                    if (Constact.isResouceUpdateing || Util.isServiceRunning(FileService.class.getName())) {
                        BaseApplication.getApplication().sendBroadcast(new Intent("MainActivity").putExtra("flag",
                                Constact.UPDATING_RES));
                    } else {
                        //广告资源接收
                        String url = jsonObject.getJSONObject("data").getString("vediooneUrl");
                        L.i("地址是  url = " + url);
                        Intent intent = new Intent(BaseApplication.getApplication(), FileService.class);
                        // FileService receives flag 2 and the url taken from data.vediooneUrl.
                        intent.putExtra("flag", 2);
                        intent.putExtra("url", url);
                        BaseApplication.getApplication().startService(intent);
                    }
                    break;
                case "loginAck":
                    //登陆服务器回复
                    MinaLogic.islogin = true;
                    break;
                case "sosStart":
                    L.i("sosStart  紧急情况发布 = " + BaseApplication.getApplication().getCurrentActivity().getClass().getName());
                    // SOS start is only forwarded while MainActivity is the current activity,
                    // because that activity listens for the "MainActivity" action; otherwise the
                    // message is dropped.
                    if (BaseApplication.getApplication().getCurrentActivity().getClass().getName().equals
                            ("com.allevel.tonglielevator.activity.MainActivity")) {
                        BaseApplication.getApplication().sendBroadcast(new Intent("MainActivity").putExtra("flag",
                                Constact.SOS_START));
                    }
                    break;
                case "sosEnd":
                    // SOS end is only sent while SosActivity is current, matching the receiver it
                    // registers for "SosActivity", which then returns to MainActivity.
                    if (BaseApplication.getApplication().getCurrentActivity().getClass().getName().equals
                            ("com.allevel.tonglielevator.activity.SosActivity")) {
                        BaseApplication.getApplication().sendBroadcast(new Intent("SosActivity").putExtra("flag",
                                Constact.SOS_END));
                    }
                    break;
                case "updateSetting":
                    // Forwards the five settings from data, each read as a string, under the
                    // "MyService" action; if any key is missing the call throws before anything is
                    // sent.
                    Intent intent = new Intent("MyService");
                    intent.putExtra("flag", Constact.UPADTE_SETTING);
                    intent.putExtra("soundSetting", jsonObject.getJSONObject("data").getString("soundSetting"));
                    intent.putExtra("powerOnHour", jsonObject.getJSONObject("data").getString("powerOnHour"));
                    intent.putExtra("powerOnMinute", jsonObject.getJSONObject("data").getString("powerOnMinute"));
                    intent.putExtra("powerOffHour", jsonObject.getJSONObject("data").getString("powerOffHour"));
                    intent.putExtra("powerOffMinute", jsonObject.getJSONObject("data").getString("powerOffMinute"));
                    BaseApplication.getApplication().sendBroadcast(intent);
                    break;
                case "upgrade":
                    String newVersion = jsonObject.getJSONObject("data").getString("version");
                    L.i("检测到新版本的固件包 newVersion = " + newVersion + "   AppUtils.getVersionName() = " +
                            AppUtils.getVersionName() + "  isUpdating = " + isUpdating);
                    // Downloads only when the reported version string differs from the installed
                    // one and no download is already under way. For example, installed 1.0 with
                    // data.version 1.1 starts a download. Any difference counts, an older version
                    // included.
                    if (!AppUtils.getVersionName().equals(newVersion) && !isUpdating) {
                        isUpdating = true;
                        String fileUrl = jsonObject.getJSONObject("data").getString("frameware");
                        AppUtils.loaddownAPK(Constact.apkPath, fileUrl);
                    }
                    break;
            }
        }
    }

    @Override
    public synchronized void messageSent(IoSession session, Object message) throws Exception {
        super.messageSent(session, message);
        L.i("MINA发送信息： json = " + message);
    }

    @Override
    public synchronized void sessionClosed(IoSession session) throws Exception {
        super.sessionClosed(session);
        L.i("MINA连接被关闭，SessionId = " + session.getId());
        // Clearing the login flag makes later callers treat the link as logged out.
        MinaLogic.islogin = false;
    }
}
