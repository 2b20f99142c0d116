/*
 * Covers the events tab of MainActivity and the EventParticularsActivity it opens. openEventsTab
 * builds MainActivity, selects tab 2 and waits for the first page of five events; openEvent then
 * taps a row and builds the details activity from the intent MainActivity recorded, keeping both
 * activities in fields for the helpers. Tests check paging and filtering of the list, the detail
 * texts and member list, and the apply button for logged-out, uncertified and joined users, up to
 * the group chat intent.
 */
package com.ixvera.qucheyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvera.qucheyin.activity.EmChatActivity;
import com.ixvera.qucheyin.bean.ReferHealthBean;
import com.ixvera.qucheyin.ui.MainActivity;
import com.ixvera.qucheyin.ui.ParticularsActivity;
import com.ixvera.qucheyin.ui.discount.discounttype.EventParticularsActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class EventTest extends AppTest {
    /**
     * Set by openEvent; text reads only from this activity.
     */
    private MainActivity main;
    private EventParticularsActivity details;

    private RecyclerView events() {
        return main.findViewById(R.id.rcl_event);
    }

    private void openEventsTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_frag_discount)).getTabAt(2).select();
        // events() is null until the tab's page exists, so it is checked before its adapter.
        waitUntil(() -> events() != null && events().getAdapter().getItemCount() == 5);
        settle();
    }

    private static void tapRow(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView bind the row, because
        // findViewHolderForAdapterPosition returns null for a position without a bound view.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Opens the event in this row of the first page (newest first: ids 6, 5, 4, 3, 2).
     */
    private void openEvent(int position) {
        openEventsTab();
        tapRow(events(), position);
        // Robolectric records started intents instead of launching them, so the details screen is
        // built from that intent by hand.
        details = Robolectric.buildActivity(EventParticularsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
    }

    private String text(int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void listLoadsPagesUntilAnEmptyOne() {
        openEventsTab();
        SmartRefreshLayout refresh = main.findViewById(R.id.srl_event);
        // Each load-more below starts only after the layout has returned to RefreshState.None.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        // While the list path answers 500 with an empty body, this load-more fails; once that
        // context is removed, the retry brings in a sixth event.
        answer("/api/event/list", 500, "");
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> refresh.getState() == RefreshState.None);
        server.removeContext("/api/event/list");
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> events().getAdapter().getItemCount() == 6);
        waitUntil(() -> refresh.getState() == RefreshState.None);
        // The next page adds nothing, after which autoLoadMore returns false, and a refresh goes
        // back to the first page of five.
        assertTrue(refresh.autoLoadMore());
        settle();
        waitUntil(() -> refresh.getState() == RefreshState.None);
        assertFalse(refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> events().getAdapter().getItemCount() == 5);
    }

    @Test
    public void filterWithAnAgeRangeReloadsTheList() {
        openEventsTab();
        click(R.id.iv_filtrate_discount);
        click(R.id.rel_age);
        // The third minimum and the fourth maximum age rows give the range 17-29, which the first
        // consent writes into tv_age.
        tapRow(find(R.id.rl_min_age), 2);
        tapRow(find(R.id.rl_max_age), 3);
        click(R.id.consent_discount);
        assertEquals("17-29", ((TextView) find(R.id.tv_age)).getText().toString());
        ((RadioButton) ((RadioGroup) find(R.id.rg_screen)).getChildAt(1)).setChecked(true);
        // This second consent applies the popup, the age range together with choice 1, leaving
        // four events.
        click(R.id.consent_discount);
        waitUntil(() -> events().getAdapter().getItemCount() == 4);

        click(R.id.iv_filtrate_discount);
        RadioGroup choices = find(R.id.rg_screen);
        // The popup reopens with the earlier choice still checked.
        assertTrue(((RadioButton) choices.getChildAt(1)).isChecked());
        click(R.id.rel_age);
        click(R.id.consent_discount);
        // Confirming the age picker with no row tapped shows 15-26.
        assertEquals("15-26", ((TextView) find(R.id.tv_age)).getText().toString());
        ((RadioButton) choices.getChildAt(2)).setChecked(true);
        click(R.id.consent_discount);
        // Choice 2 with that range matches no events: the list empties, the 无数据 toast shows and
        // the no_data view is made visible.
        waitUntil(() -> events().getAdapter().getItemCount() == 0);
        assertEquals("无数据", toast());
        // no_data is found through the list's grandparent, beside the RecyclerView rather than
        // inside it.
        assertEquals(View.VISIBLE, ((View) events().getParent().getParent()).findViewById(R.id.no_data).getVisibility());
    }

    @Test
    public void detailsShowTheEventItsMembersAndOpenAMember() {
        openEvent(3);
        assertEquals("秋季自驾游", text(R.id.tv_title_event));
        assertEquals("人数：8人", text(R.id.tv_count_event));
        assertEquals("条件：不限", text(R.id.tv_condition_event));
        assertEquals("川西自驾七日", text(R.id.tv_content_event));
        assertEquals("截止时间：2026-10-01", text(R.id.tv_time_event));
        // Logged out, this event shows no apply button.
        assertEquals(View.GONE, details.findViewById(R.id.btn_apply_event).getVisibility());
        // The member heading is filled in after its own request, so the test waits for the count
        // of 2.
        waitUntil(() -> text(R.id.tv_crew).equals("报名信息（2人）："));
        tapRow(details.findViewById(R.id.rel_crew), 1);
        Intent member = shadowOf(details).getNextStartedActivity();
        assertEquals(ParticularsActivity.class.getName(), member.getComponent().getClassName());
        // Tapping member row 1 opens ParticularsActivity with that member's id, 2, in the "id"
        // extra.
        assertEquals(2, member.getIntExtra("id", 0));
    }

    @Test
    public void aJoinedEventShowsItsState() {
        login("13800000001");
        openEvent(3);
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_status).getVisibility());
        assertEquals("已报名", text(R.id.btn_apply_event));
    }

    @Test
    public void applyAsksALoggedOutUserToLogIn() {
        openEvent(0);
        // Opening MainActivity logged out has already shown a login dialog; dismissing it lets the
        // next check see whether apply opens a fresh one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(View.GONE, details.findViewById(R.id.tv_status).getVisibility());
        assertEquals("报名", text(R.id.btn_apply_event));
        click(R.id.btn_apply_event);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Apply shows the login dialog and no toast.
        assertNull(toast());
    }

    @Test
    public void applyRefusesAnUncertifiedUser() {
        login("13800000002");
        openEvent(0);
        click(R.id.btn_apply_event);
        assertEquals("未认证，无法参加活动", toast());
    }

    @Test
    public void applyJoinsOnceThenOpensTheGroupChat() {
        login("13800000001");
        openEvent(0);
        click(R.id.btn_apply_event);
        // The first tap joins and relabels the button; the second tap on a joined event opens the
        // group chat instead of applying again.
        waitUntil(() -> text(R.id.btn_apply_event).equals("已报名"));
        assertEquals("报名成功", toast());
        settle();
        click(R.id.btn_apply_event);
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(EmChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries type 4, id 106, collection 0 and a ReferHealthBean whose
        // nickname is the event title, and chat_type 1 is stored in the qucheyin preferences.
        assertEquals(4, chat.getIntExtra("type", 0));
        assertEquals(106, chat.getIntExtra("id", 0));
        assertEquals(0, chat.getIntExtra("collection", -1));
        assertEquals("洗车公益日", ((ReferHealthBean) chat.getSerializableExtra("data_key")).getNickname());
        assertEquals(1, details.getSharedPreferences("qucheyin", Context.MODE_PRIVATE).getInt("chat_type", 0));
        // Building the chat screen from that intent checks that the bean's nickname reaches its
        // title bar.
        EmChatActivity room = Robolectric.buildActivity(EmChatActivity.class, chat).setup().get();
        assertEquals("洗车公益日", ((TextView) room.findViewById(R.id.center_title)).getText().toString());
    }
}
