/*
 * Assigns StudentMessageActivity's six view fields from views found by id under a root view, with
 * no click listeners, and clears them again in unbind(), which may run only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.RoundedImageView;

public class StudentMessageActivity_ViewBinding implements Unbinder {
  private StudentMessageActivity target;

  public StudentMessageActivity_ViewBinding(StudentMessageActivity target) {
    // The whole window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  public StudentMessageActivity_ViewBinding(final StudentMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, so the layout must
    // contain all six.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tvClass, "field 'tvClass'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second unbind throws at the check above.
    this.target = null;

    target.headTitle = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvClass = null;
    target.tvDate = null;
    target.tvSex = null;
  }
}
