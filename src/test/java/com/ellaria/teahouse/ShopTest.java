/*
 * Exercises the shop end to end against a local server: the home page, categories, favourites, the
 * cart kept in CmApplication.db, ordering through ConfirmOrderAct, paying through PayActivity and
 * PayResultAct, and the order lists. The helpers build activities from the home page's hot houses
 * fetched through WebRemote, and tests change server.state, inherited with loginAs, waitFor, toast
 * and texts from AppHarness, before or between steps to steer the replies. Cart rows stay in the
 * database across activities within a test, so a fresh MainActivity sees what earlier detail pages
 * added.
 */
package com.ellaria.teahouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.bean.CollectParam;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.fragment.ShopCarFrag;
import com.ellaria.teahouse.fragment.XueBaoFrag;
import com.ellaria.teahouse.server.Order;
import com.ellaria.teahouse.server.StandInServer;
import com.ellaria.teahouse.view.HorizontalListView;
import com.ellaria.teahouse.webservise.WebRemote;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The shop, the cart, orders and their payment, against the stand-in server. */
public class ShopTest extends AppHarness {

	/**
	 * The account loginAs signs in with; also the key into server.state.users, so assertions read
	 * that user's favourites and orders.
	 */
	private static final String PHONE = "13800000001";

	/** The home page's hot house at the row, as XueBaoFrag hands it to the detail page. */
	private static HotTeaStoreList hot(int row) {
		// Rows used below: 0 is house 101 (武夷山正山庄园, ¥12800.00), 1 is house 103 (西湖龙井庄园, ¥3600.00),
		// 2 is 勐海古树庄园 (¥18800.00).
		return WebRemote.getHomePage().getHotTeaStoreList().get(row);
	}

	/** The next screen an activity starts. */
	private static Intent next(Activity act) {
		// A one-element array lets the lambda store the intent it tests, since a lambda can only
		// capture effectively final locals.
		Intent[] it = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// screen not yet taken.
		waitFor("the next screen", () -> (it[0] = shadowOf(act).getNextStartedActivity()) != null);
		return it[0];
	}

	private static String title(Activity act) {
		return ((TextView) act.findViewById(R.id.title_text)).getText().toString();
	}

	/** The detail page of the home page's hot house at the row. */
	private static TeaHouseDetailAct detail(int row) {
		// setup() runs the activity through create, start and resume, so the page has loaded the
		// house before it is returned.
		Intent it = new Intent().putExtra(XueBaoFrag.TEAHOUSE, hot(row));
		return Robolectric.buildActivity(TeaHouseDetailAct.class, it).setup().get();
	}

	private static int icon(View view) {
		// Tells the favourite heart's state apart: me_icon_collect when collected, collection when
		// not.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The launcher with its cart tab shown. */
	private static MainActivity cartTab() {
		// A new launcher each call, so calling cartTab again acts as a restart that must rebuild
		// the cart from the database.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.rl_shopcar).performClick();
		// The cart fragment's views exist only after the tab click is handled, so this waits for
		// its list.
		waitFor("the cart tab", () -> main.findViewById(R.id.lv_shopcar) != null);
		return main;
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Orders the home page's hot houses at the rows through ConfirmOrderAct; answers the intent it sends to pay. */
	private static Intent order(int... rows) {
		// Each call creates one order for the signed-in user, appended to that user's orders, so
		// callers loginAs first; order(0) then order(2) leaves house 101 at index 0 and row 2's
		// house at index 1.
		ArrayList<HotTeaStoreList> list = new ArrayList<>();
		for (int row : rows)
			list.add(hot(row));
		Intent it = new Intent().putExtra(ShopCarFrag.SELECTEDSTORE, list);
		ConfirmOrderAct act = Robolectric.buildActivity(ConfirmOrderAct.class, it).setup().get();
		act.findViewById(R.id.tv_order_ensure).performClick();
		return next(act);
	}

	/** PayResultAct opened with the intent, once the server answered. */
	private static PayResultAct result(Intent it) {
		assertEquals(PayResultAct.class.getName(), it.getComponent().getClassName());
		PayResultAct act = Robolectric.buildActivity(PayResultAct.class, it).setup().get();
		// The order-style text stays empty until the server's answer about the order arrives.
		waitFor("the pay result", () -> !text(act, R.id.tv_pay_order_style).isEmpty());
		return act;
	}

	private static List<String> shown(Activity act) {
		// The texts under the activity's decor view, so the title bar and the content are searched
		// together.
		return texts(act.getWindow().getDecorView());
	}

	/** Chooses the pay method at the row and confirms. */
	private static void pay(PayActivity act, int row) {
		((ListView) act.findViewById(R.id.order_buy_listview)).performItemClick(null, row, row);
		// The confirm opens a dialog; the wait needs that dialog to exist and ends once it closes.
		act.findViewById(R.id.order_buy_btn_ok).performClick();
		waitFor("PayConfirm", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** The cart's row, as it shows now. */
	private static View row(MainActivity main, int i) {
		ListView cart = main.findViewById(R.id.lv_shopcar);
		// getChildAt covers only rows already built, so this waits until the list has more than i
		// children; callers fetch the row again after each change rather than keeping the view.
		waitFor("cart row " + i, () -> cart.getChildCount() > i);
		return cart.getChildAt(i);
	}

	@Test
	public void homeTabShowsTheServersBannersCategoriesAndHotHouses() {
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		ListView hot = act.findViewById(R.id.lv_hot_house);
		// Three hot houses come back; the seed's house 102 (祁门香庄园) is not among them, hence the
		// check below.
		waitFor("the home page", () -> hot.getCount() == 3);
		List<String> shown = texts(act.findViewById(R.id.sv_xuebao));
		assertTrue(shown.toString(), shown.containsAll(List.of("红茶", "乌龙", "武夷山正山庄园", "有机认证", "天字号",
				"¥12800.00", "剩余20个庄园", "西湖龙井庄园", "勐海古树庄园")));
		assertFalse(shown.contains("祁门香庄园"));
		ViewPager banners = act.findViewById(R.id.home_viewpager);
		assertEquals(2, banners.getAdapter().getCount());
		// the second banner has no page: tapping it opens nothing; the first opens its page
		banners.getChildAt(1).performClick();
		// No started activity at all, not a different one, proves the bare banner's tap does
		// nothing.
		assertEquals(null, shadowOf(act).getNextStartedActivity());
		banners.getChildAt(0).performClick();
		Intent web = next(act);
		assertEquals(DiscountWebAct.class.getName(), web.getComponent().getClassName());
		assertEquals("http://shop.example/store/singleWapPage/activity1.html", web.getStringExtra("url"));
		assertEquals("新茶上市", web.getStringExtra("title"));
	}

	@Test
	public void homePageWithoutBannersShowsItsHouses() {
		// With no banner list in the reply the home page must still fill its hot houses.
		server.state.seed.banners = null;
		MainActivity act = Robolectric.setupActivity(MainActivity.class);
		ListView hot = act.findViewById(R.id.lv_hot_house);
		waitFor("the home page", () -> hot.getCount() == 3);
		assertTrue(texts(hot).contains("武夷山正山庄园"));
	}

	@Test
	public void bannersRollUntilTheLauncherCloses() {
		ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager banners = ctl.get().findViewById(R.id.home_viewpager);
		waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 2);
		// Three seconds of main looper time advance the two banners from 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, banners.getCurrentItem());
		ctl.pause().stop().destroy();
		// After destroy the same time passes again; the page staying at 1 shows the rolling
		// stopped with the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, banners.getCurrentItem());
	}

	@Test
	public void categoryListsItsHousesAgainAfterAnEmptyReply() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		HorizontalListView categories = main.findViewById(R.id.lv_classify);
		waitFor("the categories", () -> categories.getChildCount() == 4);
		// Position 3 among the four categories is 乌龙, as the title check confirms.
		categories.performItemClick(categories.getChildAt(3), 3, 3);
		ClassifyActivity act = Robolectric.buildActivity(ClassifyActivity.class, next(main)).setup().get();
		assertEquals("乌龙", title(act));
		TextView none = act.findViewById(R.id.tv_classify_no_data);
		waitFor("the empty category", none::isShown);
		// the shop stocks a house in it; a tap on the empty text asks again
		server.state.seed.houses.get(1).categoryId = 4;
		none.performClick();
		ListView list = act.findViewById(R.id.lv_classify);
		waitFor("its house", () -> list.getCount() == 1);
		assertTrue(list.isShown());
		assertFalse(none.isShown());
		assertTrue(texts(list).contains("祁门香庄园"));
		list.performItemClick(null, 0, 0);
		assertEquals(102, ((HotTeaStoreList) next(act).getSerializableExtra("teahouse")).getTeaStoreCardId());
	}

	@Test
	public void detailPageShowsAndTogglesTheFavourite() {
		TeaHouseDetailAct act = detail(0);
		act.findViewById(R.id.ll_good_detaile_collect).performClick();
		// Signed out, tapping the favourite sends the user to LoginActivity instead of calling the
		// server.
		assertEquals(LoginActivity.class.getName(), next(act).getComponent().getClassName());

		loginAs(PHONE);
		CollectParam param = new CollectParam();
		param.setTeaStoreCardProductId(101);
		// Collects house 101 through WebRemote directly, so the page built next starts in the
		// collected state.
		assertTrue(WebRemote.collect(param));
		act = detail(0);
		View heart = act.findViewById(R.id.iv_good_detaile_collect);
		waitFor("the favourite state", () -> icon(heart) == R.drawable.me_icon_collect);
		act.findViewById(R.id.ll_good_detaile_collect).performClick();
		waitFor("取消收藏", () -> "取消收藏".equals(toast()));
		assertEquals(R.drawable.collection, icon(heart));
		// Each toggle is checked on the server too: first removed, then back as exactly {101}.
		assertTrue(server.state.users.get(PHONE).favourites.isEmpty());
		act.findViewById(R.id.ll_good_detaile_collect).performClick();
		waitFor("收藏成功", () -> "收藏成功".equals(toast()));
		assertEquals(R.drawable.me_icon_collect, icon(heart));
		assertEquals(Set.of(101), server.state.users.get(PHONE).favourites);
	}

	@Test
	public void favouritesListReloadsWhenAHouseIsCollected() {
		loginAs(PHONE);
		CollectAct act = Robolectric.buildActivity(CollectAct.class).setup().get();
		TextView none = act.findViewById(R.id.tv_collect_no_data);
		waitFor("no favourites", none::isShown);
		// Collecting house 103 on a separate detail page must make the already open favourites
		// list reload with no tap on it.
		detail(1).findViewById(R.id.ll_good_detaile_collect).performClick();
		ListView list = act.findViewById(R.id.lv_collect);
		waitFor("the collected house", () -> list.isShown() && list.getCount() == 1);
		assertFalse(none.isShown());
		assertTrue(texts(list).contains("西湖龙井庄园"));
		list.performItemClick(null, 0, 0);
		assertEquals(103, ((HotTeaStoreList) next(act).getSerializableExtra("teahouse")).getTeaStoreCardId());
	}

	@Test
	public void favouritesListShowsNoneWhenRefusedAndClosesItsSpinnerWhenTheNetworkFails() throws IOException {
		loginAs(PHONE);
		server.state.users.get(PHONE).token = null; // the login has run out
		CollectAct act = Robolectric.buildActivity(CollectAct.class).setup().get();
		// The server refuses the request, so the list stays empty and the no-data text shows.
		waitFor("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(act.findViewById(R.id.tv_collect_no_data).isShown());
		assertFalse(act.findViewById(R.id.lv_collect).isShown());
		server.stop();
		// With the server stopped, tapping the no-data text retries and must fail with the network
		// toast.
		act.findViewById(R.id.tv_collect_no_data).performClick();
		waitFor("the spinner to close after a failure", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("请检查您的网络", toast());
		// A new server replaces the stopped one in the inherited field for the rest of the run.
		server = StandInServer.start(StandInServer.PORT);
	}

	@Test
	public void addingToTheCartCountsAmountsAndOpensTheCartTab() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		TeaHouseDetailAct act = detail(0);
		assertEquals("0", text(act, R.id.bt_shoppcar_num));
		act.findViewById(R.id.tv_goods_topay).performClick();
		act.findViewById(R.id.tv_goods_topay).performClick();
		assertEquals("2", text(act, R.id.bt_shoppcar_num));
		act = detail(1);
		// The counter is the cart's total across houses, not this house's amount, so the second
		// page also opens at 2.
		assertEquals("2", text(act, R.id.bt_shoppcar_num));
		act.findViewById(R.id.tv_goods_topay).performClick();
		assertEquals("3", text(act, R.id.bt_shoppcar_num));
		List<HotTeaStoreList> rows = CmApplication.db.findAll(HotTeaStoreList.class);
		assertEquals(2, rows.size());
		assertEquals(101, rows.get(0).getTeaStoreCardId());
		assertEquals(2, rows.get(0).getAmount());

		// The cart button finishes the detail page and switches the already open launcher to its
		// cart tab.
		act.findViewById(R.id.ll_good_detaile_shopcar).performClick();
		assertTrue(act.isFinishing());
		waitFor("the cart tab", () -> main.findViewById(R.id.rl_shopcar).isSelected());
		assertTrue(texts(row(main, 0)).containsAll(List.of("武夷山正山庄园", "等级：天字号", "¥12800.00", "x2")));
		assertTrue(texts(row(main, 1)).contains("西湖龙井庄园"));
		// 2 × 12800.00 + 3600.00 = 29200.00, and (3) counts the items, not the rows.
		assertEquals("¥29200.00", text(main, R.id.tv_carbotom_heji));
		assertEquals("(3)", text(main, R.id.tv_topay_count));
	}

	@Test
	public void cartKeepsAmountsAndSelectionAcrossARestartAndDeletes() {
		detail(0).findViewById(R.id.tv_goods_topay).performClick();
		detail(1).findViewById(R.id.tv_goods_topay).performClick();
		loginAs(PHONE);
		MainActivity main = cartTab();
		// Every row starts selected: 12800.00 + 3600.00 = 16400.00.
		assertEquals("¥16400.00", text(main, R.id.tv_carbotom_heji));
		row(main, 0).findViewById(R.id.bt_add).performClick();
		assertEquals("¥29200.00", text(main, R.id.tv_carbotom_heji));
		row(main, 1).findViewById(R.id.bt_reduce).performClick();
		// Reducing an amount of 1 leaves it at 1.
		assertEquals("1", ((TextView) row(main, 1).findViewById(R.id.bt_num)).getText().toString());
		row(main, 1).findViewById(R.id.rl_car_item).performClick();
		// Deselecting row 1 drops its 3600.00: 29200.00 − 3600.00 = 25600.00, counting 2 items.
		assertEquals("¥25600.00", text(main, R.id.tv_carbotom_heji));
		assertEquals("(2)", text(main, R.id.tv_topay_count));

		main = cartTab();
		// Amounts and selection come back from the database after the restart.
		assertEquals("¥25600.00", text(main, R.id.tv_carbotom_heji));
		assertTrue(texts(row(main, 0)).contains("x2"));
		assertFalse(row(main, 1).findViewById(R.id.iv_caritem_chose).isSelected());
		main.findViewById(R.id.tv_car_edit).performClick();
		assertEquals("删除", text(main, R.id.tv_topay));
		// In edit mode the pay button deletes the selected rows, here only house 101.
		main.findViewById(R.id.rl_topay).performClick();
		List<HotTeaStoreList> rows = CmApplication.db.findAll(HotTeaStoreList.class);
		assertEquals(1, rows.size());
		assertEquals(103, rows.get(0).getTeaStoreCardId());
		// Select-all then delete removes the last row and shows the empty view.
		main.findViewById(R.id.iv_carbotom_chose).performClick();
		main.findViewById(R.id.rl_topay).performClick();
		assertTrue(CmApplication.db.findAll(HotTeaStoreList.class).isEmpty());
		assertTrue(main.findViewById(R.id.rl_nocontent).isShown());
	}

	@Test
	public void orderingFromTheCartCreatesTheOrderAndEmptiesItsRows() {
		detail(0).findViewById(R.id.tv_goods_topay).performClick();
		detail(0).findViewById(R.id.tv_goods_topay).performClick();
		detail(1).findViewById(R.id.tv_goods_topay).performClick();
		loginAs(PHONE);
		MainActivity main = cartTab();
		row(main, 0).findViewById(R.id.rl_car_item).performClick();
		row(main, 1).findViewById(R.id.rl_car_item).performClick();
		main.findViewById(R.id.rl_topay).performClick();
		// Both rows deselected, ordering is refused with a toast.
		assertEquals("请选择庄园", toast());
		row(main, 0).findViewById(R.id.rl_car_item).performClick();
		main.findViewById(R.id.rl_topay).performClick();
		ConfirmOrderAct act = Robolectric.buildActivity(ConfirmOrderAct.class, next(main)).setup().get();
		assertTrue(shown(act).containsAll(List.of("武夷山正山庄园", "共2件商品", "¥25600.00")));
		act.findViewById(R.id.tv_order_ensure).performClick();
		Intent pay = next(act);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		Order order = server.state.users.get(PHONE).orders.get(0);
		// totalFee is in fen: 25600.00 yuan × 100 = 2560000, passed on to PayActivity as
		// totle_fee.
		assertEquals(2560000, order.totalFee);
		assertEquals(101, order.items.get(0).houseId);
		assertEquals(2, order.items.get(0).count);
		assertEquals(order.orderId + "", pay.getStringExtra("orderId"));
		assertEquals(2560000, pay.getLongExtra("totle_fee", 0));
		// Only the ordered row leaves the cart; the unselected house 103 stays.
		waitFor("the ordered row gone", () -> CmApplication.db.findAll(HotTeaStoreList.class).size() == 1);
		assertEquals(103, CmApplication.db.findAll(HotTeaStoreList.class).get(0).getTeaStoreCardId());
	}

	@Test
	public void anOrderAtAnOldPriceIsRefusedAndTheCartKept() {
		detail(0).findViewById(R.id.tv_goods_topay).performClick();
		loginAs(PHONE);
		// 1300000 fen is 13000.00 yuan, above the 12800.00 the cart row carries, so the server
		// refuses the order.
		server.state.seed.houses.get(0).totalPrice = 1300000;
		Intent it = new Intent().putExtra(ShopCarFrag.SELECTEDSTORE,
				new ArrayList<>(CmApplication.db.findAll(HotTeaStoreList.class)));
		ConfirmOrderAct act = Robolectric.buildActivity(ConfirmOrderAct.class, it).setup().get();
		act.findViewById(R.id.tv_order_ensure).performClick();
		waitFor("the refusal", () -> "价格已变动，请重新下单".equals(toast()));
		assertEquals(null, shadowOf(act).getNextStartedActivity());
		assertTrue(server.state.users.get(PHONE).orders.isEmpty());
		// Nothing is ordered, no screen opens and the cart row is kept.
		assertEquals(1, CmApplication.db.findAll(HotTeaStoreList.class).size());
	}

	@Test
	public void eachPayMethodReachesItsStandInAndTheResultShowsTheServersAnswer() {
		loginAs(PHONE);
		ActivityController<PayActivity> ctl = Robolectric.buildActivity(PayActivity.class, order(0)).setup();
		PayActivity act = ctl.get();
		assertEquals("¥12800.00", text(act, R.id.tv_totalprice));
		act.findViewById(R.id.order_buy_btn_ok).performClick();
		assertEquals("请选择有效的支付方式", toast());
		Order order = server.state.users.get(PHONE).orders.get(0);

		pay(act, 0);
		assertEquals("WeixinPay", order.channel);
		// Returning from the WeChat app is modelled by pause and resume, which is when the result
		// screen is opened.
		ctl.pause().resume();
		PayResultAct res = result(next(act));
		// The server still has the order unpaid, so the result shows failure with its id, amount
		// in yuan and method.
		assertTrue(shown(res).containsAll(List.of("支付失败", order.orderId + "", "12800.00元", "微信支付")));
		// 重新支付 goes back to the pay screen
		res.findViewById(R.id.btn_order_repay).performClick();
		assertTrue(res.isFinishing());
		assertFalse(act.isFinishing());

		pay(act, 1);
		assertTrue(shown(result(next(act))).containsAll(List.of("支付失败", "支付宝支付")));

		pay(act, 2);
		// UnionPay is started for a result; its activity's result is fed back to PayActivity
		// before the result screen opens.
		Intent up = shadowOf(act).getNextStartedActivityForResult().intent;
		Activity union = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, up).setup().get();
		shadowOf(act).receiveResult(up, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
		assertTrue(shown(result(next(act))).containsAll(List.of("支付失败", "银联支付")));
		// No method marks the order paid; only the tests set paid on the server.
		assertFalse(order.paid);
	}

	@Test
	public void ordersListByStateAndPayingFromTheUnpaidListRefreshesThem() {
		loginAs(PHONE);
		order(0);
		order(2);
		List<Order> orders = server.state.users.get(PHONE).orders;
		orders.get(0).paid = true;
		OrderListFrag act = Robolectric.buildActivity(OrderListFrag.class).setup().get();
		LinearLayout all = act.findViewById(R.id.act_ungive_content);
		LinearLayout unpaid = act.findViewById(R.id.act_unpay_content);
		waitFor("the orders", () -> all.getChildCount() == 2 && unpaid.getChildCount() == 1);
		// The later, unpaid order lists first, with a pay button; the paid one shows none.
		assertTrue(texts(all.getChildAt(0)).containsAll(List.of("待付款", "去支付", "勐海古树庄园", "¥18800.00")));
		assertTrue(texts(all.getChildAt(1)).containsAll(List.of("已付款", "武夷山正山庄园")));
		assertFalse(texts(all.getChildAt(1)).contains("去支付"));
		assertTrue(texts(unpaid).contains("勐海古树庄园"));

		unpaid.getChildAt(0).findViewById(R.id.tv_gotogive).performClick();
		Intent it = next(act);
		// from = 1 marks a payment started from the order list.
		assertEquals(1, it.getIntExtra("from", 0));
		assertEquals(orders.get(1).orderId + "", it.getStringExtra("orderId"));
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, it).setup().get();
		assertEquals("¥18800.00", text(pay, R.id.tv_totalprice));
		pay(pay, 1);
		Intent paid = next(pay);
		// Marked paid after PayActivity has sent for the result but before the result screen asks,
		// so it reports 支付成功.
		orders.get(1).paid = true;
		assertTrue(shown(result(paid)).contains("支付成功"));
		// The open lists must refresh on their own: the unpaid list empties and no order in the
		// full list stays 待付款.
		waitFor("the refreshed lists", () -> shown(act).contains("暂无待付款数据") && !texts(all).contains("待付款"));

		act.findViewById(R.id.tv_active_order).performClick();
		waitFor("the paid orders", () -> act.findViewById(R.id.act_haspay_content) != null
				&& ((LinearLayout) act.findViewById(R.id.act_haspay_content)).getChildCount() == 2);
	}

	@Test
	public void paidOrdersCloseTheSpinnerWhenTheNetworkFails() throws IOException {
		loginAs(PHONE);
		OrderListFrag act = Robolectric.buildActivity(OrderListFrag.class).setup().get();
		waitFor("the first lists", () -> !ShadowDialog.getLatestDialog().isShowing());
		server.stop();
		act.findViewById(R.id.tv_active_order).performClick();
		waitFor("the spinner to close after a failure", () -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("请检查您的网络", toast());
		server = StandInServer.start(StandInServer.PORT);
	}

	@Test
	public void aTabTappedWhileTheOrdersLoadLeavesNoSpinnerOnScreen() {
		loginAs(PHONE);
		order(0);
		server.state.users.get(PHONE).orders.get(0).paid = true;
		OrderListFrag act;
		// Both requests are therefore sent before either answer arrives, so their loading phases
		// overlap.
		synchronized (server.state) { // the stand-in answers once both lists have asked
			act = Robolectric.buildActivity(OrderListFrag.class).setup().get();
			act.findViewById(R.id.tv_active_order).performClick();
		}
		LinearLayout all = act.findViewById(R.id.act_ungive_content);
		waitFor("both lists", () -> all.getChildCount() == 1 && act.findViewById(R.id.act_haspay_content) != null
				&& ((LinearLayout) act.findViewById(R.id.act_haspay_content)).getChildCount() == 1);
		// Every dialog either request opened must be closed once both lists are filled.
		assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
	}

	@Test
	public void orderDetailShowsItsProductsInYuanAndPaysFromThere() {
		loginAs(PHONE);
		order(0);
		order(1);
		Order order = server.state.users.get(PHONE).orders.get(1);
		server.state.users.get(PHONE).orders.get(0).paid = true;
		OrderListFrag list = Robolectric.buildActivity(OrderListFrag.class).setup().get();
		LinearLayout all = list.findViewById(R.id.act_ungive_content);
		waitFor("the orders", () -> all.getChildCount() == 2);
		// Child 1 is the earlier, paid order; its pay button must not be clickable.
		all.getChildAt(1).performClick();
		AllOrderDetailActivity act = Robolectric.buildActivity(AllOrderDetailActivity.class, next(list)).setup().get();
		assertEquals("已付款", text(act, R.id.tv_ungive_order_state));
		assertFalse(act.findViewById(R.id.tv_gt_togive).isClickable());

		all.getChildAt(0).performClick();
		act = Robolectric.buildActivity(AllOrderDetailActivity.class, next(list)).setup().get();
		ListView rows = act.findViewById(R.id.lv_content);
		waitFor("its products", () -> rows.getChildCount() == 1);
		// The order's fee, held in fen on the server, shows in yuan as 3600.00 for house 103
		// bought once.
		assertTrue(shown(act).containsAll(List.of(order.orderId + "", order.createTime,
				"未支付", "3600.00", "西湖龙井庄园", "地字号", "¥3600.00", "×1")));
		act.findViewById(R.id.tv_gt_togive).performClick();
		Intent it = next(act);
		assertEquals(order.orderId + "", it.getStringExtra("orderId"));
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, it).setup().get();
		assertEquals("¥3600.00", text(pay, R.id.tv_totalprice));
	}
}
