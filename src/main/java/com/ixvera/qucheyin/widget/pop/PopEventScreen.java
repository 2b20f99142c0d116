/*
 * Extends the shared filter popup with the 活动 status labels and an age row, which this class makes
 * visible. Tapping the row opens PopAge. This popup listens on EventBus for the EventBusBean
 * carrying the picked range, stores the range as "min-max" text and shows it. It registers when
 * constructed and unregisters in onDestroy.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.bean.EventBusBean;
import com.ixvera.qucheyin.bean.EventMessageBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Filter of the 活动 page: 全部/进行中/已结束 and an age range picked in PopAge. Confirm posts an
 * EventMessageBean, with age "0-100" when none was picked.
 */
public class PopEventScreen extends PopDiscountScreen {
    private final TextView tvAge = findViewById(R.id.tv_age);
    private String age = "0-100";

    public PopEventScreen(Context context, int status) {
        super(context, status, "全部", "进行中", "已结束");
        // Because of this registration, any EventBusBean posted while the popup lives changes its
        // age, not only one posted from its own PopAge.
        EventBus.getDefault().register(this);
        View relAge = findViewById(R.id.rel_age);
        relAge.setVisibility(View.VISIBLE);
        relAge.setOnClickListener(v -> new PopAge(getContext()).showPopupWindow());
    }

    @Override
    protected void confirm(String label) {
        EventBus.getDefault().post(new EventMessageBean(label, age));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAge(EventBusBean bean) {
        // For example, min 18 and max 30 give "18-30".
        age = bean.getMin() + "-" + bean.getMax();
        tvAge.setText(age);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
