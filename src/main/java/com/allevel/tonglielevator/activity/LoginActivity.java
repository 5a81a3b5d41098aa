/*
 * Keeps the user on the login screen until the permissions listed in PermissionUtils are granted,
 * then moves on to MainActivity. On API 23 and above, onCreate checks the permission set and
 * either continues or asks for it. On older versions it continues straight away. The grant
 * callback and the on-screen button both return to the same check-or-request path. Every path that
 * continues goes through success.
 */
package com.allevel.tonglielevator.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.utls.PermissionUtils;
import com.allevel.tonglielevator.utls.T;

public class LoginActivity extends BaseActivity {

    /**
     * Tags the permission request so that onRequestPermissionsResult handles only its own answer;
     * the value passed to requestPermissions and the value compared in the callback must stay the
     * same.
     */
    int mRequestCode = 101;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The annotation on onCreate does not stop the system calling it on older devices, so this
        // runtime check is what decides whether a request is possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            //这个说明系统版本在6.0之下，不需要动态获取权限。
            success();
        }

        // Lets the user retry after a denial; if the permissions have since been granted in system
        // settings, the same call goes straight to success.
        findViewById(R.id.getpermission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRequestPermission();
            }
        });
    }

    /**
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("Permission", "申请权限回来之后  requestCode = " + requestCode + "      grantResults.length = " + grantResults.length);
        // Results carrying another request code are ignored; a single denied entry, or none at all
        // (a cancelled request), keeps the user on this screen with a hint and the button for retrying.
        if (mRequestCode == requestCode) {
            if (grantResults.length == 0) {
                T.show(R.string.open_access);
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                Log.i("Permission", "申请权限回来之后  grantResults[" + i + "] " + grantResults[i]);
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    T.show(R.string.open_access);
                    return;
                }
            }
            success();
        }
    }

    private void checkAndRequestPermission() {
        if (PermissionUtils.checkPermission(this)) {
            Log.i("Permission", "判断是有各种权限的");
            success();
        } else {
            Log.i("Permission", "没有各种权限，去申请权限");
            ActivityCompat.requestPermissions(this, PermissionUtils.permissions, mRequestCode);
        }
    }


    /**
     * Finishing after starting MainActivity removes this screen from the back stack, so Back from
     * MainActivity does not come back to the permission gate.
     */
    public void success() {
        startActivity(new Intent(this, MainActivity.class));
        LoginActivity.this.finish();
    }
}
