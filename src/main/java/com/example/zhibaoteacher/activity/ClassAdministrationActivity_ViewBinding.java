/*
 * Connects ClassAdministrationActivity's annotated fields to views found by id in its layout.
 * Clicks on the teacher row and the add button go to its onViewClicked through debouncing
 * listeners, which ignore rapid repeat clicks. The constructor must run after the activity's
 * content view is set, because each required lookup throws when an id is missing or has the wrong
 * type. unbind undoes the binding exactly once: it nulls the fields, detaches both listeners, and
 * throws if called again.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class ClassAdministrationActivity_ViewBinding implements Unbinder {
  private ClassAdministrationActivity target;

  private View rlTeacherView;
  private View tvAddView;

  public ClassAdministrationActivity_ViewBinding(ClassAdministrationActivity target) {
    // The single-argument form searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ClassAdministrationActivity_ViewBinding(final ClassAdministrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvClassName, "field 'tvClassName'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlTeacher, "field 'rlTeacher' and method 'onViewClicked'");
    target.rlTeacher = Utils.castView(view, R.id.rlTeacher, "field 'rlTeacher'", RelativeLayout.class);
    // The clickable views are kept here so unbind can remove their listeners after it has nulled
    // the target's fields.
    rlTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAdd, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvStudentsNum = Utils.findRequiredViewAsType(source, R.id.tvStudentsNum, "field 'tvStudentsNum'", TextView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'tvCover'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
    target.ivBG = Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivBG'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassAdministrationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail the check above.
    this.target = null;

    target.headTitle = null;
    target.tvClassName = null;
    target.iv1 = null;
    target.rlTeacher = null;
    target.tvAdd = null;
    target.tvStudentsNum = null;
    target.rl = null;
    target.tvCover = null;
    target.lv = null;
    target.tvTeacherName = null;
    target.ivBG = null;

    // Removing the listeners drops their references to the activity, so a click can no longer
    // reach it.
    rlTeacherView.setOnClickListener(null);
    rlTeacherView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
