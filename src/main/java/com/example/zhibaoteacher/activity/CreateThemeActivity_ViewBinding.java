/*
 * Binds a CreateThemeActivity's title bar, two text inputs and two date TextViews to its fields.
 * It also routes clicks on both date views to onViewClicked through debouncing listeners. The
 * clicked views are kept in their own fields so unbind can remove those listeners after nulling
 * the activity's references.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class CreateThemeActivity_ViewBinding implements Unbinder {
  private CreateThemeActivity target;

  /**
   * These hold the clicked views apart from the activity's fields, so unbind can still detach the
   * listeners after target's references are gone.
   */
  private View tvStartView;
  private View tvEndView;

  public CreateThemeActivity_ViewBinding(CreateThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateThemeActivity_ViewBinding(final CreateThemeActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // The view is found first and then cast, because the same uncast View also receives the click
    // listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.tvStart, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tvStart, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Both date views pass the clicked view to the same activity method, which decides which
    // TextView to fill.
    view = Utils.findRequiredView(source, R.id.tvEnd, "field 'tvEnd' and method 'onViewClicked'");
    target.tvEnd = Utils.castView(view, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreateThemeActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.etName = null;
    target.etContent = null;
    target.tvStart = null;
    target.tvEnd = null;

    // Removing the listeners stops later taps from calling into an activity whose bindings have
    // already been cleared.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;
  }
}
