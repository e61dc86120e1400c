/*
 * Drives the tea-house screens under Robolectric against the server held in `server`, whose state
 * the tests read and change directly. Helpers build data through the app's own WebRemote calls.
 * `buy` creates a trade order and marks it paid in server state. `activated` buys a card, then
 * activates it with the check code read back from the server. `pack` and `address` add packings
 * and addresses. Each test logs in, opens activities with intents built by hand or taken from the
 * previous screen's next started activity, then clicks views and asserts on shown texts, toasts,
 * dialogs and server state.
 */
package com.ellaria.teahouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.bean.ActiveCardRequestBean;
import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.AppointmentBean;
import com.ellaria.teahouse.bean.CreateAddressParam;
import com.ellaria.teahouse.bean.CreateTradeOrderBean;
import com.ellaria.teahouse.bean.DeliveryOrderRequestBean;
import com.ellaria.teahouse.bean.GiveCardRequestBean;
import com.ellaria.teahouse.bean.PackListRequestBean;
import com.ellaria.teahouse.bean.PackingGiveRequestBean;
import com.ellaria.teahouse.bean.PackingListBean;
import com.ellaria.teahouse.bean.TeaStoreDetailRequest;
import com.ellaria.teahouse.fragment.AllFragment;
import com.ellaria.teahouse.fragment.GiveFragment;
import com.ellaria.teahouse.fragment.TeaHouseActiveFrag;
import com.ellaria.teahouse.fragment.TeaHouseAllFrag;
import com.ellaria.teahouse.fragment.TeaHouseUnActiveFrag;
import com.ellaria.teahouse.server.Card;
import com.ellaria.teahouse.server.Custom;
import com.ellaria.teahouse.server.Gift;
import com.ellaria.teahouse.server.Order;
import com.ellaria.teahouse.server.StandInServer;
import com.ellaria.teahouse.server.State;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.MyUtil;
import com.ellaria.teahouse.webservise.WebRemote;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** My tea houses, giving cards, custom gift boxes and inspection visits. */
public class TeaHouseTest extends AppHarness {

	/**
	 * Phone numbers used both as logins and as keys of server.state.users. Tests that need two
	 * users log FRIEND in before ME, so ME is the last login when the app's calls run.
	 */
	private static final String ME = "13800000001", FRIEND = "13800000002";

	/**
	 * Reads server state directly, so assertions see what the app's requests changed without going
	 * through any screen.
	 */
	private State.User user(String phone) {
		return server.state.users.get(phone);
	}

	/** Orders a card of the house through the app's own call and marks the order paid: the user's cards. */
	private List<Card> buy(int houseId) {
		// The house's own price and shop id fill the single order line, so the line and the order
		// total agree.
		State.House house = server.state.house(houseId);
		ProductCreateOrder item = new ProductCreateOrder();
		item.setProductId(houseId);
		item.setPrice(house.totalPrice);
		item.setTotalCount(1);
		item.setShopId(house.shopId);
		CreateTradeOrderBean order = new CreateTradeOrderBean();
		order.setProductList(List.of(item));
		order.setTotalPrice(house.totalPrice);
		order.setTotalProductCount(1);
		// Only the order's creation goes through WebRemote. Payment is done by setting the paid
		// flag in server state, because the PayTask in this build always answers with a cancelled
		// result.
		long id = WebRemote.getCreateTradeOrder(order).getOrderId();
		// Searches all of ME's orders because earlier purchases in the same test leave other
		// orders; only the one with the new id is marked. The helper always works on ME, whoever
		// is logged in.
		for (Order o : user(ME).orders)
			if (o.orderId == id)
				o.paid = true;
		// Returns every card ME holds, not just the new one, so callers that bought before must
		// pick the right entry, as `activated` does with the last.
		return server.state.cards(user(ME));
	}

	/** A card of the house, bought and activated through the app's own calls, as its detail screen gets it. */
	private ActiveHouseList activated(int houseId) {
		List<Card> cards = buy(houseId);
		// Asking for a check code first makes the server hold one for ME, which codeOf then reads
		// back to fill the activation request.
		WebRemote.getAciveCheckCode();
		ActiveCardRequestBean active = new ActiveCardRequestBean();
		// The newest card is taken as the last in the list. With an earlier purchase in the same
		// test, the first entry would be a different card.
		active.setCardId(cards.get(cards.size() - 1).teaStoreCardId);
		active.setTeaStoreName("我的茶园");
		active.setCheck_code(server.state.codeOf(ME));
		WebRemote.ActiveCard(active);
		// The detail is fetched with the same card id, so the result is the object the detail
		// screens receive as their extra.
		TeaStoreDetailRequest detail = new TeaStoreDetailRequest();
		detail.setTeaStoreCardId(active.getCardId());
		return WebRemote.getTeaStoreDetail(detail);
	}

	/**
	 * Lists the packings of the house's card and takes one by position; a position past the list
	 * throws IndexOutOfBoundsException. Position 0 is the packing with id 11 and 250g per box, as
	 * chooseAGiftPackAndSeeItsPhotos asserts.
	 */
	private PackingListBean.Packing pack(ActiveHouseList house, int index) {
		PackListRequestBean param = new PackListRequestBean();
		param.setTeaStoreCardId(house.getTeaStoreCardId());
		return WebRemote.getPackingList(param).getContent().get(index);
	}

	/** An address of the user, made through the app's own call: its id. */
	private int address() {
		// Every field is filled so records show a complete address. The full address is the
		// district and detail parts joined.
		CreateAddressParam address = new CreateAddressParam();
		address.setRecievName("张三");
		address.setPhoneNum("13900000000");
		address.setDistrictAddress("浙江省杭州市西湖区");
		address.setDetailAddress("龙井路1号");
		address.setFullAddress("浙江省杭州市西湖区龙井路1号");
		WebRemote.createAddress(address);
		// Takes ME's first address, so this assumes ME had none before the call in the same test.
		return user(ME).addresses.get(0).id;
	}

	/**
	 * Casts to EditText, so an id of any other view type fails with ClassCastException.
	 */
	private static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * Pops the next start from the shadow's queue, so two calls read two different starts. When
	 * nothing was started the intent is null and the comparison fails with NullPointerException.
	 * Only explicit intents carry a component to compare.
	 */
	private static Intent next(Activity act, Class<?> screen) {
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * setup runs create, start, postCreate, resume and visible, so layouts exist and onCreate's
	 * requests are already sent when the test touches the screen.
	 */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Asserts that the view shows each text. */
	private static void shows(View view, String... expected) {
		// texts is computed a second time for the failure message, so a failed assertion lists
		// what the view did show.
		assertTrue(texts(view).toString(), texts(view).containsAll(List.of(expected)));
	}

	private static View screen(Activity act) {
		return act.getWindow().getDecorView();
	}

	/**
	 * ShadowDialog keeps the latest dialog after it is dismissed, so this returns null unless it
	 * is still showing. Tests use null to mean the loading dialog has closed.
	 */
	private static Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The view of the screen's fragment of that type, at any depth. */
	private static View page(FragmentManager fm, Class<? extends Fragment> type) {
		// A null fragment list is treated as empty.
		for (Fragment f : fm.getFragments() == null ? List.<Fragment>of() : fm.getFragments()) {
			// The search is depth-first and the first match wins. A fragment of the type gives its
			// view, which is null before onCreateView. Any other fragment is searched through its
			// child manager, and null entries are skipped.
			View view = f == null ? null : type.isInstance(f) ? f.getView() : page(f.getChildFragmentManager(), type);
			if (view != null)
				return view;
		}
		return null;
	}

	@Test
	public void myTeaHousesByStatus() {
		loginAs(ME);
		// One house is left unactivated and another is activated, so each status list has exactly
		// one entry that tells the lists apart.
		buy(101);
		activated(103);
		// Logging out after setting up the data makes the tab show its login prompt first.
		CommonUtil.LoginOut();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		FragmentManager fm = main.getSupportFragmentManager();
		main.findViewById(R.id.rl_store).performClick();
		waitFor("the tea house tab", () -> page(fm, TeaHouseAllFrag.class) != null);
		View all = page(fm, TeaHouseAllFrag.class);
		assertTrue(texts(all).contains("请登录"));

		// The prompt starts LoginActivity. Logging in there must refresh the already created tab,
		// which the wait on `all` checks.
		LoginActivity login = open(LoginActivity.class, next(main, LoginActivity.class));
		type(login, R.id.et_name, ME);
		type(login, R.id.et_pwd, "123456");
		login.findViewById(R.id.tv_login).performClick();
		waitFor("both lists", () -> texts(all).contains("已激活庄园"));
		// Both sections show together on the all page, with the prices, weights and remainders of
		// houses 101 and 103.
		shows(all, "未激活庄园", "武夷山正山庄园", "¥12800.00", "50kg", "已激活庄园", "西湖龙井庄园", "余量：20000g");

		main.findViewById(R.id.tv_unactive_house).performClick();
		View unactive = page(fm, TeaHouseUnActiveFrag.class);
		waitFor("the not activated list", () -> texts(unactive).contains("武夷山正山庄园"));
		assertFalse(texts(unactive).contains("西湖龙井庄园"));
		ListView rows = unactive.findViewById(R.id.ll_house_all);
		// Position 0 clicks the only row. The started intent carries that row as a serializable
		// extra under CARDID.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent card = next(main, PrivateUnActiveHouseAct.class);
		ActiveHouseList row = (ActiveHouseList) card.getSerializableExtra(TeaHouseAllFrag.CARDID);
		assertEquals("武夷山正山庄园", row.getName());
		main.findViewById(R.id.tv_active_house).performClick();
		waitFor("the activated page", () -> page(fm, TeaHouseActiveFrag.class) != null);
		View active = page(fm, TeaHouseActiveFrag.class);
		waitFor("the activated list", () -> texts(active).contains("西湖龙井庄园"));
		assertFalse(texts(active).contains("武夷山正山庄园"));
	}

	@Test
	public void cardsIGaveAway() {
		loginAs(FRIEND);
		loginAs(ME);
		Card card = buy(101).get(0);
		TeaHouseGivedAct act = Robolectric.setupActivity(TeaHouseGivedAct.class);
		ListView list = act.findViewById(R.id.lv_gived_tea_house);
		View noData = act.findViewById(R.id.tv_gived_tea_no_data);
		// With no given cards, the no-data view shows instead of the list.
		waitFor("the empty list", noData::isShown);

		GiveCardRequestBean give = new GiveCardRequestBean();
		give.setTeaStoreCard(card.teaStoreCardId);
		// The card is given through WebRemote directly, and claim gets the returned url with
		// FRIEND.
		claim(WebRemote.GiveCard(give).getUrl(), FRIEND);
		// Clicking the no-data view reloads the list. The expected date is built with the same
		// MyUtil.dateFormat from the server's recvTime.
		noData.performClick();
		waitFor("the given card", () -> list.getCount() == 1);
		assertTrue(list.isShown());
		assertFalse(noData.isShown());
		shows(list, "武夷山正山庄园", "已领", MyUtil.dateFormat(card.recvTime));
	}

	@Test
	public void activateACard() {
		loginAs(ME);
		Card card = buy(101).get(0);
		// The first house of status 1's not-activated list, put under CARDID as the all-houses
		// fragment hands it over.
		Intent intent = new Intent().putExtra(TeaHouseAllFrag.CARDID,
				WebRemote.getMyTeaHouseByStatus(1).getNoActiveList().get(0));
		PrivateUnActiveHouseAct house = open(PrivateUnActiveHouseAct.class, intent);
		house.findViewById(R.id.tv_private_house_active).performClick();
		Intent started = next(house, PrivateHouseActiveAct.class);
		// The -1 default makes a missing extra fail rather than match by chance.
		assertEquals(card.teaStoreCardId, started.getIntExtra(TeaHouseAllFrag.CARDID, -1));
		PrivateHouseActiveAct act = open(PrivateHouseActiveAct.class, started);

		// With the name empty, activation is refused with a toast before any request.
		act.findViewById(R.id.btn_house_active).performClick();
		assertEquals("请输入庄园名称", toast());
		type(act, R.id.et_private_house_active, "我的茶园");
		act.findViewById(R.id.tv_private_house_active_checkCode).performClick();
		// The code button's label ends with ")s" while it counts down, which shows the code
		// request went out.
		waitFor("the countdown", () -> text(act, R.id.tv_private_house_active_checkCode).endsWith(")s"));
		type(act, R.id.et_private_house_active_identify, server.state.codeOf(ME));
		act.findViewById(R.id.btn_house_active).performClick();
		waitFor("the activation", act::isFinishing);
		assertEquals("激活成功", toast());
		// Result code 1 is what the unactivated-house screen reacts to below.
		assertEquals(1, shadowOf(act).getResultCode());
		// The Card from buy is the server's own object, so the status change made by the request
		// shows here without a reload.
		assertEquals(Card.ACTIVATED, card.cardStatus);
		// Feeding result 1 back to the unactivated-house screen must close it as well.
		shadowOf(house).receiveResult(started, 1, null);
		assertTrue(house.isFinishing());
	}

	@Test
	public void giveACardToAFriend() {
		loginAs(FRIEND);
		loginAs(ME);
		Card card = buy(101).get(0);
		Intent intent = new Intent().putExtra(TeaHouseAllFrag.CARDID,
				WebRemote.getMyTeaHouseByStatus(1).getNoActiveList().get(0));
		TeaHouseGiveAct act = open(TeaHouseGiveAct.class, intent);
		// The message field is prefilled with the house's name.
		assertEquals("亲爱的朋友，我把武夷山正山庄园庄园送给你", text(act, R.id.et_house_give_msg));
		act.findViewById(R.id.btn_house_give).performClick();
		// The give button opens a share dialog. ll_msg picks the text-message share, whose intent
		// carries sms_body.
		shownDialog().findViewById(R.id.ll_msg).performClick();
		waitFor("the share", act::isFinishing);
		String sms = shadowOf(act).getNextStartedActivity().getStringExtra("sms_body");
		assertTrue(sms.startsWith("您的朋友" + user(ME).cnName + "赠送给您的庄园，快点击领取吧！http://shop.example/"));
		// The card turns GIVEN when the share goes out, before anyone claims it.
		assertEquals(Card.GIVEN, card.cardStatus);

		// The link is cut from the message at its first "http".
		claim(sms.substring(sms.indexOf("http")), FRIEND);
		assertTrue(card.receiveBy);
		assertEquals(101, server.state.cards(user(FRIEND)).get(0).houseId);

		// The same intent is reused for a second give. Since the card is no longer unactivated,
		// the refusal toast appears and the screen stays open.
		TeaHouseGiveAct again = open(TeaHouseGiveAct.class, intent);
		again.findViewById(R.id.btn_house_give).performClick();
		shownDialog().findViewById(R.id.ll_weixin).performClick();
		waitFor("the refusal", () -> "庄园已激活或已赠送".equals(toast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void activatedHouseDetail() {
		loginAs(ME);
		ActiveHouseList house = activated(101);
		PrivateHouseCustomizeAct act = open(PrivateHouseCustomizeAct.class,
				new Intent().putExtra(TeaHouseActiveFrag.TEASTORE, house));
		// Stock of 50000g is house 101's 50kg. The "-0g" among the texts below is the customized
		// total before any packing.
		waitFor("the detail", () -> text(act, R.id.tv_house_actived_stock).equals("50000g"));
		shows(screen(act), "武夷山正山庄园", "有机认证", "天字号", "50kg", "北纬27.73 东经117.68", "650.0m", "-0g");
		act.findViewById(R.id.rl_house_actived_detailed).performClick();
		Intent records = next(act, CustomListActivity.class);
		// A default of 0 makes a missing extra fail, since card ids are compared against it.
		assertEquals(house.getTeaStoreCardId(), records.getIntExtra("teaStoreCardId", 0));
		act.findViewById(R.id.rl_house_actived_detail).performClick();
		String url = next(act, DiscountWebAct.class).getStringExtra("url");
		assertTrue(url.endsWith("?teaStoreCardId=" + house.getTeaStoreCardId()));
		act.findViewById(R.id.tv_house_actived_customize).performClick();
		Intent customize = next(act, CustomizePackListAct.class);

		// Orders 100 boxes of packing 1 directly. At 500g each, 100 × 500g = 50000g uses up the
		// whole stock, shown after the reload as 0g left and -50000g customized.
		PackingGiveRequestBean all = new PackingGiveRequestBean();
		all.setTeaStoreCardId(house.getTeaStoreCardId());
		all.setProductSpecificationId(pack(house, 1).getId());
		all.setProductCount(100);
		WebRemote.sendPacking(all);
		// Result 1 from the customize screen makes the detail screen reload.
		shadowOf(act).receiveResult(customize, 1, null);
		waitFor("the reload", () -> text(act, R.id.tv_house_actived_stock).equals("0g"));
		assertEquals("-50000g", text(act, R.id.tv_house_actived_customized));
		// With no stock left, the customize button toasts a refusal instead of opening the pack
		// list.
		act.findViewById(R.id.tv_house_actived_customize).performClick();
		assertEquals("余量不够", toast());
	}

	@Test
	public void chooseAGiftPackAndSeeItsPhotos() throws IOException {
		loginAs(ME);
		Intent intent = new Intent().putExtra(TeaHouseActiveFrag.TEASTORE, activated(101));
		CustomizePackListAct act = open(CustomizePackListAct.class, intent);
		ListView packs = act.findViewById(R.id.lv_pack);
		waitFor("the packs", () -> texts(packs).contains("青瓷礼盒"));
		shows(packs, "竹韵礼盒", "¥88.00", "规格：250g/盒", "¥168.00", "规格：500g/盒");
		// Going on without a selected pack is refused with a toast.
		act.findViewById(R.id.tv_tocustom).performClick();
		assertEquals("请选择包装", toast());

		// The second pack has no photos, so tapping its icon only toasts.
		packs.getChildAt(1).findViewById(R.id.iv_pack_ico).performClick();
		assertEquals("暂无包装信息", ShadowToast.getTextOfLatestToast());
		// The first pack has two photos, so the gallery opens on 1/2 with the pack's name and
		// size.
		packs.getChildAt(0).findViewById(R.id.iv_pack_ico).performClick();
		LiHeDetailAct photos = open(LiHeDetailAct.class, next(act, LiHeDetailAct.class));
		shows(screen(photos), "1/2", "竹韵礼盒", "规格：250g/盒");

		// Selecting the row names the pack at the top, and going on passes that packing, id 11, to
		// the box screen.
		packs.getChildAt(0).findViewById(R.id.rl_pack).performClick();
		assertEquals("您选中了竹韵礼盒礼盒", text(act, R.id.tv_pack_name));
		act.findViewById(R.id.tv_tocustom).performClick();
		Intent box = next(act, CustomBoxAct.class);
		assertEquals(11, ((PackingListBean.Packing) box.getSerializableExtra(CustomizePackListAct.Packing)).getId());

		// With the server stopped, the list request fails and the loading dialog must still close.
		// The server is started again on its port so later tests can reach it.
		server.stop();
		open(CustomizePackListAct.class, intent);
		waitFor("the spinner to close after a failure", () -> shownDialog() == null);
		server = StandInServer.start(StandInServer.PORT);
	}

	@Test
	public void customizeBoxesForOwnUse() {
		loginAs(ME);
		// Opened without extras, the box screen still shows its title.
		shows(screen(open(CustomBoxAct.class, new Intent())), "订制礼盒");
		ActiveHouseList house = activated(101);
		int addressId = address();
		CustomBoxAct act = open(CustomBoxAct.class, new Intent().putExtra(CustomizePackListAct.Packing, pack(house, 0))
				.putExtra(TeaHouseActiveFrag.TEASTORE, house));
		// One 250g box gives 50000 - 250 = 49750g left and -250g customized.
		shows(screen(act), "竹韵礼盒", "50000g", "订制后余量:49750g", "-250g");
		// 201 × 250g = 50250g is more than the 50000g stock, so typing it toasts and own use is
		// refused.
		type(act, R.id.bt_num, "201");
		assertEquals("余量不够", toast());
		act.findViewById(R.id.tv_MyUse).performClick();
		assertEquals("余量不够,不能提取", toast());

		type(act, R.id.bt_num, "2");
		// 2 × 250g = 500g, and 50000 - 500 = 49500g left.
		assertEquals("订制后余量:49500g", text(act, R.id.tv_remain));
		act.findViewById(R.id.tv_MyUse).performClick();
		Intent chose = next(act, ChoseAddressAct.class);
		// Returning from the address chooser with result 1 and an address id places the own-use
		// order.
		shadowOf(act).receiveResult(chose, 1, new Intent().putExtra(ChoseAddressAct.AddressId, addressId));
		waitFor("the order", act::isFinishing);
		Custom custom = user(ME).customs.get(0);
		Intent success = next(act, CustomSuccessAct.class);
		assertEquals(custom.presentId, success.getIntExtra("teaId", 0));
		assertEquals(1, shadowOf(act).getResultCode());
		// The stock is taken from the server's card when the order is placed.
		assertEquals(49500, user(ME).cards.get(0).leftOutPut);
		assertEquals("张三", custom.userName);

		CustomSuccessAct done = open(CustomSuccessAct.class, success);
		done.findViewById(R.id.tv_look).performClick();
		// Type 3 is what own-use record details are opened with, as in customizationRecords.
		assertEquals(3, next(done, CustomListDetailAct.class).getIntExtra("type", 0));
	}

	@Test
	public void giveCustomizedBoxesToAFriend() {
		loginAs(FRIEND);
		loginAs(ME);
		ActiveHouseList house = activated(101);
		// The same intent serves both screens; putExtra replaces productCount, so the second
		// screen gets 2.
		Intent intent = new Intent().putExtra("teaStore", house).putExtra("pack", pack(house, 0));
		// 201 boxes of 250g exceed the stock. The refusal is waited for rather than read at once.
		PackingGiveAct tooMany = open(PackingGiveAct.class, intent.putExtra("productCount", 201));
		tooMany.findViewById(R.id.btn_house_give).performClick();
		waitFor("the refusal", () -> "余量不够".equals(toast()));

		PackingGiveAct act = open(PackingGiveAct.class, intent.putExtra("productCount", 2));
		shows(screen(act), "正山小种", "武夷山正山庄园", "竹韵礼盒", "250g X 2");
		act.findViewById(R.id.btn_house_give).performClick();
		// Waits until the latest dialog is the share panel, recognised by its WeChat entry.
		waitFor("the share panel", () -> shownDialog() != null && shownDialog().findViewById(R.id.ll_weixin) != null);
		shownDialog().findViewById(R.id.ll_weixin).performClick();
		assertTrue(act.isFinishing());
		// The WeChat share starts an intent that wraps the real one under EXTRA_INTENT, and the
		// text sits in the wrapped intent.
		String text = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
				.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("您的朋友" + user(ME).cnName + "赠送给您的茶礼品，快点击领取吧！ http://shop"));
		// 2 × 250g is taken from the stock at giving time, before the claim.
		assertEquals(49500, user(ME).cards.get(0).leftOutPut);

		claim(text.substring(text.indexOf("http")), FRIEND);
		Gift gift = user(FRIEND).gifts.get(0);
		assertEquals(List.of(2, 250, "竹韵礼盒", "正山小种"),
				List.of(gift.count, gift.weight, gift.productSpecificationName, gift.teaCategory));
		assertTrue(user(ME).customs.get(0).receiveBy);
	}

	@Test
	public void customizationRecords() {
		loginAs(FRIEND);
		loginAs(ME);
		ActiveHouseList house = activated(101);
		Intent intent = new Intent().putExtra("teaStoreCardId", house.getTeaStoreCardId());
		CustomListActivity empty = open(CustomListActivity.class, intent);
		waitFor("no records", () -> texts(empty.getWindow().getDecorView()).contains("暂无记录"));

		DeliveryOrderRequestBean own = new DeliveryOrderRequestBean();
		own.setTeaStoreCardProductId(house.getTeaStoreCardId());
		// One own-use order of two boxes of packing 11, then one given box of packing 12 that
		// FRIEND claims, so each record kind appears once.
		own.setSpecficationId(11);
		own.setAmount(2);
		own.setDeliveryAddressId(address());
		WebRemote.DeliveryOrderCreate(own);
		PackingGiveRequestBean give = new PackingGiveRequestBean();
		give.setTeaStoreCardId(house.getTeaStoreCardId());
		give.setProductSpecificationId(12);
		give.setProductCount(1);
		claim(WebRemote.sendPacking(give).getUrl(), FRIEND);

		CustomListActivity act = open(CustomListActivity.class, intent);
		View all = page(act.getSupportFragmentManager(), AllFragment.class);
		waitFor("all records", () -> texts(all).containsAll(List.of("提货自用", "赠送好友")));
		// The own-use row shows the address's receiver; the given row shows the friend's name.
		shows(all, "张三", "竹韵礼盒", "250g*2", user(FRIEND).cnName, "青瓷礼盒", "500g*1");
		act.findViewById(R.id.tv_give).performClick();
		waitFor("the given page", () -> page(act.getSupportFragmentManager(), GiveFragment.class) != null);
		ListView given = page(act.getSupportFragmentManager(), GiveFragment.class).findViewById(R.id.lv_all);
		waitFor("the given records", () -> given.getCount() == 1);
		given.performItemClick(given.getChildAt(0), 0, 0);
		CustomListDetailAct detail = open(CustomListDetailAct.class, next(act, CustomListDetailAct.class));
		waitFor("the given record", () -> text(detail, R.id.tv_cus_state).equals("已领取"));
		assertEquals("赠送好友", text(detail, R.id.tv_cus_category));
		// A given record has no delivery address, so the address row stays hidden.
		assertFalse(detail.findViewById(R.id.rl_address).isShown());

		// Opens ME's own-use record the way the success screen does, with type 3.
		Intent ownDetail = new Intent().putExtra("teaId", user(ME).customs.get(0).presentId).putExtra("type", 3);
		CustomListDetailAct mine = open(CustomListDetailAct.class, ownDetail);
		waitFor("the own use record", () -> text(mine, R.id.tv_neworderdetail_name).equals("张三"));
		// ￥176.00 is 2 × ￥88.00, the price of packing 11.
		shows(screen(mine), "提货自用", "我的茶园", "￥176.00", "￥88.00x2", "浙江省杭州市西湖区龙井路1号");
	}

	@Test
	public void aReusedRecordRowDropsTheLabelOfItsOldRecord() {
		loginAs(ME);
		ActiveHouseList house = activated(101);
		PackingGiveRequestBean give = new PackingGiveRequestBean();
		give.setTeaStoreCardId(house.getTeaStoreCardId());
		give.setProductSpecificationId(12);
		give.setProductCount(1);
		WebRemote.sendPacking(give);
		CustomListActivity act = open(CustomListActivity.class, new Intent().putExtra("teaStoreCardId", house.getTeaStoreCardId()));
		ListView all = page(act.getSupportFragmentManager(), AllFragment.class).findViewById(R.id.lv_all);
		waitFor("the given record", () -> all.getChildCount() == 1);
		// A given record shows the label image on its row.
		assertTrue(all.getChildAt(0).findViewById(R.id.iv_renlin).isShown());

		// a record neither given nor for own use has no label, also on the row its list reuses
		Custom custom = user(ME).customs.get(0);
		// Changes the server record to a third finishing way, value 2 with its own text, which is
		// neither given nor own use.
		custom.finishWayValue = 2;
		custom.finishWayContent = "其他";
		// Switching to the own-use and given pages and back to all makes the all page load its
		// records again into the row that last showed the label.
		act.findViewById(R.id.tv_myself).performClick();
		act.findViewById(R.id.tv_give).performClick();
		waitFor("the all page left", () -> page(act.getSupportFragmentManager(), AllFragment.class) == null);
		act.findViewById(R.id.tv_all).performClick();
		waitFor("the record again", () -> all.getChildCount() == 1 && texts(all).contains("其他"));
		assertFalse(all.getChildAt(0).findViewById(R.id.iv_renlin).isShown());
	}

	@Test
	public void bookAnInspection() {
		loginAs(ME);
		ActiveHouseList house = activated(101);
		InspectAct list = Robolectric.setupActivity(InspectAct.class);
		ListView houses = list.findViewById(R.id.lv_inspect);
		waitFor("my houses", () -> texts(houses).containsAll(List.of("武夷山正山庄园", "预约考察")));
		houses.performItemClick(houses.getChildAt(0), 0, 0);
		InspectAppointAct act = open(InspectAppointAct.class, next(list, InspectAppointAct.class));

		type(act, R.id.et_apponit_name, "张三");
		type(act, R.id.et_apponit_phone, "13900000000");
		act.findViewById(R.id.tv_inspect_confrim).performClick();
		// Without a time, booking is refused with a toast.
		assertEquals("请填写您的预约时间", ShadowToast.getTextOfLatestToast());
		act.findViewById(R.id.et_apponit_time).performClick();
		// Tapping the time field opens a picker popup; its submit button takes the picker's
		// current value.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submit)
				.performClick();
		String time = text(act, R.id.et_apponit_time);
		assertTrue(time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
		act.findViewById(R.id.tv_inspect_confrim).performClick();
		waitFor("the booking", act::isFinishing);
		AppointmentSuccessAct done = open(AppointmentSuccessAct.class, next(act, AppointmentSuccessAct.class));
		// Appointments are kept per card id on the server.
		assertEquals(time, user(ME).appointments.get(house.getTeaStoreCardId()).time);
		ViewGroup right = done.findViewById(R.id.titlebar_image_right_layout);
		// The last child of the title bar's right group is the button that closes the success
		// screen.
		right.getChildAt(right.getChildCount() - 1).performClick();
		assertTrue(done.isFinishing());
	}

	@Test
	public void failedRequestsCloseTheSpinner() throws IOException {
		loginAs(ME);
		ActiveHouseList house = activated(101);
		// The form is filled before the server stops, so the only cause of failure left is the
		// network.
		InspectAppointAct act = open(InspectAppointAct.class, new Intent().putExtra(InspectAct.TeaStore, house));
		((TextView) act.findViewById(R.id.et_apponit_time)).setText("2030-05-01 09:30");
		type(act, R.id.et_apponit_name, "张三");
		type(act, R.id.et_apponit_phone, "13900000000");
		// Opened without a card id, with a name and code typed, so the button sends a request
		// instead of being refused by a toast.
		PrivateHouseActiveAct active = open(PrivateHouseActiveAct.class, new Intent());
		type(active, R.id.et_private_house_active, "我的茶园");
		type(active, R.id.et_private_house_active_identify, "123456");
		server.stop();
		act.findViewById(R.id.tv_inspect_confrim).performClick();
		// Each failed request below must close its loading dialog; the booking also toasts the
		// network message.
		waitFor("the booking's failure", () -> shownDialog() == null && "请检查您的网络".equals(toast()));
		active.findViewById(R.id.btn_house_active).performClick();
		waitFor("the activation's failure", () -> shownDialog() == null);
		open(PrivateHouseCustomizeAct.class, new Intent().putExtra(TeaHouseActiveFrag.TEASTORE, house));
		waitFor("the detail's failure", () -> shownDialog() == null);
		open(CustomListDetailAct.class, new Intent().putExtra("teaId", 1).putExtra("type", 3));
		waitFor("the record's failure", () -> shownDialog() == null);
		// Started again on the same port so later tests can reach it.
		server = StandInServer.start(StandInServer.PORT);
	}

	@Test
	public void seeMyAppointment() {
		loginAs(ME);
		ActiveHouseList house = activated(101);
		open(AppointSuccessActivity.class, new Intent().putExtra(InspectAct.TeaStore, house));
		// With no appointment for the card, the screen toasts and shows none.
		waitFor("the refusal", () -> "暂无预约".equals(toast()));

		AppointmentBean appointment = new AppointmentBean();
		appointment.setTeaStoreCardId(house.getTeaStoreCardId());
		appointment.setName("张三");
		appointment.setMobile("13900000000");
		appointment.setTime("2030-05-01 09:30");
		// The booking is made through WebRemote, so the inspection list marks the house as booked
		// and opens its appointment screen.
		WebRemote.Appointment(appointment);
		InspectAct list = Robolectric.setupActivity(InspectAct.class);
		ListView houses = list.findViewById(R.id.lv_inspect);
		waitFor("my houses", () -> texts(houses).contains("已预约"));
		houses.performItemClick(houses.getChildAt(0), 0, 0);
		AppointSuccessActivity act = open(AppointSuccessActivity.class, next(list, AppointSuccessActivity.class));
		waitFor("the appointment", () -> texts(screen(act)).contains("预约姓名  :张三"));
		shows(screen(act), "预约时间  :2030-05-01 09:30", "手机号  :13900000000");
	}
}
