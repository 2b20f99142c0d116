/*
 * Drives DetailsActivity under Robolectric for one post at a time, opening it with an "id" extra
 * and reading back its text views, the resource ids its icons were made from, its image grid and
 * its expandable comment list. Each test opens a post, sometimes after logging in a phone number,
 * then taps views and waits for the shown text or icon to change. The built activity is kept in a
 * field, so every lookup helper reads from the post opened most recently. Comments and replies are
 * both typed into the same comment sheet, which send fills and submits.
 */
package com.ixvera.qucheyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.qucheyin.ui.DetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DetailsActivityTest extends AppTest {
    /**
     * Set by open; text, icon and comments all read from it, so open must run before any of them.
     */
    private DetailsActivity activity;

    private DetailsActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("id", id);
        activity = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The like count is filled in only once the post data has arrived, so a non-empty count is
        // how open tells that the post is shown before tests read it.
        waitUntil(() -> !text(R.id.tv_quantity_details).isEmpty());
        settle();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Returns the drawable resource the ImageView was created from, so tests compare it with
        // R.mipmap ids instead of pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private ExpandableListView comments() {
        return activity.findViewById(R.id.rcl_comment_details);
    }

    private int replies(int group) {
        // Counted from the adapter rather than from visible rows, so the number is the same
        // whether or not the group is expanded.
        return comments().getExpandableListAdapter().getChildrenCount(group);
    }

    /**
     * The sheet must already be open, as every caller does by clicking btn_publish_details or
     * tapping a comment row.
     */
    private void send(String text) {
        ((EditText) find(R.id.dialog_comment_et)).setText(text);
        click(R.id.dialog_comment_bt);
    }

    /**
     * Taps the comment list row at this flat position: a comment, or a reply under it.
     */
    private void tapComment(int flatPosition) {
        ExpandableListView list = comments();
        // The flat position counts group rows and expanded child rows together: with comment 0
        // expanded and holding one reply, position 0 is the comment and position 1 its reply.
        // getChildAt assumes the list is scrolled to the top.
        list.performItemClick(list.getChildAt(flatPosition), flatPosition, 0);
        // Running the main looper lets the click's posted work, such as opening the sheet, finish
        // before the caller reads its hint.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThePostItsImagesAndItsCommentsWithReplies() {
        open(1);
        assertEquals("老王", text(R.id.tv_name_details));
        assertEquals("宝马 3系", text(R.id.tv_motorcycle_details));
        assertEquals("周末去大梅沙跑山，有一起的吗", text(R.id.tv_content_details));
        assertEquals("2026-12-01 09:30", text(R.id.tv_message_details));
        assertEquals("1", text(R.id.tv_quantity_details));
        // The count of 2 matches the one comment group plus its one reply checked at the end of
        // this test.
        assertEquals("2", text(R.id.tv_count_details));
        RecyclerView images = activity.findViewById(R.id.rcl_imgList_details);
        assertEquals(2, images.getAdapter().getItemCount());
        // Images are laid out three to a row.
        assertEquals(3, ((GridLayoutManager) images.getLayoutManager()).getSpanCount());
        assertEquals(R.mipmap.iv_like, icon(R.id.iv_like_details));
        assertEquals(R.mipmap.iv_collect, icon(R.id.iv_collect_details));
        assertEquals(1, comments().getExpandableListAdapter().getGroupCount());
        assertTrue(comments().isGroupExpanded(0));
        assertEquals(1, replies(0));
    }

    @Test
    public void aPostWithoutImagesHasNoGridAndShowsTheUsersLikeAndCollect() {
        login("13800000001");
        open(4);
        // A post with no images gets no adapter at all, not an empty one.
        assertNull(((RecyclerView) activity.findViewById(R.id.rcl_imgList_details)).getAdapter());
        // This user has already liked and collected post 4, so both icons load in their selected
        // state.
        assertEquals(R.mipmap.iv_like_sel, icon(R.id.iv_like_details));
        assertEquals(R.mipmap.iv_collect_sel, icon(R.id.iv_collect_details));
    }

    @Test
    public void likeCountsFromAPostLoadedAsNotLiked() {
        login("13800000001");
        open(1);
        // Post 1 loads not liked for this user: the first tap takes the count from 1 to 2, the
        // second back to 1.
        click(R.id.iv_like_details);
        waitUntil(() -> text(R.id.tv_quantity_details).equals("2"));
        assertEquals(R.mipmap.iv_like_sel, icon(R.id.iv_like_details));
        click(R.id.iv_like_details);
        waitUntil(() -> text(R.id.tv_quantity_details).equals("1"));
        assertEquals(R.mipmap.iv_like, icon(R.id.iv_like_details));
    }

    @Test
    public void likeCountsFromAPostLoadedAsLiked() {
        // This user already likes post 1, so its count of 1 is that like: unliking gives 0 and
        // liking again gives 1.
        login("13800000002");
        open(1);
        assertEquals(R.mipmap.iv_like_sel, icon(R.id.iv_like_details));
        click(R.id.iv_like_details);
        waitUntil(() -> text(R.id.tv_quantity_details).equals("0"));
        assertEquals(R.mipmap.iv_like, icon(R.id.iv_like_details));
        click(R.id.iv_like_details);
        waitUntil(() -> text(R.id.tv_quantity_details).equals("1"));
        assertEquals(R.mipmap.iv_like_sel, icon(R.id.iv_like_details));
    }

    @Test
    public void collectToggles() {
        login("13800000001");
        open(1);
        click(R.id.iv_collect_details);
        waitUntil(() -> icon(R.id.iv_collect_details) == R.mipmap.iv_collect_sel);
        click(R.id.iv_collect_details);
        waitUntil(() -> icon(R.id.iv_collect_details) == R.mipmap.iv_collect);
    }

    @Test
    public void commentIsRefusedWhenEmptyAndOtherwiseAddedToTheList() {
        login("13800000002");
        open(1);
        click(R.id.btn_publish_details);
        // Spaces alone are refused as empty, and the toast is read without waiting, so the refusal
        // needs no request.
        send("  ");
        assertEquals("评论内容不能为空", toast());
        send("算我一个，带上无人机");
        waitUntil(() -> "评论成功".equals(toast()));
        // A new comment adds a second group and raises the shown count from 2 to 3.
        waitUntil(() -> comments().getExpandableListAdapter().getGroupCount() == 2 && text(R.id.tv_count_details).equals("3"));
        settle();
        // Which group now holds the old reply depends on where the new comment is placed, so only
        // the total is checked.
        assertEquals(1, replies(0) + replies(1));
    }

    @Test
    public void aCommentIsSentWhenTheCommentListDidNotLoad() {
        // The comment list request gets a 500 with an empty body, so the list has no adapter, yet
        // sending a comment must still raise the count.
        answer("/api/dynamic/comment_list", 500, "");
        login("13800000002");
        open(1);
        assertNull(comments().getExpandableListAdapter());
        click(R.id.btn_publish_details);
        send("算我一个");
        waitUntil(() -> text(R.id.tv_count_details).equals("3"));
        assertTrue(ShadowToast.showedToast("评论成功"));
    }

    @Test
    public void aRefusedReplyKeepsTheSheetAndItsText() {
        // Without a login the reply is refused; the sheet stays with its text, and comment 0 keeps
        // its single reply.
        open(1);
        tapComment(0);
        send("我也去");
        waitUntil(() -> "请先登录".equals(toast()));
        assertEquals("我也去", ((EditText) find(R.id.dialog_comment_et)).getText().toString());
        assertEquals(1, replies(0));
    }

    @Test
    public void repliesGoUnderTheirComment() {
        login("13800000002");
        open(1);
        tapComment(0);
        EditText input = find(R.id.dialog_comment_et);
        assertEquals("回复 阿杰 的评论:", input.getHint().toString());
        // An empty reply gets its own refusal toast, shown at once.
        send("");
        assertEquals("回复内容不能为空", toast());
        send("我也去");
        // Waiting for the second reply makes sure flat row 1 is a reply under comment 0 before it
        // is tapped.
        waitUntil(() -> replies(0) == 2);
        settle();
        // Tapping a reply addresses its author in the hint, and the new reply still goes under
        // group 0, not into a new group.
        tapComment(1);
        assertEquals("回复 老王 的评论:", ((EditText) find(R.id.dialog_comment_et)).getHint().toString());
        send("几点出发？");
        waitUntil(() -> replies(0) == 3);
        assertEquals(1, comments().getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void sendButtonTurnsActiveAtThreeCharactersAndBackCloses() {
        // Only the typed length and the button color are checked here; nothing is sent.
        open(3);
        click(R.id.btn_publish_details);
        EditText input = find(R.id.dialog_comment_et);
        Button send = find(R.id.dialog_comment_bt);
        input.setText("ab");
        // Two characters keep the inactive color and the third switches to the active one, so the
        // button turns active at a length of 3.
        assertEquals(0xFFD8D8D8, ((ColorDrawable) send.getBackground()).getColor());
        input.setText("abc");
        assertEquals(0xFFFFB568, ((ColorDrawable) send.getBackground()).getColor());
        activity.findViewById(R.id.iv_back_particulars).performClick();
        assertTrue(activity.isFinishing());
    }
}
