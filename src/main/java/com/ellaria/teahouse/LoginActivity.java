/*
 * Login screen that checks the phone number and password, then signs in with two chained requests.
 * getMd5 fetches a per-user key for the phone number, and md5Adapter passes that key together with
 * the phone number and password to Login. loginAdapter saves the result through CommonUtil,
 * broadcasts PrivateHouseActiveAct.ActiveAction, sets result code 1 and closes the screen. The
 * progress dialog opened on tap stays up across both requests and is cancelled on every path that
 * ends the flow.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellaria.teahouse.bean.LoginBean;
import com.ellaria.teahouse.bean.LoginMd5Bean;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

/**
 * <p/>
 * 登录
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Tag for the register title button, matched in onTitleClicked.
     */
    private static final int TAG_REGIST = 9;
    private EditText et_name, et_pwd;
    private TextView tv_login, tv_forget;
    private String phone_num;
    private String pwd;
    /**
     * Set by md5Adapter and reused by loginAdapter when saving the login info.
     */
    private String md5_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        initTitle();
        initView();
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_name.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever the name becomes empty or whitespace only, the password field is
                // cleared too.
                if ("".equals(s.toString().trim())) {
                    et_pwd.setText("");
                }

            }
        });
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_login = (TextView) findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);
        // Runs after et_pwd is assigned, because setting the text fires the watcher above, which
        // touches et_pwd when the saved name is blank.
        et_name.setText(CommonUtil.getLoginName());
    }


    protected void sendBrocast() {
        Intent intent = new Intent();
        // Sent only after a successful login; any receiver registered for this action is notified.
        intent.setAction(PrivateHouseActiveAct.ActiveAction);
        sendBroadcast(intent);
    }

    private void initTitle() {
        setTitle("登录");;
        TextView leftTextView = new TextView(getApplicationContext());
        leftTextView.setText("取消");
        leftTextView.setTextSize(15f);
        leftTextView.setTextColor(Color.parseColor("#ffe800"));
        addLeftTitleButton(leftTextView, TAG_BACK);

        TextView right = new TextView(getApplicationContext());
        right.setText("注册");
        right.setTextSize(15f);
        right.setTextColor(Color.parseColor("#ffe800"));
        addRightTitleButton(right, TAG_REGIST);
    }

    @Override
    public void onTitleClicked(View v, int tag) {
        // The base handler runs first for every tag, including TAG_BACK; this override only adds
        // the register case.
        super.onTitleClicked(v, tag);
        switch (tag) {
            case TAG_REGIST:
                startActivity(new Intent(getApplicationContext(),
                        RegistActivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // 登录操作
                phone_num = et_name.getText().toString().trim();
                pwd = et_pwd.getText().toString().trim();
                // Both values are trimmed first, so a password of only spaces is reported as empty
                // and no request is sent.
                if (phone_num.equals("")) {
                    MyToast.showToast("手机号不能为空");
                } else if (pwd.equals("")) {
                    MyToast.showToast("密码不能为空");
                } else {
                    MyProgressDialog.show(this);
                    WebGetData.getWebGetData().getMd5(phone_num, md5Adapter)
                            .execute();
                }
                break;
            case R.id.tv_forget:
                // 忘记密码
                startActivity(new Intent(getApplicationContext(),
                        FindPwdActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取MD5
     */
    private LongTimeTaskAdapter<LoginMd5Bean> md5Adapter = new LongTimeTaskAdapter<LoginMd5Bean>() {
        @Override
        public void OnComplete(LoginMd5Bean... result) {
            if (result[0].getErrors() != null) {
                MyProgressDialog.cancle();
                MyToast.showToast(result[0].getErrors());
            } else {
                // With no error and no key, the flow ends after closing the dialog, without a
                // message.
                if (result[0].getUserMD5() != null) {
                    md5_key = result[0].getUserMD5();
                    WebGetData.getWebGetData()
                            .Login(phone_num, pwd, md5_key, loginAdapter)
                            .execute();
                } else {
                    MyProgressDialog.cancle();
                }
            }

        }

        @Override
        public void OnError(String error) {
            MyProgressDialog.cancle();
        }
    };

    /**
     * 获取登录信息
     */
    private LongTimeTaskAdapter<LoginBean> loginAdapter = new LongTimeTaskAdapter<LoginBean>() {
        @Override
        public void OnComplete(LoginBean... result) {
            MyProgressDialog.cancle();
            if (result[0].getErrors() != null) {
                MyToast.showToast(result[0].getErrors());
            } else {
                MyToast.showToast("登录成功");
                // Saves the phone number and the MD5 key together with the returned bean.
                CommonUtil.saveLoginInfo(result[0], phone_num, md5_key);
                sendBrocast();
                // Result code 1 lets a caller that started this screen for a result tell that the
                // login succeeded.
                setResult(1);
                finish();
            }
        }

        @Override
        public void OnError(String error) {
            // A request failure only closes the dialog; no message is shown.
            MyProgressDialog.cancle();
        }
    };

}
