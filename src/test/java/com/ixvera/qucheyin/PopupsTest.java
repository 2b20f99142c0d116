/*
 * Robolectric tests that show the app's popups over a ParticularsActivity, tap their views and
 * check the results: the platform and image kept in ShareAction's static fields, toasts, EventBus
 * events caught by this class's two subscriber methods, and the file and MediaStore rows the video
 * popup writes. JUnit builds a new instance for each test, so `posted` starts empty, but the
 * static lastPlatform has to be cleared by hand in openHost. Steps that wait on the network are
 * awaited with waitUntil on a visible result. The last few tests check widgets directly: an item
 * decoration, a swipe-refresh layout's touch interception and two video controllers.
 */
package com.ixvera.qucheyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.commoncore.utils.DensityUtil;
import com.ixvera.qucheyin.adapter.AgeAdapter;
import com.ixvera.qucheyin.bean.EventBusBean;
import com.ixvera.qucheyin.bean.EventBusBean3;
import com.ixvera.qucheyin.ui.ParticularsActivity;
import com.ixvera.qucheyin.utils.ShareUtils;
import com.ixvera.qucheyin.widget.VideoRVItemDecoration;
import com.ixvera.qucheyin.widget.VpSwipeRefreshLayout;
import com.ixvera.qucheyin.widget.controller.TikTokController;
import com.ixvera.qucheyin.widget.controller.TikTokController3;
import com.ixvera.qucheyin.widget.pop.GoodsDetailSharePop;
import com.ixvera.qucheyin.widget.pop.GoodsDetailSharePosterPop;
import com.ixvera.qucheyin.widget.pop.PopAge;
import com.ixvera.qucheyin.widget.pop.PopSex;
import com.ixvera.qucheyin.widget.pop.PopTag;
import com.ixvera.qucheyin.widget.pop.PopVideo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopupsTest extends AppTest {
    private ParticularsActivity host;
    /**
     * A distinct 20×30 bitmap, so that assertSame can prove the very object given to a popup is
     * the one that reached ShareAction.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
    /**
     * Events are kept in the order they arrive. Tests read index 0, so the event they check must
     * be the first one posted after registration.
     */
    private final List<Object> posted = new ArrayList<>();

    /**
     * Both subscribers only record. Under EventBus's default POSTING thread mode they run on the
     * poster's thread, so an event posted from a click handler is already in the list when the
     * click returns.
     */
    @Subscribe
    public void onAge(EventBusBean bean) {
        posted.add(bean);
    }

    @Subscribe
    public void onTags(EventBusBean3 bean) {
        posted.add(bean);
    }

    @Before
    public void openHost() {
        // setup() takes the activity through create, start and resume, so its window exists for
        // the popups to attach to.
        host = Robolectric.buildActivity(ParticularsActivity.class).setup().get();
        // The field is static and outlives a test. Without this line, a share from an earlier test
        // could satisfy a later assertion or break an assertNull.
        ShareAction.lastPlatform = null;
        // Registration happens after the host is built, so events posted while the activity starts
        // up are not recorded.
        EventBus.getDefault().register(this);
    }

    private GoodsDetailSharePop sharePop() {
        GoodsDetailSharePop pop = new GoodsDetailSharePop(host);
        // The stub's showPopupWindow re-posts itself to the decor view until that view has a
        // window token, so settle follows before the caller looks up the sheet's views.
        pop.showPopupWindow();
        settle();
        return pop;
    }

    @Test
    public void shareSheetSharesTheBitmapToEachPlatformAndCloses() {
        // Kept index-aligned with platforms: buttons[i] must produce platforms[i].
        int[] buttons = {R.id.tv_share_wechat, R.id.tv_share_moments, R.id.tv_share_qq};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh sheet is built each round, because the previous one dismisses itself after
            // sharing.
            GoodsDetailSharePop pop = sharePop().setData(bitmap);
            click(buttons[i]);
            assertEquals(platforms[i], ShareAction.lastPlatform);
            assertSame(bitmap, ShareAction.lastImage.bitmap);
            assertFalse(pop.isShowing());
            // The ShareAction stub calls onStart and then always onError, so only the failure
            // toast can appear.
            assertTrue(toast().startsWith("分享失败"));
        }
        GoodsDetailSharePop pop = sharePop();
        click(R.id.iv_share_close);
        assertFalse(pop.isShowing());
    }

    @Test
    public void shareSheetOfAVideoOpensTheVideoPopup() {
        // setVideo makes the moments button open PopVideo instead of sharing an image. The URL
        // points at port 1 on this machine, where the test expects the download to fail.
        sharePop().setVideo(1, "http://localhost:1/none.mp4", "视频", "9", "2");
        click(R.id.tv_share_moments);
        assertEquals("分享视频至微信朋友圈", ((TextView) find(R.id.tv_tit)).getText().toString());
        // Nothing reached ShareAction; the button opened the popup titled above instead.
        assertNull(ShareAction.lastPlatform);
        waitUntil(() -> "下载失败".equals(toast()));
        // Once the failure toast is shown, the most recent dialog must already be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportPostsTheTypedTextUnlessEmpty() {
        // BackendServer answers video/report with 请先登录 when no token comes with the request, so
        // the test logs in first.
        login("13800000002");
        sharePop().setVideo(1, "", "视频", "9", "2");
        click(R.id.tv_report);
        // A confirm with the field still empty must give the prompt toast and keep the dialog
        // open, since the next line types into its field.
        click(R.id.consent_discount);
        assertEquals("请输入举报内容", toast());
        ((EditText) find(R.id.et_report)).setText("内容不实");
        click(R.id.consent_discount);
        waitUntil(() -> "举报成功".equals(toast()));
        // After success the report view is gone, which shows the dialog closed.
        assertNull(find(R.id.et_report));
    }

    @Test
    public void posterSharesASnapshotOfItsContent() {
        // setData(null) comes first, so the first tap exercises a poster with no image.
        GoodsDetailSharePosterPop pop = new GoodsDetailSharePosterPop(host).setData(null).setShareType(ShareUtils.SHARE_TYPE_QQ);
        pop.showPopupWindow();
        settle();
        click(R.id.csl_content);
        // A tap with no image shares nothing.
        assertNull(ShareAction.lastPlatform);
        pop.setData(bitmap);
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) find(R.id.iv_poster_image)).getDrawable()).getBitmap());
        click(R.id.csl_content);
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastPlatform);
        // The shared image is a new bitmap, not the one shown. Its width matches the content
        // view's laid-out width, so it is a capture of that view.
        assertNotSame(bitmap, ShareAction.lastImage.bitmap);
        assertEquals(find(R.id.csl_content).getWidth(), ShareAction.lastImage.bitmap.getWidth());
    }

    @Test
    public void videoPopupDownloadsTheVideoThenOpensTheChosenApp() throws Exception {
        String body = "not really a video";
        byte[] video = body.getBytes(StandardCharsets.UTF_8);
        // Serves the 18-byte body at /v.mp4; the bytes only need to survive the download
        // unchanged.
        answer("/v.mp4", 200, body);
        // Marks external storage as mounted so the popup can write under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = "http://localhost:" + server.getAddress().getPort() + "/v.mp4";
        // With this on, starting an activity that nothing resolves throws, so the missing-app
        // branch runs instead of a silent start.
        shadowOf(host.getApplication()).checkActivities(true);
        // Neither app is installed yet: type 1 must report that WeChat is missing, and type 3 that
        // QQ is missing.
        for (int type : new int[]{1, 3}) {
            new PopVideo(host, url, type, "分享").showPopupWindow();
            waitUntil(() -> find(R.id.btn_share) != null);
            click(R.id.btn_share);
            assertEquals(type == 1 ? "未安装微信" : "未安装QQ", toast());
        }
        // A launcher filter, so each package resolves as an installed app with a main activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ComponentName app : new ComponentName[]{new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"),
                new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity")}) {
            shadowOf(host.getPackageManager()).addActivityIfNotPresent(app);
            shadowOf(host.getPackageManager()).addIntentFilterForActivity(app, launcher);
        }

        // Every download lands at this one path, so each round overwrites the previous file.
        File file = new File(Environment.getExternalStorageDirectory(), "lfmf/lfmf.mp4");
        for (int type = 1; type <= 3; type++) {
            PopVideo pop = new PopVideo(host, url, type, "分享");
            pop.showPopupWindow();
            waitUntil(() -> find(R.id.btn_share) != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(Arrays.equals(video, Files.readAllBytes(file.toPath())));
            click(R.id.btn_share);
            // Types 1 and 2 open WeChat with startActivityForResult and type 3 opens QQ with
            // startActivity, so each intent is read from its own queue.
            Intent started = type < 3 ? shadowOf(host).getNextStartedActivityForResult().intent : shadowOf(host).getNextStartedActivity();
            assertEquals(type < 3 ? "com.tencent.mm" : "com.tencent.mobileqq", started.getComponent().getPackageName());
            assertFalse(pop.isShowing());
        }
        try (Cursor rows = host.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE}, null, null, null)) {
            // One row per finished download: two in the first loop plus three in the second gives
            // 5.
            assertEquals(5, rows.getCount());
            rows.moveToFirst();
            assertEquals("lfmf.mp4", rows.getString(0));
            // The size column equals the body length, 18 bytes for "not really a video".
            assertEquals(video.length, rows.getLong(1));
        }
    }

    @Test
    public void agePopupPostsItsDefaultRange() {
        new PopAge(host).showPopupWindow();
        settle();
        click(R.id.consent_discount);
        EventBusBean age = (EventBusBean) posted.get(0);
        // Confirming without touching the pickers must post the preset range, min 15 and max 26.
        assertEquals("15-26", age.getMin() + "-" + age.getMax());
    }

    @Test
    public void sexPopupWritesTheChoiceIntoItsTextView() {
        TextView target = new TextView(host);
        new PopSex(host, target).showPopupWindow();
        settle();
        // The tv option leaves the target empty, while tv_two writes 女 and closes the popup, as
        // the null lookup below shows.
        click(R.id.tv);
        assertEquals("", target.getText().toString());
        new PopSex(host, target).showPopupWindow();
        settle();
        click(R.id.tv_two);
        assertEquals("女", target.getText().toString());
        assertNull(find(R.id.tv_two));
        // Built without a target view, the popup keeps the choice in its public text field.
        PopSex withoutView = new PopSex(host);
        withoutView.showPopupWindow();
        settle();
        click(R.id.tv_three);
        assertEquals("保密", withoutView.text);
    }

    @Test
    public void tagPopupAllowsThreeTagsAndPostsTheirTextsAndIds() {
        new PopTag(host).showPopupWindow();
        TagFlowLayout tags = find(R.id.id_flowlayout);
        // The test waits until the five tags have been added as children.
        waitUntil(() -> tags.getChildCount() == 5);
        click(R.id.consent_discount);
        // A confirm with nothing picked must give the prompt and post no event; otherwise
        // posted.get(0) below would not hold the tag event.
        assertEquals("请选择标签", toast());
        // Three picks fill the maximum, so TagFlowLayout refuses the tap on 4. The click order 2,
        // 0, 1 must still come out in list order.
        for (int position : new int[]{2, 0, 1, 4}) {
            tags.getChildAt(position).performClick();
        }
        assertFalse(tags.getChildAt(4).isSelected());
        assertTrue(tags.getChildAt(2).isSelected());
        click(R.id.consent_discount);
        EventBusBean3 picked = (EventBusBean3) posted.get(0);
        // Each text ends with a comma, while the ids are joined without a trailing one.
        assertEquals("跑山,自驾,改装,", picked.getTexts());
        assertEquals("11,12,13", picked.getIds());
    }

    @Test
    public void tagPopupJoinsTheIdsInListOrderWhateverTheSetsOrder() {
        StringBuilder labels = new StringBuilder();
        // Twenty labels, with tag_id 100+i and tag "t"+i, served as the vip_label answer.
        for (int i = 0; i < 20; i++) {
            labels.append(i == 0 ? "" : ",").append("{\"tag_id\":").append(100 + i).append(",\"tag\":\"t").append(i).append("\"}");
        }
        answer("/api/user/vip_label", 200, "{\"code\":1,\"msg\":\"\",\"data\":[" + labels + "]}");
        new PopTag(host).showPopupWindow();
        TagFlowLayout tags = find(R.id.id_flowlayout);
        waitUntil(() -> tags.getChildCount() == 20);
        // 17 is picked before 2. The listener gets a copied HashSet with 16 buckets, where 17
        // falls in bucket 1 and 2 in bucket 2, so the set iterates 17 then 2. The expected
        // "102,117" therefore proves the popup orders by list position, not by the set.
        tags.getChildAt(17).performClick();
        tags.getChildAt(2).performClick();
        click(R.id.consent_discount);
        EventBusBean3 picked = (EventBusBean3) posted.get(0);
        assertEquals("t2,t17,", picked.getTexts());
        assertEquals("102,117", picked.getIds());
    }

    @Test
    public void itemDecorationSpacesEvenAndOddPositions() {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        AgeAdapter adapter = new AgeAdapter(host);
        adapter.refreshList(Arrays.asList("15", "16"));
        list.setAdapter(adapter);
        VideoRVItemDecoration decoration = new VideoRVItemDecoration(host);
        list.addItemDecoration(decoration);
        host.setContentView(list);
        settle();
        // Both offsets are dp converted to pixels: even positions get 6 on the left and 3 on the
        // right, and odd positions the mirror.
        int six = DensityUtil.dip2px(host, 6), three = DensityUtil.dip2px(host, 3);
        Rect even = new Rect(), odd = new Rect();
        decoration.getItemOffsets(even, list.getChildAt(0), list, new RecyclerView.State());
        decoration.getItemOffsets(odd, list.getChildAt(1), list, new RecyclerView.State());
        assertEquals(new Rect(six, 0, three, 0), even);
        assertEquals(new Rect(three, 0, six, 0), odd);
    }

    /**
     * Sends a DOWN at (100, 100) and a MOVE offset by dx, dy at the same instant. It returns
     * whether the layout takes over the gesture at the move.
     */
    private static boolean drag(VpSwipeRefreshLayout layout, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        return layout.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy, 0));
    }

    @Test
    public void swipeRefreshLeavesHorizontalDragsToItsChild() {
        VpSwipeRefreshLayout layout = new VpSwipeRefreshLayout(host, null);
        // SwipeRefreshLayout needs a child as its target. A plain View can't scroll up, so a
        // vertical pull is the layout's to take.
        layout.addView(new View(host));
        host.setContentView(layout);
        settle();
        int slop = ViewConfiguration.get(host).getScaledTouchSlop();
        // A horizontal move beyond the slop with only 2px vertical stays with the child. A move of
        // 2px across and four slops down is intercepted for refresh.
        assertFalse(drag(layout, slop + 10, 2));
        assertTrue(drag(layout, 2, slop * 4));
    }

    @Test
    public void videoControllersHaveNoLayoutAndNoNetWarning() {
        TikTokController first = new TikTokController(host);
        TikTokController3 third = new TikTokController3(host);
        // Summing the two counts checks both controllers at once: neither may have added a child
        // view.
        assertEquals(0, first.getChildCount() + third.getChildCount());
        assertFalse(first.showNetWarning() || third.showNetWarning());
    }
}
