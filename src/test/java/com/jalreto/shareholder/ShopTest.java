/*
 * Covers the shop side against the test server. It checks the home tab's goods list with paging
 * and a retry after no network, the discover tab's category pages and a screen rotation, then
 * product search, filtering, product detail with photos, favourites, help articles and the
 * category adapter. Lists show two goods per row, so the row count is half the goods rounded up: 5
 * goods give 3 rows. rows returns 0 until an adapter exists, which lets waitFor poll a list before
 * it has data.
 */
package com.jalreto.shareholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.shareholder.activity.B1_ProductListActivity;
import com.jalreto.shareholder.activity.B2_ProductDetailActivity;
import com.jalreto.shareholder.activity.B3_ProductPhotoActivity;
import com.jalreto.shareholder.activity.E5_CollectionActivity;
import com.jalreto.shareholder.activity.G2_InfoActivity;
import com.jalreto.shareholder.activity.MainActivity;
import com.jalreto.shareholder.adapter.D0_CategoryAdapter;
import com.jalreto.shareholder.adapter.D0_Category_Viewpager_Adapter;
import com.jalreto.shareholder.fragment.B0_IndexFragment;
import com.jalreto.shareholder.protocol.CATEGORY;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShopTest extends AppTest {

    /** The text of view id in row position of the list, bound by the list's own adapter. */
    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static int buyImage(View row) {
        // Returns the resource id that the buy image's drawable was created from, so the tests can
        // tell btn_buy from cant_btn_buy.
        return shadowOf(((ImageView) row.findViewById(R.id.item_one).findViewById(R.id.c0_buy)).getDrawable()).getCreatedFromResId();
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void homeTabShowsGoodsTwoARow() {
        MainActivity activity = launch();
        ListView list = (ListView) activity.findViewById(R.id.shop_car_list);
        // Five rows on the first page, each holding two goods.
        waitFor(() -> rows(list) == 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_car_isnot).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        // Goods fill a row left to right: 纯棉T恤 in item_one, then 牛仔裤 in item_two.
        assertEquals("纯棉T恤", ((TextView) row.findViewById(R.id.item_one).findViewById(R.id.c0_name)).getText().toString());
        assertEquals("牛仔裤", ((TextView) row.findViewById(R.id.item_two).findViewById(R.id.c0_name)).getText().toString());
    }

    @Test
    public void homeTabLoadsMoreAndRefreshes() {
        MainActivity activity = launch();
        ListView list = (ListView) activity.findViewById(R.id.shop_car_list);
        waitFor(() -> rows(list) == 5);
        B0_IndexFragment home = null;
        // Finds the home fragment so the test can call its paging methods directly.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof B0_IndexFragment) {
                home = (B0_IndexFragment) f;
            }
        }
        // Loading more appends a page: 5 rows become 8 while row 0 keeps the same goods.
        home.onLoadMore(0);
        waitFor(() -> rows(list) == 8);
        assertEquals("坚果礼盒", text(list, 5, R.id.c0_name));
        assertEquals("纯棉T恤", text(list, 0, R.id.c0_name));
        // Refresh drops the extra pages, so the count falls back to 5.
        home.onRefresh(0); // back to the first page
        waitFor(() -> rows(list) == 5);
    }

    @Test
    public void homeTabRetriesTheSameGoodsAfterNoNetwork() {
        String base = ECMobileAppConst.SERVER_PRODUCTION;
        // Pointing the server address at port 1 makes the first load fail, so the no-network view
        // appears.
        ECMobileAppConst.SERVER_PRODUCTION = base.replace(":" + server.getPort() + "/", ":1/");
        MainActivity activity = launch();
        View noNetwork = activity.findViewById(R.id.no_network);
        waitFor(() -> noNetwork.getVisibility() == View.VISIBLE);
        // The address is restored before the retry tap, so the retry reaches the server and loads
        // the same first page.
        ECMobileAppConst.SERVER_PRODUCTION = base;
        noNetwork.performClick();
        ListView list = (ListView) activity.findViewById(R.id.shop_car_list);
        waitFor(() -> rows(list) == 5);
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals("纯棉T恤", text(list, 0, R.id.c0_name));
    }

    @Test
    public void discoverTabHasATabPerCategoryAndListsItsGoods() {
        MainActivity activity = launch();
        activity.findViewById(R.id.toolbar_tabtwo).performClick();
        // The tab layout exists only once the tab is shown, and it has three tabs only after the
        // three categories load.
        waitFor(() -> activity.findViewById(R.id.d0_categroy_tablay_class) != null
                && ((TabLayout) activity.findViewById(R.id.d0_categroy_tablay_class)).getTabCount() == 3);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.d0_categroy_viewpager);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.d0_categroy_tablay_class);
        assertEquals("服装", tabs.getTabAt(0).getText().toString());
        assertEquals("数码", tabs.getTabAt(2).getText().toString());
        D0_Category_Viewpager_Adapter adapter = (D0_Category_Viewpager_Adapter) pager.getAdapter();
        // Each page fragment's view and its list come later, so the wait checks both.
        waitFor(() -> adapter.getItem(0).getView() != null
                && rows((ListView) adapter.getItem(0).getView().findViewById(R.id.d0_categroy_list)) == 5);
        ListView first = (ListView) adapter.getItem(0).getView().findViewById(R.id.d0_categroy_list);
        assertEquals("手套", text(first, 0, R.id.c0_name));
        first.setSelection(4); // reaching the end loads the next ten
        // Five rows become six once the next page arrives, and the new last row starts with 纯棉T恤.
        waitFor(() -> rows(first) == 6);
        assertEquals("纯棉T恤", text(first, 5, R.id.c0_name));

        pager.setCurrentItem(1); // 食品: 巧克力 (none left) and 坚果礼盒, 绿茶 and 蜂蜜, 有机大米 alone
        waitFor(() -> adapter.getItem(1).getView() != null
                && rows((ListView) adapter.getItem(1).getView().findViewById(R.id.d0_categroy_list)) == 3);
        ListView food = (ListView) adapter.getItem(1).getView().findViewById(R.id.d0_categroy_list);
        // Row 0 starts with the sold-out good, whose buy image is cant_btn_buy.
        View soldOut = food.getAdapter().getView(0, null, food);
        assertEquals(R.drawable.cant_btn_buy, buyImage(soldOut));
        // Binding position 2 into that same view must reset the image to btn_buy, or a recycled
        // row would keep the sold-out look.
        assertEquals(R.drawable.btn_buy, buyImage(food.getAdapter().getView(2, soldOut, food))); // the row reused

        pager.setCurrentItem(2);
        // The third category has no goods: its category_null view shows, and a toast tells the
        // user so.
        waitFor(() -> adapter.getItem(2).getView() != null
                && adapter.getItem(2).getView().findViewById(R.id.category_null).getVisibility() == View.VISIBLE);
        assertEquals("暂无商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTurnOfTheScreenKeepsOneFragmentATabAndTheDiscoverPages() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.toolbar_tabtwo).performClick();
        // The discover tab must be loaded before the rebuild, so that its state has something to
        // carry over.
        waitFor(() -> controller.get().findViewById(R.id.d0_categroy_list) != null
                && rows((ListView) controller.get().findViewById(R.id.d0_categroy_list)) == 5);
        // recreate destroys the activity and builds it again, as on a configuration change.
        controller.recreate();
        MainActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.d0_categroy_list) != null
                && rows((ListView) activity.findViewById(R.id.d0_categroy_list)) == 5);
        assertEquals("手套", text((ListView) activity.findViewById(R.id.d0_categroy_list), 0, R.id.c0_name));
        // The restored fragments must not be joined by a new home fragment: exactly one
        // B0_IndexFragment is expected.
        int homes = 0;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            homes += f instanceof B0_IndexFragment ? 1 : 0;
        }
        assertEquals(1, homes);
    }

    @Test
    public void productListSearchesByKeywordAndOpensTheProduct() {
        B1_ProductListActivity activity = start(B1_ProductListActivity.class, null);
        ListView list = (ListView) activity.findViewById(R.id.goods_listview);
        // Without a filter the list shows at least five rows.
        waitFor(() -> rows(list) >= 5);
        ((EditText) activity.findViewById(R.id.search_input)).setText("茶");
        activity.findViewById(R.id.search_button).performClick();
        // Searching 茶 leaves a single good, 绿茶, so its row hides the second slot as INVISIBLE,
        // which keeps that slot's space.
        waitFor(() -> rows(list) == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("绿茶", ((TextView) row.findViewById(R.id.good_one_name)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.good_two).getVisibility());
        // Tapping the good opens its detail with good_id "10" as a string extra.
        row.findViewById(R.id.good_one).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(B2_ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10", next.getStringExtra("good_id"));
    }

    @Test
    public void productListTakesTheFilterExtra() {
        // The filter extra is JSON; category_id 2 gives three rows, the first starting with 有机大米.
        Intent intent = new Intent(context, B1_ProductListActivity.class).putExtra("filter", "{\"category_id\":\"2\"}");
        B1_ProductListActivity activity = start(B1_ProductListActivity.class, intent);
        ListView list = (ListView) activity.findViewById(R.id.goods_listview);
        waitFor(() -> rows(list) == 3);
        assertEquals("有机大米", text(list, 0, R.id.good_one_name));
    }

    @Test
    public void productDetailShowsTheGoodAndAPictureTapOpensThatPicture() {
        Intent intent = new Intent(context, B2_ProductDetailActivity.class).putExtra("good_id", "2");
        B2_ProductDetailActivity activity = start(B2_ProductDetailActivity.class, intent);
        TextView name = (TextView) activity.findViewById(R.id.good_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("牛仔裤", name.getText().toString());
        // Both prices are shown with ￥ and two decimals.
        assertEquals("￥139.00", ((TextView) activity.findViewById(R.id.good_shop_price)).getText().toString());
        assertEquals("￥199.00", ((TextView) activity.findViewById(R.id.good_market_price)).getText().toString());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.good_photo_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // ViewPager creates page views only near the current item, so the test waits for at least
        // two before tapping the second.
        waitFor(() -> pager.getChildCount() >= 2);
        pager.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The tapped page index travels as position, and the photo viewer opens on that photo
        // among the same three.
        assertEquals(1, next.getIntExtra("position", -1));

        Activity photos = start(B3_ProductPhotoActivity.class, next);
        ViewPager photoPager = (ViewPager) photos.findViewById(R.id.photo_pager);
        assertEquals(3, photoPager.getAdapter().getCount());
        assertEquals(1, photoPager.getCurrentItem());
    }

    @Test
    public void collectionListsAlicesGoods() {
        signIn("alice", "123456");
        E5_CollectionActivity activity = start(E5_CollectionActivity.class, null);
        ListView list = (ListView) activity.findViewById(R.id.collect_list);
        // alice's two favourites share a single row.
        waitFor(() -> rows(list) == 1);
        assertEquals("纯棉T恤", text(list, 0, R.id.good_one_name));
        assertEquals("牛仔裤", text(list, 0, R.id.good_two_name));
    }

    @Test
    public void helpListsTheArticleTitles() {
        G2_InfoActivity activity = start(G2_InfoActivity.class, null);
        ListView list = (ListView) activity.findViewById(R.id.help_list);
        waitFor(() -> rows(list) == 3);
        // getItem returns the article title itself.
        assertEquals("购物指南", list.getAdapter().getItem(0));
        assertEquals("售后服务", list.getAdapter().getItem(2));
    }

    @Test
    public void categoryAdapterRowsShowNameIconAndArrowForChildren() {
        ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();
        for (String name : new String[]{"服装", "食品"}) {
            CATEGORY category = new CATEGORY();
            category.name = name;
            categories.add(category);
        }
        // Only 服装 gets a child category, so only its row shows the right arrow, while 食品's arrow
        // is GONE.
        categories.get(0).children.add(new CATEGORY());
        D0_CategoryAdapter adapter = new D0_CategoryAdapter(context, categories);
        ViewGroup parent = new ListView(context);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        assertEquals("服装", ((TextView) first.findViewById(R.id.category_name)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.right_arrow).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.right_arrow).getVisibility());
        // The icon is set even for a row without children.
        assertNotNull(((android.widget.ImageView) second.findViewById(R.id.item_icon)).getDrawable());
    }
}
