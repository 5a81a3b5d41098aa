/*
 * Connects MainActivity's view fields and its two settings tap targets to the inflated layout.
 * bind looks up each id in source through the finder, casts the view to the field's declared type
 * and stores it on the target. A missing id makes findRequiredView throw, and the quoted
 * description names the field or method in the message. The two tap targets get a debouncing
 * listener that forwards to onViewClicked. unbind clears the same fields, so the activity no
 * longer holds its views.
 */
package com.allevel.tonglielevator.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allevel.tonglielevator.R;
import com.allevel.tonglielevator.view.MyVideoView;

/**
 * Typed on MainActivity or a subclass. Every field written here must therefore stay non-private in
 * MainActivity, with a type that accepts the view found under its id.
 */
public class MainActivity$$ViewBinder<T extends com.allevel.tonglielevator.activity.MainActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up and assigned one after another. The first missing id stops binding and
   * leaves every later field unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView takes its result type from the field being assigned. If the layout's view under
    // this id is not a MyVideoView, binding fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.adv_videoview, "field 'advVideoview'");
    target.advVideoview = finder.castView(view, R.id.adv_videoview, "field 'advVideoview'");
    view = finder.findRequiredView(source, R.id.videoview, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoview, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.adv_imageview, "field 'advImageview'");
    target.advImageview = finder.castView(view, R.id.adv_imageview, "field 'advImageview'");
    view = finder.findRequiredView(source, R.id.tv_wuyetongzhi, "field 'tvWuyetongzhi'");
    target.tvWuyetongzhi = finder.castView(view, R.id.tv_wuyetongzhi, "field 'tvWuyetongzhi'");
    view = finder.findRequiredView(source, R.id.iv_wuyetongzhi, "field 'ivWuyetongzhi'");
    target.ivWuyetongzhi = finder.castView(view, R.id.iv_wuyetongzhi, "field 'ivWuyetongzhi'");
    view = finder.findRequiredView(source, R.id.ll_wytz, "field 'll_wytz'");
    target.ll_wytz = finder.castView(view, R.id.ll_wytz, "field 'll_wytz'");
    view = finder.findRequiredView(source, R.id.adv_image_parent, "field 'advImageParent'");
    target.advImageParent = finder.castView(view, R.id.adv_image_parent, "field 'advImageParent'");
    view = finder.findRequiredView(source, R.id.four, "field 'four'");
    target.four = finder.castView(view, R.id.four, "field 'four'");
    view = finder.findRequiredView(source, R.id.three, "field 'three'");
    target.three = finder.castView(view, R.id.three, "field 'three'");
    view = finder.findRequiredView(source, R.id.two, "field 'two'");
    target.two = finder.castView(view, R.id.two, "field 'two'");
    view = finder.findRequiredView(source, R.id.one, "field 'one'");
    target.one = finder.castView(view, R.id.one, "field 'one'");
    view = finder.findRequiredView(source, R.id.up_down, "field 'upDown'");
    target.upDown = finder.castView(view, R.id.up_down, "field 'upDown'");
    view = finder.findRequiredView(source, R.id.imv_bg, "field 'imvBg'");
    target.imvBg = finder.castView(view, R.id.imv_bg, "field 'imvBg'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.ll_tem, "field 'llTem'");
    target.llTem = finder.castView(view, R.id.ll_tem, "field 'llTem'");
    view = finder.findRequiredView(source, R.id.ll_tem_parent, "field 'llTemParent'");
    target.llTemParent = finder.castView(view, R.id.ll_tem_parent, "field 'llTemParent'");
    view = finder.findRequiredView(source, R.id.wea_img, "field 'weaImg'");
    target.weaImg = finder.castView(view, R.id.wea_img, "field 'weaImg'");
    view = finder.findRequiredView(source, R.id.tv_tem, "field 'tvTem'");
    target.tvTem = finder.castView(view, R.id.tv_tem, "field 'tvTem'");
    view = finder.findRequiredView(source, R.id.tv_tem_c, "field 'tvTemC'");
    target.tvTemC = finder.castView(view, R.id.tv_tem_c, "field 'tvTemC'");
    view = finder.findRequiredView(source, R.id.tv_humidity, "field 'tvHumidity'");
    target.tvHumidity = finder.castView(view, R.id.tv_humidity, "field 'tvHumidity'");
    view = finder.findRequiredView(source, R.id.ll_floor, "field 'llFloor'");
    target.llFloor = finder.castView(view, R.id.ll_floor, "field 'llFloor'");
    view = finder.findRequiredView(source, R.id.ll_floor_up_down, "field 'llFloorUpDown'");
    target.llFloorUpDown = finder.castView(view, R.id.ll_floor_up_down, "field 'llFloorUpDown'");
    view = finder.findRequiredView(source, R.id.ll_floor_warn, "field 'llFloorWarn'");
    target.llFloorWarn = finder.castView(view, R.id.ll_floor_warn, "field 'llFloorWarn'");
    view = finder.findRequiredView(source, R.id.floor_warn, "field 'ivWarn'");
    target.ivWarn = finder.castView(view, R.id.floor_warn, "field 'ivWarn'");
    view = finder.findRequiredView(source, R.id.tv_warn, "field 'tvWarn'");
    target.tvWarn = finder.castView(view, R.id.tv_warn, "field 'tvWarn'");
    view = finder.findRequiredView(source, R.id.time, "field 'll_time'");
    target.ll_time = finder.castView(view, R.id.time, "field 'll_time'");
    view = finder.findRequiredView(source, R.id.bg, "field 'bg'");
    target.bg = finder.castView(view, R.id.bg, "field 'bg'");
    // right_down_space is declared as a plain View, so the found view is stored without a cast.
    // Only its visibility is changed afterwards.
    view = finder.findRequiredView(source, R.id.right_down_space, "field 'right_down_space'");
    target.right_down_space = view;
    view = finder.findRequiredView(source, R.id.left_bg, "field 'left_bg'");
    target.left_bg = finder.castView(view, R.id.left_bg, "field 'left_bg'");
    // set1 and set2 are looked up only for their clicks and are never stored. Both listeners call
    // the same onViewClicked, which tells the taps apart by view id.
    view = finder.findRequiredView(source, R.id.set1, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field bound above back to null, so the target stops referencing its views.
   */
  @Override public void unbind(T target) {
    target.advVideoview = null;
    target.videoView = null;
    target.advImageview = null;
    target.tvWuyetongzhi = null;
    target.ivWuyetongzhi = null;
    target.ll_wytz = null;
    target.advImageParent = null;
    target.four = null;
    target.three = null;
    target.two = null;
    target.one = null;
    target.upDown = null;
    target.imvBg = null;
    target.tvTime = null;
    target.tvWeek = null;
    target.llTem = null;
    target.llTemParent = null;
    target.weaImg = null;
    target.tvTem = null;
    target.tvTemC = null;
    target.tvHumidity = null;
    target.llFloor = null;
    target.llFloorUpDown = null;
    target.llFloorWarn = null;
    target.ivWarn = null;
    target.tvWarn = null;
    target.ll_time = null;
    target.bg = null;
    target.right_down_space = null;
    target.left_bg = null;
  }
}
