/*
 * Drives alice's order screens against the test server. E4_HistoryActivity opens with a flag
 * extra, and orders waits until the adapter holds the expected number of orders. An unpaid row has
 * amount boxes for several payment sources; tests type into them, tap pay and expect a local
 * refusal, a server refusal, a network error or a shorter list. Other tests cover cancel, receipt
 * confirmation, shipping status, the address list and sending an order through a Parcel. The
 * Before hook signs alice in, so every request runs as her.
 */
package com.jalreto.shareholder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreto.shareholder.activity.DaiFuKuanPay;
import com.jalreto.shareholder.activity.E4_HistoryActivity;
import com.jalreto.shareholder.activity.E6_ShippingStatusActivity;
import com.jalreto.shareholder.activity.F0_AddressListActivity;
import com.jalreto.shareholder.adapter.E4_HistoryAdapter;
import com.jalreto.shareholder.protocol.GOODORDER;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Orders of alice: await_pay 101 (300.00) and 102 (50.00), await_ship 201, shipped 301, finished 401. */
public class OrdersTest extends AppTest {

	@Before
	public void signInAlice() {
		signIn("alice", "123456");
	}

	/**
	 * Starts a fresh activity on each call, so calling it again after a change checks the server's
	 * state and not an old adapter.
	 */
	private E4_HistoryActivity orders(String flag, int count) {
		E4_HistoryActivity a = start(E4_HistoryActivity.class,
				new Intent(context, E4_HistoryActivity.class).putExtra("flag", flag));
		// Polls the count because the list fills only after the server answers.
		waitFor(() -> adapter(a).getCount() == count);
		return a;
	}

	private static E4_HistoryAdapter adapter(Activity a) {
		return (E4_HistoryAdapter) ((ListView) a.findViewById(R.id.history_list)).getAdapter();
	}

	/** The row of the order with that id, bound as the list binds it. */
	private static View row(Activity a, int orderId) {
		E4_HistoryAdapter ad = adapter(a);
		for (int i = 0; i < ad.getCount(); i++) {
			// Matches on order_id rather than position, so a test keeps working after a payment or
			// cancel shifts the remaining rows.
			if (ad.list.get(i).order_id == orderId) {
				return ad.getView(i, null, (ListView) a.findViewById(R.id.history_list));
			}
		}
		// Fails the test when the order is absent, for example after it has been paid or
		// cancelled.
		throw new AssertionError("no order " + orderId);
	}

	private static void enter(View row, int id, String amount) {
		((EditText) row.findViewById(id)).setText(amount);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void eachListFillsInItsMode() {
		String[] flags = {"await_pay", "await_ship", "shipped", "finished"};
		int[] counts = {2, 1, 1, 1};
		for (int i = 0; i < flags.length; i++) {
			E4_HistoryActivity a = orders(flags[i], counts[i]);
			// The adapter's flag is the mode's index plus one: await_pay 1, await_ship 2, shipped
			// 3, finished 4; every mode must also hand the adapter a parentHandler.
			assertEquals(i + 1, adapter(a).flag);
			assertNotNull(adapter(a).parentHandler);
			// the profile refetches its badges on this result
			assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		}
		View row = row(orders("await_pay", 2), 101);
		assertEquals("300.00", ((TextView) row.findViewById(R.id.trade_item_total)).getText().toString());
		// Order 101's total is shown with two decimals, and its body holds exactly one goods view.
		assertEquals(1, ((LinearLayout) row.findViewById(R.id.trade_item_body)).getChildCount());
	}

	@Test
	public void payInPartsLeavesTheListAndDrawsOnTheBalances() {
		E4_HistoryActivity a = orders("await_pay", 2);
		View row = row(a, 101);
		// 250 plus 50 equals the order total of 300.00, so the amounts pass the row's own check
		// and the payment is sent.
		enter(row, R.id.edit_order, "250");
		enter(row, R.id.txt_number_yue_yongjin, "50");
		row.findViewById(R.id.trade_item_ok).performClick();
		// The paid order leaves the await_pay list, which shrinks to one order.
		waitFor(() -> "付款成功".equals(toast()) && adapter(a).getCount() == 1);
		// for await_pay the server hands the user's balances along with each order
		GOODORDER left = adapter(a).list.get(0);
		// Only 102 remains, and its order_info carries alice's balances as they stand after the
		// payment.
		assertEquals(102, left.order_id);
		assertEquals(750f, Float.parseFloat(left.order_info.surplus), 0.001);
		assertEquals(150f, Float.parseFloat(left.order_info.u_yongjin), 0.001);
		// Paying moves order 101 to await_ship, which now holds two orders instead of one.
		orders("await_ship", 2);
	}

	@Test
	public void partsThatDoNotAddUpAreRefusedBeforeSending() {
		E4_HistoryActivity a = orders("await_pay", 2);
		View row = row(a, 101);
		// 100 does not reach 300.00, so the row refuses at once: the toast is asserted with no
		// wait, and reopening the list shows both orders still unpaid.
		enter(row, R.id.edit_order, "100");
		row.findViewById(R.id.trade_item_ok).performClick();
		assertEquals("付款金额有误", toast());
		orders("await_pay", 2);
	}

	@Test
	public void partsThatAddUpToTheCentArePaid() {
		E4_HistoryActivity a = orders("await_pay", 2);
		View row = row(a, 102);
		// 4.16 + 29.9 + 15.93 make 49.99 and are refused; changing the last box to 15.94 brings
		// the parts to exactly 50.00, which must be accepted.
		enter(row, R.id.edit_order, "4.16");
		enter(row, R.id.txt_number_yue_yongjin, "29.9");
		enter(row, R.id.txt_number_yue_dianbu, "15.93");
		row.findViewById(R.id.trade_item_ok).performClick();
		assertEquals("付款金额有误", toast()); // a cent short
		enter(row, R.id.txt_number_yue_dianbu, "15.94"); // as floats these miss 50.00
		row.findViewById(R.id.trade_item_ok).performClick();
		waitFor(() -> "付款成功".equals(toast()) && adapter(a).getCount() == 1);
	}

	@Test
	public void aRedrawKeepsAnotherBoxsAmountOutOfTheBalanceBox() {
		E4_HistoryActivity a = orders("await_pay", 2);
		View row = row(a, 101);
		enter(row, R.id.edit_order, "250");
		// Typing into txt_number_yue_yongjin must not overwrite the order box when the row is
		// bound again: rebinding row 101 still shows 250.
		enter(row, R.id.txt_number_yue_yongjin, "19.9");
		assertEquals("250", amount(row(a, 101)));
	}

	@Test
	public void aReloadedListStartsWithNoTypedAmounts() {
		E4_HistoryActivity a = orders("await_pay", 2);
		// Both ids are read before any change, because cancelling reloads the list.
		int first = adapter(a).list.get(0).order_id, second = adapter(a).list.get(1).order_id;
		enter(row(a, first), R.id.edit_order, "30");
		// Cancelling the first order reloads the list, so the second order takes row 0; its amount
		// box must start empty rather than inherit the 30.
		row(a, first).findViewById(R.id.trade_item_check).performClick();
		waitFor(() -> "订单已取消".equals(toast()) && adapter(a).getCount() == 1);
		assertEquals("", amount(row(a, second)));
	}

	private static String amount(View row) {
		return ((EditText) row.findViewById(R.id.edit_order)).getText().toString();
	}

	@Test
	public void partsNoBalanceCoversAreRefusedByTheServer() {
		E4_HistoryActivity a = orders("await_pay", 2);
		View row = row(a, 102);
		// 银联 adds up in the row but draws on no balance the server knows
		enter(row, R.id.txt_number_yue_yinlian, "50");
		// The parts add up to 50.00, so the row sends them; the refusal comes back from the
		// server, hence the wait, and reopening shows the order still unpaid.
		row.findViewById(R.id.trade_item_ok).performClick();
		waitFor(() -> "付款金额有误".equals(toast()));
		orders("await_pay", 2);
	}

	@Test
	public void aPayThatDoesNotReachTheServerKeepsTheBalancesShown() {
		E4_HistoryActivity a = orders("await_pay", 2);
		View row = row(a, 102);
		// The shown balance is read before paying so it can be compared after the failed request.
		String balance = ((TextView) row.findViewById(R.id.txt_yue_useryue)).getText().toString();
		enter(row, R.id.edit_order, "50");
		// With the server stopped the payment request fails; the row bound again afterwards must
		// still show the old balance.
		server.stop();
		row.findViewById(R.id.trade_item_ok).performClick();
		waitFor(() -> "网络错误".equals(toast()));
		assertEquals(balance, ((TextView) row(a, 102).findViewById(R.id.txt_yue_useryue)).getText().toString());
	}

	@Test
	public void cancelRemovesTheOrder() {
		E4_HistoryActivity a = orders("await_pay", 2);
		// Cancelling 102 leaves only 101 in the list.
		row(a, 102).findViewById(R.id.trade_item_check).performClick();
		waitFor(() -> "订单已取消".equals(toast()) && adapter(a).getCount() == 1);
		assertEquals(101, adapter(a).list.get(0).order_id);
	}

	@Test
	public void confirmReceiptMovesTheOrderToFinished() {
		E4_HistoryActivity a = orders("shipped", 1);
		row(a, 301).findViewById(R.id.trade_item_ok).performClick();
		// Confirming receipt empties the shipped list; finished grows from one order to two, in no
		// fixed order, so both positions are checked.
		waitFor(() -> "已确认收货".equals(toast()) && adapter(a).getCount() == 0);
		E4_HistoryAdapter finished = adapter(orders("finished", 2));
		assertTrue(finished.list.get(0).order_id == 301 || finished.list.get(1).order_id == 301);
	}

	@Test
	public void shippingStatusShowsCarrierNumberAndSteps() {
		E4_HistoryActivity a = orders("shipped", 1);
		// On a shipped row, trade_item_check opens the shipping status screen with order_id as an
		// int extra.
		row(a, 301).findViewById(R.id.trade_item_check).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(E6_ShippingStatusActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(301, next.getIntExtra("order_id", 0));
		E6_ShippingStatusActivity s = start(E6_ShippingStatusActivity.class, next);
		LinearLayout steps = (LinearLayout) s.findViewById(R.id.shipping_status_steps);
		// Steps are added as child TextViews once the tracking data arrives; the carrier and
		// tracking number must be filled in as well.
		waitFor(() -> steps.getChildCount() > 0);
		assertFalse(((TextView) s.findViewById(R.id.shipping_status_company)).getText().toString().isEmpty());
		assertFalse(((TextView) s.findViewById(R.id.shipping_status_number)).getText().toString().isEmpty());
		assertFalse(((TextView) steps.getChildAt(0)).getText().toString().trim().isEmpty());
	}

	@Test
	public void addressesShowConsigneePhoneAndAddress() {
		// Started with no intent; alice has two addresses, and the first row must show consignee,
		// phone and address.
		F0_AddressListActivity a = start(F0_AddressListActivity.class, null);
		LinearLayout list = (LinearLayout) a.findViewById(R.id.address_list);
		waitFor(() -> list.getChildCount() == 2);
		for (int id : new int[] {R.id.address_consignee, R.id.address_tel, R.id.address_detail}) {
			assertFalse(((TextView) list.getChildAt(0).findViewById(id)).getText().toString().isEmpty());
		}
	}

	@Test
	public void daiFuKuanPayOpensWithAnOrderThatCrossesAParcel() {
		GOODORDER order = adapter(orders("await_pay", 2)).list.get(0);
		Intent intent = new Intent(context, DaiFuKuanPay.class).putExtra("order", order);
		// Writes the whole intent into a Parcel and reads it back from position 0, so the
		// GOODORDER extra and its nested order_info, goods_list and img objects go through Java
		// serialisation; any member that is not serialisable would fail here.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		GOODORDER got = (GOODORDER) copy.getSerializableExtra("order");
		assertEquals(order.order_sn, got.order_sn);
		assertEquals(order.order_info.goods_amount, got.order_info.goods_amount);
		assertEquals(order.goods_list.get(0).img.thumb, got.goods_list.get(0).img.thumb);
		// The payment screen must accept the rebuilt order and stay open.
		DaiFuKuanPay p = start(DaiFuKuanPay.class, copy);
		assertFalse(p.isFinishing());
	}
}
