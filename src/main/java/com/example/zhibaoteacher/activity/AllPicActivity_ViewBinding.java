/*
 * Binds an AllPicActivity's headTitle and recyclerView fields to views in its layout, and clears
 * them again in unbind. The one-argument constructor looks the views up under the activity
 * window's decor view.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class AllPicActivity_ViewBinding implements Unbinder {
  private AllPicActivity target;

  public AllPicActivity_ViewBinding(AllPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllPicActivity_ViewBinding(final AllPicActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AllPicActivity target = this.target;
    // A second unbind finds target already null and throws here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are cleared; no listeners were attached, so there is nothing
    // else to detach.
    target.headTitle = null;
    target.recyclerView = null;
  }
}
