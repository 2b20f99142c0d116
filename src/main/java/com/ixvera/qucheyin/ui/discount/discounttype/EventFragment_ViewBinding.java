/*
 * Binds EventFragment's list, refresh layout and no-data view from the root view. Binding fails if
 * any of them is missing or has the wrong type. unbind sets the fields to null and may run only
 * once, throwing IllegalStateException on a second call.
 */
package com.ixvera.qucheyin.ui.discount.discounttype;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.qucheyin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type. The
    // description string is used only in that message.
    target.rclEvent = Utils.findRequiredViewAsType(source, R.id.rcl_event, "field 'rclEvent'", RecyclerView.class);
    target.srlEvent = Utils.findRequiredViewAsType(source, R.id.srl_event, "field 'srlEvent'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null before the fields are cleared, so a repeated unbind stops at the null
    // check.
    this.target = null;

    target.rclEvent = null;
    target.srlEvent = null;
    target.noData = null;
  }
}
