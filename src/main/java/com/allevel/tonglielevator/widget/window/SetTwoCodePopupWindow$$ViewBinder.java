/*
 * Binds SetTwoCodePopupWindow's QR image view and caption text view by resource id, and unbind
 * nulls both. The popup's constructor runs bind before it sets the bitmap and the text.
 */
package com.allevel.tonglielevator.widget.window;

import android.view.View;

import butterknife.ButterKnife;

public class SetTwoCodePopupWindow$$ViewBinder<T extends SetTwoCodePopupWindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.iv_twocode, "field 'ivTwocode'");
        target.ivTwocode = finder.castView(view, com.allevel.tonglielevator.R.id.iv_twocode, "field 'ivTwocode'");
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.tv_twocode, "field 'tvTwocode'");
        target.tvTwocode = finder.castView(view, com.allevel.tonglielevator.R.id.tv_twocode, "field 'tvTwocode'");
    }

    @Override
    public void unbind(T target) {
        target.ivTwocode = null;
        target.tvTwocode = null;
    }
}
