/*
 * Shows the SOS screen, where the tv_sos text blinks by toggling its visibility each second on a
 * background scheduler and an alarm sound plays every other tick. A receiver registered for the
 * "SosActivity" action goes back to MainActivity when the SOS_END flag arrives. onCreate starts
 * both the scheduler and the receiver, and onDestroy stops them.
 */
package com.allevel.tonglielevator.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.constact.Constact;
import com.allevel.tonglielevator.utls.SoundPlayUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SosActivity extends BaseActivity {

    @Bind(R.id.tv_sos)
    TextView tvSos;

    ScheduledExecutorService scheduler;

    /**
     * Tick parity: 0 on ticks where the alarm plays, 1 on the others.
     */
    int count = 0;

    /**
     * Handles broadcasts with the "SosActivity" action; any flag other than SOS_END is ignored.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String flag = intent.getStringExtra("flag");
            switch (flag) {
                case Constact.SOS_END:
                    startActivity(MainActivity.class);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);

        ButterKnife.bind(this);
        registerReceiver(receiver, new IntentFilter("SosActivity"));
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Runs at once and then every second on the scheduler's single thread; the visibility
        // change is posted to the UI thread because views may only be touched there.
        scheduler.scheduleAtFixedRate(() -> {
            runOnUiThread(() -> {
                if (tvSos.getVisibility() == View.VISIBLE) {
                    tvSos.setVisibility(View.INVISIBLE);
                } else {
                    tvSos.setVisibility(View.VISIBLE);
                }
            });
            // count goes 0, 1, 0, 1, so the alarm plays on ticks 0, 2, 4 and so on, once every two
            // seconds.
            if (count == 0) {
                SoundPlayUtils.playBaojing();
            }
            count = count + 1;
            count = count % 2;
        }, 0, 1, TimeUnit.SECONDS);
    }

    @Override
    protected void onDestroy() {
        // shutdown also cancels the periodic blink task, so it stops toggling a view of the
        // destroyed activity.
        scheduler.shutdown();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
