/*
 * Connects EventParticularsActivity's annotated fields to views found by id and sends the apply
 * button's clicks to onViewClicked. unbind reverses this by clearing every field and the button's
 * listener.
 */
package com.ixvera.qucheyin.ui.discount.discounttype;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.qucheyin.R;

public class EventParticularsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and the null check there makes a second unbind throw.
   */
  private EventParticularsActivity target;

  /**
   * Kept so unbind can detach the click listener after the field on the target has been cleared.
   */
  private View btnApplyEventView;

  public EventParticularsActivity_ViewBinding(EventParticularsActivity target) {
    // Searches the whole window's decor view, so the activity's layout must already be set or the
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public EventParticularsActivity_ViewBinding(final EventParticularsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type, so a
    // layout change must keep these ids and widget types.
    target.tvConditionEvent = Utils.findRequiredViewAsType(source, R.id.tv_condition_event, "field 'tvConditionEvent'", TextView.class);
    target.tvCountEvent = Utils.findRequiredViewAsType(source, R.id.tv_count_event, "field 'tvCountEvent'", TextView.class);
    target.tvTimeEvent = Utils.findRequiredViewAsType(source, R.id.tv_time_event, "field 'tvTimeEvent'", TextView.class);
    target.ivEvent = Utils.findRequiredViewAsType(source, R.id.iv_event, "field 'ivEvent'", ImageView.class);
    target.tvContentEvent = Utils.findRequiredViewAsType(source, R.id.tv_content_event, "field 'tvContentEvent'", TextView.class);
    // The button is fetched once as a plain View, so the field and the click listener share the
    // same instance.
    View view = Utils.findRequiredView(source, R.id.btn_apply_event, "field 'btnApplyEvent' and method 'onViewClicked'");
    target.btnApplyEvent = Utils.castView(view, R.id.btn_apply_event, "field 'btnApplyEvent'", Button.class);
    btnApplyEventView = view;
    // The debouncing listener ignores a click that arrives in the same main-thread frame as
    // another one, so a quick double tap triggers only one apply request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitleEvent = Utils.findRequiredViewAsType(source, R.id.tv_title_event, "field 'tvTitleEvent'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tvCrew = Utils.findRequiredViewAsType(source, R.id.tv_crew, "field 'tvCrew'", TextView.class);
    target.relCrew = Utils.findRequiredViewAsType(source, R.id.rel_crew, "field 'relCrew'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EventParticularsActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConditionEvent = null;
    target.tvCountEvent = null;
    target.tvTimeEvent = null;
    target.ivEvent = null;
    target.tvContentEvent = null;
    target.btnApplyEvent = null;
    target.tvTitleEvent = null;
    target.tv_status = null;
    target.tvCrew = null;
    target.relCrew = null;

    // Removing the listener stops the button from calling back into the activity after unbind.
    btnApplyEventView.setOnClickListener(null);
    btnApplyEventView = null;
  }
}
