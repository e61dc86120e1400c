/*
 * Each public method is a thin wrapper that names a server method and picks the reply type. All of
 * them go through post, so request shape, session filling and failure handling are decided in one
 * place. Results come in three forms: the parsed bean itself, a Boolean taken from the reply's ok
 * flag by ok(), and a boolean from done() that is true only for a parsed BaseBean without errors.
 * post returns only after WebHelper.request has returned.
 */
package com.ellaria.teahouse.webservise;

import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.R;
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
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.MD5;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.net.HttpURLConnection;

/**
 * 服务器接口: one JSON POST per method to server_url + the method's name. The body is the request bean as Gson
 * writes it, bare arguments travel as fields beside it, and accessInfo is filled in where the caller left it null.
 * The reply is the response bean; null means the call failed.
 */
public class WebRemote {

	private static final Gson gson = new Gson();

	/**
	 * fields alternate name and value, so "phone", p, "status", 2 adds phone and status to the
	 * body. An odd count fails on the missing value, and a name that is not a String fails the
	 * cast.
	 */
	private static <T> T post(String method, Object param, Class<T> type, Object... fields) {
		// A null param starts from an empty object. A param that Gson turns into something other
		// than an object would fail getAsJsonObject.
		JsonObject json = param == null ? new JsonObject() : gson.toJsonTree(param).getAsJsonObject();
		for (int i = 0; i < fields.length; i += 2) {
			// A field whose name already exists in the bean replaces that value, because
			// JsonObject.add overwrites.
			json.add((String) fields[i], gson.toJsonTree(fields[i + 1]));
		}
		// Gson skips null fields by default, so a bean whose accessInfo is null has no such key
		// and receives CommonUtil's. A value set in the bean or in fields is kept, because this
		// check runs after both.
		if (!json.has("accessInfo")) {
			json.add("accessInfo", gson.toJsonTree(CommonUtil.getAccessInfo()));
		}
		// The method name is appended to the server_url resource with no separator added.
		RestResponse response = WebHelper.request(CmApplication.context.getString(R.string.server_url) + method,
				json.toString());
		// A missing response or any status but 200 gives null, other 2xx codes included.
		if (response == null || response.getCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		try {
			return gson.fromJson(response.getContent(), type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** true when the server did it */
	private static boolean done(String method, Object param) {
		// Any failure in post gives false, and so does a parsed reply whose errors field is set.
		BaseBean bean = post(method, param, BaseBean.class);
		return bean != null && bean.getErrors() == null;
	}

	/**
	 * Keeps three outcomes: null for a failed call, otherwise the reply's ok flag. Callers that
	 * unbox it to boolean must check for null first.
	 */
	private static Boolean ok(ActiveCheckCodeBean bean) {
		return bean == null ? null : bean.isOk();
	}

	public static Boolean reqcheckCode(String phone) {
		// The phone goes as a bare field next to accessInfo, with no request bean.
		return ok(post("reqcheckCode", null, ActiveCheckCodeBean.class, "phone", phone));
	}

	public static Boolean resetCheckCode(String phone) {
		return ok(post("resetCheckCode", null, ActiveCheckCodeBean.class, "phone", phone));
	}

	public static Errors regist(RegistParam param) {
		// The reply is parsed directly as Errors rather than as a wrapper bean.
		return post("regist", param, Errors.class);
	}

	public static Errors resetPwd(ResetPwdParam param) {
		return post("resetPwd", param, Errors.class);
	}

	public static Errors updatePwd(UpdatePwdParam param) {
		return post("updatePwd", param, Errors.class);
	}

	public static LoginMd5Bean getMd5(String phone) {
		// Its key is the md5Key that Login needs, so this call comes first.
		return post("getMd5", null, LoginMd5Bean.class, "phone", phone);
	}

	public static LoginBean Login(String phone, String pwd, String md5Key) {
		// The typed password is never sent. It is hashed as MD5(phone + pwd + md5Key) and
		// upper-cased: phone 13800000001, pwd 123456 and key k hash "13800000001123456k". md5Key
		// also travels as its own field.
		return post("Login", null, LoginBean.class, "phone", phone, "pwd",
				MD5.encode(phone + pwd + md5Key).toUpperCase(), "md5Key", md5Key);
	}

	public static HomeBean getHomePage() {
		// With no param and no fields, the body holds only the accessInfo entry.
		return post("getHomePage", null, HomeBean.class);
	}

	public static CreateOrderBean getCreateTradeOrder(CreateTradeOrderBean param) {
		return post("getCreateTradeOrder", param, CreateOrderBean.class);
	}

	public static ListOrderDetailReuqestBean getCreateTradeOrderStatus(ListOrderDetailBean param) {
		// This method and the next two share request and reply types and differ only in the server
		// method name.
		return post("getCreateTradeOrderStatus", param, ListOrderDetailReuqestBean.class);
	}

	public static ListOrderDetailReuqestBean getFinishPay(ListOrderDetailBean param) {
		return post("getFinishPay", param, ListOrderDetailReuqestBean.class);
	}

	public static ListOrderDetailReuqestBean getAllOrders(ListOrderDetailBean param) {
		return post("getAllOrders", param, ListOrderDetailReuqestBean.class);
	}

	public static ActiveHouseListBean getMyTeaHouseByStatus(int status) {
		// status travels as a JSON number.
		return post("getMyTeaHouseByStatus", null, ActiveHouseListBean.class, "status", status);
	}

	public static AddressBean getAddressList(AddressListParam param) {
		return post("getAddressList", param, AddressBean.class);
	}

	public static boolean createAddress(CreateAddressParam param) {
		// The address calls report only success through done and drop the reply's content.
		return done("createAddress", param);
	}

	public static boolean updateAddress(CreateAddressParam param) {
		return done("updateAddress", param);
	}

	public static boolean deleteAddress(CreateAddressParam param) {
		return done("deleteAddress", param);
	}

	public static boolean setDefault(CreateAddressParam param) {
		return done("setDefault", param);
	}

	public static GetUserInfoBean getGetUserInfo(AccessInfoBean param) {
		return post("getGetUserInfo", param, GetUserInfoBean.class);
	}

	public static UpdateUserInfoBean getUpdateUserInfo(UpdateUserInfoRequestBean param) {
		return post("getUpdateUserInfo", param, UpdateUserInfoBean.class);
	}

	public static TeaStoreCardListBean getGivedHouseList() {
		return post("getGivedHouseList", null, TeaStoreCardListBean.class);
	}

	public static ActiveCheckCodeBean getAciveCheckCode() {
		// Unlike reqcheckCode, this returns the whole bean, not just its ok flag.
		return post("getAciveCheckCode", null, ActiveCheckCodeBean.class);
	}

	public static ActiveCheckCodeBean ActiveCard(ActiveCardRequestBean param) {
		return post("ActiveCard", param, ActiveCheckCodeBean.class);
	}

	public static GiveCardBean GiveCard(GiveCardRequestBean param) {
		return post("GiveCard", param, GiveCardBean.class);
	}

	public static WXBean PayConfirm(PayConfirmBean param) {
		return post("PayConfirm", param, WXBean.class);
	}

	public static TradeOrderQueryBean PayQuery(PayQueryRequestBean param) {
		return post("PayQuery", param, TradeOrderQueryBean.class);
	}

	public static CustomListBean CustomListAll(BaseRequestBean param, int id) {
		// id is added beside the bean's fields and replaces a same-named field of the bean.
		return post("CustomListAll", param, CustomListBean.class, "id", id);
	}

	public static CustomListBean CustomListMyself(BaseRequestBean param, int id) {
		return post("CustomListMyself", param, CustomListBean.class, "id", id);
	}

	public static CustomListBean CustomListGive(BaseRequestBean param, int id) {
		return post("CustomListGive", param, CustomListBean.class, "id", id);
	}

	public static CustomListDetailBean getCustomListDetail(CustomListDetailParam param, int teaId, int type) {
		// teaId and type are both added as numbers beside the bean's fields.
		return post("getCustomListDetail", param, CustomListDetailBean.class, "teaId", teaId, "type", type);
	}

	public static PackingListBean getPackingList(PackListRequestBean param) {
		return post("getPackingList", param, PackingListBean.class);
	}

	public static CustomBean DeliveryOrderCreate(DeliveryOrderRequestBean param) {
		return post("DeliveryOrderCreate", param, CustomBean.class);
	}

	public static PackingShareBean sendPacking(PackingGiveRequestBean param) {
		return post("sendPacking", param, PackingShareBean.class);
	}

	public static CatrgoryListBean getCategoryHouseList(CategoryHouseListRequestBean param) {
		return post("getCategoryHouseList", param, CatrgoryListBean.class);
	}

	public static boolean collect(CollectParam param) {
		// collect and cancelCollect reduce the reply to done's boolean.
		return done("collect", param);
	}

	public static boolean cancelCollect(CollectParam param) {
		return done("cancelCollect", param);
	}

	public static CollectListBean getCollectList(BaseRequestBean param) {
		return post("getCollectList", param, CollectListBean.class);
	}

	public static TeaProductListQueryBean getTeaListQuery(BaseRequestBean param) {
		return post("getTeaListQuery", param, TeaProductListQueryBean.class);
	}

	public static OwnerTeaStoreList getOwnerTeaStoreList(BaseRequestBean param) {
		return post("getOwnerTeaStoreList", param, OwnerTeaStoreList.class);
	}

	public static BaseBean Appointment(AppointmentBean param) {
		// Returns the BaseBean itself rather than done's boolean, so callers can read its errors.
		return post("Appointment", param, BaseBean.class);
	}

	public static AppointDetailBean AppointmentDetail(AppointmentDetailRequest param) {
		return post("AppointmentDetail", param, AppointDetailBean.class);
	}

	public static OrderDetailResponseBean getOrderDetail(OrderDetailRequestBean param) {
		return post("getOrderDetail", param, OrderDetailResponseBean.class);
	}

	public static FavoriteBean isFavorite(int id, CustomListDetailParam param) {
		// The bare id comes first here, but it is added as a field after the bean's own fields all
		// the same.
		return post("isFavorite", param, FavoriteBean.class, "id", id);
	}

	public static ActiveHouseList getTeaStoreDetail(TeaStoreDetailRequest param) {
		return post("getTeaStoreDetail", param, ActiveHouseList.class);
	}

	public static UpdateBean checkAppVersion(CheckVersionRequestBean param) {
		return post("checkAppVersion", param, UpdateBean.class);
	}

	public static SendPresentBean SendPresent(SendGiftRequest param) {
		return post("SendPresent", param, SendPresentBean.class);
	}

	public static CustomBean PresentDeliveryOrderCreate(PresentDeliveryOrderCreateRequest param) {
		return post("PresentDeliveryOrderCreate", param, CustomBean.class);
	}

	public static MintPresentDetailBean getPresentOwnerAll(BaseRequestBean param) {
		return post("getPresentOwnerAll", param, MintPresentDetailBean.class);
	}

	public static MintPresentDetailBean getPresentOwnerSend(BaseRequestBean param) {
		return post("getPresentOwnerSend", param, MintPresentDetailBean.class);
	}

	public static MintPresentDetailBean getPresentOwnerByMyself(BaseRequestBean param) {
		return post("getPresentOwnerByMyself", param, MintPresentDetailBean.class);
	}

	public static ProvincesBean getProvinces(ProviceRequestParam param) {
		return post("getProvinces", param, ProvincesBean.class);
	}

	public static CitiesBean getCity(CityRequestParam param) {
		return post("getCity", param, CitiesBean.class);
	}
}
