/*
 * Settings screen for the device: volume, daily power-on and power-off times, display switches,
 * language, server address, app version, device code, logout and a simulated-weather choice.
 * onCreate binds views, fills each control from its stored source and then attaches change
 * listeners, so loading values does not write them back. Button taps all arrive in onViewClicked.
 * The simulated weather lives in the static wea, shared with any code reading SettingActivity.wea
 * and kept across recreations of this screen within the same process.
 */
package com.allevel.tonglielevator.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.tonglielevator.BaseApplication;
import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.service.DeamonService;
import com.allevel.tonglielevator.utls.AppUtils;
import com.allevel.tonglielevator.utls.LanguageUtils;
import com.allevel.tonglielevator.utls.MinaUtils;
import com.allevel.tonglielevator.utls.PoweronoffUtils;
import com.allevel.tonglielevator.utls.PreferenceManager;
import com.allevel.tonglielevator.utls.SoundPlayUtils;
import com.allevel.tonglielevator.utls.T;
import com.allevel.tonglielevator.view.wheelview.TimePopupwindow;
import com.allevel.tonglielevator.widget.window.SetLanguagePopupwindow;
import com.allevel.tonglielevator.widget.window.SetTwoCodePopupWindow;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.tv_turnon1)
    TextView tvTurnon1;
    @Bind(R.id.tv_turnon2)
    TextView tvTurnon2;
    @Bind(R.id.tv_turnoff1)
    TextView tvTurnoff1;
    @Bind(R.id.tv_turnoff2)
    TextView tvTurnoff2;
    @Bind(R.id.tv_sn)
    TextView tvSn;
    @Bind(R.id.activity_setting)
    ConstraintLayout activitySetting;
    /**
     * Holds the LanguageUtils code read in onCreate; it both picks the label and tells the
     * language popup which entry is current.
     */
    int language = 0;
    @Bind(R.id.sb_volume_adjestment)
    SeekBar sbVolumeAdjestment;
    @Bind(R.id.tv_language)
    TextView tvLanguage;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_url)
    EditText tvUrl;
    @Bind(R.id.cb_show_time_wea)
    CheckBox cbShowTimeWea;
    @Bind(R.id.cb_fullscreen)
    CheckBox cbFullScreen;
    @Bind(R.id.cb_test_wea)
    CheckBox cbTestWea;
    @Bind(R.id.xue)
    RadioButton xue;
    @Bind(R.id.lei)
    RadioButton lei;
    @Bind(R.id.shachen)
    RadioButton shachen;
    @Bind(R.id.wu)
    RadioButton wu;
    @Bind(R.id.bingbao)
    RadioButton bingbao;
    @Bind(R.id.yun)
    RadioButton yun;
    @Bind(R.id.yu)
    RadioButton yu;
    @Bind(R.id.yin)
    RadioButton yin;
    @Bind(R.id.qing)
    RadioButton qing;
    @Bind(R.id.rg_test_wea)
    RadioGroup rgTestWea;
    @Bind(R.id.rl_test_wea)
    RelativeLayout rlTestWea;
    /**
     * The values 0 to 8 double as child positions in rg_test_wea, because testWea passes wea
     * straight to getChildAt. Reordering the radio buttons in the layout, or putting any other
     * view among them, would select the wrong button. NONE means no simulation.
     */
    public static final int NONE = -1;
    public static final int XUE = 0;
    public static final int LEI = 1;
    public static final int SHACHEN = 2;
    public static final int WU = 3;
    public static final int BINGBAO = 4;
    public static final int YUN = 5;
    public static final int YU = 6;
    public static final int YIN = 7;
    public static final int QING = 8;
    public static int wea = NONE;          //发送模拟天气，默认不模拟

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the binder looks up views in the inflated layout and
        // fails on any missing id.
        ButterKnife.bind(this);

        //音量设置
        sbVolumeAdjestment.setProgress(BaseApplication.getApplication().mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Attached after setProgress, so showing the current stream volume does not fire it. Every
        // later progress step, user or programmatic, applies the volume locally and also sends it
        // out through MinaUtils.
        sbVolumeAdjestment.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                SoundPlayUtils.setAudio(i);
                MinaUtils.sendUpdateSound(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //开关机时间
        String powerOn = PoweronoffUtils.getPoweronoffUtils(this).getPowerOnTime();
        String powerOff = PoweronoffUtils.getPoweronoffUtils(this).getPowerOffTime();
        // Stored times are read from their last four characters as HHMM, e.g. "0730" gives "07"
        // and "30". Only the power-on length is checked, so the power-off string must be at least
        // four characters whenever power-on has four or more. Otherwise substring throws.
        if (powerOn.length() >= 4) {
            tvTurnon1.setText(powerOn.substring(powerOn.length() - 4, powerOn.length() - 2));
            tvTurnon2.setText(powerOn.substring(powerOn.length() - 2, powerOn.length()));
            tvTurnoff1.setText(powerOff.substring(powerOff.length() - 4, powerOff.length() - 2));
            tvTurnoff2.setText(powerOff.substring(powerOff.length() - 2, powerOff.length()));
        }
        //设备二维码
        tvSn.setText(BaseApplication.getApplication().decCode);
        //语言
        language = LanguageUtils.getAppLanguage();
        // With no default case, an unrecognised language code leaves tv_language showing whatever
        // the layout sets.
        switch (language) {
            case LanguageUtils.ZH_RCN:
                tvLanguage.setText(R.string.zh_rcn);
                break;
            case LanguageUtils.ZH_RTW:
                tvLanguage.setText(R.string.zh_rtw);
                break;
            case LanguageUtils.EN_RUS:
                tvLanguage.setText(R.string.en_rus);
                break;
        }
        //app版本
        tvVersion.setText(" v" + AppUtils.getVersionName());

        //是否显示时间天气
        cbShowTimeWea.setChecked(PreferenceManager.getBoolean("showtimewea", true));
        // As with the volume bar, the listener is added after the initial setChecked, so restoring
        // the saved value does not write the preference again.
        cbShowTimeWea.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            PreferenceManager.setBoolean("showtimewea", isChecked);
        });
        //是否全屏显示
        cbFullScreen.setChecked(PreferenceManager.getBoolean("showfullscreen", false));
        cbFullScreen.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            PreferenceManager.setBoolean("showfullscreen", isChecked);
        });
        //天气测试
        testWea();

        //保存的url地址显示
        tvUrl.setText(PreferenceManager.getString("url"));
    }

    /**
     * Every listed id is also wired by the generated binder to this method, and the switch tells
     * them apart by view id.
     */
    @OnClick({R.id.rl_sn, R.id.back, R.id.wv_time, R.id.logout, R.id.rl_language, R.id.save_url})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:                //返回
                startActivity(MainActivity.class);
                finish();
                break;
            case R.id.logout:              //退出
                T.show(R.string.waitting_exit);
                // The flag and the broadcast are sent first. The package is stopped only 3000 ms
                // later through a Handler on the main thread, which gives the receivers and the
                // service time to act on the logout.
                DeamonService.needLogout = true;
                sendBroadcast(new Intent("com.airbridge.arcfacetools"));
                new Handler().postDelayed(
                        () -> AppUtils.stopPackageName(SettingActivity.this, "com.allevel.tonglielevator"), 3000);
                break;
            case R.id.rl_language:        //切换语言
                SetLanguagePopupwindow languagePopupwindow = new SetLanguagePopupwindow(this, language);
                // Shows the language picker anchored to the bottom of the screen's root layout,
                // with the current code so it can mark the active choice.
                languagePopupwindow.showAtLocation(activitySetting, Gravity.BOTTOM, 100, -100);
                break;
            case R.id.rl_sn:              //显示二维码
                SetTwoCodePopupWindow twoCodePopupWindow = new SetTwoCodePopupWindow(SettingActivity.this, BaseApplication.getApplication().decCode);
                twoCodePopupWindow.showAtLocation(activitySetting, Gravity.CENTER, 0, 0);
                break;
            case R.id.save_url:            //保存url地址
                // The address is trimmed before checking. An empty entry and an entry equal to the
                // stored one are both rejected with a message, so the device reboots only when the
                // stored address actually changes.
                String url_et = tvUrl.getText().toString().trim();
                if (TextUtils.isEmpty(url_et)) {
                    T.show(R.string.input_url);
                } else {
                    String url = PreferenceManager.getString("url");
                    if (url.equals(url_et)) {
                        T.show(R.string.input_url_same);
                    } else {
                        T.show(R.string.set_success_reboot);
                        PreferenceManager.setString("url", url_et);
                        //重启
                        PoweronoffUtils.getPoweronoffUtils(this).reboot();
                    }
                }
                break;
            case R.id.wv_time:            //设置开关机时间
                // The picker starts from the hour and minute texts currently shown, which onCreate
                // filled from the stored times or left as the layout set them.
                TimePopupwindow popupwindow = new TimePopupwindow(SettingActivity.this, tvTurnon1.getText().toString().trim(),
                        tvTurnon2.getText().toString().trim(), tvTurnoff1.getText().toString().trim(), tvTurnoff2.getText().toString().trim());
                popupwindow.showAtLocation(activitySetting, Gravity.BOTTOM, 100, -100);
                popupwindow.setListener((strTurnon1, strTurnon2, strTurnoff1, strTurnoff2) -> {
                    // Each time is joined as HHMM and compared as an integer. For example, on
                    // 07:30 and off 22:00 give 730 against 2200, so the pair is accepted. Equal
                    // times are also accepted. When rejected, the popup stays open for another
                    // choice.
                    if (Integer.valueOf(strTurnon1 + strTurnon2) > Integer.valueOf(strTurnoff1 + strTurnoff2)) {
                        T.show(R.string.boot_time_no_greater_shutdown_time);
                    } else {
                        // Fields, stored schedule and remote update are changed together, and the
                        // popup is closed only after all three. So the on-screen values,
                        // PoweronoffUtils and the value sent through MinaUtils agree.
                        tvTurnon1.setText(strTurnon1);
                        tvTurnon2.setText(strTurnon2);
                        tvTurnoff1.setText(strTurnoff1);
                        tvTurnoff2.setText(strTurnoff2);
                        PoweronoffUtils.getPoweronoffUtils(SettingActivity.this).setPoweronoff(strTurnon1, strTurnon2, strTurnoff1, strTurnoff2);
                        MinaUtils.sendUpdateOnOffTime(strTurnon1, strTurnon2, strTurnoff1, strTurnoff2);
                        popupwindow.dismiss();
                    }
                });
                break;
        }
    }

    //天气测试  根据选择设置模拟天气
    public void testWea() {
        // Restores the checkbox and the selected radio from the static wea, so a simulation chosen
        // earlier shows again when the screen is reopened.
        if (wea == NONE) {
            cbTestWea.setChecked(false);
        } else {
            cbTestWea.setChecked(true);
            ((RadioButton) rgTestWea.getChildAt(wea)).setChecked(true);
        }
        // Unticking the box clears the chosen radio and turns the simulation off. Ticking it alone
        // selects nothing, so wea stays NONE until a weather is picked.
        cbTestWea.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                if (wea != NONE) {
                    ((RadioButton) rgTestWea.getChildAt(wea)).setChecked(false);
                    wea = NONE;
                }
            }
        });
        // The isChecked test makes this act only for a button that has become checked, so clearing
        // a radio in the checkbox listener does not set wea again.
        rgTestWea.setOnCheckedChangeListener((group, checkedId) -> {
            if (((RadioButton) findViewById(checkedId)).isChecked()) {
                switch (checkedId) {
                    case R.id.xue:
                        wea = XUE;
                        break;
                    case R.id.lei:
                        wea = LEI;
                        break;
                    case R.id.shachen:
                        wea = SHACHEN;
                        break;
                    case R.id.wu:
                        wea = WU;
                        break;
                    case R.id.bingbao:
                        wea = BINGBAO;
                        break;
                    case R.id.yun:
                        wea = YUN;
                        break;
                    case R.id.yu:
                        wea = YU;
                        break;
                    case R.id.yin:
                        wea = YIN;
                        break;
                    case R.id.qing:
                        wea = QING;
                        break;
                }
                // Picking a weather ticks the box when needed. That tick reaches the checkbox
                // listener with isChecked true, which does nothing, so wea keeps the value just
                // set.
                if (!cbTestWea.isChecked()) {
                    cbTestWea.setChecked(true);
                }
            }
        });
    }
}
