/*
 * Finds the header, the all checkbox and the child list of the recipient screen in a root view and
 * assigns them to the activity. unbind nulls all three fields and, since it clears the target
 * first, throws if called a second time.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class ReleaseSchoolWayActivity_ViewBinding implements Unbinder {
  private ReleaseSchoolWayActivity target;

  /**
   * Uses the decor view as the root, so the activity's layout must already be set for the required
   * lookups to succeed.
   */
  public ReleaseSchoolWayActivity_ViewBinding(ReleaseSchoolWayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseSchoolWayActivity_ViewBinding(final ReleaseSchoolWayActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.cbAll, "field 'cbAll'", CheckBox.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ReleaseSchoolWayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.cbAll = null;
    target.listView = null;
  }
}
