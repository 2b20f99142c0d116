/*
 * Binds BuckCircleFragment's list, refresh layout and no-data view from the root view. Binding
 * fails if any of them is missing or has the wrong type. unbind sets all three fields to null and
 * may run only once per binding.
 */
package com.ixvera.qucheyin.ui.discount.discounttype;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.qucheyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuckCircleFragment_ViewBinding implements Unbinder {
  private BuckCircleFragment target;

  public BuckCircleFragment_ViewBinding(BuckCircleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast. The
    // description string appears only in that error.
    target.rclBuckCircle = Utils.findRequiredViewAsType(source, R.id.rcl_buck_circle, "field 'rclBuckCircle'", RecyclerView.class);
    target.srlBuckCircle = Utils.findRequiredViewAsType(source, R.id.srl_buck_circle, "field 'srlBuckCircle'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BuckCircleFragment target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind throws here
    // instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclBuckCircle = null;
    target.srlBuckCircle = null;
    target.noData = null;
  }
}
