package com.ellaria.teahouse;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.GiftAdapter;
import com.ellaria.teahouse.bean.ActiveCardRequestBean;
import com.ellaria.teahouse.bean.CreateAddressParam;
import com.ellaria.teahouse.bean.CreateTradeOrderBean;
import com.ellaria.teahouse.bean.PackingGiveRequestBean;
import com.ellaria.teahouse.bean.TeaProductListQueryDeatailBean;
import com.ellaria.teahouse.bean.SendGiftRequest;
import com.ellaria.teahouse.fragment.GiftAllFragment;
import com.ellaria.teahouse.fragment.GiftGiveFragment;
import com.ellaria.teahouse.fragment.GiftMyselfFragment;
import com.ellaria.teahouse.server.Address;
import com.ellaria.teahouse.server.Gift;
import com.ellaria.teahouse.server.Present;
import com.ellaria.teahouse.server.StandInServer;
import com.ellaria.teahouse.server.State;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyDialognew;
import com.ellaria.teahouse.webservise.WebRemote;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Gifts, their history, delivery addresses and the region and map pickers. */
public class GiftTest extends AppHarness {

	/**
	 * Three separate accounts: ME receives gifts, FRIEND is given them onward, and GIVER is the
	 * buyer that giveTo logs in to pay for and pack the card.
	 */
	private static final String ME = "13800000001", FRIEND = "13900000002", GIVER = "13700000003";

	@Test
	public void myGiftsFromTheMeTab() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.rl_person).performClick();
		// The gift icon exists only once the me tab click has been processed, so its lookup sits
		// inside the wait.
		waitFor("me tab", () -> main.findViewById(R.id.rl_me_icon_gift) != null);
		main.findViewById(R.id.rl_me_icon_gift).performClick();
		// With nobody logged in yet, the same icon opens LoginActivity rather than GiftActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		loginAs(ME);
		main.findViewById(R.id.rl_me_icon_gift).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(GiftActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<GiftActivity> screen = Robolectric.buildActivity(GiftActivity.class, open).setup();
		GiftActivity act = screen.get();
		// An empty list shows tv_gift_no_data. The test then adds a gift on the server and relies
		// on a click on that empty view to reload the list.
		waitFor("no gifts", () -> act.findViewById(R.id.tv_gift_no_data).isShown());

		Gift gift = giveTo(ME);
		act.findViewById(R.id.tv_gift_no_data).performClick();
		ListView list = act.findViewById(R.id.lv_gift);
		waitFor("a gift", () -> list.isShown() && list.getChildCount() == 1);
		// Row texts in layout order: product, tea house, box name, the spec line from giveTo's 250
		// g × 2, and the new gift's order id.
		assertEquals(asList("正山小种", "武夷山正山庄园", "竹韵礼盒", "规格 : 250g x 2", "订制号: " + gift.presentOrderId),
				texts(list.getChildAt(0)));
	}

	@Test
	public void aReusedRowShowsTheOrderNumberOfItsNewGift() {
		GiftAdapter adapter = new GiftAdapter(RuntimeEnvironment.getApplication());
		ArrayList<TeaProductListQueryDeatailBean> rows = new ArrayList<>();
		Gson gson = new Gson();
		rows.add(gson.fromJson("{\"presentOrderId\":0}", TeaProductListQueryDeatailBean.class));
		rows.add(gson.fromJson("{\"presentOrderId\":77}", TeaProductListQueryDeatailBean.class));
		adapter.setData(rows);
		// Row 0 has presentOrderId 0 and hides tv_present_id. Rebinding the same view for id 77
		// must make it visible again and refill it.
		View row = adapter.getView(0, null, null);
		TextView number = row.findViewById(R.id.tv_present_id);
		assertEquals(View.GONE, number.getVisibility());
		adapter.getView(1, row, null);
		assertEquals(View.VISIBLE, number.getVisibility());
		assertEquals("订制号: 77", number.getText().toString());
	}

	@Test
	public void takeAGiftForOwnUse() {
		giveTo(ME);
		GiftDetailAct detail = detailOfMyGift();
		detail.findViewById(R.id.tv_myUse).performClick();
		// tv_myUse asks for an address with request code 1. The same pick intent is reused below
		// to build both ChoseAddressAct screens.
		IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(1, pick.requestCode);

		// no address yet: 完成 picks nothing
		ChoseAddressAct none = Robolectric.buildActivity(ChoseAddressAct.class, pick.intent).setup().get();
		// Loading the address list shows a dialog, and its dismissal marks the load as done even
		// when the list is empty.
		waitFor("the address list", () -> !ShadowDialog.getLatestDialog().isShowing());
		clickTitle(none, R.id.titlebar_image_right_layout);
		assertFalse(none.isFinishing());

		int id = createAddress("张三", "龙井路1号");
		ChoseAddressAct chose = Robolectric.buildActivity(ChoseAddressAct.class, pick.intent).setup().get();
		ListView list = chose.findViewById(R.id.lv_address);
		// Once an address exists, the done button finishes with result code 1 and the address id.
		// The -1 default makes a missing extra fail the comparison.
		waitFor("the address", () -> list.getChildCount() == 1);
		assertEquals(asList("张三", ME, "浙江省杭州市西湖区龙井路1号", "编辑"), texts(list.getChildAt(0)));
		clickTitle(chose, R.id.titlebar_image_right_layout);
		assertEquals(1, shadowOf(chose).getResultCode());
		assertEquals(id, shadowOf(chose).getResultIntent().getIntExtra(ChoseAddressAct.AddressId, -1));

		// Returning that result to the detail screen places the own-use order. The server moves
		// the gift from gifts to presents with OWN_USE and the chosen full address.
		shadowOf(detail).receiveResult(pick.intent, 1, shadowOf(chose).getResultIntent());
		waitFor("the order", () -> "自提成功".equals(toast()));
		assertTrue(detail.isFinishing());
		State.User me = server.state.users.get(ME);
		assertTrue(me.gifts.isEmpty());
		Present present = me.presents.get(0);
		assertEquals(Present.OWN_USE, present.finishWayValue);
		assertEquals("浙江省杭州市西湖区龙井路1号", present.deliveryAddress.fullAddress);
	}

	@Test
	public void giveAGiftToAFriend() {
		// FRIEND must exist on the server before claiming, because claim reads the user's token
		// from server state.
		loginAs(FRIEND);
		giveTo(ME);
		GiftDetailAct detail = detailOfMyGift();
		EditText message = detail.findViewById(R.id.tv_gift_msg);
		// The message starts prefilled with a greeting naming the product. It is replaced so that
		// the claim reply can be checked for the new text.
		assertEquals("亲爱的朋友，我把正山小种订制礼盒送给你", message.getText().toString());
		message.setText("新年快乐");
		detail.findViewById(R.id.tv_givefriend).performClick();
		waitFor("the share panel", () -> ShadowDialog.getLatestDialog() instanceof MyDialognew);
		// ll_msg in the share panel starts an SMS intent. Its sms_body is a lead sentence followed
		// by the share link's /share/ path.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_msg).performClick();
		String sms = shadowOf(detail).getNextStartedActivity().getStringExtra("sms_body");
		String lead = "您的朋友雪豹0001赠送给您的茶礼，快点击领取吧！http://giftshop.example";
		assertTrue(sms, sms.startsWith(lead + "/share/"));
		assertTrue(detail.isFinishing());
		State.User me = server.state.users.get(ME);
		assertTrue(me.gifts.isEmpty());
		assertFalse(me.presents.get(0).receiveBy);

		// the friend opens the link
		assertTrue(claim(sms.substring(lead.length()), FRIEND).contains("新年快乐"));
		assertEquals("竹韵礼盒", server.state.users.get(FRIEND).gifts.get(0).productSpecificationName);
		assertTrue(me.presents.get(0).receiveBy);

		// a detail screen left open gives the same gift again
		GiftDetailAct stale = Robolectric.buildActivity(GiftDetailAct.class, detail.getIntent()).setup().get();
		stale.findViewById(R.id.tv_givefriend).performClick();
		waitFor("the refusal", () -> "礼品不存在".equals(toast()));
	}

	@Test
	public void giftHistoryAndAPresentsDetail() {
		loginAs(FRIEND);
		Gift gift = giveTo(ME);
		SendGiftRequest send = new SendGiftRequest();
		send.setTeaProductId(gift.teaProductId);
		// The present is sent through WebRemote directly, and it stays unclaimed until the claim
		// call further down.
		String link = WebRemote.SendPresent(send).getUrl();

		GiftActivity gifts = Robolectric.setupActivity(GiftActivity.class);
		// The right title button opens the history screen. Its all page lists the one present with
		// the not-received label.
		clickTitle(gifts, R.id.titlebar_image_right_layout);
		GiftListDetailFrag history = next(gifts, GiftListDetailFrag.class);
		ListView all = list(history, GiftAllFragment.class);
		waitFor("all presents", () -> all.getChildCount() == 1);
		assertTrue(texts(all.getChildAt(0)).containsAll(asList("竹韵礼盒", "250g*2", "赠送好友")));
		assertEquals(R.drawable.lable_not_receive, drawable(all.getChildAt(0).findViewById(R.id.iv_renlin)));

		// the friend claims it; the pages made from now on show it received
		claim(link, FRIEND);
		history.findViewById(R.id.tv_unactive_gift).performClick();
		// list returns null until the fragment has a view, so null is checked first. The
		// no-content view is a sibling reached through the list's parent.
		waitFor("no own use", () -> list(history, GiftMyselfFragment.class) != null
				&& ((View) list(history, GiftMyselfFragment.class).getParent()).findViewById(R.id.ll_gift_detail_nocontent).isShown());

		history.findViewById(R.id.tv_active_gift).performClick();
		waitFor("the given page", () -> list(history, GiftGiveFragment.class) != null
				&& list(history, GiftGiveFragment.class).getChildCount() == 1);
		ListView given = list(history, GiftGiveFragment.class);
		// The given page shows the recipient's display name and the received label.
		assertEquals("雪豹0002", ((TextView) given.getChildAt(0).findViewById(R.id.tv_allfrag_name)).getText().toString());
		assertEquals(R.drawable.lable_already, drawable(given.getChildAt(0).findViewById(R.id.iv_renlin)));

		given.performItemClick(given.getChildAt(0), 0, 0);
		GiftListDetailActivity detail = next(history, GiftListDetailActivity.class);
		// Waiting on the state text makes sure the detail request has finished before the other
		// fields are read. The price line reads unit price × count.
		waitFor("the present", () -> "已领取".equals(text(detail, R.id.tv_cus_state)));
		assertEquals("赠送好友", text(detail, R.id.tv_cus_category));
		assertEquals("武夷山正山庄园", text(detail, R.id.tv_teahousename));
		assertEquals("￥88.00x2", text(detail, R.id.tv_count));
		// A given present has no delivery address, so the address row stays hidden.
		assertFalse(detail.findViewById(R.id.rl_address).isShown());
	}

	@Test
	public void aReusedHistoryRowDropsTheLabelOfItsOldPresent() {
		Gift gift = giveTo(ME);
		SendGiftRequest send = new SendGiftRequest();
		send.setTeaProductId(gift.teaProductId);
		WebRemote.SendPresent(send);
		GiftListDetailFrag history = Robolectric.setupActivity(GiftListDetailFrag.class);
		ListView all = list(history, GiftAllFragment.class);
		waitFor("the given present", () -> all.getChildCount() == 1);
		// A given present starts with its iv_renlin label shown on the all page's row.
		assertTrue(all.getChildAt(0).findViewById(R.id.iv_renlin).isShown());

		// a present neither given nor taken for own use has no label, also on the row its list reuses
		Present present = server.state.users.get(ME).presents.get(0);
		// Server state is edited in place, so the app sees the change only on its next request for
		// the list.
		present.finishWayValue = 2;
		present.finishWayContent = "其他";
		history.findViewById(R.id.tv_unactive_gift).performClick();
		history.findViewById(R.id.tv_active_gift).performClick();
		// The all page must lose its view or leave the manager before tv_all_gift is tapped. The
		// page is then set up again, fetches the edited present, and the row must hide the label.
		waitFor("the all page left", () -> list(history, GiftAllFragment.class) == null);
		history.findViewById(R.id.tv_all_gift).performClick();
		waitFor("the present again", () -> all.getChildCount() == 1 && texts(all).contains("其他"));
		assertFalse(all.getChildAt(0).findViewById(R.id.iv_renlin).isShown());
	}

	@Test
	public void deliveryAddressesSetDefaultAndDelete() {
		loginAs(ME);
		createAddress("张三", "龙井路1号");
		createAddress("李四", "龙井路2号");
		UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
		info.findViewById(R.id.rl_choose_address).performClick();
		BuyerAddressActivity act = next(info, BuyerAddressActivity.class);
		ListView list = act.findViewById(R.id.lv_address);
		waitFor("two addresses", () -> list.getChildCount() == 2);
		// Row 0 carries the selected drawable before any change.
		assertEquals(R.drawable.shopping_cart_btn_s, drawable(list.getChildAt(0).findViewById(R.id.general_iv_sheweimoren)));

		// Set-default on the second row makes the server move the default. After the reload, row 1
		// shows the selected drawable and row 0 the unselected one.
		list.getChildAt(1).findViewById(R.id.general_ll_sheweimoren).performClick();
		waitFor("the new default", () -> list.getChildCount() == 2
				&& drawable(list.getChildAt(1).findViewById(R.id.general_iv_sheweimoren)) == R.drawable.shopping_cart_btn_s);
		assertEquals(R.drawable.shopping_cart_btn_n, drawable(list.getChildAt(0).findViewById(R.id.general_iv_sheweimoren)));

		// 取消 keeps the address
		list.getChildAt(0).findViewById(R.id.general_ll_shanchu).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel in the delete confirmation only dismisses it, so the server still holds both
		// addresses.
		dialog.findViewById(R.id.addressdelete_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, server.state.users.get(ME).addresses.size());

		list.getChildAt(0).findViewById(R.id.general_ll_shanchu).performClick();
		// Confirming deletes the first row, leaving 李四 as the only address and still the default.
		ShadowDialog.getLatestDialog().findViewById(R.id.addressdelete_delete).performClick();
		waitFor("one address", () -> list.getChildCount() == 1);
		assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.tv_buyer_name)).getText().toString());
		List<Address> left = server.state.users.get(ME).addresses;
		assertEquals(asList("李四", 1), asList(left.get(0).recievName, left.get(0).isDefault));
		assertEquals(1, left.size());
	}

	@Test
	public void createAndEditAnAddressWithAContact() {
		loginAs(ME);
		// Registered under the contacts authority, ContactBook answers the app's contact queries
		// with one name and two numbers, a landline first and a mobile second.
		ContactBook book = Robolectric.setupContentProvider(ContactBook.class, ContactsContract.AUTHORITY);
		book.name = "王五";
		book.phones = new String[] { "057188880000", "13600000006" };
		BuyerAddressActivity buyer = Robolectric.setupActivity(BuyerAddressActivity.class);
		waitFor("no address", () -> buyer.findViewById(R.id.rl_nocontent).isShown());
		// tv_ok on the empty screen opens CreateAddressAct for a result, in add mode.
		buyer.findViewById(R.id.tv_ok).performClick();
		IntentForResult add = shadowOf(buyer).getNextStartedActivityForResult();
		CreateAddressAct create = Robolectric.buildActivity(CreateAddressAct.class, add.intent).setup().get();
		assertEquals("新建收货地址", text(create, R.id.title_text));

		create.findViewById(R.id.chose_contact).performClick();
		IntentForResult contact = shadowOf(create).getNextStartedActivityForResult();
		assertEquals(ContactsContract.Contacts.CONTENT_URI, contact.intent.getData());
		// A returned contact URI ending in 7 makes the screen query ContactBook. Of the two
		// numbers, the mobile 13600000006 is the one that fills the phone field.
		shadowOf(create).receiveResult(contact.intent, Activity.RESULT_OK,
				new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)));
		assertEquals("王五", text(create, R.id.et_buyer_name));
		assertEquals("13600000006", text(create, R.id.et_buyer_phone));
		create.findViewById(R.id.rl_buyer_address).performClick();
		// The region result is faked with code 88 and an address extra, the same code
		// ChoseActivity returns in pickProvinceCityArea.
		shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, 88,
				new Intent().putExtra("address", "浙江省杭州市西湖区"));

		// no street address yet
		clickTitle(create, R.id.titlebar_image_right_layout);
		// The toast is checked without waiting, because validation fails on the click itself,
		// before any request.
		assertEquals("请填写完整信息", toast());
		assertFalse(create.isFinishing());
		((EditText) create.findViewById(R.id.et_buyer_xiangxi)).setText("龙井路1号");
		clickTitle(create, R.id.titlebar_image_right_layout);
		// Saving finishes with code 30. The server stores region plus street as fullAddress and
		// marks the only address as the default.
		waitFor("saved", create::isFinishing);
		assertEquals(30, shadowOf(create).getResultCode());
		Address saved = server.state.users.get(ME).addresses.get(0);
		assertEquals(asList("王五", "13600000006", "浙江省杭州市西湖区龙井路1号", 1),
				asList(saved.recievName, saved.phoneNum, saved.fullAddress, saved.isDefault));

		// Passing code 30 back makes the address screen reload its list.
		shadowOf(buyer).receiveResult(add.intent, 30, null);
		ListView list = buyer.findViewById(R.id.lv_address);
		waitFor("the address", () -> list.getChildCount() == 1);
		// Tapping the row opens the same screen in edit mode, prefilled with the saved fields,
		// with region and street kept apart.
		list.performItemClick(list.getChildAt(0), 0, 0);
		CreateAddressAct edit = Robolectric.buildActivity(CreateAddressAct.class,
				shadowOf(buyer).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(asList("编辑收货地址", "王五", "13600000006", "浙江省杭州市西湖区", "龙井路1号"),
				asList(text(edit, R.id.title_text), text(edit, R.id.et_buyer_name), text(edit, R.id.et_buyer_phone),
						text(edit, R.id.et_buyer_address), text(edit, R.id.et_buyer_xiangxi)));
		((EditText) edit.findViewById(R.id.et_buyer_xiangxi)).setText("龙井路2号");
		clickTitle(edit, R.id.titlebar_image_right_layout);
		waitFor("updated", edit::isFinishing);
		// Editing finishes with code 31 and updates the server record in place. There is still one
		// address, and the saved object read earlier shows the new street.
		assertEquals(31, shadowOf(edit).getResultCode());
		assertEquals(asList(1, "浙江省杭州市西湖区龙井路2号"), asList(server.state.users.get(ME).addresses.size(), saved.fullAddress));
	}

	@Test
	public void pickProvinceCityArea() {
		// Built directly with type add, so no login is needed. The region picker is then started
		// with request code 15.
		Intent add = new Intent(CmApplication.context, CreateAddressAct.class).putExtra("type", "add");
		CreateAddressAct create = Robolectric.buildActivity(CreateAddressAct.class, add).setup().get();
		create.findViewById(R.id.rl_buyer_address).performClick();
		IntentForResult region = shadowOf(create).getNextStartedActivityForResult();
		assertEquals(15, region.requestCode);

		// 取消 leaves the region empty
		ChoseActivity cancelled = Robolectric.buildActivity(ChoseActivity.class, region.intent).setup().get();
		cancelled.findViewById(R.id.tv_cancel).performClick();
		assertTrue(cancelled.isFinishing());
		// Cancel finishes the picker. Whatever code and intent it set are passed back, and the
		// region field stays empty.
		shadowOf(create).receiveResult(region.intent, shadowOf(cancelled).getResultCode(), shadowOf(cancelled).getResultIntent());
		assertEquals("", text(create, R.id.et_buyer_address));

		ChoseActivity chose = Robolectric.buildActivity(ChoseActivity.class, region.intent).setup().get();
		// Each pick waits until the step lists the expected labels, so each level loads from the
		// previous choice. Picking row 1 at the last step gives 上城区.
		pick(chose, asList("浙江省", "福建省"), 0);
		pick(chose, asList("杭州市", "宁波市"), 0);
		pick(chose, asList("西湖区", "上城区"), 1);
		// After the area step the picker finishes with 88, and the joined names fill the region
		// field.
		assertEquals(88, shadowOf(chose).getResultCode());
		shadowOf(create).receiveResult(region.intent, 88, shadowOf(chose).getResultIntent());
		assertEquals("浙江省杭州市上城区", text(create, R.id.et_buyer_address));
	}

	@Test
	public void pickAnAddressOnTheMapOrBySearch() {
		AddressChoiceActivity map = Robolectric.setupActivity(AddressChoiceActivity.class);
		ListView near = map.findViewById(R.id.address_choice_list);
		// The map screen lists four places around a fixed centre, and each label begins with the
		// centre's text.
		waitFor("places near the centre", () -> near.getChildCount() == 4);
		String centre = "北纬39.9087度东经116.3975";
		assertEquals(asList(centre + "度附近", centre, centre + "东路", centre + "广场"), texts(near));
		near.performItemClick(near.getChildAt(3), 3, 3);
		waitFor("the map pick", map::isFinishing);
		// A nearby pick finishes with code 65 and that label as the address extra.
		assertEquals(65, shadowOf(map).getResultCode());
		assertEquals(centre + "广场", shadowOf(map).getResultIntent().getStringExtra("address"));

		AddressChoiceActivity search = Robolectric.setupActivity(AddressChoiceActivity.class);
		EditText box = search.findViewById(R.id.et_search);
		box.setText("西湖");
		ListView tips = search.findViewById(R.id.lv_text);
		// Typing a query swaps the map for a tips list of three entries.
		waitFor("the tips", () -> tips.isShown() && tips.getChildCount() == 3);
		assertFalse(search.findViewById(R.id.rl_map).isShown());
		// an emptied box brings the map back
		box.setText(" ");
		// A single space counts as empty, so the box text is evidently trimmed before the check.
		waitFor("the map", () -> search.findViewById(R.id.rl_map).isShown() && !tips.isShown());
		box.setText("西湖");
		waitFor("the tips again", () -> tips.isShown() && tips.getChildCount() == 3);
		assertEquals(asList("西湖", "西湖东路", "西湖广场"), texts(tips));
		tips.performItemClick(tips.getChildAt(1), 1, 1);
		waitFor("the search pick", search::isFinishing);
		// A tip pick finishes with code 91, unlike the map pick's 65, and carries the tip text as
		// the address.
		assertEquals(91, shadowOf(search).getResultCode());
		assertEquals("西湖东路", shadowOf(search).getResultIntent().getStringExtra("address"));
	}

	@Test
	public void theOtherScreensOpen() {
		AddDeliveryAddressActivity add = Robolectric.setupActivity(AddDeliveryAddressActivity.class);
		add.findViewById(R.id.chose_contact).performClick();
		IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		// The contact button asks for a contact with ACTION_PICK and request code 0.
		assertEquals(asList(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI, 0),
				asList(pick.intent.getAction(), pick.intent.getData(), pick.requestCode));
		// These three screens only have to start without finishing.
		for (Class<? extends Activity> screen : asList(GiveFriendActivity.class, PayOrderListActivity.class,
				UnPayOrderListActivity.class))
			assertFalse(Robolectric.setupActivity(screen).isFinishing());
	}

	/**
	 * Puts a gift in the user's list as the app does: a friend buys a card (the test marks the order paid, as only
	 * tests may), activates it, gives two 竹韵礼盒 boxes (pack 11, 250 g) and the user claims the link; then the user
	 * is the one logged in. Answers the gift.
	 */
	private Gift giveTo(String phone) {
		// Registering the recipient first makes them exist on the server before the claim. GIVER
		// then stays logged in for the purchase calls.
		loginAs(phone);
		loginAs(GIVER);
		ProductCreateOrder item = new ProductCreateOrder();
		item.setProductId(101);
		// Price and totals come from the server's own product 101, so the order's sums agree with
		// it.
		item.setPrice(server.state.house(101).totalPrice);
		item.setTotalCount(1);
		CreateTradeOrderBean order = new CreateTradeOrderBean();
		order.setProductList(asList(item));
		order.setTotalPrice(item.getPrice());
		order.setTotalProductCount(1);
		WebRemote.getCreateTradeOrder(order);
		State.User giver = server.state.users.get(GIVER);
		// The latest order is marked paid straight in State, and the card is looked up from State
		// afterwards.
		giver.orders.get(giver.orders.size() - 1).paid = true;
		int card = server.state.cards(giver).get(0).teaStoreCardId;
		WebRemote.getAciveCheckCode();
		ActiveCardRequestBean active = new ActiveCardRequestBean();
		active.setCardId(card);
		active.setTeaStoreName("武夷山正山庄园");
		active.setCheck_code(server.state.codeOf(GIVER));
		WebRemote.ActiveCard(active);
		PackingGiveRequestBean give = new PackingGiveRequestBean();
		give.setTeaStoreCardId(card);
		give.setProductSpecificationId(11);
		give.setProductCount(2);
		// The pack link is claimed as the recipient, and that claim puts the gift in their list.
		claim(WebRemote.sendPacking(give).getUrl(), phone);
		// Without this login, GIVER would remain the app's logged-in user.
		loginAs(phone);
		List<Gift> gifts = server.state.users.get(phone).gifts;
		// The last entry is the gift just claimed, since earlier calls may have left other gifts
		// in the list.
		return gifts.get(gifts.size() - 1);
	}

	/** Adds an address in 浙江省杭州市西湖区 for the logged-in user through the app's call; answers its id. */
	private int createAddress(String name, String street) {
		CreateAddressParam param = new CreateAddressParam();
		// Access info comes from the saved login, so a user must be logged in. The phone number
		// sent is ME whoever that user is.
		param.setAccessInfo(CommonUtil.getAccessInfo());
		param.setRecievName(name);
		param.setPhoneNum(ME);
		param.setDistrictAddress("浙江省杭州市西湖区");
		param.setDetailAddress(street);
		param.setFullAddress("浙江省杭州市西湖区" + street);
		assertTrue(WebRemote.createAddress(param));
		// The new id is read as the last address of the logged-in user on the server.
		List<Address> addresses = server.state.users.get(CommonUtil.getLoginName()).addresses;
		return addresses.get(addresses.size() - 1).id;
	}

	/** My first gift's detail screen, opened from the gift list. */
	@Test
	public void failedGiftAndAddressRequestsCloseTheSpinner() throws IOException {
		giveTo(ME);
		GiftDetailAct detail = detailOfMyGift();
		// With the server stopped, every request fails. Each wait below checks that the loading
		// dialog is dismissed anyway.
		server.stop();
		detail.findViewById(R.id.tv_givefriend).performClick();
		waitFor("the gift link's failure", () -> !ShadowDialog.getLatestDialog().isShowing() && "请检查您的网络".equals(toast()));
		Robolectric.setupActivity(BuyerAddressActivity.class);
		waitFor("the address list's failure", () -> !ShadowDialog.getLatestDialog().isShowing());
		Robolectric.setupActivity(ChoseAddressAct.class);
		waitFor("the address choice's failure", () -> !ShadowDialog.getLatestDialog().isShowing());
		// A new server is assigned at the end so that stopServer in @After has a running one to
		// stop.
		server = StandInServer.start(StandInServer.PORT);
	}

	/**
	 * Opens GiftActivity, waits for rows, taps the first one and sets up the GiftDetailAct it
	 * started.
	 */
	private GiftDetailAct detailOfMyGift() {
		GiftActivity gifts = Robolectric.setupActivity(GiftActivity.class);
		ListView list = gifts.findViewById(R.id.lv_gift);
		waitFor("my gift", () -> list.getChildCount() > 0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		return next(gifts, GiftDetailAct.class);
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Reads the oldest started intent not yet read. If none was started, the null intent
		// throws before the class check.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void clickTitle(Activity act, int side) {
		// The title bar side layout holds its buttons, and the last child is the one tapped, such
		// as the right side's save button.
		ViewGroup buttons = act.findViewById(side);
		buttons.getChildAt(buttons.getChildCount() - 1).performClick();
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	private static int drawable(View view) {
		// Backgrounds are compared by the resource id the shadow recorded, so only drawables set
		// from a resource id can be told apart.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The list of the history page run by that fragment, once it has its view. */
	private static ListView list(GiftListDetailFrag history, Class<? extends Fragment> page) {
		// Scans the support fragments for one of that class with a created view. All history pages
		// share the lv_gift_detail_all id.
		for (Fragment f : history.getSupportFragmentManager().getFragments())
			if (page.isInstance(f) && f.getView() != null)
				return (ListView) f.getView().findViewById(R.id.lv_gift_detail_all);
		// Null means the page has no view yet, and callers wait on that.
		return null;
	}

	/** Waits for a region step's list to show the labels, then taps one. */
	private static void pick(ChoseActivity chose, List<String> labels, int row) {
		waitFor("regions " + labels, () -> {
			// The list is looked up inside the condition so that each poll reads the current view.
			// Equality needs exactly those visible texts, in that order.
			ListView list = chose.findViewById(R.id.lv_chose);
			return list != null && list.isShown() && texts(list).equals(labels);
		});
		ListView list = chose.findViewById(R.id.lv_chose);
		list.performItemClick(list.getChildAt(row), row, row);
	}

	/** The contacts provider's stand-in for a test: one contact and its phone numbers. */
	public static class ContactBook extends ContentProvider {
		/**
		 * Set by the test after setupContentProvider, and read again on every query.
		 */
		String name;
		String[] phones;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Phone lookups, paths under /data/phones, get one NUMBER row per entry of phones, in
			// order.
			if (uri.getPath().startsWith("/data/phones")) {
				MatrixCursor numbers = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER });
				for (String phone : phones)
					numbers.addRow(new Object[] { phone });
				return numbers;
			}
			// Any other URI is answered as the contact itself: its id is the URI's last segment,
			// for example 7, and its name is the name field.
			MatrixCursor contact = new MatrixCursor(
					new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME });
			contact.addRow(new Object[] { uri.getLastPathSegment(), name });
			return contact;
		}

		@Override
		public String getType(Uri uri) {
			// The remaining operations return null or 0, and the tests only query.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
