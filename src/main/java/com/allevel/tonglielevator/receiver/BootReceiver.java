/*
 * On boot completion, starts MainActivity in a new task. For the "silentinstallapk" action, shows
 * a toast for the start or failure of an apk download, chosen by the "flag" extra.
 */
package com.allevel.tonglielevator.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.activity.MainActivity;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.utls.L;
import com.allevel.tonglielevator.utls.T;

public class BootReceiver extends BroadcastReceiver {
    public BootReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        L.i("BootReceiver  onReceive  intent.getAction() = " + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            Intent i = new Intent(context, MainActivity.class);
            // Starting an activity from a receiver's context, which is not an activity, needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (intent.getAction().equals("silentinstallapk")) {
            // Flag values matching neither constant show nothing.
            if (intent.getStringExtra("flag").equals(Constact.NOTIFY_LOADDOWN_APK)) {
                L.i("BootReceiver 开始下载安装包 ");
                T.show(R.string.start_downloading);
            } else if (intent.getStringExtra("flag").equals(Constact.LOADDOWN_APK_FAILED)) {
                L.i("BootReceiver 下载安装包失败 ");
                T.show(R.string.download_failed);
            }
        }
    }
}
