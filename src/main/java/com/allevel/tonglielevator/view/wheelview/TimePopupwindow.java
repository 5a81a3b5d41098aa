/*
 * Shows a screen-wide popup with four wheel pickers for turn-on and turn-off times, dims the host
 * activity while it is open, and hands the four picked strings to a Listener on confirm. The
 * constructor inflates and binds the layout, sizes the popup, dims the activity, and then fills
 * and positions the wheels from the four starting strings. Confirm reads each wheel's current
 * index from that wheel's own list, so every wheel must stay paired with its list. Cancel
 * dismisses, but confirm does not.
 */
package com.allevel.tonglielevator.view.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.utls.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TimePopupwindow extends PopupWindow {

    @Bind(R.id.wv_turnon1)
    WheelView wvTurnon1;
    @Bind(R.id.wv_turnon2)
    WheelView wvTurnon2;
    @Bind(R.id.wv_turnoff1)
    WheelView wvTurnoff1;
    @Bind(R.id.wv_turnoff2)
    WheelView wvTurnoff2;

    /**
     * Each list backs one wheel. WheelView.initTimeData fills it, and onViewClicked reads the
     * entry at the wheel's current index.
     */
    private List<String> arry_Turnon1 = new ArrayList<>();
    private List<String> arry_Turnon2 = new ArrayList<>();
    private List<String> arry_Turnoff1 = new ArrayList<>();
    private List<String> arry_Turnoff2 = new ArrayList<>();
    /**
     * Starting values in wheel order: turn-on first, turn-on second, turn-off first, turn-off
     * second. setWheelView gets the index 0 to 3 into this array.
     */
    private String[] stringTimes;
    Context context;
    Listener listener;

    public TimePopupwindow(Activity context, String strTurnon1, String strTurnon2, String strTurnoff1, String strTurnoff2) {
        super(context);
        View view = View.inflate(context, R.layout.time_popup_window, null);
        this.context = context;
        // Binding must come before initTimeWheelView, which passes the wheel fields to
        // setWheelView.
        ButterKnife.bind(this, view);
        setContentView(view);
        setWidth(ScreenUtils.getScreenWidth());
        // A screen exactly 800 wide gets two thirds of the screen height, and any other width gets
        // half. Integer division runs before the multiply, so a height of 481 gives 160*2 = 320
        // rather than 320.67.
        if (ScreenUtils.getScreenWidth() == 800) {
            setHeight(ScreenUtils.getScreenHeight() / 3 * 2);
        } else {
            setHeight(ScreenUtils.getScreenHeight() / 2);
        }
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // The activity window drops to half alpha while the popup shows. The dismiss listener puts
        // alpha back to 1 but leaves FLAG_DIM_BEHIND set on the activity window.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = 0.5f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
        setOnDismissListener(() -> {
            WindowManager.LayoutParams lp1 = context.getWindow().getAttributes();
            lp1.alpha = 1f;
            context.getWindow().setAttributes(lp1);
        });
        stringTimes = new String[]{strTurnon1, strTurnon2, strTurnoff1, strTurnoff2};
        initTimeWheelView();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.time_popup_window_confirm, R.id.time_popup_window_concel})
    public void onViewClicked(View view) {
        // Confirm calls listener directly, so setListener must have been called first. The popup
        // stays open after confirm unless the listener dismisses it.
        switch (view.getId()) {
            case R.id.time_popup_window_confirm:
                String strTurnon1 = arry_Turnon1.get(wvTurnon1.getCurrentItem());
                String strTurnon2 = arry_Turnon2.get(wvTurnon2.getCurrentItem());
                String strTurnoff1 = arry_Turnoff1.get(wvTurnoff1.getCurrentItem());
                String strTurnoff2 = arry_Turnoff2.get(wvTurnoff2.getCurrentItem());
                listener.confirm(strTurnon1, strTurnon2, strTurnoff1, strTurnoff2);
                break;
            case R.id.time_popup_window_concel:
                dismiss();
                break;
        }
    }

    private void initTimeWheelView() {
        // initTimeData has to fill the lists before setWheelView reads them for each wheel.
        WheelView.initTimeData(context, arry_Turnon1, arry_Turnon2, arry_Turnoff1, arry_Turnoff2);
        WheelView.setWheelView(context, wvTurnon1, arry_Turnon1, stringTimes, 0);
        WheelView.setWheelView(context, wvTurnon2, arry_Turnon2, stringTimes, 1);
        WheelView.setWheelView(context, wvTurnoff1, arry_Turnoff1, stringTimes, 2);
        WheelView.setWheelView(context, wvTurnoff2, arry_Turnoff2, stringTimes, 3);
    }


    public interface Listener {
        void confirm(String strTurnon1, String strTurnon2, String strTurnoff1, String strTurnoff2);
    }

}
