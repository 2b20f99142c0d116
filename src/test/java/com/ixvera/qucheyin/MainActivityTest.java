/*
 * Tests the discovery screen of MainActivity: its five tabs, the login prompt for logged-out
 * users, paging of the post list, the per-tab filter popup, like and collect on a post row, and
 * opening a post. start builds the activity and can log a phone number in through it. page finds a
 * tab's fragment so a test can read the filter value it holds. filter and checkedChoice both open
 * the popup: the first checks a choice and confirms it, the second reads the checked index and
 * cancels, so neither changes the filter by reading.
 */
package com.ixvera.qucheyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixvera.qucheyin.ui.DetailsActivity;
import com.ixvera.qucheyin.ui.MainActivity;
import com.ixvera.qucheyin.ui.discount.discounttype.BuckCircleFragment;
import com.ixvera.qucheyin.ui.discount.discounttype.InterestFragment;
import com.ixvera.qucheyin.ui.discount.discounttype.NearbyFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTest {
    private MainActivity activity;

    private MainActivity start(String mobile) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (mobile != null) {
            login(activity, mobile);
        }
        return activity;
    }

    private <T extends Fragment> T page(Class<T> cls) {
        // Tab pages are children of the fragment in fl_main, so they are found through its child
        // manager; null means no page of that class exists yet.
        for (Fragment fragment : activity.getSupportFragmentManager().findFragmentById(R.id.fl_main).getChildFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    private RecyclerView posts() {
        return activity.findViewById(R.id.rcl_buck_circle);
    }

    /**
     * Reads the adapter on each poll, as the adapter may be replaced while loading.
     */
    private void waitForPosts(int count) {
        waitUntil(() -> posts().getAdapter().getItemCount() == count);
        settle();
    }

    /**
     * The pager follows the selected tab, and settle lets the newly selected page finish setting
     * up.
     */
    private void selectTab(int position) {
        ((TabLayout) activity.findViewById(R.id.tab_frag_discount)).getTabAt(position).select();
        settle();
    }

    /**
     * Opens the selected tab's filter popup, picks a choice and confirms it.
     */
    private void filter(int choice) {
        click(R.id.iv_filtrate_discount);
        ((RadioButton) ((RadioGroup) find(R.id.rg_screen)).getChildAt(choice)).setChecked(true);
        click(R.id.consent_discount);
    }

    private int checkedChoice() {
        click(R.id.iv_filtrate_discount);
        RadioGroup group = find(R.id.rg_screen);
        // The checked radio button's view id is turned into its position among the choices; cancel
        // then closes the popup without applying anything.
        int checked = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        click(R.id.disagree_discount);
        return checked;
    }

    @Test
    public void showsTheFiveTabsOnTheFirstPageAndAsksALoggedOutUserToLogIn() {
        start(null);
        TabLayout tabs = activity.findViewById(R.id.tab_frag_discount);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText()).append(' ');
        }
        assertEquals("巴克圈 附近 活动 兴趣 ❤趣+ ", titles.toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_frag_discount)).getCurrentItem());
        // A logged-out start shows the login dialog at once and keeps btn_login findable.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(find(R.id.btn_login));
    }

    @Test
    public void tabsSwitchPagesAndTheFilterIconHidesOnTheLastTab() {
        start("13800000001");
        ViewPager pager = activity.findViewById(R.id.vp_frag_discount);
        View filterIcon = activity.findViewById(R.id.iv_filtrate_discount);
        selectTab(4);
        assertEquals(4, pager.getCurrentItem());
        // Only the last tab hides the filter icon; it shows again on tab 2.
        assertEquals(View.GONE, filterIcon.getVisibility());
        selectTab(2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, filterIcon.getVisibility());
        selectTab(3);
        assertEquals(3, pager.getCurrentItem());
        assertNull(find(R.id.btn_login));
    }

    @Test
    public void interestTabAsksALoggedOutUserToLogInButStillChangesPage() {
        start(null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        selectTab(3);
        // Selecting the interest tab logged out still changes the page and shows the login dialog
        // again.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.vp_frag_discount)).getCurrentItem());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void postListLoadsPagesUntilAnEmptyOne() {
        start(null);
        waitForPosts(5);
        SmartRefreshLayout refresh = activity.findViewById(R.id.srl_buck_circle);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        // While the list path answers 500 with an empty body this load-more fails; after the
        // context is removed the retry adds a sixth post.
        answer("/api/dynamic/list", 500, "");
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> refresh.getState() == RefreshState.None);
        server.removeContext("/api/dynamic/list");
        assertTrue(refresh.autoLoadMore());
        waitForPosts(6);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        // The page after that is empty, so autoLoadMore returns false, the six posts stay and a
        // refresh reloads the first five.
        assertTrue(refresh.autoLoadMore());
        settle();
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertFalse(refresh.autoLoadMore());
        assertEquals(6, posts().getAdapter().getItemCount());
        assertTrue(refresh.autoRefresh());
        waitForPosts(5);
    }

    @Test
    public void aRecreatedScreenShowsItsPagesAgain() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        waitForPosts(5);
        // recreate rebuilds the activity, and the restored screen must load its posts and its
        // events tab again.
        activity = screen.recreate().get();
        waitForPosts(5);
        // One discovery page, which holds its own tab pages.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        selectTab(2);
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.rcl_event)).getAdapter().getItemCount() == 5);
    }

    @Test
    public void filterPopupsReloadThePostsAndKeepEachPagesChoice() {
        start("13800000001");
        waitForPosts(5);
        filter(1);
        waitForPosts(4);
        // bkType holds the index of the confirmed choice: 1 gives four posts.
        assertEquals(1, page(BuckCircleFragment.class).bkType);
        assertEquals(1, checkedChoice());
        // Choice 2 narrows the list to two posts, and choice 0 brings back all five.
        filter(2);
        waitForPosts(2);
        assertEquals(2, page(BuckCircleFragment.class).bkType);
        filter(0);
        waitForPosts(5);
        assertEquals(0, page(BuckCircleFragment.class).bkType);

        // The nearby and interest tabs keep their own sex value, so setting interest to 1 leaves
        // nearby at 2, and interest first opens with choice 0.
        selectTab(1);
        filter(2);
        assertEquals(2, page(NearbyFragment.class).sex);
        assertEquals(2, checkedChoice());
        selectTab(3);
        assertEquals(0, checkedChoice());
        filter(1);
        assertEquals(1, page(InterestFragment.class).sex);
        assertEquals(2, page(NearbyFragment.class).sex);
    }

    @Test
    public void cancelKeepsTheFilterAndAnEmptyFirstPageShowsNoData() {
        start(null);
        waitForPosts(5);
        click(R.id.iv_filtrate_discount);
        ((RadioButton) ((RadioGroup) find(R.id.rg_screen)).getChildAt(2)).setChecked(true);
        // Cancel drops the checked choice: bkType stays 0 and the five posts remain.
        click(R.id.disagree_discount);
        settle();
        assertEquals(0, page(BuckCircleFragment.class).bkType);
        assertEquals(5, posts().getAdapter().getItemCount());
        filter(2);
        // An empty first page empties the list, shows the 无数据 toast and makes no_data visible.
        waitUntil(() -> posts().getAdapter().getItemCount() == 0);
        assertEquals("无数据", toast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void likeAndCollectIconsToggleOnTheServer() {
        start("13800000001");
        waitForPosts(5);
        // For this user the post in row 0 starts not liked.
        ImageView like = posts().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like_buck);
        assertEquals(R.mipmap.iv_like, shadowOf(like.getDrawable()).getCreatedFromResId());
        like.performClick();
        // The row view is looked up again on each poll, since the list may rebind its rows after
        // the server answers.
        waitUntil(() -> shadowOf(((ImageView) posts().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_like_buck)).getDrawable()).getCreatedFromResId() == R.mipmap.iv_like_sel);
        settle();
        posts().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_like_buck).performClick();
        waitUntil(() -> shadowOf(((ImageView) posts().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_like_buck)).getDrawable()).getCreatedFromResId() == R.mipmap.iv_like);

        ImageView collect = posts().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collect_buck);
        collect.performClick();
        waitUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.iv_collect_sel);
        collect.performClick();
        waitUntil(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.iv_collect);
    }

    @Test
    public void tappingAPostOpensItsDetails() {
        start(null);
        waitForPosts(5);
        // Row 1 holds post 5, whose id is passed in the "id" extra.
        posts().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("id", 0));
    }
}
