/*
 * Finds the message screen's header and list in a root view and stores them in the activity's
 * fields, and unbind clears those fields again; unbind may run only once per binding.
 */
package com.example.zhibaoteacher.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.view.HeadTitle;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set; a view
   * missing from it makes the required lookup throw.
   */
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'headTitle'", HeadTitle.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.listView = null;
  }
}
