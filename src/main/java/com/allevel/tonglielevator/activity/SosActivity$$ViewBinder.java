/*
 * Binds the tv_sos view from the layout into the activity's tvSos field on bind, and clears that
 * field on unbind.
 */
package com.allevel.tonglielevator.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allevel.tonglielevator.R;

public class SosActivity$$ViewBinder<T extends SosActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when tv_sos is absent from the layout, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.tv_sos, "field 'tvSos'");
        target.tvSos = finder.castView(view, R.id.tv_sos, "field 'tvSos'");
    }

    @Override
    public void unbind(T target) {
        target.tvSos = null;
    }
}
