/*
 * Base of the tests: before each one a ShopServer starts on a free port and the app's server
 * address is pointed at it, and after each one it stops. The helpers idle the main looper
 * themselves, so callbacks the app posted, server answers included, run before they return.
 */
package com.jalreto.shareholder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalreto.shareholder.activity.MainActivity;
import com.jalreto.shareholder.model.UserModel;
import com.jalreto.stubserver.ShopServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Base of the app's tests: a fresh shop server stand-in for each test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EcmobileApp.class)
public abstract class AppTest {
    protected ShopServer server;
    protected Context context;

    @Before
    public void startServer() {
        // Port 0 lets the server choose a free port, read back with getPort().
        server = ShopServer.start(0);
        // Requests the app builds from SERVER_PRODUCTION now reach this test's server.
        ECMobileAppConst.SERVER_PRODUCTION = "http://127.0.0.1:" + server.getPort() + "/?url=";
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    protected void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        // Each round idles the looper so posted callbacks run, checks cond, then sleeps 20 ms;
        // fail throws and so ends the loop.
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A finger drawn down from the top of list, as a pull to refresh. */
    protected static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, a move to y 400 after 50 ms and up after 100 ms, giving a 390 pixel drag
        // along x 100.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** Signs in through the app's own UserModel and waits for the session. */
    protected void signIn(String name, String password) {
        new UserModel(context).signin(name, password);
        // Waits on uid in the preferences, the value sign-in stores.
        waitFor(() -> !context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "").isEmpty());
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // A null intent builds with the default one; setup() runs create, start and resume, and
        // the idle runs what they posted.
        T activity = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected MainActivity launch() {
        return start(MainActivity.class, null);
    }
}
