package com.ixvera.qucheyin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.http.BaseOkHttpClient;
import com.ixvera.qucheyin.ui.ParticularsActivity;
import com.ixvera.qucheyin.utils.LoginCheckUtils;
import com.sun.net.httpserver.HttpServer;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Each test gets its own backend stand-in on a free local port, with the seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        // A debounced click of an earlier test may have left ButterKnife's clicks off.
        java.lang.reflect.Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        server = BackendServer.start(0, "stubs/server/seed.json");
        System.setProperty(NetUrlUtils.BASE_URL_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * From now on the server answers this path with this status and body.
     */
    protected void answer(String path, int status, String body) {
        byte[] bytes = body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /**
     * Runs the main thread, its clock going on, until the condition holds, while answers arrive
     * from the server.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Lets every request in flight be answered, and the answers be handled.
     */
    protected static void settle() {
        waitUntil(() -> calls() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (calls() != 0) {
            settle();
        }
    }

    private static int calls() {
        try {
            java.lang.reflect.Field client = BaseOkHttpClient.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The shown view with this id in the topmost window that has one: popups and dialogs included.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View view = windows.getRootView(names[i]).findViewById(id);
            if (view != null && view.isShown()) {
                return (T) view;
            }
        }
        return null;
    }

    protected static void click(int id) {
        find(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Logs in through the app's login dialog: the one shown, or a new one.
     */
    protected static void login(Activity activity, String mobile) {
        if (find(R.id.btn_login) == null) {
            LoginCheckUtils.showLoginDialog(activity, true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) find(R.id.et_phone)).setText(mobile);
        ((EditText) find(R.id.et_password)).setText("123456");
        click(R.id.btn_login);
        waitUntil(() -> LoginCheckUtils.checkUserIsLogin(activity));
    }

    /**
     * Logs in from a plain screen, before the screen under test starts.
     */
    protected static void login(String mobile) {
        login(Robolectric.buildActivity(ParticularsActivity.class).setup().get(), mobile);
    }
}
