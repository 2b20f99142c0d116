/*
 * Binds SaveSucceedActivity's seven view fields and routes clicks on three of them to
 * onViewClicked, then undoes both on unbind. The three clickable views are also kept in fields of
 * this object, so unbind can still remove their listeners after the activity's fields are cleared.
 */
package com.ixvera.qucheyin.ui.discount;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.qucheyin.R;

public class SaveSucceedActivity_ViewBinding implements Unbinder {
  private SaveSucceedActivity target;

  /**
   * Held only so unbind can detach the click listener, because the activity's own field is nulled
   * before that happens.
   */
  private View rlBackView;

  private View tvNextView;

  private View tvConfirmView;

  public SaveSucceedActivity_ViewBinding(SaveSucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveSucceedActivity_ViewBinding(final SaveSucceedActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast to the field type, stored,
    // and then given a listener.
    View view;
    // Throws if the id is absent. The message names both the field and the handler method that
    // depend on this view.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackView = view;
    // A debouncing listener, so clicks that arrive in quick succession do not all reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    // No type check is needed here, because the field is a plain View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", Button.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    SaveSucceedActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener fields below after
    // they were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.centerTitle = null;
    target.rightTitle = null;
    target.viewLine = null;
    target.tvNext = null;
    target.tvConfirm = null;
    target.tvName = null;

    // Removing the listeners means the views no longer hold a reference back to the activity
    // through the anonymous handlers.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
