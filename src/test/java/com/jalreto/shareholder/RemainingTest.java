/*
 * Collects tests for widgets and screens not covered elsewhere: the drop-down filter menu and the
 * colours of its chosen cell, the six-digit password dialog, reloads after sign-in across tabs,
 * the profile's pull-to-refresh, thousand-row lists in two adapters, and an empty store detail.
 * The menu helpers reach DropDownMenu's child views by index, so they depend on its view layout.
 * Lists built outside an activity's content are measured and laid out by hand at 480 by 800 so
 * that rows are actually created.
 */
package com.jalreto.shareholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.shareholder.activity.MainActivity;
import com.jalreto.shareholder.adapterhelp.RecordAdapter;
import com.jalreto.shareholder.adapterhelp.StoreMessageAdapter;
import com.jalreto.shareholder.bean.NearStoreDetailBean;
import com.jalreto.shareholder.bean.RecordMoneyBean;
import com.jalreto.shareholder.activity.ShopSerchActivity;
import com.jalreto.shareholder.model.UserModel;
import com.jalreto.shareholder.widget.MyListView;
import com.jalreto.shareholder.widget.DropDownMenu;
import com.jalreto.shareholder.widget.PassWordDialog;
import com.jalreto.shareholder.widget.PayPwdEditText;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

public class RemainingTest extends AppTest {

    private static TextView tab(DropDownMenu menu, int i) {
        // Tab i is child i of the menu's first child, the tab row.
        return (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(i);
    }

    /** Popup view i: the menu holds the tab row, then content, mask and the popups stacked. */
    private static View popup(DropDownMenu menu, int i) {
        return ((ViewGroup) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2))).getChildAt(i);
    }

    private static void pick(View list, int position) {
        ((AdapterView<?>) list).performItemClick(null, position, position);
    }

    @Test
    public void dropDownMenuFiltersByCityAgeAndConstellation() {
        ShopSerchActivity a = start(ShopSerchActivity.class, null);
        DropDownMenu menu = (DropDownMenu) a.findViewById(R.id.dropDownMenu);
        assertEquals("城市", tab(menu, 0).getText().toString());
        assertEquals("年龄", tab(menu, 1).getText().toString());
        assertEquals("星座", tab(menu, 2).getText().toString());

        // Opening the city tab and picking position 2 sets the tab title and closes the menu; the
        // picked row is then drawn in the drop_down_selected colour.
        tab(menu, 0).performClick();
        assertTrue(menu.isShowing());
        ListView cities = (ListView) popup(menu, 0);
        pick(cities, 2);
        assertEquals("北京", tab(menu, 0).getText().toString());
        assertFalse(menu.isShowing());
        TextView row = (TextView) cities.getAdapter().getView(2, null, cities);
        assertEquals(a.getResources().getColor(R.color.drop_down_selected), row.getCurrentTextColor());
        tab(menu, 0).performClick();
        // Picking position 0 restores the tab's default title.
        pick(cities, 0);
        assertEquals("城市", tab(menu, 0).getText().toString());

        tab(menu, 1).performClick();
        // An age pick applies and closes at once, as a city pick does.
        pick(popup(menu, 1), 3);
        assertEquals("23-26岁", tab(menu, 1).getText().toString());

        tab(menu, 2).performClick();
        // Constellations are chosen in a grid and applied only by the ok button: before it, the
        // tab keeps its title and the menu stays open.
        pick(popup(menu, 2).findViewById(R.id.constellation), 5);
        assertEquals("星座", tab(menu, 2).getText().toString());
        assertTrue(menu.isShowing());
        popup(menu, 2).findViewById(R.id.ok).performClick();
        assertEquals("狮子座", tab(menu, 2).getText().toString());
        assertFalse(menu.isShowing());

        tab(menu, 1).performClick();
        // With a menu open, the first back press only closes it; the second finishes the activity.
        a.onBackPressed();
        assertFalse(menu.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * Relative luminance of an sRGB colour: each channel is linearised and then weighted. White
     * gives 1 and black gives 0, so their contrast ratio (1 + 0.05) / (0 + 0.05) is 21.
     */
    private static double luminance(int c) {
        double l = 0;
        int[] channel = {Color.red(c), Color.green(c), Color.blue(c)};
        double[] weight = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double v = channel[i] / 255.0;
            // Channel values up to 0.03928 are scaled linearly; above that they follow the 2.4
            // power curve.
            l += weight[i] * (v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenConstellationStaysReadableAndApart() {
        ShopSerchActivity a = start(ShopSerchActivity.class, null);
        DropDownMenu menu = (DropDownMenu) a.findViewById(R.id.dropDownMenu);
        tab(menu, 2).performClick();
        AdapterView<?> grid = (AdapterView<?>) popup(menu, 2).findViewById(R.id.constellation);
        pick(grid, 5);
        TextView chosen = (TextView) grid.getAdapter().getView(5, null, grid);
        TextView other = (TextView) grid.getAdapter().getView(4, null, grid);
        Bitmap bg = ((BitmapDrawable) chosen.getBackground()).getBitmap();
        // Samples the centre pixel of each background; the chosen cell's background must differ
        // from that of its neighbour at position 4.
        int back = bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2);
        Bitmap otherBg = ((BitmapDrawable) other.getBackground()).getBitmap();
        assertNotEquals(otherBg.getPixel(otherBg.getWidth() / 2, otherBg.getHeight() / 2), back);
        double[] l = {luminance(back), luminance(chosen.getCurrentTextColor())};
        // contrast ratio: red on white is 4.2, on a background of its own colour 1
        assertTrue((Math.max(l[0], l[1]) + 0.05) / (Math.min(l[0], l[1]) + 0.05) >= 3);
    }

    @Test
    public void passwordDialogTakesTheSixthDigit() throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class);
        PassWordDialog dialog = new PassWordDialog(a);
        dialog.show();
        PayPwdEditText box = (PayPwdEditText) dialog.findViewById(R.id.ppe_pwd);
        ViewGroup cells = (ViewGroup) box.getChildAt(0);
        assertEquals(11, cells.getChildCount()); // six cells, five lines
        EditText input = (EditText) box.getChildAt(1);
        // pwd is private, so it is read by reflection; it stays null until the sixth digit
        // arrives.
        Field pwd = PassWordDialog.class.getDeclaredField("pwd");
        pwd.setAccessible(true);

        input.setText("12345");
        assertNull(pwd.get(dialog));
        // Cells sit at the even indexes 0 to 10 with separators between them, so the fifth digit
        // shows in child 8 and the still empty sixth cell is child 10.
        assertEquals("●", ((TextView) cells.getChildAt(8)).getText().toString());
        assertEquals("", ((TextView) cells.getChildAt(10)).getText().toString());
        input.append("6");
        assertEquals("123456", pwd.get(dialog));
        // A seventh digit is dropped, leaving six characters in the input.
        input.append("7");
        assertEquals("123456", input.getText().toString());
    }

    @Test
    public void signInReloadsEveryShownTab() {
        // The controller is kept so that the same activity can be paused and resumed later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        // Visiting the discover, near and profile tabs makes each of them create its views and
        // load its data.
        for (int id : new int[] { R.id.toolbar_tabtwo, R.id.toolbar_tabthree, R.id.toolbar_tabfour }) {
            a.findViewById(id).performClick();
            waitFor(() -> true);
        }
        ListView near = (ListView) a.findViewById(R.id.near_list);
        ViewPager categories = (ViewPager) a.findViewById(R.id.d0_categroy_viewpager);
        waitFor(() -> near.getAdapter() != null && categories.getAdapter() != null);
        // The saved adapters let assertSame show that nothing reloaded, and let the final wait
        // detect the new ones.
        Object stores = near.getAdapter();
        Object pages = categories.getAdapter();

        c.pause().resume(); // same session: nothing reloads
        // Waits half a second of wall-clock time, so a reload set off by the resume would have had
        // time to swap the adapters.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertSame(stores, near.getAdapter());
        assertSame(pages, categories.getAdapter());

        signIn("alice", "123456");
        // After signing in, the same pause and resume must replace both adapters.
        c.pause().resume();
        waitFor(() -> near.getAdapter() != stores && categories.getAdapter() != pages);
    }

    @Test
    public void profilePullDownOnMyListViewRefreshesTheUser() {
        signIn("alice", "123456");
        MainActivity a = launch();
        a.findViewById(R.id.toolbar_tabfour).performClick();
        waitFor(() -> a.findViewById(R.id.user_money) != null);
        TextView money = (TextView) a.findViewById(R.id.user_money);
        waitFor(() -> "1000.00".equals(money.getText().toString()));
        // A separate UserModel calls tran for bob with 100; the profile on screen is not told, so
        // its text stays at 1000.00 until the pull.
        UserModel other = new UserModel(context);
        other.tran("bob", 100, "123456", "0");
        waitFor(() -> other.succeed == 1);

        MyListView list = (MyListView) a.findViewById(R.id.profile_list);
        pullDown(list);
        // The pull fetches the user again: 1000.00 less 100 gives 900.00.
        waitFor(() -> "900.00".equals(money.getText().toString()));
    }

    @Test
    public void recordAndStoreListsOfAThousandRowsScrollToTheEndAndBack() {
        Gson gson = new Gson();
        ArrayList<RecordMoneyBean.DataBean> records = new ArrayList<>();
        ArrayList<NearStoreDetailBean.DataBean> purchases = new ArrayList<>();
        // Builds 1000 records and 1000 purchases from JSON with Gson, filling only a few fields of
        // each.
        for (int i = 0; i < 1000; i++) {
            records.add(gson.fromJson("{\"user_money\":\"-1\"}", RecordMoneyBean.DataBean.class));
            purchases.add(gson.fromJson("{\"log_id\":\"0\",\"juli\":\"0\",\"pingfen\":\"0\",\"num\":\"\"}",
                    NearStoreDetailBean.DataBean.class));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        for (ListAdapter adapter : new ListAdapter[] {new RecordAdapter(host, records, null, "0"),
                new StoreMessageAdapter(host, purchases, null)}) {
            ListView list = new ListView(host);
            list.setAdapter(adapter);
            // Outside a window, setSelection takes effect only after measure and layout; jumping
            // to the end, the start and the end again makes rows be bound and reused in both
            // directions.
            for (int position : new int[] {1000, 0, 1000}) {
                list.setSelection(position);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
            }
            // Position 1000 being visible means the adapter has a row one past the last entry
            // index, 999.
            assertEquals(1000, list.getLastVisiblePosition());
        }
    }

    @Test
    public void aStoreDetailWithoutEntriesDrawsNoHeader() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(host);
        list.setAdapter(new StoreMessageAdapter(host, new ArrayList<NearStoreDetailBean.DataBean>(), null));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800); // the header is drawn from the first entry
        // Zero children: with an empty list the adapter yields not even the header.
        assertEquals(0, list.getChildCount());
    }
}
