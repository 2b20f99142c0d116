/*
 * Binds PlayingActivity's web view field and releases it on unbind.
 */
package com.ixvera.qucheyin.ui.discount;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.qucheyin.R;

public class PlayingActivity_ViewBinding implements Unbinder {
  private PlayingActivity target;

  /**
   * When no root is given, the lookup starts at the window's decor view, which covers the whole
   * activity content.
   */
  public PlayingActivity_ViewBinding(PlayingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayingActivity_ViewBinding(PlayingActivity target, View source) {
    this.target = target;

    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
  }

  @Override
  public void unbind() {
    PlayingActivity target = this.target;
    // Throws on a second unbind, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web = null;
  }
}
