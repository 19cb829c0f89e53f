/*
 * Connects SchoolTimeDetailActivity's thirty view fields to views found under a root view, from
 * the header and scroll view through the text, comment, like and audio widgets to the photo
 * RecyclerView. Nine of them (delete, change, comment, play, check, like count, like icon, mp3
 * icon and mp3 gif) also get a click listener that calls the activity's onViewClicked(View), so
 * that one method handles all nine and must branch on the view it receives. The views carrying
 * listeners are kept in this object's own fields, because unbind() needs them after it has nulled
 * the activity's fields. unbind() may be called only once.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;
import com.example.zhibaoteacher.view.ListViewForScrollView;
import pl.droidsonroids.gif.GifImageView;

public class SchoolTimeDetailActivity_ViewBinding implements Unbinder {
  private SchoolTimeDetailActivity target;

  /**
   * One reference per clickable view; each pairs with a setOnClickListener(null) call in unbind.
   */
  private View tvDelView;
  private View tvChangeView;
  private View tvCommentView;
  private View ivPlayView;
  private View tvCheckView;
  private View tvNumLikeView;
  private View ivLikeView;
  private View ivMp3View;
  private View gifMp3View;

  public SchoolTimeDetailActivity_ViewBinding(SchoolTimeDetailActivity target) {
    // Uses the window's decor view as the root; the two-argument constructor lets a caller choose
    // a narrower root.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it; they call the captured
   * activity directly rather than reading this.target.
   */
  public SchoolTimeDetailActivity_ViewBinding(final SchoolTimeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its class, so a view of another class
    // fails here with a message instead of a later ClassCastException.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rlTheme = Utils.findRequiredViewAsType(source, R.id.rlTheme, "field 'rlTheme'", RelativeLayout.class);
    // For clickable views the lookup and the cast are split: the raw view is kept in tvDelView for
    // unbind, then castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tvDel, "field 'tvDel' and method 'onViewClicked'");
    target.tvDel = Utils.castView(view, R.id.tvDel, "field 'tvDel'", TextView.class);
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Same handler as the other eight clickable views; the activity must tell them apart from
        // the View it receives.
        target.onViewClicked(clicked);
      }
    });
    target.tvInBookNum = Utils.findRequiredViewAsType(source, R.id.tvInBookNum, "field 'tvInBookNum'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvWhoAndHow = Utils.findRequiredViewAsType(source, R.id.tvWhoAndHow, "field 'tvWhoAndHow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChange, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tvChange, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tvTheme, "field 'tvTheme'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    // tvComment is clickable while tvCommentNum above is only displayed; making another view
    // tappable needs a new lookup-and-listener block here plus a matching pair in unbind.
    view = Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tvComment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lvComment, "field 'lvComment'", ListViewForScrollView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.llComment, "field 'llComment'", LinearLayout.class);
    target.tvLikePeople = Utils.findRequiredViewAsType(source, R.id.tvLikePeople, "field 'tvLikePeople'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.llLike, "field 'llLike'", LinearLayout.class);
    // view1 is bound as a plain View, so no type check beyond View applies.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMp3Time = Utils.findRequiredViewAsType(source, R.id.tvMp3Time, "field 'tvMp3Time'", TextView.class);
    target.llMp3 = Utils.findRequiredViewAsType(source, R.id.llMp3, "field 'llMp3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCheck, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    tvCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNumLike, "field 'tvNumLike' and method 'onViewClicked'");
    target.tvNumLike = Utils.castView(view, R.id.tvNumLike, "field 'tvNumLike'", TextView.class);
    tvNumLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvNumComment gets no listener, unlike tvNumLike just above.
    target.tvNumComment = Utils.findRequiredViewAsType(source, R.id.tvNumComment, "field 'tvNumComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.ivComment, "field 'ivComment'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivMp3, "field 'ivMp3' and method 'onViewClicked'");
    target.ivMp3 = Utils.castView(view, R.id.ivMp3, "field 'ivMp3'", ImageView.class);
    ivMp3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gifMp3, "field 'gifMp3' and method 'onViewClicked'");
    // gifMp3 must be a GifImageView from the android-gif-drawable library; castView fails if the
    // layout puts another view class at this id.
    target.gifMp3 = Utils.castView(view, R.id.gifMp3, "field 'gifMp3'", GifImageView.class);
    gifMp3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SchoolTimeDetailActivity target = this.target;
    // Throws on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first makes any later unbind fail at the check rather than clear the
    // fields again.
    this.target = null;

    // Clearing the thirty fields drops the activity's references to the view tree; activity code
    // that reads them after unbind gets null.
    target.headTitle = null;
    target.scrollView = null;
    target.rl = null;
    target.rlTheme = null;
    target.tvDel = null;
    target.tvInBookNum = null;
    target.tvContent = null;
    target.tvWhoAndHow = null;
    target.tvChange = null;
    target.tvDate = null;
    target.tvTheme = null;
    target.tvTitle = null;
    target.tvCommentNum = null;
    target.tvComment = null;
    target.lvComment = null;
    target.llComment = null;
    target.tvLikePeople = null;
    target.llLike = null;
    target.view1 = null;
    target.ivPlay = null;
    target.tvMp3Time = null;
    target.llMp3 = null;
    target.tvCheck = null;
    target.tvNumLike = null;
    target.tvNumComment = null;
    target.ivLike = null;
    target.ivComment = null;
    target.recyclerView = null;
    target.ivMp3 = null;
    target.gifMp3 = null;

    // Each kept view loses its listener, so a late click can no longer reach the activity through
    // the captured target.
    tvDelView.setOnClickListener(null);
    tvDelView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvCheckView.setOnClickListener(null);
    tvCheckView = null;
    tvNumLikeView.setOnClickListener(null);
    tvNumLikeView = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    ivMp3View.setOnClickListener(null);
    ivMp3View = null;
    gifMp3View.setOnClickListener(null);
    // After this the binding holds no view and no activity reference.
    gifMp3View = null;
  }
}
