/*
 * Base activity that adds a shortcut for starting another activity from its class.
 */
package com.allevel.tonglielevator.activity;

import android.app.Activity;
import android.content.Intent;

public class BaseActivity extends Activity {

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
