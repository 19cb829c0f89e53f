/*
 * Connects ChangeInformationActivity's annotated fields to the views in its layout and sends taps
 * on ivHead, rlSex and tvSave to its onViewClicked. The constructor finds each view by id and
 * checks its type. It keeps the three clickable views so that unbind can detach their listeners
 * and clear every field of the target.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.RoundedImageView;

/**
 * Holds the activity only until unbind; the three view fields exist so that unbind can remove the
 * click listeners it set.
 */
public class ChangeInformationActivity_ViewBinding implements Unbinder {
  private ChangeInformationActivity target;

  private View ivHeadClick;

  private View rlSexClick;

  private View tvSaveClick;

  /**
   * Looks views up under the window's decor view, so it must run after setContentView, as onCreate
   * does.
   */
  public ChangeInformationActivity_ViewBinding(ChangeInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views the activity requires must exist with the expected type; the lookup helpers fail with
   * the quoted field description otherwise.
   */
  public ChangeInformationActivity_ViewBinding(ChangeInformationActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivHead, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.ivHead, "field 'ivHead'", RoundedImageView.class);
    ivHeadClick = view;
    // The debouncing listener drops a tap that arrives right after another has been handled, so a
    // double tap on the head image opens one action sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.rlName = Utils.findRequiredViewAsType(source, R.id.rlName, "field 'rlName'", RelativeLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.etNickName, "field 'etNickName'", EditText.class);
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rlNickName, "field 'rlNickName'", RelativeLayout.class);
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSex, "field 'rlSex' and method 'onViewClicked'");
    target.rlSex = Utils.castView(view, R.id.rlSex, "field 'rlSex'", RelativeLayout.class);
    rlSexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rlPhone, "field 'rlPhone'", RelativeLayout.class);
    target.view5 = Utils.findRequiredView(source, R.id.view5, "field 'view5'");
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveClick = view;
    // A save tap goes through the same debounce, so a quick double tap sends a single change()
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeInformationActivity target = this.target;
    // A second unbind call fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.ivHead = null;
    target.tv1 = null;
    target.etName = null;
    target.rlName = null;
    target.view1 = null;
    target.tv2 = null;
    target.etNickName = null;
    target.rlNickName = null;
    target.view2 = null;
    target.tv3 = null;
    target.tvSex = null;
    target.rlSex = null;
    target.view3 = null;
    target.tv4 = null;
    target.tvPhone = null;
    target.rlPhone = null;
    target.view5 = null;
    target.tvSave = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    ivHeadClick.setOnClickListener(null);
    ivHeadClick = null;
    rlSexClick.setOnClickListener(null);
    rlSexClick = null;
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
  }
}
