/*
 * Binds the four views that a CreateExampleActivity reads and writes (two text inputs, a counter
 * text and the title bar) to its fields, and clears them in unbind. The one-argument constructor
 * searches the window's decor view, so it must run after the activity's content view is set.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class CreateExampleActivity_ViewBinding implements Unbinder {
  private CreateExampleActivity target;

  public CreateExampleActivity_ViewBinding(CreateExampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateExampleActivity_ViewBinding(final CreateExampleActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the layout lacks the id or
    // holds another view type.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
  }

  @Override
  public void unbind() {
    CreateExampleActivity target = this.target;
    // Once target is null, any further unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.etContent = null;
    target.tvNum = null;
    target.headTitle = null;
  }
}
