/*
 * Binds a GrowthBookActivity's headTitle and webView fields to views in its layout, and clears
 * them in unbind. The WebView type is the one imported from com.tencent.smtt.sdk, not
 * android.webkit.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;
import com.tencent.smtt.sdk.WebView;

public class GrowthBookActivity_ViewBinding implements Unbinder {
  private GrowthBookActivity target;

  public GrowthBookActivity_ViewBinding(GrowthBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GrowthBookActivity_ViewBinding(final GrowthBookActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    // The lookup also checks the type: a plain android.webkit WebView under this id would fail the
    // cast.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    GrowthBookActivity target = this.target;
    // A second unbind throws here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.webView = null;
  }
}
