/*
 * Connects SettingActivity's fields and click handler to the views of its inflated layout. bind
 * looks up each view by resource id and casts it to the field's declared type. It then gives six
 * clickable views a listener that forwards to onViewClicked. unbind reverses only the field
 * assignments. bind must run before the activity touches any bound field, which SettingActivity
 * ensures by calling ButterKnife.bind right after setContentView.
 */
package com.allevel.tonglielevator.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevel.tonglielevator.R;

/**
 * The type parameter lets the same binder serve SettingActivity or any subclass, since it only
 * touches fields and the method declared there.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the finder searches, here the activity itself. Each field needs one lookup and
   * one cast. findRequiredView fails with the quoted description when the id is absent from the
   * layout. castView fails when the view is not of the field's type. So a layout or field-type
   * change shows up as an error in bind rather than as a null field later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_turnon1, "field 'tvTurnon1'");
    target.tvTurnon1 = finder.castView(view, R.id.tv_turnon1, "field 'tvTurnon1'");
    view = finder.findRequiredView(source, R.id.tv_turnon2, "field 'tvTurnon2'");
    target.tvTurnon2 = finder.castView(view, R.id.tv_turnon2, "field 'tvTurnon2'");
    view = finder.findRequiredView(source, R.id.tv_turnoff1, "field 'tvTurnoff1'");
    target.tvTurnoff1 = finder.castView(view, R.id.tv_turnoff1, "field 'tvTurnoff1'");
    view = finder.findRequiredView(source, R.id.tv_turnoff2, "field 'tvTurnoff2'");
    target.tvTurnoff2 = finder.castView(view, R.id.tv_turnoff2, "field 'tvTurnoff2'");
    view = finder.findRequiredView(source, R.id.tv_sn, "field 'tvSn'");
    target.tvSn = finder.castView(view, R.id.tv_sn, "field 'tvSn'");
    // The root layout is bound too, because SettingActivity anchors its popup windows to it.
    view = finder.findRequiredView(source, R.id.activity_setting, "field 'activitySetting'");
    target.activitySetting = finder.castView(view, R.id.activity_setting, "field 'activitySetting'");
    view = finder.findRequiredView(source, R.id.sb_volume_adjestment, "field 'sbVolumeAdjestment'");
    target.sbVolumeAdjestment = finder.castView(view, R.id.sb_volume_adjestment, "field 'sbVolumeAdjestment'");
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tvLanguage'");
    target.tvLanguage = finder.castView(view, R.id.tv_language, "field 'tvLanguage'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_url, "field 'tvUrl'");
    target.tvUrl = finder.castView(view, R.id.tv_url, "field 'tvUrl'");
    view = finder.findRequiredView(source, R.id.cb_show_time_wea, "field 'cbShowTimeWea'");
    target.cbShowTimeWea = finder.castView(view, R.id.cb_show_time_wea, "field 'cbShowTimeWea'");
    view = finder.findRequiredView(source, R.id.cb_fullscreen, "field 'cbFullScreen'");
    target.cbFullScreen = finder.castView(view, R.id.cb_fullscreen, "field 'cbFullScreen'");
    view = finder.findRequiredView(source, R.id.cb_test_wea, "field 'cbTestWea'");
    target.cbTestWea = finder.castView(view, R.id.cb_test_wea, "field 'cbTestWea'");
    // These nine radio buttons are bound one by one, but SettingActivity also reaches them by
    // position through the group. Their order as children of rg_test_wea matters in addition to
    // their ids.
    view = finder.findRequiredView(source, R.id.xue, "field 'xue'");
    target.xue = finder.castView(view, R.id.xue, "field 'xue'");
    view = finder.findRequiredView(source, R.id.lei, "field 'lei'");
    target.lei = finder.castView(view, R.id.lei, "field 'lei'");
    view = finder.findRequiredView(source, R.id.shachen, "field 'shachen'");
    target.shachen = finder.castView(view, R.id.shachen, "field 'shachen'");
    view = finder.findRequiredView(source, R.id.wu, "field 'wu'");
    target.wu = finder.castView(view, R.id.wu, "field 'wu'");
    view = finder.findRequiredView(source, R.id.bingbao, "field 'bingbao'");
    target.bingbao = finder.castView(view, R.id.bingbao, "field 'bingbao'");
    view = finder.findRequiredView(source, R.id.yun, "field 'yun'");
    target.yun = finder.castView(view, R.id.yun, "field 'yun'");
    view = finder.findRequiredView(source, R.id.yu, "field 'yu'");
    target.yu = finder.castView(view, R.id.yu, "field 'yu'");
    view = finder.findRequiredView(source, R.id.yin, "field 'yin'");
    target.yin = finder.castView(view, R.id.yin, "field 'yin'");
    view = finder.findRequiredView(source, R.id.qing, "field 'qing'");
    target.qing = finder.castView(view, R.id.qing, "field 'qing'");
    view = finder.findRequiredView(source, R.id.rg_test_wea, "field 'rgTestWea'");
    target.rgTestWea = finder.castView(view, R.id.rg_test_wea, "field 'rgTestWea'");
    view = finder.findRequiredView(source, R.id.rl_test_wea, "field 'rlTestWea'");
    target.rlTestWea = finder.castView(view, R.id.rl_test_wea, "field 'rlTestWea'");
    // Six different ids, back, wv_time, logout, rl_language, save_url and rl_sn, all go to the
    // single onViewClicked, which branches on the clicked view's id. Adding a click id here
    // without a matching case there makes the click do nothing.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a further click that arrives before it re-enables itself on
    // the main thread. Quick double taps therefore call onViewClicked once, which matters for
    // logout and save_url, since both start slow actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wv_time, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_language, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_url, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_sn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The click listeners stay on the views and still hold
   * the activity until those views are released.
   */
  @Override public void unbind(T target) {
    target.tvTurnon1 = null;
    target.tvTurnon2 = null;
    target.tvTurnoff1 = null;
    target.tvTurnoff2 = null;
    target.tvSn = null;
    target.activitySetting = null;
    target.sbVolumeAdjestment = null;
    target.tvLanguage = null;
    target.tvVersion = null;
    target.tvUrl = null;
    target.cbShowTimeWea = null;
    target.cbFullScreen = null;
    target.cbTestWea = null;
    target.xue = null;
    target.lei = null;
    target.shachen = null;
    target.wu = null;
    target.bingbao = null;
    target.yun = null;
    target.yu = null;
    target.yin = null;
    target.qing = null;
    target.rgTestWea = null;
    target.rlTestWea = null;
  }
}
