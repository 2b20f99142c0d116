/*
 * Drives the login dialog that MainActivity shows to a logged-out user; type fills its phone and
 * password fields and presses login. A successful login is read back through LoginCheckUtils,
 * UserUtils and MyApplication.mPreferenceProvider, which must agree on the user id, and refusals
 * are read from the toast. One test also shows the dialog with cancel turned off and checks that
 * back does not close it.
 */
package com.ixvera.qucheyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.ixvera.qucheyin.ui.MainActivity;
import com.ixvera.qucheyin.ui.discount.ScreenActivity;
import com.ixvera.qucheyin.utils.LoginCheckUtils;
import com.ixvera.qucheyin.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginTest extends AppTest {

    private void type(String phone, String password) {
        ((EditText) find(R.id.et_phone)).setText(phone);
        ((EditText) find(R.id.et_password)).setText(password);
        click(R.id.btn_login);
    }

    @Test
    public void loginFromTheDiscoveryDialogOpensTheGatedJobs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog closes once the login succeeds, so the test waits for that before reading the
        // stored user.
        type("13800000003", "123456");
        waitUntil(() -> !dialog.isShowing());
        assertTrue(LoginCheckUtils.checkUserIsLogin(main));
        // The user info and the preference id agree, the latter kept as the string "3".
        assertEquals(3, UserUtils.getUserInfo(main).getUserinfo().getId());
        assertEquals("3", MyApplication.mPreferenceProvider.getId());

        TabLayout tabs = main.findViewById(R.id.tab_frag_discount);
        tabs.getTabAt(3).select();
        settle();
        // Once logged in, the interest tab shows no login form.
        assertNull(find(R.id.btn_login));
        tabs.getTabAt(4).select();
        settle();
        click(R.id.tv_confirm);
        assertEquals(ScreenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreRefused() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type("", "123456");
        assertEquals("请输入手机号", toast());
        // A password of a single space is refused like an empty one.
        type("13800000001", " ");
        assertEquals("请输入密码", toast());
        settle();
        assertFalse(LoginCheckUtils.checkUserIsLogin(main));
    }

    @Test
    public void aWrongPasswordStaysLoggedOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type("13800000001", "654321");
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertFalse(LoginCheckUtils.checkUserIsLogin(main));
        assertNotNull(find(R.id.btn_login));
        // A failed login stores no user info.
        assertNull(UserUtils.getUserInfo(main));
    }

    @Test
    public void aDialogThatCantBeCancelledStaysUntilLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        LoginCheckUtils.showLoginDialog(main, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Opened with false, the dialog ignores back and stays until a login succeeds.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        type("13800000002", "123456");
        waitUntil(() -> !dialog.isShowing());
        assertEquals("2", MyApplication.mPreferenceProvider.getId());
    }
}
