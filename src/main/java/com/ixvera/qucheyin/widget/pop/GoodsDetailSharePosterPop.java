/*
 * Centred popup that shows a poster image. Tapping the content area shares a bitmap rendered from
 * that whole area to the channel set by setShareType. The constructor calls formatData while no
 * bitmap exists, so the image and the click listener are only bound when setData supplies a
 * non-null bitmap.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.utils.GlideUtils;
import com.ixvera.qucheyin.utils.ShareUtils;
import com.ixvera.qucheyin.widget.DefaultUMShareListener;

import razerdp.basepopup.BasePopupWindow;

public class GoodsDetailSharePosterPop extends BasePopupWindow{

    private ConstraintLayout cslContent;
    private ImageView ivPosterImage;
    private ImageView ivPosterClose;
    private Bitmap mShareBitmap;
    /**
     * Channel code passed to ShareUtils; it is 0 until setShareType runs.
     */
    private int mShareType;

    public GoodsDetailSharePosterPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        initView();
        initData();
    }

    private void initView() {
        View contentView = getContentView();
        cslContent = contentView.findViewById(R.id.csl_content);
        ivPosterImage = contentView.findViewById(R.id.iv_poster_image);
        ivPosterClose = contentView.findViewById(R.id.iv_poster_close);
    }

    private void initData() {

        ivPosterClose.setOnClickListener(view -> dismiss());
        // mShareBitmap is still null here, so this call returns at once and setData repeats it
        // later.
        formatData();
    }

    private void formatData() {
        if (mShareBitmap == null) {
            return;
        }
        ivPosterImage.setImageBitmap(mShareBitmap);

        cslContent.setOnClickListener(view -> {
            // Renders cslContent at click time, so the shared image is the view as drawn rather
            // than mShareBitmap itself.
            ShareUtils.doShareImage(getContext(),mShareType, GlideUtils.view2Bitmap(cslContent),new DefaultUMShareListener());
        });



    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_goods_detail_share_poster);
    }

    public GoodsDetailSharePosterPop setData(Bitmap bitmap) {
        mShareBitmap = bitmap;

        // A null bitmap leaves any earlier image and listener in place.
        if (mShareBitmap != null) {
            formatData();
        }

        return this;
    }

    /**
     * Order relative to setData does not matter, since the listener reads mShareType only when
     * clicked.
     */
    public GoodsDetailSharePosterPop setShareType(int shareType) {
        mShareType = shareType;

        return this;
    }
}
