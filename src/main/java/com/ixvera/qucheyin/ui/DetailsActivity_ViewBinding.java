/*
 * Looks up each view of the detail screen by id in the given root and stores it in the activity's
 * matching field. For the like, collect, publish and back views it also keeps the view itself and
 * sets a debounced listener that passes the clicked view to the activity's onViewClicked. unbind
 * reverses this by clearing the activity's fields, then the listeners, and it can run only once.
 * Because the lookups use required-view helpers, a layout lacking any of these ids makes
 * construction throw.
 */
package com.ixvera.qucheyin.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.widget.CommentExpandableListView;

/**
 * Binds the detail screen's views and routes clicks on the like, collect, publish and back views
 * to onViewClicked.
 */
public class DetailsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and a null value marks the binding as already
   * cleared.
   */
  private DetailsActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so unbind can still reach it to
   * remove the listener after the activity's fields are nulled.
   */
  private View ivLikeDetailsView;

  private View ivCollectDetailsView;

  private View btnPublishDetailsView;

  private View ivBackParticularsView;

  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    // Each clickable view is found first as a plain View, so the same object can be cast into the
    // typed field and also given the listener.
    View view;
    target.ivHeadDetails = Utils.findRequiredViewAsType(source, R.id.iv_head_details, "field 'ivHeadDetails'", CircleImageView.class);
    target.tvNameDetails = Utils.findRequiredViewAsType(source, R.id.tv_name_details, "field 'tvNameDetails'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.tvMotorcycleDetails = Utils.findRequiredViewAsType(source, R.id.tv_motorcycle_details, "field 'tvMotorcycleDetails'", TextView.class);
    target.tvContentDetails = Utils.findRequiredViewAsType(source, R.id.tv_content_details, "field 'tvContentDetails'", TextView.class);
    target.rclImgListDetails = Utils.findRequiredViewAsType(source, R.id.rcl_imgList_details, "field 'rclImgListDetails'", RecyclerView.class);
    target.ivInformationDetails = Utils.findRequiredViewAsType(source, R.id.iv_information_details, "field 'ivInformationDetails'", ImageView.class);
    target.tvMessageDetails = Utils.findRequiredViewAsType(source, R.id.tv_message_details, "field 'tvMessageDetails'", TextView.class);
    target.tvCountDetails = Utils.findRequiredViewAsType(source, R.id.tv_count_details, "field 'tvCountDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_like_details, "field 'ivLikeDetails' and method 'onViewClicked'");
    target.ivLikeDetails = Utils.castView(view, R.id.iv_like_details, "field 'ivLikeDetails'", ImageView.class);
    ivLikeDetailsView = view;
    // The debounce is shared by every DebouncingOnClickListener: after one click, further clicks
    // on any of them are dropped until the main thread re-enables them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views call the same onViewClicked, which must tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvQuantityDetails = Utils.findRequiredViewAsType(source, R.id.tv_quantity_details, "field 'tvQuantityDetails'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect_details, "field 'ivCollectDetails' and method 'onViewClicked'");
    target.ivCollectDetails = Utils.castView(view, R.id.iv_collect_details, "field 'ivCollectDetails'", ImageView.class);
    ivCollectDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the layout id rcl_comment_details, so renaming either one needs
    // care.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.rcl_comment_details, "field 'expandableListView'", CommentExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_publish_details, "field 'btnPublishDetails' and method 'onViewClicked'");
    target.btnPublishDetails = Utils.castView(view, R.id.btn_publish_details, "field 'btnPublishDetails'", Button.class);
    btnPublishDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_particulars, "field 'ivBackParticulars' and method 'onViewClicked'");
    target.ivBackParticulars = Utils.castView(view, R.id.iv_back_particulars, "field 'ivBackParticulars'", ImageView.class);
    ivBackParticularsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared through it after this.target has been nulled.
    DetailsActivity target = this.target;
    // Unbinding is allowed only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding on to its views after unbinding.
    target.ivHeadDetails = null;
    target.tvNameDetails = null;
    target.ivVip = null;
    target.tvMotorcycleDetails = null;
    target.tvContentDetails = null;
    target.rclImgListDetails = null;
    target.ivInformationDetails = null;
    target.tvMessageDetails = null;
    target.tvCountDetails = null;
    target.ivLikeDetails = null;
    target.tvQuantityDetails = null;
    target.ivCollectDetails = null;
    target.expandableListView = null;
    target.btnPublishDetails = null;
    target.ivBackParticulars = null;

    // The anonymous listeners capture target, so removing them also frees the views' references to
    // the activity.
    ivLikeDetailsView.setOnClickListener(null);
    ivLikeDetailsView = null;
    ivCollectDetailsView.setOnClickListener(null);
    ivCollectDetailsView = null;
    btnPublishDetailsView.setOnClickListener(null);
    btnPublishDetailsView = null;
    ivBackParticularsView.setOnClickListener(null);
    ivBackParticularsView = null;
  }
}
