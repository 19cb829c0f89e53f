/*
 * Connects ThemeManageActivity's annotated fields to views found by id, and sends taps on tvClass
 * to onViewClicked through a debouncing listener. unbind reverses this by clearing the fields and
 * the click listener, and it can run only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.ListViewForScrollView;

public class ThemeManageActivity_ViewBinding implements Unbinder {
  private ThemeManageActivity target;

  private View tvClassView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ThemeManageActivity_ViewBinding(ThemeManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeManageActivity_ViewBinding(final ThemeManageActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    view = Utils.findRequiredView(source, R.id.tvClass, "field 'tvClass' and method 'onViewClicked'");
    target.tvClass = Utils.castView(view, R.id.tvClass, "field 'tvClass'", TextView.class);
    // Kept so unbind can remove the listener after the target's field has been cleared.
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lvHadCreated = Utils.findRequiredViewAsType(source, R.id.lvHadCreated, "field 'lvHadCreated'", ListViewForScrollView.class);
    target.lvNoTheme = Utils.findRequiredViewAsType(source, R.id.lvNoTheme, "field 'lvNoTheme'", ListViewForScrollView.class);
  }

  @Override
  public void unbind() {
    ThemeManageActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvClass = null;
    target.lvHadCreated = null;
    target.lvNoTheme = null;

    tvClassView.setOnClickListener(null);
    tvClassView = null;
  }
}
