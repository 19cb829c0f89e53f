/*
 * Binds HomeFragment's sixteen view fields from a root view the caller passes in: a banner, nine
 * clickable text, image and layout views, the list, refresh layout, scroll view and three plain
 * images. Each of the nine clickable views gets a debouncing listener that forwards to the
 * fragment's onViewClicked(View), which must tell them apart by the view it receives. unbind()
 * clears the sixteen fields, then removes and drops the nine listeners, and throws if called
 * twice.
 */
package com.example.zhibaoteacher.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.ListViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each of these nine holds a view that gets a listener below, so unbind can detach it without
   * going through the fragment's fields.
   */
  private View tvNewMessageView;
  private View ivChangeView;
  private View tvSchoolView;
  private View ivArrowView;
  private View tvClassView;
  private View tvClassAdministrationView;
  private View rlAtSchoolView;
  private View rlGrowthBookView;
  private View rlKuView;

  /**
   * Only this constructor exists: a fragment has no window of its own to default to, so the caller
   * must pass the root view that holds the layout.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The banner must be a Banner from the youth banner library; a missing id or another class
    // throws here.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Lookup and cast are split for clickable views so that the raw view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tvNewMessage, "field 'tvNewMessage' and method 'onViewClicked'");
    target.tvNewMessage = Utils.castView(view, R.id.tvNewMessage, "field 'tvNewMessage'", TextView.class);
    tvNewMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChange, "field 'ivChange' and method 'onViewClicked'");
    target.ivChange = Utils.castView(view, R.id.ivChange, "field 'ivChange'", ImageView.class);
    ivChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvSchool and ivArrow get separate listeners to the same handler, so a tap on either lands in
    // onViewClicked with its own view.
    view = Utils.findRequiredView(source, R.id.tvSchool, "field 'tvSchool' and method 'onViewClicked'");
    target.tvSchool = Utils.castView(view, R.id.tvSchool, "field 'tvSchool'", TextView.class);
    tvSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivArrow, "field 'ivArrow' and method 'onViewClicked'");
    target.ivArrow = Utils.castView(view, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    ivArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClass, "field 'tvClass' and method 'onViewClicked'");
    target.tvClass = Utils.castView(view, R.id.tvClass, "field 'tvClass'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClassAdministration, "field 'tvClassAdministration' and method 'onViewClicked'");
    target.tvClassAdministration = Utils.castView(view, R.id.tvClassAdministration, "field 'tvClassAdministration'", TextView.class);
    tvClassAdministrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three RelativeLayouts take the listener on the whole row, so taps on their children
    // reach it unless a child handles clicks itself.
    view = Utils.findRequiredView(source, R.id.rlAtSchool, "field 'rlAtSchool' and method 'onViewClicked'");
    target.rlAtSchool = Utils.castView(view, R.id.rlAtSchool, "field 'rlAtSchool'", RelativeLayout.class);
    rlAtSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGrowthBook, "field 'rlGrowthBook' and method 'onViewClicked'");
    target.rlGrowthBook = Utils.castView(view, R.id.rlGrowthBook, "field 'rlGrowthBook'", RelativeLayout.class);
    rlGrowthBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlKu, "field 'rlKu' and method 'onViewClicked'");
    target.rlKu = Utils.castView(view, R.id.rlKu, "field 'rlKu'", RelativeLayout.class);
    rlKuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on views are only looked up, with no listener: the list, refresh layout, scroll
    // view and iv1 to iv3.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListViewForScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind nulls target, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, so fragment code run after unbind must not read
    // them.
    target.banner = null;
    target.tvNewMessage = null;
    target.ivChange = null;
    target.tvSchool = null;
    target.ivArrow = null;
    target.tvClass = null;
    target.tvClassAdministration = null;
    target.rlAtSchool = null;
    target.rlGrowthBook = null;
    target.rlKu = null;
    target.lv = null;
    target.refreshLayout = null;
    target.scrollView = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;

    // Detaching through the kept views works even though the fragment's fields were just cleared.
    tvNewMessageView.setOnClickListener(null);
    tvNewMessageView = null;
    ivChangeView.setOnClickListener(null);
    ivChangeView = null;
    tvSchoolView.setOnClickListener(null);
    tvSchoolView = null;
    ivArrowView.setOnClickListener(null);
    ivArrowView = null;
    tvClassView.setOnClickListener(null);
    tvClassView = null;
    tvClassAdministrationView.setOnClickListener(null);
    tvClassAdministrationView = null;
    rlAtSchoolView.setOnClickListener(null);
    rlAtSchoolView = null;
    rlGrowthBookView.setOnClickListener(null);
    rlGrowthBookView = null;
    rlKuView.setOnClickListener(null);
    // Each view first loses its listener and then its reference, so no listener outlives the
    // binding.
    rlKuView = null;
  }
}
