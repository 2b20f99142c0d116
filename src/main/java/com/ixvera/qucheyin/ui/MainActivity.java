/*
 * Shows the activity_main layout and, in initData, puts a DiscountFragment into the fl_main
 * container, but only when no fragment is there yet.
 */
package com.ixvera.qucheyin.ui;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.base.BaseActivity;
import com.ixvera.qucheyin.ui.discount.DiscountFragment;

public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // A recreated screen gets its page back from the fragment manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main) == null) {
            // The commit runs asynchronously, so the fragment is attached on a later pass of the
            // main thread, not on return.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, new DiscountFragment()).commit();
        }
    }
}
