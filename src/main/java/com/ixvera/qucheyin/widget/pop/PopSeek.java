/*
 * Popup that loads the gift list from the server into a RecyclerView and reports the tapped gift.
 * The constructor wires the list and starts the request. A tap posts an EventBusBean4 with id,
 * name and money and closes the popup, so any subscriber registered on the bus, such as PopScreen,
 * receives the choice; nothing is handed back to the caller directly.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.qucheyin.adapter.GiftAdapter;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.bean.EventBusBean4;
import com.ixvera.qucheyin.bean.GiftListBean;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/***
 * 选择打赏礼物
 */
public class PopSeek extends BasePopupWindow implements View.OnClickListener {

    public String text;
    private String name = "";
    private int id = 0;

    private final GiftAdapter adapter;
    /**
     * Field initializers run right after super(context) returns, so this lookup happens before the
     * constructor body uses rl.
     */
    private final RecyclerView rl = findViewById(R.id.rl_min_age);

    public PopSeek(Context context) {
        super(context);
        rl.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GiftAdapter(getContext());
        rl.setAdapter(adapter);
        // getData both starts the request and sets the item listener; the listener is attached at
        // once, before any data arrives.
        getData();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_seek);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void getData() {
        BaseOkHttpClient
                .newBuilder()
                .url(NetUrlUtils.GIFT_LIST)
                .get()
                .build().enqueue(getContext(), new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                // Only the rose list of the parsed GiftListBean is shown, and refreshList replaces
                // whatever the adapter held.
                List<GiftListBean.RoseBean> list = JSONUtils.jsonString2Bean(data, GiftListBean.class).getRose();
                adapter.refreshList(list);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });

        adapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<GiftListBean.RoseBean>() {
            @Override
            public void onItemClick(View view, int position, GiftListBean.RoseBean bean) {
                name = bean.getName();
                id = bean.getId();
                String money = bean.getMoney();
                // The event carries the money value as well, even though this popup keeps only
                // name and id in its fields.
                EventBus.getDefault().post(new EventBusBean4(id, name, money));
                dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position, GiftListBean.RoseBean bean) {

            }
        });
    }
}
