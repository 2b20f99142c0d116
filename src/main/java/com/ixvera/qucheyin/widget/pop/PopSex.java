/*
 * Popup that offers three fixed text options plus a close item. Tapping an option stores its
 * string in the public text field, writes it into the caller's TextView when one was passed, and
 * closes the popup. The tv item only closes it. Both constructors look up the same four views and
 * register this popup as their click listener.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvera.qucheyin.R;

import razerdp.basepopup.BasePopupWindow;

public class PopSex extends BasePopupWindow implements View.OnClickListener {


    public String text;
    private TextView view;

    private TextView one;
    private TextView two;
    private TextView three;
    private TextView tv;


    public PopSex(Context context) {
        super(context);

        one = findViewById(R.id.tv_one);
        two = findViewById(R.id.tv_two);
        three = findViewById(R.id.tv_three);
        tv = findViewById(R.id.tv);
        // All four views share this listener, and onClick tells them apart by id.
        setViewClickListener(this,one,two,three,tv);
    }

    /**
     * Only this constructor sets view, which the three option branches write into. Without it the
     * choice is only kept in text.
     */
    public PopSex(Context context, TextView view) {
        super(context);
        this.view = view;

        one = findViewById(R.id.tv_one);
        two = findViewById(R.id.tv_two);
        three = findViewById(R.id.tv_three);
        tv = findViewById(R.id.tv);
        setViewClickListener(this,one,two,three,tv);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_sex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_one:
                text="男";
                if (view != null) view.setText(text);
                dismiss();

                break;
            case R.id.tv_two:
                text="女";
                if (view != null) view.setText(text);
                dismiss();
                break;
            case R.id.tv_three:
                text="保密";
                if (view != null) view.setText(text);
                dismiss();
                break;
            // The close item leaves text unchanged, so it keeps any earlier choice, or null if
            // none was made.
            case R.id.tv:
                dismiss();
                break;
        }
    }
}
