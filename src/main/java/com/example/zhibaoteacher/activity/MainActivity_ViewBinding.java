/*
 * Binds a MainActivity's tvTheme and tvMine views and sends both views' taps to onViewClicked
 * through debouncing listeners. It keeps the two clicked views so unbind can detach their
 * listeners after nulling the activity's fields.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These copies outlive the nulling of target's fields in unbind, which still needs them to
   * remove the listeners.
   */
  private View tvThemeView;
  private View tvMineView;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // The lookup comes before the cast, because the uncast View is reused for the listener and for
    // tvThemeView.
    view = Utils.findRequiredView(source, R.id.tvTheme, "field 'tvTheme' and method 'onViewClicked'");
    target.tvTheme = Utils.castView(view, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    tvThemeView = view;
    // Debouncing stops a quick double tap from starting the chosen activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on so the activity's switch can tell the two shortcuts apart
        // by id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tvMine, "field 'tvMine'", TextView.class);
    tvMineView = view;
    // Same wiring as tvTheme; both listeners call the one activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTheme = null;
    target.tvMine = null;

    // Detaching the listeners stops later taps from reaching an activity whose bindings are
    // cleared.
    tvThemeView.setOnClickListener(null);
    tvThemeView = null;
    tvMineView.setOnClickListener(null);
    tvMineView = null;
  }
}
