/*
 * Fills SchoolTimeActivity's back bar, back image and text, title, refresh layout, list and
 * release button from a root view. Taps on the back bar and on the release button both go to the
 * same onViewClicked(View), which tells them apart by the view passed in. unbind() clears the
 * seven fields and both listeners, and may run only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SchoolTimeActivity_ViewBinding implements Unbinder {
  private SchoolTimeActivity target;

  /**
   * Both are kept only so that unbind can remove their click listeners.
   */
  private View backView;
  private View tvReleaseView;

  public SchoolTimeActivity_ViewBinding(SchoolTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SchoolTimeActivity_ViewBinding(final SchoolTimeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the quoted description names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through so onViewClicked can branch on it; the debouncing
        // listener drops quick repeat clicks before doClick is reached.
        target.onViewClicked(clicked);
      }
    });
    target.backImage = Utils.findRequiredViewAsType(source, R.id.backImage, "field 'backImage'", ImageView.class);
    target.backTextView = Utils.findRequiredViewAsType(source, R.id.backTextView, "field 'backTextView'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tvRelease, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.tvRelease, "field 'tvRelease'", TextView.class);
    tvReleaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeat call stops at the check above.
    this.target = null;

    target.back = null;
    target.backImage = null;
    target.backTextView = null;
    target.title = null;
    target.refreshLayout = null;
    target.listView = null;
    target.tvRelease = null;

    // Listeners are detached through the kept views, not through the target's fields, which are
    // already null by now.
    backView.setOnClickListener(null);
    backView = null;
    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;
  }
}
