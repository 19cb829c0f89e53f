/*
 * Connects EditStudentActivity's annotated fields to views found under a root view, and routes
 * clicks on the girl row, the boy row and the save button to onViewClicked. The one-argument
 * constructor uses the activity window's decor view as that root, and the two-argument one does
 * the lookups. It keeps the activity and the three clickable views so unbind can null every field
 * and remove the listeners; unbind works only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class EditStudentActivity_ViewBinding implements Unbinder {
  private EditStudentActivity target;

  private View view2131230824;

  private View view2131231017;

  private View view2131231026;

  public EditStudentActivity_ViewBinding(EditStudentActivity target) {
    // Delegates with the window's decor view so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditStudentActivity_ViewBinding(final EditStudentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with its quoted description if the id is missing or the view has
    // the wrong type, so layout and field types must agree.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.ivGirl = Utils.findRequiredViewAsType(source, R.id.ivGirl, "field 'ivGirl'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llGirl, "field 'llGirl' and method 'onViewClicked'");
    target.llGirl = Utils.castView(view, R.id.llGirl, "field 'llGirl'", LinearLayout.class);
    view2131231026 = view;
    // DebouncingOnClickListener ignores further clicks until the previous dispatch has been
    // released on the main thread, which damps rapid repeated taps such as a double tap on save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBoy = Utils.findRequiredViewAsType(source, R.id.ivBoy, "field 'ivBoy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llBoy, "field 'llBoy' and method 'onViewClicked'");
    target.llBoy = Utils.castView(view, R.id.llBoy, "field 'llBoy'", LinearLayout.class);
    view2131231017 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    view2131230824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditStudentActivity target = this.target;
    // A second unbind throws here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvName = null;
    target.etName = null;
    target.ivGirl = null;
    target.llGirl = null;
    target.ivBoy = null;
    target.llBoy = null;
    target.tvNum = null;
    target.btnSave = null;

    // Removing the listeners from the stored views stops the anonymous callbacks from holding the
    // activity.
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231017.setOnClickListener(null);
    view2131231017 = null;
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
  }
}
