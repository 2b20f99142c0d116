/*
 * Shows a paged, pull-to-refresh list of events from BUCK_EVENT_LIST, filtered by status and an
 * age range. mPage is shared by refresh, load-more, onResume and the EventMessageBean handler.
 * Each reply is applied only while its page still equals mPage. getMessage receives filter
 * changes, updates status and age, and reloads the first page.
 */
package com.ixvera.qucheyin.ui.discount.discounttype;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.adapter.EventAdapter;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.base.LazyBaseFragments;
import com.ixvera.qucheyin.bean.EventBean;
import com.ixvera.qucheyin.bean.EventMessageBean;
import com.ixvera.qucheyin.config.CommonConfig;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EventFragment extends LazyBaseFragments {


    @BindView(R.id.rcl_event)
    RecyclerView rclEvent;
    @BindView(R.id.srl_event)
    SmartRefreshLayout srlEvent;
    @BindView(R.id.no_data)
    LinearLayout noData;

    private EventAdapter adapter;
    private int mPage = CommonConfig.PAGE_INIT;
    private ArrayList<EventBean.DataBean> list = new ArrayList<>();
    public int status = 0; // 0：全部，1：进行中，2：已结束
    /**
     * Age range sent as is. It stays "0-100" until an EventMessageBean replaces it.
     */
    private String age = "0-100";

    /**
     * Attaches an empty Bundle, so getArguments() is non-null but holds no keys.
     */
    public static EventFragment newInstance() {
        EventFragment fragment = new EventFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Registers for filter messages, and onDestroy unregisters. The instance must not be
        // registered twice in between.
        EventBus.getDefault().register(this);
        mRootView = inflater.inflate(R.layout.fragment_event, null);
        return mRootView;
    }

    @Override
    public void initView() {
        rclEvent.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new EventAdapter(mContext);
        rclEvent.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Loads the first page right away, then installs the refresh and load-more handlers.
        getData(mPage, age, status);

        srlEvent.setOnRefreshListener(refreshLayout -> {
            resetPage();
            getData(mPage, age, status);
        });

        // mPage is advanced before the request and is not rolled back if the page is empty. A
        // failure rolls it back.
        srlEvent.setOnLoadMoreListener(refreshLayout -> {
            addPage();
            getData(mPage, age, status);
        });
    }

    /**
     * Posts page, status and age. The callbacks capture page so they can check whether a reply is
     * still current.
     */
    public void getData(int page, String age, int status) {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.BUCK_EVENT_LIST)
                .addParam("page", page)
                .addParam("status", status)
                .addParam("age", age)
                .post()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String response, String message) {
                        if (!response.isEmpty()) {
                            EventBean eventBean = JSONUtils.jsonString2Bean(response, EventBean.class);
                            List<EventBean.DataBean> data = eventBean.getData();
                            // The first page replaces the list and shows the no-data view when
                            // empty. Later pages append, and an empty one marks the end of the
                            // data. A reply for a page other than mPage was overtaken by a
                            // reset to page 1 and is dropped.
                            if (page != mPage) {
                                srlEvent.finishLoadMore();
                                return;
                            }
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
                                    srlEvent.finishRefresh();
                                    noData.setVisibility(View.VISIBLE);
                                } else {
                                    noData.setVisibility(View.GONE);
                                    list.addAll(data);
                                    adapter.clear();
                                    // The adapter is refilled from the whole accumulated list, not
                                    // just the new page.
                                    adapter.appendToList(list);
                                    adapter.notifyDataSetChanged();
                                    srlEvent.finishRefresh();

                                }

                            } else {
                                if (data != null && data.size() > 0) {
                                    noData.setVisibility(View.GONE);
                                    list.addAll(data);
                                    adapter.clear();
                                    adapter.appendToList(list);
                                    adapter.notifyDataSetChanged();
                                    srlEvent.finishLoadMore();
                                } else {
                                    srlEvent.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }

                    // A failed later page is asked for again by the next load-more.
                    @Override
                    public void onError(int code, String message) {
                        // With PAGE_INIT = p, a failed p+1 request moves mPage back to p. A failed
                        // first page keeps PAGE_INIT, and a reply for an outdated page leaves
                        // mPage alone.
                        if (page == mPage && !isInitPage()) mPage--;
                        // Both indicators are finished as failed because the callback cannot tell
                        // which gesture started the request.
                        srlEvent.finishRefresh(false);
                        srlEvent.finishLoadMore(false);
                        ToastUtils.show(mContext, message);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Transport failures take the same path as server errors, with code 0.
                        onError(0, e.getMessage());
                    }
                });
    }

    public boolean isInitPage() {
        return mPage == CommonConfig.PAGE_INIT;
    }

    public void resetPage() {
        mPage = CommonConfig.PAGE_INIT;
    }

    public void addPage() {
        mPage += 1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventMessageBean bean) {
        String state = bean.getState();
        // age is replaced on every message, while status changes only for the three known labels.
        // getState must not be null.
        age = bean.getAge();
        if (state.equals("全部")) {
            status = 0;

        } else if (state.equals("进行中")) {
            status = 1;

        } else if (state.equals("已结束")) {
            status = 2;
        }
        mPage = CommonConfig.PAGE_INIT;
        getData(mPage, age, status);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page with the current status and age.
        mPage = CommonConfig.PAGE_INIT;

        getData(mPage, age, status);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }
}
