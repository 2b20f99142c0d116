/*
 * Binds DiscountFragment's three view fields to views found under a given root view and clears
 * them again on unbind.
 */
package com.ixvera.qucheyin.ui.discount;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.widget.NoScrollViewPager;

public class DiscountFragment_ViewBinding implements Unbinder {
  private DiscountFragment target;

  /**
   * Each lookup throws if the id is missing or the view has a different type, and the message
   * names the field. Only this root-view constructor exists, so the caller must supply the root.
   */
  public DiscountFragment_ViewBinding(DiscountFragment target, View source) {
    this.target = target;

    target.tabFragDiscount = Utils.findRequiredViewAsType(source, R.id.tab_frag_discount, "field 'tabFragDiscount'", TabLayout.class);
    target.vpFragDiscount = Utils.findRequiredViewAsType(source, R.id.vp_frag_discount, "field 'vpFragDiscount'", NoScrollViewPager.class);
    target.ivFiltrateDiscount = Utils.findRequiredViewAsType(source, R.id.iv_filtrate_discount, "field 'ivFiltrateDiscount'", ImageView.class);
  }

  @Override
  public void unbind() {
    DiscountFragment target = this.target;
    // A second unbind fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabFragDiscount = null;
    target.vpFragDiscount = null;
    target.ivFiltrateDiscount = null;
  }
}
