/*
 * Appointment form for one tea store, passed in from InspectAct under the TeaStore extra. The user
 * picks a time from a popup at the bottom of the screen, types a name and a phone number, and
 * confirms. getCheck copies the three fields into the str_ fields and rejects any that are empty.
 * The confirm branch then sends them with the store's card id through WebGetData, and
 * appointAdapter handles the reply by showing the server error or by moving to the success screen
 * and closing this form.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.AppointmentBean;
import com.ellaria.teahouse.bean.BaseBean;
import com.ellaria.teahouse.util.SelectBirthday;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

public class InspectAppointAct extends BaseActivity implements
        View.OnClickListener {

    private EditText et_apponit_name, et_apponit_phone;
    private TextView et_apponit_time;
    String str_apponit_time;
    String str_apponit_name;
    String str_apponit_phone;
    private TextView tv_inspect_confrim;
    private ImageView iv_apponit_logo;
    /**
     * Must be present in the launching intent; initView reads its pictures and the confirm branch
     * reads its card id.
     */
    private ActiveHouseList teaStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inspect_detail);
        // Read before initView, which depends on teaStore already being set.
        teaStore = (ActiveHouseList) this.getIntent().getSerializableExtra(
                InspectAct.TeaStore);
        initView();
        initTitle();
    }

    private void initTitle() {
        setTitle("考察预约");

        TextView tvLeft = new TextView(getApplicationContext());
        tvLeft.setText("考察");
        tvLeft.setTextSize(15f);
        tvLeft.setTextColor(Color.parseColor("#ffe800"));
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tvLeft
                .setCompoundDrawables(drawable, null, null, null);
        tvLeft.setGravity(Gravity.CENTER);
        addLeftTitleButton(tvLeft, TAG_BACK);
    }

    private void initView() {
        et_apponit_time = (TextView) findViewById(R.id.et_apponit_time);
        et_apponit_name = (EditText) findViewById(R.id.et_apponit_name);
        et_apponit_phone = (EditText) findViewById(R.id.et_apponit_phone);
        tv_inspect_confrim = (TextView) findViewById(R.id.tv_inspect_confrim);
        iv_apponit_logo = (ImageView) findViewById(R.id.iv_apponit_logo);
        et_apponit_time.setOnClickListener(this);
        et_apponit_name.setOnClickListener(this);
        et_apponit_phone.setOnClickListener(this);
        tv_inspect_confrim.setOnClickListener(this);
        // Only the first picture is shown as the logo; with no pictures the image view keeps its
        // layout default.
        if (teaStore.getPictures() != null && teaStore.getPictures().size() > 0) {
            CmApplication.afinal.display(iv_apponit_logo, teaStore
                    .getPictures().get(0).getPicUrl());
        }
    }

    /**
     * 预约成功
     */
    private LongTimeTaskAdapter<BaseBean> appointAdapter = new LongTimeTaskAdapter<BaseBean>() {
        @Override
        public void OnComplete(BaseBean... result) {
            // Both callbacks close the progress dialog opened by the confirm branch.
            MyProgressDialog.cancle();
            if (result[0].getErrors() != null) {
                MyToast.showToast(result[0].getErrors());
            } else {
                startActivity(new Intent(InspectAppointAct.this,
                        AppointmentSuccessAct.class));
                // Finishing removes the form from the back stack, so leaving the success screen
                // does not return to the filled-in form.
                finish();
            }
        }

        @Override
        public void OnError(String message) {
            MyProgressDialog.cancle();
            MyToast.showToast(message);
        }
    };

    @Override
    public void onClick(View v) {
        // The name and phone fields also send their clicks here but fall through to default, so
        // only the time field and the confirm button act.
        switch (v.getId()) {
            case R.id.et_apponit_time:
                // A new popup is built on every tap; its callback writes the chosen text straight
                // into the time field, which getCheck reads later.
                datePicker = new SelectBirthday(InspectAppointAct.this,
                        new onClickCallback() {

                            @Override
                            public void OnComplete(String data) {
                                et_apponit_time.setText(data);

                            }
                        });
                // The popup is anchored to the layout's root view at the bottom edge.
                datePicker.showAtLocation(findViewById(R.id.root), Gravity.BOTTOM, 0, 0);

                break;
            case R.id.tv_inspect_confrim:
                if (getCheck()) {
                    MyProgressDialog.show(this);
                    AppointmentBean param = new AppointmentBean();
                    param.setMobile(str_apponit_phone);
                    param.setName(str_apponit_name);
                    param.setTime(str_apponit_time);
                    param.setTeaStoreCardId(teaStore.getTeaStoreCardId());
                    WebGetData.getWebGetData()
                            .Appointment(param, appointAdapter).execute();
                }
                break;

            default:
                break;
        }
    }

    SelectBirthday datePicker;

    /**
     * Callback type given to SelectBirthday here to hand back the chosen time text.
     */
    public interface onClickCallback {
        public void OnComplete(String data);
    }

    /**
     * Checks time, then name, then phone, and stops at the first empty one with a toast. For
     * example, an empty name with a time already set shows only the name message. Values are
     * compared untrimmed, so a field holding only spaces passes. On success the str_ fields hold
     * exactly the values the confirm branch sends.
     */
    private boolean getCheck() {
        str_apponit_time = et_apponit_time.getText().toString();
        str_apponit_name = et_apponit_name.getText().toString();
        str_apponit_phone = et_apponit_phone.getText().toString();
        if (str_apponit_time.equals("")) {
            Toast.makeText(getApplicationContext(), "请填写您的预约时间",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (str_apponit_name.equals("")) {
            Toast.makeText(getApplicationContext(), "请填写您的预约姓名",
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (str_apponit_phone.equals("")) {
            Toast.makeText(getApplicationContext(), "请填写您的预约手机号码",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
