/*
 * Finds the views of the put-in-book screen inside a root view and writes them into the activity's
 * fields. It also wires three of them to the activity's onViewClicked with debounced listeners.
 * unbind reverses both steps: it nulls the fields, detaches the three listeners and allows only
 * one call, because the target is cleared first.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class PutInBookActivity_ViewBinding implements Unbinder {
  private PutInBookActivity target;

  /**
   * The three clickable views are kept here as well as in the activity, so unbind can remove their
   * listeners after the activity fields are nulled.
   */
  private View llXZView;
  private View llDelView;
  private View tvSaveView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public PutInBookActivity_ViewBinding(PutInBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PutInBookActivity_ViewBinding(final PutInBookActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
    // A single lookup serves both the field and the listener; castView then checks the type, and
    // the description string names both uses in any error it raises.
    view = Utils.findRequiredView(source, R.id.llXZ, "field 'llXZ' and method 'onViewClicked'");
    target.llXZ = Utils.castView(view, R.id.llXZ, "field 'llXZ'", LinearLayout.class);
    llXZView = view;
    // ButterKnife's debouncing listener drops a quick repeat click. All three clickable views
    // route into the same onViewClicked, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDel, "field 'llDel' and method 'onViewClicked'");
    target.llDel = Utils.castView(view, R.id.llDel, "field 'llDel'", LinearLayout.class);
    llDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlCZ = Utils.findRequiredViewAsType(source, R.id.rlCZ, "field 'rlCZ'", RelativeLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    // The field gvChild is filled from the layout id gridView, not from an id that matches the
    // field name.
    target.gvChild = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gvChild'", GridView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.hsv = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'hsv'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PutInBookActivity target = this.target;
    // The target is read and cleared before any other work, so a second call fails fast instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.ivPic = null;
    target.llXZ = null;
    target.llDel = null;
    target.rlCZ = null;
    target.tvText = null;
    target.grid = null;
    target.gvChild = null;
    target.rl = null;
    target.hsv = null;
    target.tvSave = null;

    // Listener removal uses the locally kept views because the activity's own fields were already
    // set to null above.
    llXZView.setOnClickListener(null);
    llXZView = null;
    llDelView.setOnClickListener(null);
    llDelView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
