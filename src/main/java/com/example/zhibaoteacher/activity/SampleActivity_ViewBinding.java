/*
 * Finds the header, list and SmartRefreshLayout of the sample screen in a root view and stores
 * them in the activity's fields. unbind nulls all three and throws on a repeat call, because the
 * target is cleared first.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SampleActivity_ViewBinding implements Unbinder {
  private SampleActivity target;

  /**
   * The decor view serves as the search root, so the layout must be set before this constructor
   * runs.
   */
  public SampleActivity_ViewBinding(SampleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SampleActivity_ViewBinding(final SampleActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // A view with this id that is not a SmartRefreshLayout makes the typed lookup fail instead of
    // assigning the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SampleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.listView = null;
    target.refreshLayout = null;
  }
}
