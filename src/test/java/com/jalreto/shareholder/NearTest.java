/*
 * Exercises the near tab and the store detail reached from it. setLocation puts a last-known GPS
 * fix into the shadow LocationManager, and the shadow Geocoder turns any point into one fixed
 * place. openNearTab launches the main activity and taps the third tab. row binds a fresh view
 * through the unwrapped adapter. openStore chains these into store 1's detail. setLocation must
 * run before openNearTab for the first load to see the fix; the no-location test sets it
 * afterwards and forces a reload through the fragment's handler.
 */
package com.jalreto.shareholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalreto.shareholder.activity.B1_ProductListActivity;
import com.jalreto.shareholder.activity.StoreDetailActivity;
import com.jalreto.shareholder.activity.StoreEvaluateActivity;
import com.jalreto.shareholder.constant.CONSTANT;
import com.jalreto.shareholder.fragment.NearFragment;
import com.jalreto.shareholder.protocol.FILTER;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Registers PlaceGeocoder for every test in this class, so any reverse lookup made by the app
 * yields PLACE.
 */
@Config(shadows = NearTest.PlaceGeocoder.class)
public class NearTest extends AppTest {
    static final String PLACE = "北京市东城区";

    /** Geocoder answering one place for any point. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, PLACE);
            return Collections.singletonList(address);
        }
    }

    /**
     * Set by openNearTab; tests and openStore ask its shadow for the next started activity.
     */
    private Activity main;

    /**
     * Injects a GPS fix at longitude 116.40, latitude 39.90 as the provider's last known location.
     */
    private void setLocation() {
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLongitude(116.40);
        at.setLatitude(39.90);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, at);
    }

    private ListView openNearTab() {
        main = launch();
        main.findViewById(R.id.toolbar_tabthree).performClick();
        // Two separate waits: first for the list view to exist once the tab is shown, then for its
        // adapter to be set.
        waitFor(() -> main.findViewById(R.id.near_list) != null);
        ListView list = main.findViewById(R.id.near_list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        // ListView wraps its adapter in HeaderViewListAdapter when it has headers or footers;
        // unwrapping makes positions match the data, so position 0 is the location row.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static View row(ListView list, int position) {
        // Binds a new view with no convertView, so each call reflects the adapter's current data
        // rather than whatever is on screen.
        return adapter(list).getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void nearTabListsStoresNearestFirstWithPlace() {
        setLocation();
        ListView list = openNearTab();
        // The resolved place is stored under CONSTANT.NOW_LOCATION and also shown in row 0.
        assertEquals(PLACE, EcmobileApp.sp.getString(CONSTANT.NOW_LOCATION, null));
        assertEquals(PLACE, text(row(list, 0), R.id.now_location));
        // Four rows: the location row at 0 and three stores at 1 to 3, the first of them Bob's
        // store.
        assertEquals(4, adapter(list).getCount());
        assertEquals("Bob的店", text(row(list, 1), R.id.store_name));
        float last = -1;
        // Each distance is parsed after stripping the km suffix and must be at least the one
        // before it; last starts at -1 so the first store always passes.
        for (int i = 1; i < 4; i++) {
            float km = Float.parseFloat(text(row(list, i), R.id.store_juli).replace("km", ""));
            assertTrue(km >= last);
            last = km;
        }
        // Tapping the first store's message area must start StoreDetailActivity with store_id "1"
        // as a string extra.
        row(list, 1).findViewById(R.id.store_message_layout1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("store_id"));
    }

    @Test
    public void noLocationSaysFailedThenReloadFindsPlace() {
        // Without setLocation there is no last-known fix, so row 0 shows the failure text while
        // all three stores are still listed.
        ListView list = openNearTab();
        assertEquals("定位失败，重新试试", text(row(list, 0), R.id.now_location));
        assertEquals(4, adapter(list).getCount());
        // The old adapter is kept so the wait below can tell that the reload installed a new
        // adapter rather than updating this one.
        ListAdapter before = list.getAdapter();
        setLocation();
        // The fix is injected first and only then is message 100 sent to the fragment's static
        // handler, so the reload this triggers sees the new location.
        NearFragment.handler.sendEmptyMessage(100);
        waitFor(() -> list.getAdapter() != before);
        assertEquals(PLACE, text(row(list, 0), R.id.now_location));
    }

    @Test
    public void categoryShortcutOpensProductList() throws Exception {
        ListView list = openNearTab();
        // The nav_hotel shortcut in row 0 must open the product list with a FILTER serialised as
        // JSON in the filter extra, whose category_id is "6".
        row(list, 0).findViewById(R.id.nav_hotel).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(B1_ProductListActivity.class.getName(), intent.getComponent().getClassName());
        FILTER filter = new FILTER();
        filter.fromJson(new JSONObject(intent.getStringExtra("filter")));
        assertEquals("6", filter.category_id);
    }

    /** From the near tab into store 1's detail, waiting for its header and two purchases. */
    private ListView openStore() {
        setLocation();
        ListView near = openNearTab();
        row(near, 1).findViewById(R.id.store_message_layout1).performClick();
        Activity detail = start(StoreDetailActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = detail.findViewById(R.id.xlistView);
        // A count of 3 means the store header at position 0 plus two purchase rows at 1 and 2;
        // waiting on the count also waits for the detail data.
        waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == 3);
        assertEquals("Bob的店", text(row(list, 0), R.id.store_name));
        return list;
    }

    private static float stars(ListView list) {
        // Reads the rating bar in the header row, which the tests below compare with the store's
        // average score.
        return ((RatingBar) row(list, 0).findViewById(R.id.store_rab)).getRating();
    }

    private static Button evaluate(ListView list, int position) {
        // Each purchase row has a near_evaluate button whose text shows whether that purchase has
        // been reviewed.
        return (Button) row(list, position).findViewById(R.id.near_evaluate);
    }

    @Test
    public void storeDetailShowsPurchases() {
        signIn("alice", "123456");
        ListView list = openStore();
        // Purchase 1 still offers a review, purchase 2 is already marked reviewed, and the store
        // stands at 3 stars.
        assertEquals("评论", evaluate(list, 1).getText().toString());
        assertEquals("已评论", evaluate(list, 2).getText().toString());
        assertEquals(3f, stars(list), 0f);
    }

    @Test
    public void reviewPostsThenDetailShowsReviewed() {
        signIn("alice", "123456");
        ListView list = openStore();
        // Reviewing purchase 1 passes its log_id "11" to StoreEvaluateActivity, which is started
        // from the detail activity that owns the list.
        evaluate(list, 1).performClick();
        Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals("11", intent.getStringExtra("log_id"));
        StoreEvaluateActivity review = start(StoreEvaluateActivity.class, intent);
        ((RatingBar) review.findViewById(R.id.store_rb)).setRating(5);
        ((EditText) review.findViewById(R.id.pinglun)).setText("很好");
        review.findViewById(R.id.btn_evaluate).performClick();
        // The only sign of success is a toast, so the test polls for it; the review activity then
        // finishes itself.
        waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(review.isFinishing());
        pullDown(list); // reloads the open detail
        waitFor(() -> "已评论".equals(evaluate(list, 1).getText().toString()));

        // A new trip through the near tab fetches the detail again, proving that the server stored
        // the review and not just the open screen.
        ListView after = openStore();
        assertEquals("已评论", evaluate(after, 1).getText().toString());
        assertEquals(4f, stars(after), 0f); // (3 + 5) / 2
    }
}
