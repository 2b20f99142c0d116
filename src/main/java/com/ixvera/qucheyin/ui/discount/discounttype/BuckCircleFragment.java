/*
 * Shows a paged, pull-to-refresh list of posts from BUCK_CIRCLE_LIST, filtered by the keyword
 * argument, bkType, brand/series/model ids and the stored location. mPage is shared state:
 * refresh, onResume, a MessageBean from EventBus and a like reset it to PAGE_INIT, and load-more
 * advances it. Each reply is applied only while its page still equals mPage. The first page
 * replaces list, later pages append to it, and the adapter is refilled from the whole list each
 * time. Like and collect taps on an item send their own requests and switch the tapped icon
 * according to the server message.
 */
package com.ixvera.qucheyin.ui.discount.discounttype;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.qucheyin.MyApplication;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.qucheyin.adapter.BuckCircleAdapter;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.base.LazyBaseFragments;
import com.ixvera.qucheyin.bean.BuckCircleBean;
import com.ixvera.qucheyin.bean.MessageBean;
import com.ixvera.qucheyin.config.CommonConfig;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;
import com.ixvera.qucheyin.utils.SPUtils;
import com.ixvera.qucheyin.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuckCircleFragment extends LazyBaseFragments {


    @BindView(R.id.rcl_buck_circle)
    RecyclerView rclBuckCircle;
    @BindView(R.id.srl_buck_circle)
    SmartRefreshLayout srlBuckCircle;
    @BindView(R.id.no_data)
    LinearLayout noData;
    private BuckCircleAdapter adapter;
    /**
     * Current page number. Callbacks compare it with PAGE_INIT to choose between replacing and
     * appending.
     */
    private int mPage = CommonConfig.PAGE_INIT;
    /**
     * Items of all pages loaded since the last first-page reply. The adapter is cleared and
     * refilled from this list on every non-empty page.
     */
    private ArrayList<BuckCircleBean.DataBean> list = new ArrayList<>();
    /**
     * Stays 0 while no user info is stored. It is sent as login_user_id.
     */
    private int userid = 0;
    private static final int RC_ADD_MOMENT = 1;
    private static final int PRC_PHOTO_PREVIEW = 1;
    /**
     * The brand, series and model filter ids start at 0 and are changed only by getMessage.
     */
    private int modelId;
    private int series_id;
    private int brand_id;
    public int bkType; // 0：全部，1：同城，2：关注


    /**
     * Stores the search keyword under "key". getKeyword reads it back for the keywords parameter.
     */
    public static BuckCircleFragment newInstance(String key) {
        BuckCircleFragment fragment = new BuckCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns "" when there are no arguments. If there are arguments but no "key" entry,
     * Bundle.getString returns null, and getData sends "" instead.
     */
    private String getKeyword() {
        if (getArguments() != null) {
            return getArguments().getString("key");
        } else {
            return "";
        }
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Registers here so getMessage receives filter changes, and onDestroy unregisters.
        // EventBus rejects a second registration of the same instance before that.
        EventBus.getDefault().register(this);
        mRootView = inflater.inflate(R.layout.fragment_buckcircle, null);
        return mRootView;
    }

    @Override
    public void initView() {
        rclBuckCircle.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new BuckCircleAdapter(mContext);
        rclBuckCircle.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // When user info exists, the preference id string is parsed. Integer.valueOf throws
        // NumberFormatException if that string is not numeric.
        if (UserUtils.getUserInfo(mContext) == null) {
            userid = 0;
        } else {
            userid = Integer.valueOf(MyApplication.mPreferenceProvider.getId());
        }
        // Loads the first page right away, then installs the refresh and load-more handlers.
        getData(mPage, brand_id, series_id, modelId, bkType);
        srlBuckCircle.setOnRefreshListener(refreshLayout -> {
            // Refresh returns mPage to PAGE_INIT, so its reply takes the replace branch.
            resetPage();
            getData(mPage, brand_id, series_id, modelId, bkType);
        });

        // mPage is advanced before the request and stays advanced when the page arrives or is
        // empty. A failure rolls it back.
        srlBuckCircle.setOnLoadMoreListener(refreshLayout -> {
            addPage();
            getData(mPage, brand_id, series_id, modelId, bkType);
        });
    }

    /**
     * Sends every filter with the request. page is captured by the callbacks and compared with
     * mPage when the reply arrives. Example with PAGE_INIT = p: load-more sets mPage to p+1 and
     * requests p+1; if a refresh sets mPage back to p before that reply arrives, the p+1 reply is
     * dropped.
     */
    public void getData(int page, int brand_id, int series_id, int modelId, int bkType) {
        // SPUtils returns Object, and both casts expect the coordinates to have been stored as
        // strings. Each falls back to "0.00" when nothing is saved.
        String lat = (String) SPUtils.getInstance().get(mContext, "latitude", "0.00");
        String lon = (String) SPUtils.getInstance().get(mContext, "longitude", "0.00");
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.BUCK_CIRCLE_LIST)
                .addParam("page", page)
                .addParam("brand_id", brand_id)
                .addParam("series_id", series_id)
                .addParam("model_id", modelId)
                .addParam("bk_type", bkType)
                .addParam("lon", lon)
                .addParam("lat", lat)
                .addParam("keywords", TextUtils.isEmpty(getKeyword()) ? "" : getKeyword())
                .addParam("login_user_id", userid)
                .post()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        // An empty body skips every UI update, including finishing the refresh or
                        // load-more indicator.
                        if (!response.isEmpty()) {
                            BuckCircleBean buckCircleBean = JSONUtils.jsonString2Bean(response, BuckCircleBean.class);
                            List<BuckCircleBean.DataBean> data = buckCircleBean.getData();
                            // A reply for a page other than mPage was overtaken by a reset to
                            // page 1 and is dropped.
                            if (page != mPage) {
                                srlBuckCircle.finishLoadMore();
                                return;
                            }
                            // page equals mPage at this point, so this tests whether the reply is
                            // the first page.
                            if (isInitPage()) {
                                if (list != null && list.size() > 0) {
                                    list.clear();
                                }

                                // An empty first page clears the adapter, ends the refresh and
                                // shows the no-data view.
                                if (data == null || data.size() == 0) {
                                    ToastUtils.show(mContext, "无数据");
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                    srlBuckCircle.finishRefresh();
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    noData.setVisibility(View.GONE);
                                    list.addAll(data);
                                    adapter.clear();
                                    // The adapter receives the whole accumulated list, not just
                                    // data, so after every page it mirrors list.
                                    adapter.appendToList(list);
                                    adapter.notifyDataSetChanged();
                                    srlBuckCircle.finishRefresh();

                                }

                            } else {
                                if (data != null && data.size() > 0) {
                                    list.addAll(data);
                                    adapter.clear();
                                    adapter.appendToList(list);
                                    adapter.notifyDataSetChanged();
                                    srlBuckCircle.finishLoadMore();
                                    noData.setVisibility(View.GONE);
                                } else {
                                    // An empty later page puts the load-more footer into its
                                    // no-more-data state instead of a normal finish.
                                    srlBuckCircle.finishLoadMoreWithNoMoreData();
                                }
                            }
                            // The listener is set anew after every non-empty reply. The switch
                            // compares the clicked view's own id with the icon ids, and
                            // findViewById returns the view itself when its id matches. So on a
                            // like tap ivLikeBuck is itemView, and on a collect tap ivCollectBuck
                            // is itemView.
                            adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<BuckCircleBean.DataBean>() {
                                @Override
                                public void onItemClick(View itemView, int position, BuckCircleBean.DataBean itemData) {
                                    ImageView ivLikeBuck = itemView.findViewById(R.id.iv_like_buck);
                                    ImageView ivCollectBuck = itemView.findViewById(R.id.iv_collect_buck);
                                    switch (itemView.getId()) {
                                        // 点赞
                                        case R.id.iv_like_buck:
                                            // Sends the post id and its author's user id. The
                                            // server toggles the like and names the outcome in the
                                            // message.
                                            BaseOkHttpClient.newBuilder()
                                                    .url(NetUrlUtils.DYNAMIC_PRAISE)
                                                    .addParam("id", itemData.getId())
                                                    .addParam("to_user_id", itemData.getUser_id())
                                                    .post()
                                                    .build()
                                                    .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                                                        @Override
                                                        public void onSuccess(String response, String message) {
                                                            if (!response.isEmpty()) {
                                                                if (!message.isEmpty()) {
                                                                    // One known message shows the liked icon and the
                                                                    // other restores the plain icon. Any other text
                                                                    // leaves the icon unchanged.
                                                                    if (message.equals("点赞成功")) {
                                                                        ivLikeBuck.setImageResource(R.mipmap.iv_like_sel);
                                                                    } else if (message.equals("取消成功")) {
                                                                        ivLikeBuck.setImageResource(R.mipmap.iv_like);
                                                                    }
                                                                }
                                                                // Reloads page 1 so the list reflects the new like.
                                                                mPage = CommonConfig.PAGE_INIT;
                                                                // The reload goes out after every non-empty body,
                                                                // whether or not the message matched.
                                                                getData(mPage, brand_id, series_id, modelId, bkType);
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(int code, String message) {
                                                            // Server errors and transport failures of the like
                                                            // request are only shown as a toast. The icon and
                                                            // list stay unchanged.
                                                            ToastUtils.show(mContext, message);
                                                        }

                                                        @Override
                                                        public void onFailure(Call call, IOException e) {
                                                            ToastUtils.show(mContext, e.getMessage());
                                                        }

                                                    });
                                            break;
                                        // 收藏
                                        case R.id.iv_collect_buck:
                                            // Sends only the post id. Unlike a like, no list
                                            // reload follows.
                                            BaseOkHttpClient.newBuilder()
                                                    .url(NetUrlUtils.DYNAMIC_COLLECT)
                                                    .addParam("id", itemData.getId())
                                                    .post()
                                                    .build()
                                                    .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                                                        @Override
                                                        public void onSuccess(String response, String message) {
                                                            // Only the message is checked here, not the body.
                                                            // The icon switches on the two known texts and stays
                                                            // unchanged for anything else.
                                                            if (!message.isEmpty()) {
                                                                if (message.equals("收藏成功")) {
                                                                    ivCollectBuck.setImageResource(R.mipmap.iv_collect_sel);

                                                                } else if (message.equals("取消收藏成功")) {
                                                                    ivCollectBuck.setImageResource(R.mipmap.iv_collect);
                                                                }

                                                            }
                                                        }

                                                        // Errors and failures of the collect request are
                                                        // ignored, so the icon keeps its state and nothing
                                                        // is shown.
                                                        @Override
                                                        public void onError(int code, String message) {
                                                        }

                                                        @Override
                                                        public void onFailure(Call call, IOException e) {
                                                        }
                                                    });
                                            break;
                                    }
                                }

                                @Override
                                public void onItemLongClick(View itemView, int position, BuckCircleBean.DataBean itemData) {

                                }
                            });

                        }
                    }

                    // A failed later page is asked for again by the next load-more.
                    @Override
                    public void onError(int code, String message) {
                        // Rolls back only a load-more that is still current. With PAGE_INIT = p, a
                        // failed p+1 request moves mPage back to p. A failed first page keeps
                        // PAGE_INIT, and a reply for an outdated page leaves mPage alone.
                        if (page == mPage && !isInitPage()) mPage--;
                        // Both indicators are finished as failed because the callback cannot tell
                        // whether a refresh or a load-more started the request.
                        srlBuckCircle.finishRefresh(false);
                        srlBuckCircle.finishLoadMore(false);
                        ToastUtils.show(mContext, message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Transport failures take the same path as server errors, with code 0.
                        onError(0, e.getMessage());
                    }
                });
    }

    /**
     * Reads mPage, not the page of any particular request.
     */
    public boolean isInitPage() {
        return mPage == CommonConfig.PAGE_INIT;
    }

    public void resetPage() {
        mPage = CommonConfig.PAGE_INIT;
    }

    public void addPage() {
        mPage += 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page with the current filters.
        mPage = CommonConfig.PAGE_INIT;
        getData(mPage, brand_id, series_id, modelId, bkType);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(MessageBean bean) {
        // getAll must not be null. The three labels map to bkType 0, 1 and 2. Any other label
        // leaves bkType unchanged, but the ids are still read and the list still reloads.
        String all = bean.getAll();
        if (all.equals("全部")) {
            bkType = 0;
        } else if (all.equals("同城")) {
            bkType = 1;
        } else if (all.equals("关注")) {
            bkType = 2;
        }
        // The casts expect the ids to be stored as Integer. Each id is read and then reset to 0 in
        // SPUtils, so a stored selection is applied once. A later message that comes without new
        // stored ids clears the brand, series and model filters.
        brand_id = (Integer) SPUtils.getInstance().get(mContext, CommonConfig.BRAND_ID, 0);
        series_id = (Integer) SPUtils.getInstance().get(mContext, CommonConfig.SERIES_ID, 0);
        modelId = (Integer) SPUtils.getInstance().get(mContext, CommonConfig.MODEL_ID, 0);
        SPUtils.getInstance().put(getContext(), CommonConfig.BRAND_ID, 0);
        SPUtils.getInstance().put(getContext(), CommonConfig.SERIES_ID, 0);
        SPUtils.getInstance().put(getContext(), CommonConfig.MODEL_ID, 0);
        mPage = CommonConfig.PAGE_INIT;

        getData(mPage, brand_id, series_id, modelId, bkType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in bindLayout.
        EventBus.getDefault().unregister(this);

    }

    /**
     * 检查定位服务是否开启
     */
    public static boolean isLocationEnabled(Context context) {
        // From KitKat on, reads LOCATION_MODE and reports any mode other than off as enabled,
        // treating a missing setting as disabled. Earlier versions count location as enabled when
        // the allowed-providers string is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver()
                    , Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

}
