/*
 * ButterKnife view binding for CollectPicActivity. The constructor looks up each required view by
 * id in the source view (the window's decor view by default) and assigns it to the activity's
 * fields. It also routes tvSave clicks to target.onViewClicked through a debouncing listener.
 * unbind nulls every bound field and removes that listener, and it may be called only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class CollectPicActivity_ViewBinding implements Unbinder {
  private CollectPicActivity target;

  /**
   * Kept so that unbind can remove the click listener from tvSave after the activity's field has
   * been nulled.
   */
  private View tvSaveView;

  public CollectPicActivity_ViewBinding(CollectPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectPicActivity_ViewBinding(final CollectPicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the message
    // names the field.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener suppresses rapid repeated taps, so a quick double tap on save calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlCZ = Utils.findRequiredViewAsType(source, R.id.rlCZ, "field 'rlCZ'", RelativeLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    // The field gvChild is bound to the id gridView, not to an id of its own name.
    target.gvChild = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gvChild'", GridView.class);
  }

  @Override
  public void unbind() {
    CollectPicActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.grid = null;
    target.hsv = null;
    target.ivPic = null;
    target.rl = null;
    target.tvSave = null;
    target.rlCZ = null;
    target.tvText = null;
    target.gvChild = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
