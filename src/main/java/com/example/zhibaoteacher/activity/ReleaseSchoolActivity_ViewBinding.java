/*
 * Finds the title, content, sample, add-photo, count and next views of the first publish screen in
 * a root view and assigns them to the activity's fields. It wires the sample, add-photo and next
 * views to the activity's single onViewClicked through debounced listeners. unbind nulls every
 * field, detaches those three listeners and may run only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class ReleaseSchoolActivity_ViewBinding implements Unbinder {
  private ReleaseSchoolActivity target;

  /**
   * References kept so unbind can still reach the clickable views after the activity's fields are
   * nulled.
   */
  private View tvSampleView;
  private View tvAddPicView;
  private View tvNextView;

  /**
   * The root is the window's decor view, so the layout must be set before binding.
   */
  public ReleaseSchoolActivity_ViewBinding(ReleaseSchoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseSchoolActivity_ViewBinding(final ReleaseSchoolActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
    // One lookup gives both the field and the listener target; castView verifies the type is
    // TextView.
    view = Utils.findRequiredView(source, R.id.tvSample, "field 'tvSample' and method 'onViewClicked'");
    target.tvSample = Utils.castView(view, R.id.tvSample, "field 'tvSample'", TextView.class);
    tvSampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddPic, "field 'tvAddPic' and method 'onViewClicked'");
    target.tvAddPic = Utils.castView(view, R.id.tvAddPic, "field 'tvAddPic'", TextView.class);
    tvAddPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The count label is bound as a plain field and gets no click listener.
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tvPicNum, "field 'tvPicNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseSchoolActivity target = this.target;
    // Clearing the target first makes a second unbind throw rather than repeat work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.etTitle = null;
    target.etContent = null;
    target.tvSample = null;
    target.tvAddPic = null;
    target.tvPicNum = null;
    target.tvNext = null;

    // Listener removal goes through the retained views, since the activity fields are already null
    // at this point.
    tvSampleView.setOnClickListener(null);
    tvSampleView = null;
    tvAddPicView.setOnClickListener(null);
    tvAddPicView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
