/*
 * Looks up ExampleDetailActivity's four bound views under a root view and sends clicks on tvChoice
 * to the activity's no-argument onViewClicked. It keeps the activity and the clickable view until
 * unbind. unbind clears every field and removes the listener, and it can be called only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class ExampleDetailActivity_ViewBinding implements Unbinder {
  private ExampleDetailActivity target;

  private View view2131231256;

  public ExampleDetailActivity_ViewBinding(ExampleDetailActivity target) {
    // Uses the activity's decor view as the root that all lookups search.
    this(target, target.getWindow().getDecorView());
  }

  public ExampleDetailActivity_ViewBinding(final ExampleDetailActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChoice, "field 'tvChoice' and method 'onViewClicked'");
    target.tvChoice = Utils.castView(view, R.id.tvChoice, "field 'tvChoice'", TextView.class);
    view2131231256 = view;
    // The clicked view is dropped because the target method takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExampleDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than touch fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvChoice = null;

    view2131231256.setOnClickListener(null);
    view2131231256 = null;
  }
}
