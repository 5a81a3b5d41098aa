/*
 * Wires a TimePopupwindow to its inflated layout. bind finds the four wheel views by resource id
 * and casts them into the target's fields. It also sends clicks on the confirm and cancel views to
 * the target's onViewClicked. unbind clears the four wheel fields. TimePopupwindow calls
 * ButterKnife.bind in its constructor before initTimeWheelView, so the wheels are set before
 * anything reads them.
 */
package com.allevel.tonglielevator.view.wheelview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TimePopupwindow$$ViewBinder<T extends TimePopupwindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails here when the id is absent from source instead of handing back
        // null. The description string names the field in that failure.
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.wv_turnon1, "field 'wvTurnon1'");
        target.wvTurnon1 = finder.castView(view, com.allevel.tonglielevator.R.id.wv_turnon1, "field 'wvTurnon1'");
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.wv_turnon2, "field 'wvTurnon2'");
        target.wvTurnon2 = finder.castView(view, com.allevel.tonglielevator.R.id.wv_turnon2, "field 'wvTurnon2'");
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.wv_turnoff1, "field 'wvTurnoff1'");
        target.wvTurnoff1 = finder.castView(view, com.allevel.tonglielevator.R.id.wv_turnoff1, "field 'wvTurnoff1'");
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.wv_turnoff2, "field 'wvTurnoff2'");
        target.wvTurnoff2 = finder.castView(view, com.allevel.tonglielevator.R.id.wv_turnoff2, "field 'wvTurnoff2'");
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.time_popup_window_confirm, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap on confirm reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
            android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.time_popup_window_concel, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
            android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the wheel fields are cleared. The click listeners set in bind stay attached to the
     * confirm and cancel views.
     */
    @Override
    public void unbind(T target) {
        target.wvTurnon1 = null;
        target.wvTurnon2 = null;
        target.wvTurnoff1 = null;
        target.wvTurnoff2 = null;
    }
}
