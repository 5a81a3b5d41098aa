/*
 * Binds SetLanguagePopupwindow's three language radio buttons and their radio group by resource id
 * from the inflated layout, and unbind nulls those four fields. The popup calls ButterKnife.bind
 * before it checks a button or attaches the group listener. All four fields are therefore set by
 * the time either of those steps uses them.
 */
package com.allevel.tonglielevator.widget.window;

import android.view.View;

import butterknife.ButterKnife;

public class SetLanguagePopupwindow$$ViewBinder<T extends SetLanguagePopupwindow> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.zh_rcn, "field 'zhRcn'");
        target.zhRcn = finder.castView(view, com.allevel.tonglielevator.R.id.zh_rcn, "field 'zhRcn'");
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.zh_rtw, "field 'zhRtw'");
        target.zhRtw = finder.castView(view, com.allevel.tonglielevator.R.id.zh_rtw, "field 'zhRtw'");
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.en_rus, "field 'enRus'");
        target.enRus = finder.castView(view, com.allevel.tonglielevator.R.id.en_rus, "field 'enRus'");
        // The radio group is the view that later gets the change listener. If its id is missing,
        // the failure happens here at bind time rather than when the listener is attached.
        view = finder.findRequiredView(source, com.allevel.tonglielevator.R.id.rg_language, "field 'rgLanguage'");
        target.rgLanguage = finder.castView(view, com.allevel.tonglielevator.R.id.rg_language, "field 'rgLanguage'");
    }

    @Override
    public void unbind(T target) {
        target.zhRcn = null;
        target.zhRtw = null;
        target.enRus = null;
        target.rgLanguage = null;
    }
}
