package com.jalreto.shareholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.shareholder.activity.RecodActivity;
import com.jalreto.shareholder.activity.ShouKuanSetting;
import com.jalreto.shareholder.activity.StoreManageBelowLine;
import com.jalreto.shareholder.activity.TiXianActivity;
import com.jalreto.shareholder.activity.ZhuanZhangActivity;
import com.jalreto.shareholder.model.UserInfoModel;
import com.jalreto.shareholder.model.UserModel;
import com.jalreto.shareholder.protocol.SESSION;
import com.jalreto.shareholder.protocol.USER;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Balance records, transfer, withdraw, collect payment and price setting, through their screens. */
public class WalletTest extends AppTest {

    /**
     * Replaces the field's whole text; TextView.setText still runs the field's input filters and
     * watchers, which the collect-payment test relies on.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Passes once the latest toast has exactly this text, so an earlier toast with the same text
     * would already satisfy it.
     */
    private void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Every screen opened this way also gets total_money 1000.00, which the records list shows in
     * its total row.
     */
    private <T extends Activity> T open(Class<T> cls, String key, String value) {
        return start(cls, new Intent(context, cls).putExtra(key, value).putExtra("total_money", "1000.00"));
    }

    /** Long enough for the stand-in server's answers to requests already sent; they change nothing shown. */
    private void idleHalfASecond() {
        // waitFor keeps going until 500 ms have passed since this moment.
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - start > 500);
    }

    /** the signed-in user as the server has it now */
    private USER me() {
        // user stays null until the server's answer fills it, so the wait is what makes the
        // returned fields current.
        UserInfoModel info = new UserInfoModel(context);
        info.getUserInfo();
        waitFor(() -> info.user != null);
        return info.user;
    }

    @Test
    public void recordsShowEveryRecordBelowTheTotal() {
        signIn("alice", "123456");
        RecodActivity a = open(RecodActivity.class, "type", "0");
        ListView list = a.findViewById(R.id.xlistView);
        // alice's seeded 余额 records: 充值, 购物消费, 退款; newest first
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        ListAdapter adapter = list.getAdapter();
        int headers = list.getHeaderViewsCount();
        // The total row comes right after the headers and is followed by the three records: 3 + 1
        // = 4 items besides headers and footers.
        assertEquals(headers + 4 + list.getFooterViewsCount(), adapter.getCount());
        TextView total = adapter.getView(headers, null, list).findViewById(R.id.total_money);
        assertEquals("1000.00", total.getText().toString());
        // headers+1 is the newest record (退款) and headers+3 the oldest (充值, +1000.00).
        View first = adapter.getView(headers + 1, null, list);
        View last = adapter.getView(headers + 3, null, list);
        assertEquals("退款", ((TextView) first.findViewById(R.id.dingdanhao)).getText().toString());
        assertEquals("充值", ((TextView) last.findViewById(R.id.dingdanhao)).getText().toString());
        assertEquals("+1000.00", ((TextView) last.findViewById(R.id.num)).getText().toString());

        // Ten transfers of 1 to bob, each waited on before the next; resetting succeed to 0 makes
        // each wait see only its own answer. Alice then has 3 + 10 = 13 records.
        UserModel other = new UserModel(context);
        for (int i = 0; i < 10; i++) {
            other.succeed = 0;
            other.tran("bob", 1, "123456", "0");
            waitFor(() -> other.succeed == 1);
        }
        // rows counts the headers, the footers and the total row; a refresh brings a page of ten
        // and load more appends the other three.
        int rows = headers + list.getFooterViewsCount() + 1;
        a.onRefresh(1); // pull down: the newest ten
        waitFor(() -> adapter.getCount() == rows + 10);
        a.onLoadMore(1); // load more: all thirteen
        waitFor(() -> adapter.getCount() == rows + 13);
    }

    @Test
    public void recordsOfASessionTheServerRefusesShowOnlyTheTotal() {
        // A uid with a sid the server does not know, so every load is refused and only the total
        // row is left.
        SESSION.getInstance().uid = "1";
        SESSION.getInstance().sid = "gone";
        RecodActivity a = open(RecodActivity.class, "type", "0");
        ListView list = a.findViewById(R.id.xlistView);
        idleHalfASecond(); // both loads (create, resume) answered
        assertEquals(list.getHeaderViewsCount() + 1 + list.getFooterViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void transferMovesMoneyAndCloses() {
        signIn("alice", "123456");
        ZhuanZhangActivity a = open(ZhuanZhangActivity.class, "type", "0");
        // Type 0 takes the money from u_zonge: 1000 - 100 leaves 900.
        type(a, R.id.money, "100");
        type(a, R.id.toneme, "bob");
        type(a, R.id.password, "123456");
        a.findViewById(R.id.submit).performClick();
        waitForToast("转账成功");
        assertTrue(a.isFinishing());
        assertEquals(900.0, Double.parseDouble(me().u_zonge), 0.001);
    }

    @Test
    public void transferWithWrongPasswordShowsTheServersError() {
        signIn("alice", "123456");
        // Type 1 is the commission account; the refused transfer leaves u_yongjin at its seeded
        // 200.
        ZhuanZhangActivity a = open(ZhuanZhangActivity.class, "type", "1");
        type(a, R.id.money, "10");
        type(a, R.id.toneme, "bob");
        type(a, R.id.password, "nope");
        a.findViewById(R.id.submit).performClick();
        waitForToast("密码错误");
        assertFalse(a.isFinishing());
        assertEquals(200.0, Double.parseDouble(me().u_yongjin), 0.001);
    }

    @Test
    public void transferWithAnEmptyFieldIsRefusedBeforeSending() {
        signIn("alice", "123456");
        ZhuanZhangActivity a = open(ZhuanZhangActivity.class, "type", "0");
        // There is no recipient, so the screen refuses with its own toast, and that toast is
        // readable at once without waiting.
        type(a, R.id.money, "100");
        type(a, R.id.password, "123456");
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.money, "."); // not an amount
        type(a, R.id.toneme, "bob");
        // With the name now filled, the lone point fails the amount check, which gives the amount
        // message.
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void withdrawTakesMoneyOffTheBalance() {
        signIn("alice", "123456");
        // sign_type 1 withdraws from u_yongjin: 200 - 50 = 150.
        TiXianActivity a = open(TiXianActivity.class, "sign_type", "1");
        type(a, R.id.money, "50");
        type(a, R.id.toneme, "银行卡");
        type(a, R.id.password, "123456");
        a.findViewById(R.id.submit).performClick();
        waitForToast("提现成功");
        assertTrue(a.isFinishing());
        assertEquals(150.0, Double.parseDouble(me().u_yongjin), 0.001);
    }

    @Test
    public void withdrawOfALonePointIsRefusedBeforeSending() {
        signIn("alice", "123456");
        TiXianActivity a = open(TiXianActivity.class, "sign_type", "1");
        type(a, R.id.money, ".");
        type(a, R.id.toneme, "银行卡");
        type(a, R.id.password, "123456");
        a.findViewById(R.id.submit).performClick();
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void merchantCollectsPaymentFromACustomer() {
        signIn("bob", "654321");
        StoreManageBelowLine a = start(StoreManageBelowLine.class, null);
        type(a, R.id.edit_username, "alice");
        a.findViewById(R.id.user_search).performClick();
        // The payment-type area becomes visible only after the lookup of alice has been answered
        // with her balances.
        waitFor(() -> a.findViewById(R.id.money_type).getVisibility() == View.VISIBLE);
        assertEquals("￥1000.00", text(a, R.id.txt_yue_useryue));
        assertEquals("￥200.00", text(a, R.id.txt_yue_yongjin));
        // Typing 999 into the commission part is capped at alice's commission of 200, shown as
        // 200.0.
        type(a, R.id.txt_number_yue_yongjin, "999");
        assertEquals("200.0", text(a, R.id.txt_number_yue_yongjin));
        // The field's own handling turns a lone point into 0.
        type(a, R.id.edit_money, ".");
        assertEquals("0.", text(a, R.id.edit_money));
        type(a, R.id.edit_order, "100");
        type(a, R.id.edit_password, "123456");
        a.findViewById(R.id.submit).performClick();
        waitForToast("收款成功！");
        assertTrue(a.isFinishing());
        // Bob's u_huokuan rises by the 100 collected: 1000 to 1100.
        assertEquals(1100.0, Double.parseDouble(me().u_huokuan), 0.001);
    }

    @Test
    public void collectPaymentWithWrongCustomerPasswordShowsTheError() {
        signIn("bob", "654321");
        StoreManageBelowLine a = start(StoreManageBelowLine.class, null);
        type(a, R.id.edit_username, "alice");
        a.findViewById(R.id.user_search).performClick();
        waitFor(() -> a.findViewById(R.id.money_type).getVisibility() == View.VISIBLE);
        type(a, R.id.edit_order, "10");
        // 000000 is not alice's password, so the server refuses and the screen stays open.
        type(a, R.id.edit_password, "000000");
        a.findViewById(R.id.submit).performClick();
        waitForToast("密码错误");
        assertFalse(a.isFinishing());
    }

    @Test
    public void priceSettingLoadsAndSavesTheRange() {
        signIn("bob", "654321");
        ShouKuanSetting a = start(ShouKuanSetting.class, null);
        // Waits for the saved range to load; bob's stored range is 10 to 500.
        waitFor(() -> !text(a, R.id.edit_hig).isEmpty());
        assertEquals("10", text(a, R.id.edit_low));
        assertEquals("500", text(a, R.id.edit_hig));
        type(a, R.id.edit_low, "20");
        type(a, R.id.edit_hig, "600");
        a.findViewById(R.id.submit).performClick();
        waitForToast("价格设置成功！");
        assertTrue(a.isFinishing());
        // A new screen loads from the server again, so 20 and 600 here show that the save was
        // kept.
        ShouKuanSetting again = start(ShouKuanSetting.class, null);
        waitFor(() -> "600".equals(text(again, R.id.edit_hig)));
        assertEquals("20", text(again, R.id.edit_low));
    }

    @Test
    public void priceSettingOfAMerchantWithNoSavedRangeOpens() {
        signIn("carol", "111111"); // a merchant without a store: the load brings no range
        ShouKuanSetting a = start(ShouKuanSetting.class, null);
        idleHalfASecond(); // its answer is in
        // With no range in the answer the field stays empty and the screen stays open.
        assertEquals("", text(a, R.id.edit_hig));
        assertFalse(a.isFinishing());
    }

    @Test
    public void priceSettingRefusesAnEmptyField() {
        signIn("bob", "654321");
        ShouKuanSetting a = start(ShouKuanSetting.class, null);
        waitFor(() -> !text(a, R.id.edit_hig).isEmpty());
        // One empty field is enough for the screen's own check, so nothing is sent.
        type(a, R.id.edit_low, "");
        a.findViewById(R.id.submit).performClick();
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
