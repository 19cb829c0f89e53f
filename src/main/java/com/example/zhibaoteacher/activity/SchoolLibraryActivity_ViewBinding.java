/*
 * Looks up SchoolLibraryActivity's header, term label and list by id under a root view and stores
 * them in the activity's fields, sending taps on the term label to the no-argument
 * onViewClicked(). unbind() undoes this once: it clears the fields and detaches the listener.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class SchoolLibraryActivity_ViewBinding implements Unbinder {
  private SchoolLibraryActivity target;

  /**
   * Kept apart from target.tvTerm so that unbind can still reach the view to drop its listener.
   */
  private View tvTermView;

  public SchoolLibraryActivity_ViewBinding(SchoolLibraryActivity target) {
    // The activity's decor view serves as the root, so the ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SchoolLibraryActivity_ViewBinding(final SchoolLibraryActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    view = Utils.findRequiredView(source, R.id.tvTerm, "field 'tvTerm' and method 'onViewClicked'");
    target.tvTerm = Utils.castView(view, R.id.tvTerm, "field 'tvTerm'", TextView.class);
    tvTermView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SchoolLibraryActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvTerm = null;
    target.listView = null;

    tvTermView.setOnClickListener(null);
    tvTermView = null;
  }
}
