package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.bean.MessageBean;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/**
 * Filter of the 巴克圈 page: 全部/同城/关注, the page's current choice checked. Confirm posts the
 * chosen label as a MessageBean; either button dismisses. The other pages' filters share this
 * popup with their own labels and bean.
 */
public class PopDiscountScreen extends BasePopupWindow implements View.OnClickListener {
    private final RadioGroup rgScreen = findViewById(R.id.rg_screen);
    private final String[] labels;

    public PopDiscountScreen(Context context, int bkType) {
        this(context, bkType, "全部", "同城", "关注");
    }

    protected PopDiscountScreen(Context context, int checked, String... labels) {
        super(context);
        this.labels = labels;
        for (int i = 0; i < labels.length; i++) {
            ((RadioButton) rgScreen.getChildAt(i)).setText(labels[i]);
        }
        ((RadioButton) rgScreen.getChildAt(checked)).setChecked(true);
        setViewClickListener(this, findViewById(R.id.disagree_discount), findViewById(R.id.consent_discount));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_discount_screen);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.consent_discount) {
            confirm(labels[rgScreen.indexOfChild(findViewById(rgScreen.getCheckedRadioButtonId()))]);
        }
        dismiss();
    }

    protected void confirm(String label) {
        EventBus.getDefault().post(new MessageBean(label));
    }
}
