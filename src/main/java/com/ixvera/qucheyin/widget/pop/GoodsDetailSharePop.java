/*
 * Bottom sheet with three share buttons and a report button. Each share button branches on the
 * type given to setVideo: type 1 opens a PopVideo for the stored url, and any other type shares
 * the bitmap from setData through ShareUtils. Every button dismisses the sheet after acting.
 * Report opens PopEditReport with the stored user and video ids. All handlers read the fields when
 * clicked, so setVideo and setData must run before the user taps.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.utils.ShareUtils;
import com.ixvera.qucheyin.widget.DefaultUMShareListener;

import razerdp.basepopup.BasePopupWindow;

public class GoodsDetailSharePop extends BasePopupWindow {

    private Context mContext;
    private ImageView ivShareClose;
    private TextView tvShareWechat;
    private TextView tvShareMoments;
    private TextView tvShareQQ;
    private TextView tv_report;
    private Bitmap mShareBitmap;
    /**
     * Starts at 0, so without setVideo every share button takes the image path.
     */
    private int type = 0;
    public  String url="";
    private String name="";
    private String video_id;
    private String user_id;

    public GoodsDetailSharePop(Context context) {
        super(context);
        mContext = context;
        setPopupGravity(Gravity.BOTTOM);
        // initView must run first, because initData attaches listeners to the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        View contentView = getContentView();
        ivShareClose = contentView.findViewById(R.id.iv_share_close);
        tvShareWechat = contentView.findViewById(R.id.tv_share_wechat);
        tvShareMoments = contentView.findViewById(R.id.tv_share_moments);
        tvShareQQ = contentView.findViewById(R.id.tv_share_qq);
        tv_report = contentView.findViewById(R.id.tv_report);
    }

    private void initData() {
        ivShareClose.setOnClickListener(view -> dismiss());
        tvShareWechat.setOnClickListener(view -> {
            // Channel codes passed to PopVideo are 1 for WeChat, 2 for Moments and 3 for QQ. The
            // image branch shares mShareBitmap, which stays null if setData was never called.
            if (type==1) {
                // The new popup is shown before this sheet is dismissed, so the share flow
                // continues in PopVideo.
                new PopVideo(mContext,url, 1,"分享视频至微信").showPopupWindow();
                dismiss();
            }else {
                ShareUtils.doShareImage(getContext(), ShareUtils.SHARE_TYPE_WEIXIN,mShareBitmap, new DefaultUMShareListener());
                dismiss();
            }
        });
        tvShareMoments.setOnClickListener(view -> {
            if (type==1) {
                new PopVideo(mContext,url,2,"分享视频至微信朋友圈").showPopupWindow();
                dismiss();
            }else {
                ShareUtils.doShareImage(getContext(),ShareUtils.SHARE_TYPE_WEIXIN_CIRCLE,mShareBitmap,new DefaultUMShareListener());
                dismiss();
            }
        });
        tvShareQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type==1) {
                    new PopVideo(mContext,url,3,"分享视频至QQ").showPopupWindow();
                    dismiss();
                }else {
                    ShareUtils.doShareImage(getContext(), ShareUtils.SHARE_TYPE_QQ,mShareBitmap, new DefaultUMShareListener());
                    dismiss();
                }
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
                dismiss();
            }
        });
    }
    /**
     * Hands over the ids stored by setVideo; both are null if setVideo was never called.
     */
    private void submit() {
        PopEditReport popEditReport = new PopEditReport(mContext);
        popEditReport.setData(user_id,video_id);
        popEditReport.showPopupWindow();

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_goods_detail_share);
    }

    /**
     * Only stores the bitmap, which is read when a share button is clicked. It returns this so
     * calls can be chained.
     */
    public GoodsDetailSharePop setData(Bitmap bitmap) {
        mShareBitmap = bitmap;

        return this;
    }
    /**
     * Type 1 selects video sharing by url, and any other value selects image sharing. Calling this
     * after the sheet is shown still takes effect on the next click.
     */
    public void setVideo(int type ,String url,String name,String video_id,String user_id) {
        this.type = type;
        this.url= url;
        this.name = name;
        this.video_id = video_id;
        this.user_id = user_id;
    }
}
