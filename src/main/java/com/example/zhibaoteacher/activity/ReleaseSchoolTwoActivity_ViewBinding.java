/*
 * Finds the views of the second publish screen in a root view and assigns them to the activity's
 * fields. These are a theme label, four image views, the remind, time, recipient and cover labels,
 * and four clickable rows. The four rows forward debounced clicks to the activity's shared
 * onViewClicked. unbind nulls every field, detaches the four row listeners and can be called only
 * once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class ReleaseSchoolTwoActivity_ViewBinding implements Unbinder {
  private ReleaseSchoolTwoActivity target;

  /**
   * The clickable rows are retained here so unbind can detach their listeners after nulling the
   * activity's references.
   */
  private View rlThemeView;
  private View rlReadView;
  private View rlTimeView;
  private View rlToView;

  /**
   * Binding from the decor view requires the content view to be set already.
   */
  public ReleaseSchoolTwoActivity_ViewBinding(ReleaseSchoolTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseSchoolTwoActivity_ViewBinding(final ReleaseSchoolTwoActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    // The four image views are plain fields with no listener attached here.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTo = Utils.findRequiredViewAsType(source, R.id.tvTo, "field 'tvTo'", TextView.class);
    // The lookup serves both the field and the click wiring. castView fails if the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rlTheme, "field 'rlTheme' and method 'onViewClicked'");
    target.rlTheme = Utils.castView(view, R.id.rlTheme, "field 'rlTheme'", RelativeLayout.class);
    rlThemeView = view;
    // Every row uses the same debounced forwarding, so onViewClicked has to branch on the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRead, "field 'rlRead' and method 'onViewClicked'");
    target.rlRead = Utils.castView(view, R.id.rlRead, "field 'rlRead'", RelativeLayout.class);
    rlReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTime, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rlTime, "field 'rlTime'", RelativeLayout.class);
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTo, "field 'rlTo' and method 'onViewClicked'");
    target.rlTo = Utils.castView(view, R.id.rlTo, "field 'rlTo'", RelativeLayout.class);
    rlToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The field tvCover is bound from the layout id tv_cover.
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseSchoolTwoActivity target = this.target;
    // A second call throws, because the target is nulled before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvTheme = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.tvRemind = null;
    target.tvTime = null;
    target.tvTo = null;
    target.rlTheme = null;
    target.rlRead = null;
    target.rlTime = null;
    target.rlTo = null;
    target.tvCover = null;

    // Uses the retained row views, because the activity fields were nulled just above.
    rlThemeView.setOnClickListener(null);
    rlThemeView = null;
    rlReadView.setOnClickListener(null);
    rlReadView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    rlToView.setOnClickListener(null);
    rlToView = null;
  }
}
