/*
 * Age-range picker with two lists: minimum ages 15 to 25 and maximum ages 26 to 36. Tapping an
 * entry marks it as the single choice in its list and stores its text. Confirm posts an
 * EventBusBean carrying both chosen values and then dismisses. The other button only dismisses,
 * and nothing is posted.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.qucheyin.adapter.AgeAdapter;
import com.ixvera.qucheyin.bean.EventBusBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class PopAge extends BasePopupWindow implements View.OnClickListener {
    private final RecyclerView rlMin;
    private final RecyclerView rlMax;
    /**
     * These defaults equal the first entry of each list and are sent if the user confirms without
     * tapping.
     */
    private String minAge = "15";
    private String maxAge = "26";

    public PopAge(Context context) {
        super(context);
        findViewById(R.id.disagree_discount).setOnClickListener(this);
        findViewById(R.id.consent_discount).setOnClickListener(this);
        rlMin = findViewById(R.id.rl_min_age);
        rlMax = findViewById(R.id.rl_max_age);
        rlMax.setLayoutManager(new LinearLayoutManager(getContext()));
        rlMin.setLayoutManager(new LinearLayoutManager(getContext()));
        AgeAdapter minAdapter = new AgeAdapter(getContext());
        AgeAdapter maxAdapter = new AgeAdapter(getContext());
        rlMin.setAdapter(minAdapter);
        rlMax.setAdapter(maxAdapter);

        final List<String> minAges = new ArrayList<>();
        // The upper bound is exclusive, giving the eleven values 15 through 25.
        for (int i = 15; i < 26; i++) {
            minAges.add("" + i);
        }
        final List<String> maxAges = new ArrayList<>();
        // Covers 26 through 36, so any pair of choices keeps the maximum above the minimum.
        for (int i = 26; i < 37; i++) {
            maxAges.add("" + i);
        }
        minAdapter.refreshList(minAges);
        maxAdapter.refreshList(maxAges);
        minAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int postion, String data) {
                // The highlight and the stored value change together, and minAge is what confirm
                // sends.
                minAdapter.singleChoose(postion);
                minAge = data;
            }

            @Override
            public void onItemLongClick(View view, int postion, String data) {}
        });
        maxAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int postion, String data) {
                // Same as the minimum list: maxAge holds the last tapped value.
                maxAdapter.singleChoose(postion);
                maxAge = data;
            }

            @Override
            public void onItemLongClick(View view, int postion, String data) {

            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_age);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.consent_discount) {
            // Ages travel as strings, and the most recent taps or the defaults are what
            // subscribers receive.
            EventBus.getDefault().post(new EventBusBean(minAge, maxAge));
            dismiss();
        } else if (id == R.id.disagree_discount) {
            dismiss();
        }
    }
}
