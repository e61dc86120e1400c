/*
 * Wraps each server call made through WebRemote in a LongTimeTask, so the caller gets a
 * ready-to-run task and receives the answer through a LongTimeTaskAdapter. Each task-building
 * method follows one pattern. It captures its arguments in an anonymous LongTimeTask whose
 * doInBackground makes a single WebRemote call and returns its result. Its
 * onPostExecuteWithoutCancel then routes that result: a non-null result goes to
 * adapter.OnComplete, and a null result is treated as a network failure and goes to
 * adapter.OnError with a fixed message asking the user to check their network. The methods only
 * build tasks and never start them, and the class holds no state beyond the shared instance
 * reached through getWebGetData.
 */
package com.ellaria.teahouse.webservise;

import com.ellaria.teahouse.bean.AccessInfoBean;
import com.ellaria.teahouse.bean.ActiveCardRequestBean;
import com.ellaria.teahouse.bean.ActiveCheckCodeBean;
import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.ActiveHouseListBean;
import com.ellaria.teahouse.bean.AddressBean;
import com.ellaria.teahouse.bean.AddressListParam;
import com.ellaria.teahouse.bean.AppointDetailBean;
import com.ellaria.teahouse.bean.AppointmentBean;
import com.ellaria.teahouse.bean.AppointmentDetailRequest;
import com.ellaria.teahouse.bean.BaseBean;
import com.ellaria.teahouse.bean.BaseRequestBean;
import com.ellaria.teahouse.bean.CategoryHouseListRequestBean;
import com.ellaria.teahouse.bean.CatrgoryListBean;
import com.ellaria.teahouse.bean.CheckVersionRequestBean;
import com.ellaria.teahouse.bean.CitiesBean;
import com.ellaria.teahouse.bean.CityRequestParam;
import com.ellaria.teahouse.bean.CollectListBean;
import com.ellaria.teahouse.bean.CollectParam;
import com.ellaria.teahouse.bean.CreateAddressParam;
import com.ellaria.teahouse.bean.CreateOrderBean;
import com.ellaria.teahouse.bean.CreateTradeOrderBean;
import com.ellaria.teahouse.bean.CustomBean;
import com.ellaria.teahouse.bean.CustomListBean;
import com.ellaria.teahouse.bean.CustomListDetailBean;
import com.ellaria.teahouse.bean.CustomListDetailParam;
import com.ellaria.teahouse.bean.DeliveryOrderRequestBean;
import com.ellaria.teahouse.bean.Errors;
import com.ellaria.teahouse.bean.FavoriteBean;
import com.ellaria.teahouse.bean.GetUserInfoBean;
import com.ellaria.teahouse.bean.GiveCardBean;
import com.ellaria.teahouse.bean.GiveCardRequestBean;
import com.ellaria.teahouse.bean.HomeBean;
import com.ellaria.teahouse.bean.ListOrderDetailBean;
import com.ellaria.teahouse.bean.ListOrderDetailReuqestBean;
import com.ellaria.teahouse.bean.LoginBean;
import com.ellaria.teahouse.bean.LoginMd5Bean;
import com.ellaria.teahouse.bean.MintPresentDetailBean;
import com.ellaria.teahouse.bean.OrderDetailRequestBean;
import com.ellaria.teahouse.bean.OrderDetailResponseBean;
import com.ellaria.teahouse.bean.OwnerTeaStoreList;
import com.ellaria.teahouse.bean.PackListRequestBean;
import com.ellaria.teahouse.bean.PackingGiveRequestBean;
import com.ellaria.teahouse.bean.PackingListBean;
import com.ellaria.teahouse.bean.PackingShareBean;
import com.ellaria.teahouse.bean.PayConfirmBean;
import com.ellaria.teahouse.bean.PayQueryRequestBean;
import com.ellaria.teahouse.bean.PresentDeliveryOrderCreateRequest;
import com.ellaria.teahouse.bean.ProviceRequestParam;
import com.ellaria.teahouse.bean.ProvincesBean;
import com.ellaria.teahouse.bean.RegistParam;
import com.ellaria.teahouse.bean.ResetPwdParam;
import com.ellaria.teahouse.bean.SendGiftRequest;
import com.ellaria.teahouse.bean.SendPresentBean;
import com.ellaria.teahouse.bean.TeaProductListQueryBean;
import com.ellaria.teahouse.bean.TeaStoreCardListBean;
import com.ellaria.teahouse.bean.TeaStoreDetailRequest;
import com.ellaria.teahouse.bean.TradeOrderQueryBean;
import com.ellaria.teahouse.bean.UpdateBean;
import com.ellaria.teahouse.bean.UpdatePwdParam;
import com.ellaria.teahouse.bean.UpdateUserInfoBean;
import com.ellaria.teahouse.bean.UpdateUserInfoRequestBean;
import com.ellaria.teahouse.bean.WXBean;

public class WebGetData {

	/**
	 * Holds the shared object handed out by getWebGetData; it stays null until the first call
	 * there.
	 */
	public static WebGetData instance;

	/**
	 * Creates the object on the first call and returns that same object on later calls, unless
	 * something else has replaced the field. The class keeps no per-instance data, so every caller
	 * gets the same behaviour whichever reference it holds.
	 */
	public static WebGetData getWebGetData() {
		if (instance == null)
			instance = new WebGetData();
		return instance;
	}

	/**
	 * Builds, but does not start, a task that sends the phone number to WebRemote.reqcheckCode;
	 * the caller must run the returned task for the request to happen.
	 */
	public LongTimeTask<Boolean> checkCode(final String phoneNum, LongTimeTaskAdapter<Boolean> adapter) {
		return new LongTimeTask<Boolean>(adapter) {
			// Receives the value doInBackground returned. Only null counts as failure:
			// Boolean.FALSE is non-null, so a false answer reaches OnComplete(false) and not
			// OnError, and the adapter must test the value itself.
			protected void onPostExecuteWithoutCancel(Boolean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					// A null result carries no detail, so any cause that makes WebRemote return
					// null ends in this same generic message.
					adapter.OnError("请检查您的网络");
				}
			}
			// phoneNum is final so this anonymous class can read it; the remote call happens when
			// the task runs, not when checkCode is called.
			protected Boolean doInBackground(final Void... args) {
				return WebRemote.reqcheckCode(phoneNum);
			}
		};
	}

	/**
	 * Same shape as checkCode, but calls WebRemote.resetCheckCode; the two differ only in which
	 * WebRemote method receives the phone number.
	 */
	public LongTimeTask<Boolean> resetCheckCode(final String phoneNum, LongTimeTaskAdapter<Boolean> adapter) {
		return new LongTimeTask<Boolean>(adapter) {
			protected void onPostExecuteWithoutCancel(Boolean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			protected Boolean doInBackground(final Void... args) {
				return WebRemote.resetCheckCode(phoneNum);
			}
		};
	}
	/**
	 * Sends the registration parameters through WebRemote.regist. Any non-null Errors object,
	 * whatever it holds, is passed to OnComplete, so the adapter must read it to learn the
	 * outcome.
	 */
	public LongTimeTask<Errors> regist(final RegistParam param, LongTimeTaskAdapter<Errors> adapter) {
		return new LongTimeTask<Errors>(adapter) {
			protected void onPostExecuteWithoutCancel(Errors result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			// param is read only when the task runs, so any fields the caller changes after regist
			// returns, and before execution, are what get sent.
			protected Errors doInBackground(final Void... args) {
				return WebRemote.regist(param);
			}
		};
	}
	/**
	 * Mirrors regist for a password reset: the Errors object from WebRemote.resetPwd goes to
	 * OnComplete whenever it is non-null.
	 */
	public LongTimeTask<Errors> resetPwd(final ResetPwdParam param, LongTimeTaskAdapter<Errors> adapter) {
		return new LongTimeTask<Errors>(adapter) {
			protected void onPostExecuteWithoutCancel(Errors result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			protected Errors doInBackground(final Void... args) {
				return WebRemote.resetPwd(param);
			}
		};
	}

	/**
	 * Fetches a LoginMd5Bean for the phone number through WebRemote.getMd5. Login below takes a
	 * separate md5Key; nothing here links the two tasks, so any ordering between them is up to the
	 * caller.
	 */
	public LongTimeTask<LoginMd5Bean> getMd5(final String phone_num, LongTimeTaskAdapter<LoginMd5Bean> adapter) {
		return new LongTimeTask<LoginMd5Bean>(adapter) {
			protected void onPostExecuteWithoutCancel(LoginMd5Bean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			protected LoginMd5Bean doInBackground(final Void... args) {
				return WebRemote.getMd5(phone_num);
			}
		};
	}

	/**
	 * Passes the phone number, password and md5Key unchanged to WebRemote.Login, in that order;
	 * this class does no hashing or checking of them.
	 */
	public LongTimeTask<LoginBean> Login(final String phone_num, final String pwd,
			final String md5Key, LongTimeTaskAdapter<LoginBean> adapter) {
		return new LongTimeTask<LoginBean>(adapter) {
			protected void onPostExecuteWithoutCancel(LoginBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			// All three strings are captured as final; a null among them is handed on as is to
			// WebRemote.Login.
			protected LoginBean doInBackground(final Void... args) {
				return WebRemote.Login(phone_num, pwd, md5Key);
			}
		};
	}

	/**
	 * Needs no request data: doInBackground calls WebRemote.getHomePage with no arguments, and a
	 * null HomeBean becomes the network error.
	 */
	public LongTimeTask<HomeBean> getHomePage(LongTimeTaskAdapter<HomeBean> adapter) {
		return new LongTimeTask<HomeBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(HomeBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected HomeBean doInBackground(Void... params) {
				return WebRemote
						.getHomePage();
			}
		};
	}

	/**
	 * Takes a CreateTradeOrderBean as the request and yields the CreateOrderBean returned by
	 * WebRemote.getCreateTradeOrder; the request and result types differ.
	 */
	public LongTimeTask<CreateOrderBean> getCreateTradeOrder(
			final CreateTradeOrderBean createTradeOrderBean,
			LongTimeTaskAdapter<CreateOrderBean> adapter) {
		return new LongTimeTask<CreateOrderBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(CreateOrderBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected CreateOrderBean doInBackground(Void... params) {
				return WebRemote
						.getCreateTradeOrder(createTradeOrderBean);
			}
		};
	}
	
	/**
	 * The request type here is ListOrderDetailBean and the result type ListOrderDetailReuqestBean.
	 * getFinishPay and getAllOrders below use the same pair and differ only in the WebRemote
	 * method they call.
	 */
	public LongTimeTask<ListOrderDetailReuqestBean> getCreateTradeOrderStatus(
			final ListOrderDetailBean listOrderDetailBean,
			LongTimeTaskAdapter<ListOrderDetailReuqestBean> adapter) {
		return new LongTimeTask<ListOrderDetailReuqestBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(ListOrderDetailReuqestBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected ListOrderDetailReuqestBean doInBackground(Void... params) {
				return WebRemote
						.getCreateTradeOrderStatus(listOrderDetailBean);
			}
		};
	}
	
	/**
	 * Calls WebRemote.getFinishPay with the same request type as getCreateTradeOrderStatus; the
	 * adapter receives a ListOrderDetailReuqestBean.
	 */
	public LongTimeTask<ListOrderDetailReuqestBean> getFinishPay(
			final ListOrderDetailBean listOrderDetailBean,
			LongTimeTaskAdapter<ListOrderDetailReuqestBean> adapter) {
		return new LongTimeTask<ListOrderDetailReuqestBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(ListOrderDetailReuqestBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected ListOrderDetailReuqestBean doInBackground(Void... params) {
				return WebRemote
						.getFinishPay(listOrderDetailBean);
			}
		};
	}
	
	/**
	 * Routes to WebRemote.getAllOrders. One ListOrderDetailBean may be shared across these three
	 * tasks, but each task reads its fields only at the moment it runs.
	 */
	public LongTimeTask<ListOrderDetailReuqestBean> getAllOrders(
			final ListOrderDetailBean listOrderDetailBean,
			LongTimeTaskAdapter<ListOrderDetailReuqestBean> adapter) {
		return new LongTimeTask<ListOrderDetailReuqestBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(ListOrderDetailReuqestBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected ListOrderDetailReuqestBean doInBackground(Void... params) {
				return WebRemote
						.getAllOrders(listOrderDetailBean);
			}
		};
	}

	/**
	 * status is a primitive int copied into the task when it is built, so later changes by the
	 * caller cannot alter it; it goes straight to WebRemote.getMyTeaHouseByStatus.
	 */
	public LongTimeTask<ActiveHouseListBean> getMyTeaHouseByStatus(
			final int status, LongTimeTaskAdapter<ActiveHouseListBean> adapter) {
		return new LongTimeTask<ActiveHouseListBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(ActiveHouseListBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected ActiveHouseListBean doInBackground(Void... params) {
				return WebRemote
						.getMyTeaHouseByStatus(status);
			}
		};
	}

	/**
	 * Takes the adapter before the request parameter, the reverse of the order used by most
	 * methods above; the param is passed to WebRemote.getAddressList when the task runs.
	 */
	public LongTimeTask<AddressBean> getAddressList(
			LongTimeTaskAdapter<AddressBean> adapter,final AddressListParam param) {
		return new LongTimeTask<AddressBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(AddressBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected AddressBean doInBackground(Void... params) {
				return WebRemote.getAddressList(param);
			}
		};
	}

	/**
	 * Calls WebRemote.createAddress, not a method named addAddress. The Boolean result follows the
	 * rule described at checkCode, so false still reaches OnComplete.
	 */
	public LongTimeTask<Boolean> addAddress(
			LongTimeTaskAdapter<Boolean> adapter, final CreateAddressParam param) {
		return new LongTimeTask<Boolean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(Boolean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				return WebRemote.createAddress(param);
			}
		};
	}

	/**
	 * Sends an AccessInfoBean to WebRemote.getGetUserInfo and reports the GetUserInfoBean; the
	 * adapter again comes first in the argument list.
	 */
	public LongTimeTask<GetUserInfoBean> getGetUserInfo(
			LongTimeTaskAdapter<GetUserInfoBean> adapter,
			final AccessInfoBean param) {
		return new LongTimeTask<GetUserInfoBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(GetUserInfoBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected GetUserInfoBean doInBackground(Void... params) {
				return WebRemote.getGetUserInfo(param);
			}
		};
	}

	/**
	 * Takes no request object: WebRemote.getGivedHouseList is called with no arguments, and its
	 * TeaStoreCardListBean is passed on.
	 */
	public LongTimeTask<TeaStoreCardListBean> getGivedHouseList(
			LongTimeTaskAdapter<TeaStoreCardListBean> adapter) {
		return new LongTimeTask<TeaStoreCardListBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(TeaStoreCardListBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected TeaStoreCardListBean doInBackground(Void... params) {
				return WebRemote
						.getGivedHouseList();
			}
		};
	}

	/**
	 * Calls WebRemote.getAciveCheckCode with no arguments and yields an ActiveCheckCodeBean.
	 */
	public LongTimeTask<ActiveCheckCodeBean> getAciveCheckCode(
			LongTimeTaskAdapter<ActiveCheckCodeBean> adapter) {
		return new LongTimeTask<ActiveCheckCodeBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(ActiveCheckCodeBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected ActiveCheckCodeBean doInBackground(Void... params) {
				return WebRemote
						.getAciveCheckCode();
			}
		};
	}

	/**
	 * Yields the same ActiveCheckCodeBean type as getAciveCheckCode, but from WebRemote.ActiveCard
	 * with an ActiveCardRequestBean. Both tasks take LongTimeTaskAdapter<ActiveCheckCodeBean>, so
	 * one adapter class can serve either.
	 */
	public LongTimeTask<ActiveCheckCodeBean> ActiveCard(final ActiveCardRequestBean param,
			LongTimeTaskAdapter<ActiveCheckCodeBean> adapter) {
		return new LongTimeTask<ActiveCheckCodeBean>(adapter){

			@Override
			protected void onPostExecuteWithoutCancel(ActiveCheckCodeBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected ActiveCheckCodeBean doInBackground(Void... params) {
				return WebRemote.ActiveCard(param);
			}
			
		};
	}
	
	/**
	 * Passes the GiveCardRequestBean to WebRemote.GiveCard and hands any non-null GiveCardBean to
	 * OnComplete.
	 */
	public LongTimeTask<GiveCardBean> GiveCard(final GiveCardRequestBean param,
			LongTimeTaskAdapter<GiveCardBean> adapter) {
		return new LongTimeTask<GiveCardBean>(adapter){

			@Override
			protected void onPostExecuteWithoutCancel(GiveCardBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected GiveCardBean doInBackground(Void... params) {
				return WebRemote.GiveCard(param);
			}
			
		};
	}
	
	/**
	 * Uses the same CreateAddressParam type as addAddress, deleteAddress and setDefault. Only the
	 * WebRemote method called differs, so which fields matter depends on that method.
	 */
	public LongTimeTask<Boolean> updateAddress(
			LongTimeTaskAdapter<Boolean> adapter, final CreateAddressParam param) {
		return new LongTimeTask<Boolean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(Boolean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				return WebRemote.updateAddress(param);
			}
		};
	}

	/**
	 * Calls WebRemote.deleteAddress with a CreateAddressParam; as with every Boolean task here,
	 * only null goes to OnError.
	 */
	public LongTimeTask<Boolean> deleteAddress(
			LongTimeTaskAdapter<Boolean> adapter, final CreateAddressParam param) {
		return new LongTimeTask<Boolean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(Boolean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				return WebRemote.deleteAddress(param);
			}
		}; 
	}

	/**
	 * Calls WebRemote.setDefault with the address parameter; the adapter receives the Boolean
	 * exactly as returned.
	 */
	public LongTimeTask<Boolean> setDefault(
			LongTimeTaskAdapter<Boolean> adapter, final CreateAddressParam param) {
		return new LongTimeTask<Boolean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(Boolean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				return WebRemote.setDefault(param);
			}
		};
	}

	/**
	 * Sends a PayConfirmBean through WebRemote.PayConfirm and yields a WXBean for the adapter.
	 */
	public LongTimeTask<WXBean> PayConfirm(
			final PayConfirmBean param, LongTimeTaskAdapter<WXBean> adapter) {
		return new LongTimeTask<WXBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(WXBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected WXBean doInBackground(Void... params) {
				// The result is held in a local before returning; a null from WebRemote still
				// flows on to the null check in onPostExecuteWithoutCancel.
				WXBean bean = WebRemote.PayConfirm(param);
				return bean;
			}
		};
	}

	/**
	 * Queries with a PayQueryRequestBean through WebRemote.PayQuery; the TradeOrderQueryBean
	 * result is routed like every other result here.
	 */
	public LongTimeTask<TradeOrderQueryBean> PayQuery(
			final PayQueryRequestBean query,
			LongTimeTaskAdapter<TradeOrderQueryBean> adapter) {
		return new LongTimeTask<TradeOrderQueryBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(TradeOrderQueryBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected TradeOrderQueryBean doInBackground(Void... params) {
				TradeOrderQueryBean bean = WebRemote.PayQuery(query);
				return bean;
			}
		};
	}

	/**
	 * Sends an UpdateUserInfoRequestBean to WebRemote.getUpdateUserInfo and passes back an
	 * UpdateUserInfoBean on success.
	 */
	public LongTimeTask<UpdateUserInfoBean> getUpdateUserInfo(
			final UpdateUserInfoRequestBean query,
			LongTimeTaskAdapter<UpdateUserInfoBean> adapter) {
		return new LongTimeTask<UpdateUserInfoBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(UpdateUserInfoBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected UpdateUserInfoBean doInBackground(Void... params) {
				return WebRemote.getUpdateUserInfo(query);
			}
		};
	}
	
	/**
	 * CustomListAll, CustomListMyself and CustomListGive take the same arguments and result type
	 * and differ only in the WebRemote method they call. id is an int copied when the task is
	 * built, while param is read when it runs.
	 */
	public LongTimeTask<CustomListBean> CustomListAll(
			LongTimeTaskAdapter<CustomListBean> adapter,
			final BaseRequestBean param,final int id) {
		return new LongTimeTask<CustomListBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(CustomListBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected CustomListBean doInBackground(Void... params) {
				return WebRemote.CustomListAll(param,id);
			}
		};
	}
	
	/**
	 * Forwards param and id, in that order, to WebRemote.CustomListMyself.
	 */
	public LongTimeTask<CustomListBean> CustomListMyself(
			LongTimeTaskAdapter<CustomListBean> adapter,
			final BaseRequestBean param,final int id) {
		return new LongTimeTask<CustomListBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(CustomListBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected CustomListBean doInBackground(Void... params) {
				return WebRemote.CustomListMyself(param,id);
			}
		};
	}
	
	/**
	 * Forwards param and id to WebRemote.CustomListGive; its CustomListBean result fits the same
	 * adapter type as the two list tasks above.
	 */
	public LongTimeTask<CustomListBean> CustomListGive(
			LongTimeTaskAdapter<CustomListBean> adapter,
			final BaseRequestBean param,final int id) {
		return new LongTimeTask<CustomListBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(CustomListBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
	
			@Override
			protected CustomListBean doInBackground(Void... params) {
				return WebRemote.CustomListGive(param,id);
			}
		};
	}

	/**
	 * teaId and type are ints fixed when the task is built. WebRemote.getCustomListDetail receives
	 * them after param, in the order param, teaId, type.
	 */
	public LongTimeTask<CustomListDetailBean> getCustomListDetail(
			LongTimeTaskAdapter<CustomListDetailBean> adapter,
			final CustomListDetailParam param, final int teaId,final int type) {
		return new LongTimeTask<CustomListDetailBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(
					CustomListDetailBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected CustomListDetailBean doInBackground(Void... params) {
				return WebRemote.getCustomListDetail(param, teaId,type);
			}
		};
	}

	/**
	 * Sends a PackListRequestBean to WebRemote.getPackingList and yields a PackingListBean; the
	 * adapter comes last here.
	 */
	public LongTimeTask<PackingListBean> getPackingList(
			final PackListRequestBean param,
			LongTimeTaskAdapter<PackingListBean> adapter) {
		return new LongTimeTask<PackingListBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(PackingListBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected PackingListBean doInBackground(Void... params) {
				return WebRemote.getPackingList(param);
			}
		};
	}
	
	/**
	 * Yields a CustomBean from WebRemote.DeliveryOrderCreate, the same result type as
	 * PresentDeliveryOrderCreate further down, so one adapter type can handle both.
	 */
	public LongTimeTask<CustomBean> DeliveryOrderCreate(
			final DeliveryOrderRequestBean param,
			LongTimeTaskAdapter<CustomBean> adapter) {
		return new LongTimeTask<CustomBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(CustomBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected CustomBean doInBackground(Void... params) {
				return WebRemote.DeliveryOrderCreate(param);
			}
		};
	}

	/**
	 * Passes a PackingGiveRequestBean to WebRemote.sendPacking and yields a PackingShareBean.
	 */
	public LongTimeTask<PackingShareBean> sendPacking(
			final PackingGiveRequestBean param,
			LongTimeTaskAdapter<PackingShareBean> adapter) {
		return new LongTimeTask<PackingShareBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(PackingShareBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected PackingShareBean doInBackground(Void... params) {
				return WebRemote.sendPacking(param);
			}
		};
	}
	
	/**
	 * Sends a CategoryHouseListRequestBean to WebRemote.getCategoryHouseList and reports the
	 * CatrgoryListBean result.
	 */
	public LongTimeTask<CatrgoryListBean> getCategoryHouseList(
			final CategoryHouseListRequestBean param,
			LongTimeTaskAdapter<CatrgoryListBean> adapter) {
		return new LongTimeTask<CatrgoryListBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(CatrgoryListBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected CatrgoryListBean doInBackground(Void... params) {
				return WebRemote.getCategoryHouseList(param);
			}
		};
	}
	
	/**
	 * collect and cancelCollect share the CollectParam request and the Boolean result; a false
	 * from either still reaches OnComplete.
	 */
	public LongTimeTask<Boolean> collect(
			LongTimeTaskAdapter<Boolean> adapter, final CollectParam param) {
		return new LongTimeTask<Boolean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(Boolean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				return WebRemote.collect(param);
			}
		};
	}


	/**
	 * Calls WebRemote.cancelCollect; apart from that call it matches collect, including the
	 * adapter-first argument order.
	 */
	public LongTimeTask<Boolean> cancelCollect(LongTimeTaskAdapter<Boolean> adapter, 
			final CollectParam param) {
		return new LongTimeTask<Boolean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(Boolean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				return WebRemote.cancelCollect(param);
			}
		};
	}

	/**
	 * Sends a BaseRequestBean to WebRemote.getCollectList and yields a CollectListBean.
	 */
	public LongTimeTask<CollectListBean> getCollectList(
			LongTimeTaskAdapter<CollectListBean> adapter, 
			final BaseRequestBean param) {
		return new LongTimeTask<CollectListBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(CollectListBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected CollectListBean doInBackground(Void... params) {
				return WebRemote.getCollectList(param);
			}
		};
	}
	
	/**
	 * Sends a BaseRequestBean to WebRemote.getTeaListQuery and yields a TeaProductListQueryBean;
	 * the adapter is the last argument.
	 */
	public LongTimeTask<TeaProductListQueryBean> getTeaListQuery(
			final BaseRequestBean param,
			LongTimeTaskAdapter<TeaProductListQueryBean> adapter) {
		return new LongTimeTask<TeaProductListQueryBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(TeaProductListQueryBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected TeaProductListQueryBean doInBackground(Void... params) {
				return WebRemote.getTeaListQuery(param);
			}
		};
	}
	
	/**
	 * Sends a BaseRequestBean to WebRemote.getOwnerTeaStoreList and passes back the
	 * OwnerTeaStoreList.
	 */
	public LongTimeTask<OwnerTeaStoreList> getOwnerTeaStoreList(
			final BaseRequestBean param,
			LongTimeTaskAdapter<OwnerTeaStoreList> adapter) {
		return new LongTimeTask<OwnerTeaStoreList>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(OwnerTeaStoreList result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected OwnerTeaStoreList doInBackground(Void... params) {
				return WebRemote.getOwnerTeaStoreList(param);
			}
		};
	}
	
	/**
	 * The result is a plain BaseBean from WebRemote.Appointment; the adapter gets it whenever it
	 * is non-null.
	 */
	public LongTimeTask<BaseBean> Appointment(
			final AppointmentBean param,
			LongTimeTaskAdapter<BaseBean> adapter) {
		return new LongTimeTask<BaseBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(BaseBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected BaseBean doInBackground(Void... params) {
				return WebRemote.Appointment(param);
			}
		};
	}
	
	/**
	 * Sends an AppointmentDetailRequest to WebRemote.AppointmentDetail and yields an
	 * AppointDetailBean.
	 */
	public LongTimeTask<AppointDetailBean> AppointmentDetail(
			final AppointmentDetailRequest param,
			LongTimeTaskAdapter<AppointDetailBean> adapter) {
		return new LongTimeTask<AppointDetailBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(AppointDetailBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected AppointDetailBean doInBackground(Void... params) {
				return WebRemote.AppointmentDetail(param);
			}
		};
	}

	/**
	 * Sends an OrderDetailRequestBean to WebRemote.getOrderDetail and yields an
	 * OrderDetailResponseBean.
	 */
	public LongTimeTask<OrderDetailResponseBean> getOrderDetail(
			final OrderDetailRequestBean param,
			LongTimeTaskAdapter<OrderDetailResponseBean> adapter) {
		return new LongTimeTask<OrderDetailResponseBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(OrderDetailResponseBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected OrderDetailResponseBean doInBackground(Void... params) {
				return WebRemote.getOrderDetail(param);
			}
		};
	}
	
	/**
	 * Takes id before param, and WebRemote.isFavorite receives them in that same order; id is
	 * copied when the task is built.
	 */
	public LongTimeTask<FavoriteBean> isFavorite(LongTimeTaskAdapter<FavoriteBean> adapter,
			final int id, final CustomListDetailParam param){
		return new  LongTimeTask<FavoriteBean>(adapter) {
			@Override
			protected void onPostExecuteWithoutCancel(FavoriteBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			protected FavoriteBean doInBackground(Void... params) {
				return WebRemote.isFavorite(id, param);
			}
		};
	}
	
	/**
	 * Yields a single ActiveHouseList, not the ActiveHouseListBean of getMyTeaHouseByStatus, from
	 * WebRemote.getTeaStoreDetail.
	 */
	public LongTimeTask<ActiveHouseList> getTeaStoreDetail(LongTimeTaskAdapter<ActiveHouseList> adapter,
			final TeaStoreDetailRequest param){
		return new  LongTimeTask<ActiveHouseList>(adapter) {
			@Override
			protected void onPostExecuteWithoutCancel(ActiveHouseList result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			
			protected ActiveHouseList doInBackground(Void... params) {
				return WebRemote.getTeaStoreDetail(param);
			}
		};
	}
	
	/**
	 * Sends a CheckVersionRequestBean to WebRemote.checkAppVersion and hands any non-null
	 * UpdateBean to OnComplete.
	 */
	public LongTimeTask<UpdateBean> checkAppVersion(LongTimeTaskAdapter<UpdateBean> adapter,
			final CheckVersionRequestBean param){
		return new  LongTimeTask<UpdateBean>(adapter) {
			@Override
			protected void onPostExecuteWithoutCancel(UpdateBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			
			protected UpdateBean doInBackground(Void... params) {
				return WebRemote.checkAppVersion(param);
			}
		};
	}
	
	/**
	 * Like regist and resetPwd, it yields an Errors object, which reaches OnComplete whenever it
	 * is non-null.
	 */
	public LongTimeTask<Errors> updatePwd(LongTimeTaskAdapter<Errors> adapter,
			final UpdatePwdParam param){
		return new  LongTimeTask<Errors>(adapter) {
			@Override
			protected void onPostExecuteWithoutCancel(Errors result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			
			protected Errors doInBackground(Void... params) {
				return WebRemote.updatePwd(param);
			}
		};
	}
	
	/**
	 * Sends a SendGiftRequest to WebRemote.SendPresent and yields a SendPresentBean.
	 */
	public LongTimeTask<SendPresentBean> SendPresent(LongTimeTaskAdapter<SendPresentBean> adapter,
			final SendGiftRequest param){
		return new  LongTimeTask<SendPresentBean>(adapter) {
			@Override
			protected void onPostExecuteWithoutCancel(SendPresentBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			
			protected SendPresentBean doInBackground(Void... params) {
				return WebRemote.SendPresent(param);
			}
		};
	}
	
	/**
	 * Sends a PresentDeliveryOrderCreateRequest to WebRemote.PresentDeliveryOrderCreate; its
	 * CustomBean result matches DeliveryOrderCreate.
	 */
	public LongTimeTask<CustomBean> PresentDeliveryOrderCreate(LongTimeTaskAdapter<CustomBean> adapter,
			final PresentDeliveryOrderCreateRequest param){
		return new  LongTimeTask<CustomBean>(adapter) {
			@Override
			protected void onPostExecuteWithoutCancel(CustomBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			
			protected CustomBean doInBackground(Void... params) {
				return WebRemote.PresentDeliveryOrderCreate(param);
			}
		};
	}
	
	/**
	 * getPresentOwnerAll, getPresentOwnerSend and getPresentOwnerByMyself share the
	 * BaseRequestBean request and the MintPresentDetailBean result, and differ only in the
	 * WebRemote method called.
	 */
	public LongTimeTask<MintPresentDetailBean> getPresentOwnerAll(LongTimeTaskAdapter<MintPresentDetailBean> adapter,
			final BaseRequestBean param){
		return new  LongTimeTask<MintPresentDetailBean>(adapter) {
			@Override
			protected void onPostExecuteWithoutCancel(MintPresentDetailBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			
			protected MintPresentDetailBean doInBackground(Void... params) {
				return WebRemote.getPresentOwnerAll(param);
			}
		};
	}
	
	/**
	 * Calls WebRemote.getPresentOwnerSend with the BaseRequestBean.
	 */
	public LongTimeTask<MintPresentDetailBean> getPresentOwnerSend(LongTimeTaskAdapter<MintPresentDetailBean> adapter,
			final BaseRequestBean param){
		return new  LongTimeTask<MintPresentDetailBean>(adapter) {
			@Override
			protected void onPostExecuteWithoutCancel(MintPresentDetailBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			
			protected MintPresentDetailBean doInBackground(Void... params) {
				return WebRemote.getPresentOwnerSend(param);
			}
		};
	}
	
	/**
	 * Calls WebRemote.getPresentOwnerByMyself with the BaseRequestBean.
	 */
	public LongTimeTask<MintPresentDetailBean> getPresentOwnerByMyself(LongTimeTaskAdapter<MintPresentDetailBean> adapter,
			final BaseRequestBean param){
		return new  LongTimeTask<MintPresentDetailBean>(adapter) {
			@Override
			protected void onPostExecuteWithoutCancel(MintPresentDetailBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}
			
			protected MintPresentDetailBean doInBackground(Void... params) {
				return WebRemote.getPresentOwnerByMyself(param);
			}
		};
	}
	
	
	/**
	 * Named getProvince here but calls WebRemote.getProvinces with the ProviceRequestParam,
	 * yielding a ProvincesBean.
	 */
	public LongTimeTask<ProvincesBean> getProvince(LongTimeTaskAdapter<ProvincesBean> adapter,
			final ProviceRequestParam param){
		return new  LongTimeTask<ProvincesBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(ProvincesBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected ProvincesBean doInBackground(Void... params) {
				return WebRemote.getProvinces(param);
			}
			
		};
	}
	
	/**
	 * Sends a CityRequestParam to WebRemote.getCity and yields a CitiesBean; a null result gives
	 * the same network error as every other task here.
	 */
	public LongTimeTask<CitiesBean> getCity(LongTimeTaskAdapter<CitiesBean> adapter,
					final CityRequestParam param){
		return new  LongTimeTask<CitiesBean>(adapter) {

			@Override
			protected void onPostExecuteWithoutCancel(CitiesBean result) {
				if (result != null){
					adapter.OnComplete(result);
				}else{
					adapter.OnError("请检查您的网络");
				}
			}

			@Override
			protected CitiesBean doInBackground(Void... params) {
				return WebRemote.getCity(param);
			}
			
		};
	}
}
