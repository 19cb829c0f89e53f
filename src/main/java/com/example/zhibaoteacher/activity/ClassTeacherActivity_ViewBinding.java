/*
 * Binds a ClassTeacherActivity's gridView and headTitle fields to views in its layout, and nulls
 * them in unbind. The single-argument constructor searches the window's decor view.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class ClassTeacherActivity_ViewBinding implements Unbinder {
  private ClassTeacherActivity target;

  public ClassTeacherActivity_ViewBinding(ClassTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassTeacherActivity_ViewBinding(final ClassTeacherActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the view tree or the view has a different type;
    // the message names the field.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
  }

  @Override
  public void unbind() {
    ClassTeacherActivity target = this.target;
    // A repeated unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.headTitle = null;
  }
}
