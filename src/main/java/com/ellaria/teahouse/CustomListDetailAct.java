/*
 * Shows one private custom-order record. onCreate reads the tea id and order type from the
 * launching intent. initView binds the views and shows or hides the address, fee and state
 * sections by type, then getData starts an asynchronous request. Its result arrives in
 * detailAdapter.OnComplete, which fills the bound views from the returned product and delivery
 * address. The left title button returns to the order list, starting CustomListActivity again when
 * no live instance of it exists.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaria.teahouse.bean.CustomListDetailBean;
import com.ellaria.teahouse.bean.CustomListDetailParam;
import com.ellaria.teahouse.bean.DeliverAddress;
import com.ellaria.teahouse.bean.PrivateTeaProduct;
import com.ellaria.teahouse.common.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import net.tsz.afinal.FinalBitmap;

/**
 * @Description: 私人订制详情
 */
public class CustomListDetailAct extends BaseActivity {
    private TextView tv_cus_code, tv_cus_time, tv_cus_category, tv_friname;
    private TextView tv_cus_state, tv_state, tv_custom, tv_custom_state,
            tv_baozfee;
    private TextView tv_kuaidifee, tv_totalfee, tv_name, tv_dengji, tv_count,
            tv_teahousename;
    private ImageView iv_caritem_head;
    private int teaId;
    /**
     * Filled from the last response inside OnComplete together with receiveBy, status, imageUrl
     * and name; nothing else in this class reads them.
     */
    private String time;
    private boolean receiveBy;// true已领取，false未领取
    private String status;
    private String imageUrl, name;
    private TextView tv_neworderdetail_name, tv_neworderdetail_phone,
            tv_neworderdetail_location;
    private RelativeLayout rl_fee, rl_totalfee, rl_address;
    private WebGetData webGetData;
    private FinalBitmap afinal;
    /**
     * Order kind from the "type" extra, 9 when absent; only 1 (gift to a friend) and 3 (pickup for
     * own use) change the layout in initView, so any other value keeps the layout's default
     * visibility.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webGetData = WebGetData.getWebGetData();
        afinal = FinalBitmap.create(this);
        setContentView(R.layout.act_customlistdetail);
        Intent intent = getIntent();
        // Order id from the "teaId" extra, 0 when absent; it is sent with type in the detail
        // request.
        teaId = intent.getIntExtra("teaId", 0);
        type = intent.getIntExtra("type", 9);
        // Order matters: views are bound and shown or hidden here before getData, whose callback
        // writes straight into them.
        initView();
        initTitle();
        getData();
    }

    private void getData() {
        // The dialog is dismissed in both OnComplete and OnError, so either outcome of the request
        // closes it.
        MyProgressDialog.show(this);
        CustomListDetailParam param = new CustomListDetailParam();
        // Access info comes from the util package's CommonUtil, which is written out in full
        // because the imported CommonUtil is the one in the common package.
        param.setAccessInfo(com.ellaria.teahouse.util.CommonUtil.getAccessInfo());
        // detailAdapter receives the result; teaId and type go into the request alongside param.
        webGetData.getCustomListDetail(detailAdapter, param, teaId, type)
                .execute();
    }

    /**
     * Tag of the custom left title button; onTitleClicked compares against it to recognise this
     * button.
     */
    private final int TAG_LIST = 2;

    private void initView() {
        tv_cus_code = (TextView) findViewById(R.id.tv_cus_code);
        tv_cus_time = (TextView) findViewById(R.id.tv_cus_time);
        tv_cus_category = (TextView) findViewById(R.id.tv_cus_category);
        tv_friname = (TextView) findViewById(R.id.tv_friname);
        tv_cus_state = (TextView) findViewById(R.id.tv_cus_state);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_custom = (TextView) findViewById(R.id.tv_custom);
        tv_custom_state = (TextView) findViewById(R.id.tv_custom_state);
        tv_neworderdetail_name = (TextView) findViewById(R.id.tv_neworderdetail_name);
        tv_neworderdetail_phone = (TextView) findViewById(R.id.tv_neworderdetail_phone);
        tv_neworderdetail_location = (TextView) findViewById(R.id.tv_neworderdetail_location);
        tv_teahousename = (TextView) findViewById(R.id.tv_teahousename);
        rl_fee = (RelativeLayout) findViewById(R.id.rl_fee);
        rl_totalfee = (RelativeLayout) findViewById(R.id.rl_totalfee);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);

        tv_baozfee = (TextView) findViewById(R.id.tv_baozfee);
        tv_kuaidifee = (TextView) findViewById(R.id.tv_kuaidifee);
        tv_totalfee = (TextView) findViewById(R.id.tv_totalfee);
        iv_caritem_head = (ImageView) findViewById(R.id.iv_caritem_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_dengji = (TextView) findViewById(R.id.tv_dengji);
        tv_count = (TextView) findViewById(R.id.tv_count);

        // Gift orders hide the address row, both fee rows and the friend name, but show the
        // received state and the custom status views.
        if (type == 1) {
            tv_cus_category.setText("赠送好友");
            rl_address.setVisibility(View.GONE);
            rl_fee.setVisibility(View.GONE);
            rl_totalfee.setVisibility(View.GONE);
            tv_custom_state.setVisibility(View.VISIBLE);
            tv_custom.setVisibility(View.VISIBLE);
            tv_cus_state.setVisibility(View.VISIBLE);
            tv_state.setVisibility(View.VISIBLE);
            tv_friname.setVisibility(View.GONE);
        } else if (type == 3) {
            tv_cus_category.setText("提货自用");
            rl_address.setVisibility(View.VISIBLE);
            rl_fee.setVisibility(View.VISIBLE);
            rl_totalfee.setVisibility(View.VISIBLE);
            tv_custom_state.setVisibility(View.VISIBLE);
            tv_custom.setVisibility(View.VISIBLE);
            tv_cus_state.setVisibility(View.GONE);
            tv_state.setVisibility(View.GONE);
            tv_friname.setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        setTitle("私人订制详情");
        // The left button is a text view with an arrow drawn to its left; setBounds is required
        // because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing
        // without bounds.
        TextView title = new TextView(getApplicationContext());
        title.setText("订制明细");
        title.setTextSize(15);
        title.setTextColor(Color.parseColor("#ffe800"));
        Drawable leftimgdraw = this.getResources().getDrawable(
                R.drawable.arrow_left);
        leftimgdraw.setBounds(0, 0, leftimgdraw.getMinimumWidth(),
                leftimgdraw.getMinimumHeight());
        title.setCompoundDrawables(leftimgdraw, null, null, null);
        title.setGravity(Gravity.CENTER);
        addLeftTitleButton(title, TAG_LIST);
    }

    @Override
    public void onTitleClicked(View v, int tag) {
        super.onTitleClicked(v, tag);
        // When the list screen is gone or finishing, it is started before this one finishes so the
        // user lands on the list; otherwise finishing alone reveals the existing list.
        if (tag == TAG_LIST) {
            if (CustomListActivity.instance == null
                    || CustomListActivity.instance.isFinishing()) {
                startActivity(new Intent(getApplicationContext(),
                        CustomListActivity.class));
                finish();
            } else {
                finish();
            }
        }
    }

    private LongTimeTaskAdapter<CustomListDetailBean> detailAdapter = new LongTimeTaskAdapter<CustomListDetailBean>() {

        @Override
        public void OnComplete(CustomListDetailBean... result) {
            MyProgressDialog.cancle();
            // A null result leaves every view at its layout default; product and address are
            // checked separately, so either may be missing.
            if (result[0] != null) {
                PrivateTeaProduct privateTeaProduct = result[0]
                        .getPrivateTeaProduct();
                if (privateTeaProduct != null) {
                    // Appending "" turns the value into text, so a null shows as the word null
                    // rather than throwing.
                    tv_cus_code.setText(privateTeaProduct.getOrderId() + "");
                    time = privateTeaProduct.getTime();
                    tv_cus_time.setText(time + "");
                    receiveBy = privateTeaProduct.isReceiveBy();
                    if (receiveBy) {
                        tv_cus_state.setText("已领取");
                    } else {
                        tv_cus_state.setText("未领取");
                    }
                    tv_teahousename.setText(privateTeaProduct
                            .getTeaStoreCardName() + "");
                    status = privateTeaProduct.getStatus();
                    tv_custom_state.setText(status + "");

                    // The three fees are shown as returned with a currency sign in front, while
                    // the unit price below first goes through CommonUtil.changeF2Y.
                    tv_baozfee.setText("￥" + privateTeaProduct.getPackFee());
                    tv_kuaidifee.setText("￥"
                            + privateTeaProduct.getExpressFee());
                    tv_totalfee.setText("￥" + privateTeaProduct.getRealFee());
                    imageUrl = privateTeaProduct.getSpecification()
                            .getImageUrl();
                    afinal.display(iv_caritem_head, imageUrl);
                    name = privateTeaProduct.getSpecification()
                            .getSpecificationName();
                    System.out.println(tv_name == null);

                    tv_name.setText(name + "");
                    tv_dengji.setText(privateTeaProduct.getSpecification()
                            .getWeight() + "g/盒");
                    // Builds text of the form ￥price x amount; for example a converted price of
                    // 12.5 and an amount of 2 give ￥12.5x2.
                    tv_count.setText("￥"
                            + CommonUtil.changeF2Y(privateTeaProduct
                            .getSpecification().getSpecificationFee())
                            + "x" + privateTeaProduct.getAmount());
                }
                // The address fields are filled for every type, even gift orders, whose address
                // row initView hides.
                DeliverAddress deliverAddress = result[0].getDeliveryAddress();
                if (deliverAddress != null) {
                    tv_neworderdetail_name
                            .setText(deliverAddress.getRecievName() + "");
                    tv_neworderdetail_phone
                            .setText(deliverAddress.getPhoneNum() + "");
                    tv_neworderdetail_location.setText(deliverAddress
                            .getFullAddress() + "");
                }
            }
        }

        @Override
        public void OnError(String message) {
            // On error only the dialog closes; the views keep their layout defaults and no message
            // is shown.
            MyProgressDialog.cancle();
        }
    };

}
