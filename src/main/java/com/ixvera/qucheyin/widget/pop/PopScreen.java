/*
 * Popup that collects a head count and a gift choice, then sends both to the server. The gift is
 * picked in a PopSeek opened from the brand row, and its choice comes back over EventBus into
 * getMessage, which fills id, name and the label. The confirm button checks that a number was
 * typed and a gift was chosen, then goToGift posts them and, on success, opens SaveSucceedActivity
 * with the gift name. The bus registration lasts from construction until onDestroy.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.bean.EventBusBean4;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;
import com.ixvera.qucheyin.ui.discount.SaveSucceedActivity;

import java.io.IOException;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

public class PopScreen extends BasePopupWindow implements View.OnClickListener {
    private final EditText etNumber;
    /**
     * Holds the trimmed input captured on confirm; goToGift reads it, so it must be set before the
     * request is built.
     */
    private String num;
    private final TextView tvBrand;
    /**
     * id stays -1 and name stays empty until an EventBusBean4 arrives. The empty name is what
     * blocks submission.
     */
    private int id = -1;
    private String name = "";

    public PopScreen(Context context) {
        super(context);
        // Registered here so getMessage can receive the selection made in PopSeek. Without the
        // unregister in onDestroy, the bus keeps a reference to this popup.
        EventBus.getDefault().register(this);
        findViewById(R.id.disagree_discount).setOnClickListener(this);
        findViewById(R.id.consent_discount).setOnClickListener(this);
        findViewById(R.id.rel_brand).setOnClickListener(this);
        tvBrand = findViewById(R.id.tv_brand_discount);
        etNumber = findViewById(R.id.et_number);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_screen);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disagree_discount:
                dismiss();
                break;

            case R.id.consent_discount:

                // Trimming makes input of only spaces count as empty, so it is rejected below.
                num = etNumber.getText().toString().trim();

                if (num.isEmpty()) {
                    ToastUtils.show(getContext(), "请输入人数");
                    return;
                }

                if (name.isEmpty()) {
                    ToastUtils.show(getContext(), "请选择礼物");
                    return;
                }

                goToGift();
                break;
            case R.id.rel_brand:
                // Each tap builds a new PopSeek, and its selection reaches this popup only through
                // the bus, not through a return value.
                new PopSeek(getContext()).showPopupWindow();//选择礼物种类
                break;
        }
    }

    private void goToGift() {
        // Sends number as the typed string and gift_id as the id from the last bus event; the
        // callbacks run with this popup's context.
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.SYSTEM)
                .addParam("number", num)
                .addParam("gift_id", id)
                .post()
                .build().enqueue(getContext(), new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {
                ToastUtils.show(getContext(), message);
                // The popup closes before the activity starts, and the extra carries the display
                // name received from PopSeek, not the id.
                dismiss();
                Intent intent = new Intent(getContext(), SaveSucceedActivity.class);
                intent.putExtra("name", name);
                getContext().startActivity(intent);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures show the exception message, and the popup stays open so the
                // user can try again.
                ToastUtils.show(getContext(), e.getMessage());
            }

            @Override
            public void onError(int code, String msg) {
                // Server errors show the returned message and likewise leave the popup open.
                ToastUtils.show(getContext(), msg);
            }
        });
    }

    /***获取礼物选择返回值****/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(EventBusBean4 b) {
        // Runs on the main thread because of ThreadMode.MAIN, so setting tvBrand here is allowed;
        // a later event overwrites the earlier choice.
        id = b.getId();
        name = b.getName();
        tvBrand.setText(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
