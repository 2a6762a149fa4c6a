/*
 * Drives the account screens against the stub server that AppTest starts for each test. Sign-in
 * goes through the screen (signInScreen) or through AppTest.signIn, and profile() then launches
 * MainActivity and opens its fourth tab. Results are read from the "userInfo" preferences,
 * SESSION, EcmobileApp.sp, the latest toast and the intents the activities start. The accounts are
 * alice/123456, bob/654321 with id 2, a merchant, and carol/111111 with id 3. Answers arrive
 * asynchronously, so checks wait on a visible effect with waitFor before asserting.
 */
package com.jalreto.shareholder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreto.shareholder.activity.A0_SigninActivity;
import com.jalreto.shareholder.activity.AboutOur;
import com.jalreto.shareholder.activity.E4_HistoryActivity;
import com.jalreto.shareholder.activity.G0_SettingActivity;
import com.jalreto.shareholder.activity.MainActivity;
import com.jalreto.shareholder.activity.RecodActivity;
import com.jalreto.shareholder.activity.StoreManageBelowLine;
import com.jalreto.shareholder.fragment.E0_ProfileFragment;
import com.jalreto.shareholder.model.UserInfoModel;
import com.jalreto.shareholder.protocol.SESSION;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, profile, settings, about and update. */
public class AccountTest extends AppTest {

    /**
     * The preferences where sign-in stores uid, sid and shangjia, and where settings stores
     * imageType.
     */
    private SharedPreferences userInfo() {
        return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }

    /**
     * Returns right after the tap, before any answer, so callers wait for the screen to finish or
     * for a toast.
     */
    private A0_SigninActivity signInScreen(String name, String password) {
        A0_SigninActivity a = start(A0_SigninActivity.class, null);
        ((EditText) a.findViewById(R.id.login_name)).setText(name);
        ((EditText) a.findViewById(R.id.login_password)).setText(password);
        a.findViewById(R.id.login_login).performClick();
        return a;
    }

    /**
     * Set by profile(); click(View, int) reads the activities started from main, so profile() must
     * have run first.
     */
    private MainActivity main;
    private ActivityController<MainActivity> mainController;

    /** The profile tab's view (other tabs hold views of the same ids). */
    private View profile() {
        // setup() creates, starts and resumes the activity, and the idle runs what it posted
        // before the tab is tapped.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.toolbar_tabfour).performClick();
        waitFor(() -> main.findViewById(R.id.profile_list) != null);
        // Looks through the attached fragments for the profile one and returns its view, or null
        // when none is there.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof E0_ProfileFragment) {
                return f.getView();
            }
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next activity main started since the last check, or null when the tap opened
     * nothing.
     */
    private Intent click(View v, int id) {
        v.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void signInKeepsSessionAndCloses() {
        // bob's id 2 lands in uid, shangjia and the sj key of EcmobileApp.sp, and SESSION holds
        // the same sid that was stored.
        A0_SigninActivity a = signInScreen("bob", "654321");
        waitFor(a::isFinishing);
        assertEquals("2", userInfo().getString("uid", ""));
        assertEquals("2", userInfo().getString("shangjia", ""));
        assertEquals("2", EcmobileApp.sp.getString("sj", ""));
        assertEquals(userInfo().getString("sid", ""), SESSION.getInstance().sid);
        assertEquals("2", SESSION.getInstance().uid);
    }

    @Test
    public void wrongPasswordShowsServerError() {
        // The server's error text is shown as the toast, the screen stays open and no uid is
        // stored.
        A0_SigninActivity a = signInScreen("alice", "000000");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("", userInfo().getString("uid", ""));
    }

    @Test
    public void emptyFieldRefusedBeforeSending() {
        A0_SigninActivity a = signInScreen("alice", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        long end = System.currentTimeMillis() + 500; // a sent request would answer 密码错误
        // Idles the looper for half a second, time enough for any sent request to be answered,
        // before the toast is checked again.
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void signedOutProfileAsksToSignIn() {
        View a = profile();
        // Without a session the balance record button opens nothing and asks to sign in, while the
        // avatar opens the sign-in screen.
        assertNull(click(a, R.id.btn_yue_jilu));
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(A0_SigninActivity.class.getName(),
                click(a, R.id.profile_head_photo).getComponent().getClassName());
    }

    @Test
    public void signedInProfileFillsBalancesAndBadges() {
        signIn("alice", "123456");
        View a = profile();
        // Waiting on the name ensures the /user/info answer was applied before balances are read.
        // alice is no merchant, so huokuan_layout and layout1 stay hidden.
        waitFor(() -> "alice".equals(text(a, R.id.profile_head_name)));
        assertEquals("1000.00", text(a, R.id.user_money));
        assertEquals("￥200.00", text(a, R.id.txt_yongjin));
        assertEquals("￥80.00", text(a, R.id.txt_waifenhong));
        assertEquals("3", text(a, R.id.user_coupon));
        assertEquals("5", text(a, R.id.rank_points));
        assertEquals("2", text(a, R.id.profile_head_payment_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.profile_head_payment_num).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.huokuan_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void merchantSeesMerchantRows() {
        signIn("bob", "654321");
        View a = profile();
        waitFor(() -> "bob".equals(text(a, R.id.profile_head_name)));
        // For bob the goods payment row shows 800.00 and both merchant rows are visible.
        assertEquals("￥800.00", text(a, R.id.txt_daikuan));
        assertEquals(View.VISIBLE, a.findViewById(R.id.huokuan_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void merchantCanOpenCollectBeforeTheUserArrives() {
        signIn("bob", "654321");
        server.stop(); // no /user/info answer comes
        // With the server stopped and the static user cleared, layout1 can only be shown from what
        // sign-in stored. Its collect icon must still open StoreManageBelowLine.
        E0_ProfileFragment.user = null;
        View a = profile();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout1).getVisibility());
        assertEquals(StoreManageBelowLine.class.getName(), click(a, R.id.shoukuan_img).getComponent().getClassName());
    }

    @Test
    public void aLaunchAfterTheLastClosedFillsOnlyTheNewProfile() {
        signIn("alice", "123456");
        View first = profile();
        waitFor(() -> "alice".equals(text(first, R.id.profile_head_name)));
        // The first MainActivity is destroyed before a second one is launched and filled.
        mainController.pause().stop().destroy();
        View again = profile();
        waitFor(() -> "alice".equals(text(again, R.id.profile_head_name)));
        // Waiting for this answer keeps the test running until the earlier answers have reached
        // their listeners. Anything thrown while handling them for the destroyed first activity
        // therefore shows up here.
        UserInfoModel last = new UserInfoModel(context);
        last.getUserInfo(); // answered after every request sent before it
        waitFor(() -> last.user != null);
    }

    @Test
    public void staleSessionOpensSignIn() {
        // Stores a session the server does not know in both the preferences and SESSION, so the
        // profile's request is refused.
        userInfo().edit().putString("uid", "1").putString("sid", "gone").commit();
        SESSION.getInstance().uid = "1";
        SESSION.getInstance().sid = "gone";
        profile();
        // The refusal toasts 请登录！ and opens the sign-in screen.
        waitFor(() -> "请登录！".equals(ShadowToast.getTextOfLatestToast()));
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(A0_SigninActivity.class.getName(), i.getComponent().getClassName());
    }

    @Test
    public void profileButtonsOpenTheirScreens() {
        signIn("alice", "123456");
        View a = profile();
        waitFor(() -> "alice".equals(text(a, R.id.profile_head_name)));
        Intent i = click(a, R.id.btn_yongjin_jilu);
        assertEquals(RecodActivity.class.getName(), i.getComponent().getClassName());
        // The commission record gets type "1" and alice's balance 1000.00 as total_money; the
        // dividend transfer uses type "3".
        assertEquals("1", i.getStringExtra("type"));
        assertEquals("1000.00", i.getStringExtra("total_money"));
        assertEquals("3", click(a, R.id.btn_zhuan_fenhong).getStringExtra("type"));
        i = click(a, R.id.profile_head_receipt);
        assertEquals(E4_HistoryActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("shipped", i.getStringExtra("flag"));
        assertEquals(G0_SettingActivity.class.getName(), click(a, R.id.serch).getComponent().getClassName());
        // The outside dividend transfer opens nothing and explains why in a toast.
        assertNull(click(a, R.id.btn_zhuan_waifenhong));
        assertEquals("外分红不能进行提现转账操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userInfoKeepsTheUserForLookUp() {
        signIn("carol", "111111");
        UserInfoModel info = new UserInfoModel(context);
        info.getUserInfo();
        waitFor(() -> info.user != null);
        info.getUserInfo(); // a second answer replaces the row of the same id
        // Idles so the second answer's write ends before the lookup by id "3" reads carol back,
        // with shangjia "1".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("carol", E0_ProfileFragment.userInfo("3").name);
        assertEquals("1", E0_ProfileFragment.userInfo("3").shangjia);
    }

    @Test
    public void settingsWriteImageTypeAndSignOut() {
        signIn("bob", "654321");
        G0_SettingActivity a = start(G0_SettingActivity.class, null);
        // Each image choice is written at once, as "low" or "high".
        a.findViewById(R.id.setting_image_low).performClick();
        assertEquals("low", userInfo().getString("imageType", ""));
        a.findViewById(R.id.setting_image_high).performClick();
        assertEquals("high", userInfo().getString("imageType", ""));
        assertEquals(AboutOur.class.getName(), click(a, R.id.setting_about).getComponent().getClassName());
        // Signing out finishes the screen and empties every place sign-in filled; a fresh profile
        // then hides the merchant row.
        a.findViewById(R.id.setting_exit).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", userInfo().getString("uid", ""));
        assertEquals("", userInfo().getString("shangjia", ""));
        assertEquals("", EcmobileApp.sp.getString("sj", ""));
        assertEquals("", SESSION.getInstance().sid);
        assertEquals(View.GONE, profile().findViewById(R.id.layout1).getVisibility());
    }

    @Test
    public void signOutLeavesNothingOfTheAccountOnTheProfile() {
        signIn("alice", "123456");
        View a = profile();
        waitFor(() -> "1000.00".equals(text(a, R.id.user_money)));
        G0_SettingActivity settings = start(G0_SettingActivity.class, click(a, R.id.serch));
        // main is paused while settings signs out and resumed after, as on returning from that
        // screen, so the profile must clear itself on resume.
        mainController.pause();
        settings.findViewById(R.id.setting_exit).performClick();
        mainController.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(E0_ProfileFragment.user);
        // Every balance text must be empty, not left with alice's numbers.
        for (int id : new int[] {R.id.txt_yue, R.id.txt_yongjin, R.id.txt_dianbu, R.id.txt_fenhong, R.id.txt_daikuan,
                R.id.txt_waifenhong, R.id.user_money, R.id.txt_usermoney, R.id.user_coupon, R.id.rank_points}) {
            assertEquals("", text(a, id));
        }
        assertEquals(View.GONE, a.findViewById(R.id.profile_head_payment_num).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.profile_head_collect_num).getVisibility());
    }

    /**
     * Reads the middle pixel of the view's image; the drawable must be a BitmapDrawable or the
     * cast throws.
     */
    private static int centre(ImageView v) {
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /**
     * Compares red, green and blue within 8 each and ignores alpha, leaving room for JPEG loss:
     * 230 against 224 passes, against 221 fails.
     */
    private static void assertNear(int expected, int got) {
        assertEquals(Color.red(expected), Color.red(got), 8);
        assertEquals(Color.green(expected), Color.green(got), 8);
        assertEquals(Color.blue(expected), Color.blue(got), 8);
    }

    /**
     * Native graphics give bitmaps real pixel data, which the colour checks read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarTapTakesAPictureThatStays() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's SD card
        signIn("alice", "123456");
        View a = profile();
        waitFor(() -> "alice".equals(text(a, R.id.profile_head_name)));
        a.findViewById(R.id.profile_head_photo).performClick();
        // The avatar tap starts the camera for a result and names the file it must write,
        // slsc/headviewimg.jpg on external storage.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File picture = new File(Environment.getExternalStorageDirectory(), "slsc/headviewimg.jpg");
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(picture.getAbsolutePath(), output.getPath());

        int colour = Color.rgb(230, 120, 20); // the camera's picture
        // A 64 by 64 picture of one colour goes into the camera's output file, so its centre keeps
        // that colour whatever scaling the app applies.
        Bitmap shot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        shot.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // RESULT_OK makes the app load the file into the avatar and keep a copy under
        // ECMobile/cache in the cache directory.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ImageView photo = (ImageView) a.findViewById(R.id.profile_head_photo);
        assertNear(colour, centre(photo));
        assertTrue(new File(context.getCacheDir(), "ECMobile/cache/1-temp.jpg").exists());
        // Pausing and resuming must not bring back an older avatar.
        mainController.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNear(colour, centre(photo));
    }

    @Test
    public void aboutBackIconClosesTheScreen() {
        AboutOur a = start(AboutOur.class, null);
        a.findViewById(R.id.tb_back).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Read relative to the working directory; these are the bytes the download must yield.
     */
    private static final String APK = "stubs/server/shareholder-2.apk";

    /**
     * Opens About, taps its update row and confirms the dialog that follows. Expects an install
     * intent for a package archive and returns the file that intent points to.
     */
    private File update() {
        AboutOur a = start(AboutOur.class, null);
        a.findViewById(R.id.login_rl_1).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        return new File(install.getData().getPath());
    }

    @Test
    public void updateDownloadsNewerPackageAndOffersInstall() throws Exception {
        File apk = update();
        // The whole package arrives, and the .pos file used for resuming is gone once it
        // completes.
        assertArrayEquals(Files.readAllBytes(Paths.get(APK)), Files.readAllBytes(apk.toPath()));
        assertFalse(new File(apk + ".pos").exists());
    }

    @Test
    public void updateResumesFromSavedPosition() throws Exception {
        byte[] all = Files.readAllBytes(Paths.get(APK));
        int half = all.length / 2;
        // The same file the update writes; zero bytes for half its length plus a .pos holding that
        // length make it look half downloaded.
        File apk = new File(context.getFilesDir(), "shareholder.apk");
        Files.write(apk.toPath(), new byte[half]); // kept part, not fetched again
        Files.write(Paths.get(apk + ".pos"), String.valueOf(half).getBytes());
        assertEquals(apk, update());
        byte[] got = Files.readAllBytes(apk.toPath());
        // Zeros differ from the real bytes, so their surviving shows no refetch: with 1000 bytes,
        // 0 to 499 stay zero and 500 to 999 match the package.
        assertArrayEquals(new byte[half], Arrays.copyOf(got, half));
        assertArrayEquals(Arrays.copyOfRange(all, half, all.length), Arrays.copyOfRange(got, half, got.length));
    }

    @Test
    public void updateSaysUpToDateWhenNotNewer() {
        // With the installed versionCode at 2, the offered package is not newer, so the check
        // toasts and no download dialog appears.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 2;
        start(AboutOur.class, null).findViewById(R.id.login_rl_1).performClick();
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
