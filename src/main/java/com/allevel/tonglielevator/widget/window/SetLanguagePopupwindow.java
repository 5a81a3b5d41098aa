/*
 * Lets the user pick one of three app languages in a popup that dims SettingActivity. The
 * constructor sizes and dims the popup the same way the time popup does. It then checks the radio
 * button that matches the current language code, and only after that attaches the group listener.
 * Picking another button stores the new language through LanguageUtils.changeAppLanguage,
 * dismisses the popup, and asks PoweronoffUtils to reboot.
 */
package com.allevel.tonglielevator.widget.window;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.activity.SettingActivity;
import com.allevel.tonglielevator.utls.LanguageUtils;
import com.allevel.tonglielevator.utls.PoweronoffUtils;
import com.allevel.tonglielevator.utls.ScreenUtils;

public class SetLanguagePopupwindow extends PopupWindow {

    @Bind(R.id.zh_rcn)
    RadioButton zhRcn;
    @Bind(R.id.zh_rtw)
    RadioButton zhRtw;
    @Bind(R.id.en_rus)
    RadioButton enRus;
    @Bind(R.id.rg_language)
    RadioGroup rgLanguage;
    SettingActivity context;
    public SetLanguagePopupwindow(SettingActivity context, int language) {
        super(context);

        View view = View.inflate(context, R.layout.language_popup_window, null);
        this.context=context;
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth());
        // A screen 800 wide gets two thirds of the screen height (480 high gives 480/3*2 = 320),
        // and other widths get half (240).
        if (ScreenUtils.getScreenWidth() == 800) {
            setHeight(ScreenUtils.getScreenHeight() / 3 * 2);
        } else {
            setHeight(ScreenUtils.getScreenHeight() / 2);
        }
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = context.getWindow().getAttributes();
            lp1.alpha = 1f;
            context.getWindow().setAttributes(lp1);
        });
        // A language code that matches none of the three constants leaves every button unchecked.
        // The button is checked before the listener is attached, so this first selection does not
        // trigger a language change and reboot.
        switch (language){
            case LanguageUtils.ZH_RCN:
                zhRcn.setChecked(true);
                break;
            case LanguageUtils.ZH_RTW:
                zhRtw.setChecked(true);
                break;
            case LanguageUtils.EN_RUS:
                enRus.setChecked(true);
                break;
        }
        // Any checked id outside the three cases skips changeAppLanguage but still dismisses and
        // reboots. Dismissing first runs the listener that restores the activity's alpha before
        // the reboot call.
        rgLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.zh_rcn:
                    LanguageUtils.changeAppLanguage(context, LanguageUtils.ZH_RCN);
                    break;
                case R.id.zh_rtw:
                    LanguageUtils.changeAppLanguage(context, LanguageUtils.ZH_RTW);
                    break;
                case R.id.en_rus:
                    LanguageUtils.changeAppLanguage(context, LanguageUtils.EN_RUS);
                    break;
            }
            dismiss();
            PoweronoffUtils.getPoweronoffUtils(context).reboot();
        });
    }
}
