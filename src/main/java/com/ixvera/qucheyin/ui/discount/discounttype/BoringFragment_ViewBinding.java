/*
 * Binds BoringFragment's confirm button. The constructor finds tv_confirm in the given root view,
 * stores it in the fragment's tvConfirm field and sends its clicks to onViewClicked through a
 * debouncing listener. unbind clears the field and removes the listener, and it may run only once
 * per binding.
 */
package com.ixvera.qucheyin.ui.discount.discounttype;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.qucheyin.R;

public class BoringFragment_ViewBinding implements Unbinder {
  private BoringFragment target;

  private View viewTvConfirm;

  public BoringFragment_ViewBinding(final BoringFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout has no tv_confirm. The description string is used only
    // in that error message.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
    // The view is kept here so unbind can still remove its listener after the fragment's field has
    // been set to null.
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BoringFragment target = this.target;
    // target is set to null before anything else is cleared, so a second unbind stops at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;

    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
