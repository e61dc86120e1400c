/*
 * Loads the owner's tea store list from the server each time the screen resumes and shows it in a
 * list, or shows a tappable placeholder text when the list comes back empty. getData starts the
 * request, and ownerAdapter handles the reply, switching visibility between the list and the
 * placeholder. The loaded items are kept in list so that onItemClick can open either the
 * appointment-success screen or the booking form for the tapped store, passing the item under the
 * TeaStore key.
 */
package com.ellaria.teahouse;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaria.teahouse.adapter.InspectAdapter;
import com.ellaria.teahouse.bean.ActiveHouseList;
import com.ellaria.teahouse.bean.BaseRequestBean;
import com.ellaria.teahouse.bean.OwnerTeaStoreList;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;

/**
 * <p/>
 * 考察
 */
public class InspectAct extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView lv_inspect;
    private InspectAdapter adapter;
    /**
     * Set only when a non-empty result arrives; onItemClick indexes it by row position, which
     * lines up because the same list is handed to the adapter.
     */
    private ArrayList<ActiveHouseList> list;
    private TextView tv_inspect_no_data;
    private String isAppoint;
    /**
     * Intent extra key shared with InspectAppointAct, which reads the tapped store back under this
     * same name.
     */
    public static String TeaStore = "TeaStore";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_inspect);
        initTitle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list whenever the user comes back
        // from a store screen, for example after booking.
        getData();
    }

    /**
     * 加载数据
     */
    private void getData() {
        // The dialog stays up until ownerAdapter cancels it in either OnComplete or OnError.
        MyProgressDialog.show(this);
        BaseRequestBean param = new BaseRequestBean();
        WebGetData.getWebGetData()
                .getOwnerTeaStoreList(param, ownerAdapter)
                .execute();
    }

    /**
     * 主人接口
     */
    private LongTimeTaskAdapter<OwnerTeaStoreList> ownerAdapter = new LongTimeTaskAdapter<OwnerTeaStoreList>() {
        @Override
        public void OnComplete(OwnerTeaStoreList... result) {
            MyProgressDialog.cancle();
            // A server-reported error takes priority over the list; a null list with no error
            // changes nothing on screen.
            if (result[0].getErrors() != null) {
                MyToast.showToast(result[0].getErrors());
            } else if (result[0].getList() != null) {
                // An empty list hides the ListView but leaves list and the adapter holding
                // whatever they held before.
                if (result[0].getList().size() == 0) {
                    lv_inspect.setVisibility(View.GONE);
                    tv_inspect_no_data.setVisibility(View.VISIBLE);
                } else {
                    list = result[0].getList();
                    adapter.setData(list);
                    lv_inspect.setVisibility(View.VISIBLE);
                    tv_inspect_no_data.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void OnError(String error) {
            MyProgressDialog.cancle();
        }
    };

    private void initView() {
        lv_inspect = (ListView) findViewById(R.id.lv_inspect);
        // On a fresh onCreate the adapter field is still null, so the adapter is created and
        // attached here.
        if (adapter == null) {
            adapter = new InspectAdapter(getApplicationContext());
            lv_inspect.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        lv_inspect.setOnItemClickListener(this);
        tv_inspect_no_data = (TextView) findViewById(R.id.tv_inspect_no_data);
        // The placeholder also works as a retry button, handled in onClick.
        tv_inspect_no_data.setOnClickListener(this);
    }

    private void initTitle() {
        setTitle("考察");

        TextView tvLeft = new TextView(getApplicationContext());
        tvLeft.setText("我");
        tvLeft.setTextSize(15f);
        tvLeft.setTextColor(Color.parseColor("#ffe800"));
        Drawable drawable = getResources().getDrawable(R.drawable.arrow_left);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLeft.setCompoundDrawables(drawable, null, null, null);
        tvLeft.setGravity(Gravity.CENTER);
        addLeftTitleButton(tvLeft, TAG_BACK);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A store whose appointment flag contains yes opens the success screen; any other value
        // opens the booking form.
        if (list.get(position).getIsAppointment().contains("yes")) {
            Intent intent = new Intent(getApplicationContext(), AppointSuccessActivity.class);
            intent.putExtra(TeaStore, list.get(position));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), InspectAppointAct.class);
            intent.putExtra(TeaStore, list.get(position));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.tv_inspect_no_data == v.getId()) {
            getData();
        }


    }

}
