/*
 * Hosts five tabbed sub-pages in a pager, plus a filter icon that opens a filter popup for the
 * page on screen. initView creates the tabs and the fragments in matching order, so a tab position
 * is also the pager item index. The tab listener moves the pager and shows or hides the icon, and
 * the icon's click handler picks a popup from the selected tab position. initView relies on the
 * views found in the layout that bindLayout inflates. The user is asked to log in when the view is
 * set up and again on picking position 3.
 */
package com.ixvera.qucheyin.ui.discount;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.adapter.MainViewPagerAdapter;
import com.ixvera.qucheyin.base.LazyBaseFragments;
import com.ixvera.qucheyin.ui.discount.discounttype.BoringFragment;
import com.ixvera.qucheyin.ui.discount.discounttype.BuckCircleFragment;
import com.ixvera.qucheyin.ui.discount.discounttype.EventFragment;
import com.ixvera.qucheyin.ui.discount.discounttype.InterestFragment;
import com.ixvera.qucheyin.ui.discount.discounttype.NearbyFragment;
import com.ixvera.qucheyin.utils.LoginCheckUtils;
import com.ixvera.qucheyin.widget.NoScrollViewPager;
import com.ixvera.qucheyin.widget.pop.PopDiscountScreen;
import com.ixvera.qucheyin.widget.pop.PopEventScreen;
import com.ixvera.qucheyin.widget.pop.PopInterestScreen;
import com.ixvera.qucheyin.widget.pop.PopNearbyScreen;

import java.util.ArrayList;

public class DiscountFragment extends LazyBaseFragments {
    private static final String TAG = "DiscountFragment";
    @BindView(R.id.tab_frag_discount)
    TabLayout tabFragDiscount;
    @BindView(R.id.vp_frag_discount)
    NoScrollViewPager vpFragDiscount;
    @BindView(R.id.iv_filtrate_discount)
    ImageView ivFiltrateDiscount;

    /**
     * Sub-pages in tab order: index i here is the page shown for tab i. Filled once in initView
     * and handed to the adapter.
     */
    private ArrayList<LazyBaseFragments> fragmentList;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the root of frag_discount gets no layout params from a
        // parent. The view is also stored in mRootView, a field not declared here.
        mRootView = inflater.inflate(R.layout.frag_discount, null);
        return mRootView;
    }

    @Override
    public void initView() {
        fragmentList = new ArrayList<>();

        // Tab order must match the fragment order below, because positions 0 to 4 here map to the
        // pager items with the same index.
        tabFragDiscount.addTab(tabFragDiscount.newTab().setText("巴克圈"));
        tabFragDiscount.addTab(tabFragDiscount.newTab().setText("附近"));
        tabFragDiscount.addTab(tabFragDiscount.newTab().setText("活动"));
        tabFragDiscount.addTab(tabFragDiscount.newTab().setText("兴趣"));
        tabFragDiscount.addTab(tabFragDiscount.newTab().setText("❤趣+"));

        BuckCircleFragment buckCircleFragment = new BuckCircleFragment();
        NearbyFragment nearbyFragment = new NearbyFragment();
        EventFragment eventFragment = new EventFragment();
        InterestFragment interestFragment = new InterestFragment();
        BoringFragment boringFragment = new BoringFragment();

        fragmentList.add(buckCircleFragment);
        fragmentList.add(nearbyFragment);
        fragmentList.add(eventFragment);
        fragmentList.add(interestFragment);
        fragmentList.add(boringFragment);

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        vpFragDiscount.setAdapter(new MainViewPagerAdapter(getChildFragmentManager(), fragmentList));

        // This selection happens before the listener is attached, so it triggers no onTabSelected
        // call, and the pager stays on its initial item.
        tabFragDiscount.getTabAt(0).select();
        // Each case shows the pager item with the same index. Only position 4 hides the filter
        // icon, which matches the click handler below, where position 4 has no popup.
        tabFragDiscount.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        ivFiltrateDiscount.setVisibility(View.VISIBLE);
                        vpFragDiscount.setCurrentItem(0);
                        break;
                    case 1:
                        ivFiltrateDiscount.setVisibility(View.VISIBLE);
                        vpFragDiscount.setCurrentItem(1);
                        break;
                    case 2:
                        ivFiltrateDiscount.setVisibility(View.VISIBLE);
                        vpFragDiscount.setCurrentItem(2);
                        break;
                    case 3:
                        ivFiltrateDiscount.setVisibility(View.VISIBLE);
                        vpFragDiscount.setCurrentItem(3);
                        // The page switch happens before this check, so a logged-out user still
                        // lands on position 3, with the login dialog shown over it.
                        if(!LoginCheckUtils.checkUserIsLogin(mContext)){
                            LoginCheckUtils.showLoginDialog(mContext,true);
                            return;
                        }
                        break;
                    case 4:
                        ivFiltrateDiscount.setVisibility(View.GONE);
                        vpFragDiscount.setCurrentItem(4);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        ivFiltrateDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each popup gets the filter field of the fragment instance captured above, which
                // is the same instance the adapter shows. Position 4 does nothing.
                switch (tabFragDiscount.getSelectedTabPosition()){
                    case 0:
                        PopDiscountScreen popDiscountScreen = new PopDiscountScreen(mContext, buckCircleFragment.bkType);
                        popDiscountScreen.showPopupWindow(Gravity.CENTER);
                        break;
                    case 1:
                        PopNearbyScreen popNearbyScreen = new PopNearbyScreen(mContext, nearbyFragment.sex);
                        popNearbyScreen.showPopupWindow(Gravity.CENTER);
                        break;
                    case 2:
                        PopEventScreen popEventScreen = new PopEventScreen(mContext, eventFragment.status);
                        popEventScreen.showPopupWindow(Gravity.CENTER);
                        break;
                    case 3:
                        PopInterestScreen popInterestScreen =
                                new PopInterestScreen(mContext, interestFragment.sex);
                        popInterestScreen.showPopupWindow(Gravity.CENTER);
                        break;
                }
            }
        });

        // This check runs on every view setup, whatever tab is selected, so a logged-out user sees
        // the dialog as soon as initView runs.
        if (!LoginCheckUtils.checkUserIsLogin(mContext)) {
            LoginCheckUtils.showLoginDialog(mContext, true);
        }
    }

    @Override
    public void initData() {
    }
}
