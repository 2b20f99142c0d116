/*
 * Exercises the gift flow on the last discovery tab, whose confirm button opens ScreenActivity for
 * a logged-in user; there a head count and a gift are chosen and sent, which leads to
 * SaveSucceedActivity. openScreen logs in and builds ScreenActivity from the intent MainActivity
 * recorded, and pickGift opens the gift list popup and taps one of its rows. Tests cover the login
 * prompt, the two input checks, a successful send, a refusal that keeps the popup, the
 * confirmation screen's buttons and the game introduction page.
 */
package com.ixvera.qucheyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvera.qucheyin.ui.MainActivity;
import com.ixvera.qucheyin.ui.discount.PlayingActivity;
import com.ixvera.qucheyin.ui.discount.SaveSucceedActivity;
import com.ixvera.qucheyin.ui.discount.ScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class GiftFlowTest extends AppTest {
    private ScreenActivity screen;

    private MainActivity openGiftTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_frag_discount)).getTabAt(4).select();
        settle();
        return main;
    }

    private void openScreen() {
        login("13800000001");
        MainActivity main = openGiftTab();
        click(R.id.tv_confirm);
        screen = Robolectric.buildActivity(ScreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
    }

    private void pickGift(int position) {
        click(R.id.rel_brand);
        // The gift list reuses the rl_min_age id and holds three gifts once loaded; it is checked
        // for null first because the popup may not be open yet.
        waitUntil(() -> find(R.id.rl_min_age) != null && ((RecyclerView) find(R.id.rl_min_age)).getAdapter().getItemCount() == 3);
        settle();
        RecyclerView gifts = find(R.id.rl_min_age);
        // Every pick also checks that row 1 shows the price 13.14.
        assertEquals("13.14", ((TextView) gifts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_money_gift)).getText().toString());
        gifts.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private void setNumber(String number) {
        ((EditText) find(R.id.et_number)).setText(number);
    }

    @Test
    public void confirmAsksALoggedOutUserToLogIn() {
        openGiftTab();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(R.id.tv_confirm);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void numberAndGiftAreRequired() {
        openScreen();
        assertEquals("筛选", ((TextView) screen.findViewById(R.id.center_title)).getText().toString());
        // The number is checked before the gift, and each refusal is a toast read at once.
        click(R.id.consent_discount);
        assertEquals("请输入人数", toast());
        setNumber("3");
        click(R.id.consent_discount);
        assertEquals("请选择礼物", toast());
    }

    @Test
    public void pickedGiftIsSentAndConfirmed() {
        openScreen();
        pickGift(1);
        // Picking a gift closes the list popup, so its RecyclerView is no longer found.
        assertNull(find(R.id.rl_min_age));
        assertEquals("蓝色妖姬", ((TextView) find(R.id.tv_brand_discount)).getText().toString());
        setNumber("3");
        click(R.id.consent_discount);
        // A ProgressDialog is shown while the send request runs.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("蓝色妖姬已送出", toast());
        Intent intent = shadowOf(screen).getNextStartedActivity();
        SaveSucceedActivity done = Robolectric.buildActivity(SaveSucceedActivity.class, intent).setup().get();
        assertEquals("您的蓝色妖姬已送出，等待对方收取中哦！", ((TextView) done.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aServerErrorIsShownAndThePopupStays() {
        openScreen();
        pickGift(0);
        // A count of 0 is refused with 请输入正确的人数 after the request; et_number is still there and no
        // activity starts.
        setNumber("0");
        click(R.id.consent_discount);
        waitUntil(() -> "请输入正确的人数".equals(toast()));
        assertNotNull(find(R.id.et_number));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void confirmationScreenClosesFromEachButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveSucceedActivity.class).putExtra("name", "红玫瑰");
        // Each button is tried on a fresh activity because a click finishes the one it belongs to.
        for (int id : new int[]{R.id.rl_back, R.id.tv_confirm, R.id.tv_next}) {
            SaveSucceedActivity done = Robolectric.buildActivity(SaveSucceedActivity.class, intent).setup().get();
            done.findViewById(id).performClick();
            assertTrue(done.isFinishing());
        }
    }

    @Test
    public void gameIntroductionOpensFromTheScreenAndShowsTheServersHtml() {
        openScreen();
        screen.findViewById(R.id.right_title).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), started.getComponent().getClassName());
        PlayingActivity playing = Robolectric.buildActivity(PlayingActivity.class, started).setup().get();
        assertEquals("玩法介绍", ((TextView) playing.findViewById(R.id.center_title)).getText().toString());
        WebView web = playing.findViewById(R.id.web);
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // The loaded data is PlayingActivity.CSS_STYLE followed by the HTML text received for the
        // page.
        assertEquals(PlayingActivity.CSS_STYLE + "<p>选择人数和礼物后确认，礼物会送给匹配到的车友，对方收取后即可开始聊天。</p>",
                shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
