/*
 * Shows a square popup over SettingActivity with a QR image built from the given string and the
 * same string as text, and dims the activity while the popup is open. ButterKnife.bind runs first
 * so the image and text fields exist when the constructor fills them at its end. The dismiss
 * listener puts the activity's alpha back to 1.
 */
package com.allevel.tonglielevator.widget.window;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.activity.SettingActivity;
import com.allevel.tonglielevator.utls.ScreenUtils;
import com.allevel.tonglielevator.utls.ZXingUtils;

public class SetTwoCodePopupWindow extends PopupWindow {

    @Bind(R.id.iv_twocode)
    ImageView ivTwocode;
    @Bind(R.id.tv_twocode)
    TextView tvTwocode;
    SettingActivity context;
    public SetTwoCodePopupWindow(SettingActivity context,String twocode) {
        super(context);
        View view = View.inflate(context, R.layout.twocode_popup_window, null);
        this.context=context;
        ButterKnife.bind(this, view);

        setContentView(view);
        // Width and height both come from the screen height, so the popup is square. For example,
        // a height of 600 gives 600/3*2 = 400 by 400.
        setWidth(ScreenUtils.getScreenHeight() / 3 * 2);
        setHeight(ScreenUtils.getScreenHeight() / 3 * 2);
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

        // The QR bitmap is half the screen height on each side, 300 by 300 for a height of 600.
        // That fits inside the 400 by 400 popup.
        Bitmap bitmap = ZXingUtils.createQRImage(twocode,ScreenUtils.getScreenHeight()/2,ScreenUtils.getScreenHeight()/2);
        ivTwocode.setImageBitmap(bitmap);
        tvTwocode.setText(twocode);
    }
}
