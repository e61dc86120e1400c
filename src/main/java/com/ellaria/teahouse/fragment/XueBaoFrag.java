/*
 * Shows a home screen with a horizontal category strip, a list of featured tea houses and an
 * auto-rotating picture banner with dot indicators, all filled from one home-page web request.
 * onCreateView inflates the layout once, initView wires the adapters and click handlers, and
 * getData starts the request. homeAdapter's OnComplete stores the three response lists in fields
 * that the click handlers later index by position. LoadImage builds the banner pages and dots,
 * initListener keeps the dots in step and wraps paging at the ends, and initRunnable posts a
 * repeating page advance every TIME ms on a handler whose callbacks onDestroy removes.
 */
package com.ellaria.teahouse.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ellaria.teahouse.ClassifyActivity;
import com.ellaria.teahouse.CmApplication;
import com.ellaria.teahouse.DiscountWebAct;
import com.ellaria.teahouse.InviteXueBaoActivity;
import com.ellaria.teahouse.ListItemOnclickLisener;
import com.ellaria.teahouse.R;
import com.ellaria.teahouse.TeaHouseDetailAct;
import com.ellaria.teahouse.adapter.ClassifyAdapter;
import com.ellaria.teahouse.adapter.HothouseAdapter;
import com.ellaria.teahouse.adapter.ViewPagerAdapter;
import com.ellaria.teahouse.bean.CategoryList;
import com.ellaria.teahouse.bean.HomeBean;
import com.ellaria.teahouse.bean.HotTeaStoreList;
import com.ellaria.teahouse.util.CommonUtil;
import com.ellaria.teahouse.util.MyUtil;
import com.ellaria.teahouse.view.HorizontalListView;
import com.ellaria.teahouse.view.MyProgressDialog;
import com.ellaria.teahouse.view.MyToast;
import com.ellaria.teahouse.webservise.LongTimeTaskAdapter;
import com.ellaria.teahouse.webservise.WebGetData;

import java.util.ArrayList;
import java.util.List;

/**
 * 学宝
 */

public class XueBaoFrag extends Fragment
{
    private HorizontalListView lv_classify;
    private ListView lv_hot_house;
    private ViewPager viewPager;
    /**
     * These lists start empty and are replaced by the lists in the HomeBean response; the
     * item-click handlers read them by position, so they must stay in the same order as what the
     * adapters show.
     */
    private ArrayList<CategoryList> categoryList = new ArrayList<CategoryList>();
    private ArrayList<HotTeaStoreList> hotTeaStoreList = new ArrayList<HotTeaStoreList>();
    private ArrayList<HomeBean.HeaderPicture> headerPicture = new ArrayList<HomeBean.HeaderPicture>();
    private ViewGroup group;
    private View view;
    private Runnable viewpagerRunnable;
    private Handler handler;
    private ScrollView sv_xuebao;
    /**
     * Delay in milliseconds before the first automatic banner advance and between each later one.
     */
    private static final int TIME = 3000;
    /**
     * Intent extra keys; they are public static so the started activities can read the same keys.
     */
    public static String CATEGORYID = "categoryId";
    public static String TEAHOUSE = "teahouse";

    private ClassifyAdapter classifyAdapter;
    private HothouseAdapter hotAdapter;

    private int mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;  //记录屏幕当前的旋转方向

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mScreenOrientation = this.getResources().getConfiguration().orientation;  //创建时判断一下屏幕属于哪个方向
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is cached in a field, so a later onCreateView reuses it and getData
        // runs only the first time, not on every return to this fragment.
        if (view == null)
        {
            view = inflater.inflate(R.layout.frag_xuebao, null);
            initView(view); // 初始化组件
            getData();
        }
        // A cached view can still be attached to its previous container, and adding a child that
        // already has a parent throws, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
        {
            parent.removeView(view);
        }
        return view;
    }

    private void getData()
    {
        // The dialog is dismissed in both OnComplete and OnError, so each outcome of the request
        // closes it.
        MyProgressDialog.show(getActivity());
        WebGetData.getWebGetData().getHomePage(homeAdapter).execute();

    }
    /**
     * Receives the home-page result; a null result leaves the screen as it is, and a non-null
     * errors string is shown as a toast without touching any list.
     */
    private LongTimeTaskAdapter<HomeBean> homeAdapter = new LongTimeTaskAdapter<HomeBean>()
    {
        @Override
        public void OnComplete(HomeBean... result)
        {
            MyProgressDialog.cancle();
            if (result[0] != null)
            {
                if (result[0].getErrors() != null)
                {
                    MyToast.showToast(result[0].getErrors());
                } else
                {
                    // The fields are replaced even if a list comes back null or empty, but each
                    // adapter is updated only when its list has items.
                    categoryList = result[0].getCategoryList();
                    hotTeaStoreList = result[0].getHotTeaStoreList();
                    headerPicture = result[0].getHeaderPicture();

                    if (categoryList != null && categoryList.size() > 0)
                    {
                        classifyAdapter.setData(categoryList);
                    }

                    if (hotTeaStoreList != null && hotTeaStoreList.size() > 0)
                    {
                        hotAdapter.setData(hotTeaStoreList);
                        // The hot list sits inside a ScrollView, so its height is recomputed from
                        // its rows after the data changes, letting every row show.
                        CommonUtil.setListViewHeightBasedOnChildren(lv_hot_house);
                    }

                    if (headerPicture != null)
                    {
                        LoadImage();
                    }
                    // With focus turned off the list does not request focus, which would make the
                    // ScrollView scroll to it instead of staying near the top.
                    sv_xuebao.smoothScrollTo(0, 20);
                    lv_hot_house.setFocusable(false);
                }
            }
        }

        @Override
        public void OnError(String error)
        {
            MyProgressDialog.cancle();
        }
    };



    /**
     * One dot view per banner picture; dot i belongs to page i.
     */
    private ImageView[] tips;

    private void initView(View view)
    {
        viewPager = (ViewPager) view.findViewById(R.id.home_viewpager);
        group = (ViewGroup) view.findViewById(R.id.viewGroup_position);


        lv_classify = (HorizontalListView) view.findViewById(R.id.lv_classify);
        classifyAdapter = new ClassifyAdapter(getActivity());
        lv_classify.setAdapter(classifyAdapter);

        lv_hot_house = (ListView) view.findViewById(R.id.lv_hot_house);
        hotAdapter = new HothouseAdapter(getActivity());
        lv_hot_house.setAdapter(hotAdapter);
        // Measured here while the list is still empty; OnComplete measures it again once rows are
        // loaded.
        MyUtil.setListViewHeightBasedOnChildren(lv_hot_house);

        lv_hot_house.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), TeaHouseDetailAct.class);
                // The click position is used directly as an index into the field, so it relies on
                // the adapter holding hotTeaStoreList in the same order.
                intent.putExtra(TEAHOUSE, hotTeaStoreList.get(position));
                startActivity(intent);
            }
        });

        lv_classify.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent intent = new Intent(getActivity(), ClassifyActivity.class);
                // The whole CategoryList item is sent under the key CATEGORYID, not only an id.
                intent.putExtra(CATEGORYID, categoryList.get(position));
                startActivity(intent);
            }
        });

        sv_xuebao = (ScrollView) view.findViewById(R.id.sv_xuebao);
        // 点击分享按钮
        view.findViewById(R.id.iv_home_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), InviteXueBaoActivity.class);
                startActivity(intent);

            }
        });
    }

    private void LoadImage()
    {
        // A new Handler is bound to the looper of the thread that calls LoadImage; the
        // auto-advance runnable is posted to it.
        handler = new Handler();
        initListener();
        List<View> lists = new ArrayList<View>();
        int i = 0;
        // One ImageView per picture, with its image requested through CmApplication.afinal from
        // the picture URL.
        for (i = 0; i < headerPicture.size(); i++)
        {

            ImageView img = new ImageView(getActivity());
            CmApplication.afinal.display(img, headerPicture.get(i).getPicUrl());

            lists.add(img);
        }
        // Sized like the picture list so dot indexes line up with page indexes; the first dot
        // starts selected to match page 0.
        tips = new ImageView[headerPicture.size()];
        // 追加小点
        for (i = 0; i < tips.length; i++)
        {
            ImageView imageView = new ImageView(getActivity());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(10, 10);
            imageView.setLayoutParams(layoutParams);
            tips[i] = imageView;
            if (i == 0)
            {
                tips[i].setBackgroundResource(R.drawable.window_point_select);
            } else
            {
                tips[i].setBackgroundResource(R.drawable.window_point_normal);
            }

            // Wrap-content params with 5 px margins on each side, used when the dot is added to
            // the group.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 5;// 设置组件离左边的位置
            params.rightMargin = 5;// 设置组件离右边的位置

            group.addView(imageView, params);
        }
        viewPager.setAdapter(new ViewPagerAdapter(lists, new ListItemOnclickLisener()
        {
            @Override
            public void onclick(int position)
            {
                // A page with an empty activity URL does nothing when tapped; any other page opens
                // its URL in DiscountWebAct, titled with the picture's name.
                if (!headerPicture.get(position).getActivityUrl().equals(""))
                {
                    headerPicture.get(position).getType();
                    Intent intent = new Intent(getActivity(), DiscountWebAct.class);
                    intent.putExtra("url", headerPicture.get(position).getActivityUrl());
                    intent.putExtra("title", headerPicture.get(position).getName());
                    startActivity(intent);
                }
            }
        }));

        // Auto-advance starts only after the adapter is set, because the runnable reads
        // viewPager.getAdapter().
        initRunnable();

    }

    // 设置监听
    private void initListener()
    {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            // Set false when a drag starts and true once the pager settles toward a page, so at
            // IDLE it tells whether the gesture actually moved the pager.
            boolean isScrolled = false;

            @Override
            public void onPageScrollStateChanged(int state)
            {
                switch (state)
                {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // A drag that ends without settling wraps around: with 4 pages, dragging
                        // past page 3 jumps to 0 and dragging back from page 0 jumps to 3.
                        // Programmatic moves pass through SETTLING, so they never trigger this.
                        if ((viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) && !isScrolled)
                        {
                            viewPager.setCurrentItem(0);
                        } else if (viewPager.getCurrentItem() == 0 && !isScrolled)
                        {
                            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
                        isScrolled = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {

            }

            @Override
            public void onPageSelected(int index)
            {
                // Keeps the dots matched to the current page for swipes and automatic advances
                // alike.
                setImageBackground(index);
            }

            private void setImageBackground(int selectItems)
            {
                for (int i = 0; i < tips.length; i++)
                {
                    if (i == selectItems)
                    {
                        tips[i].setBackgroundResource(R.drawable.window_point_select);
                    } else
                    {
                        tips[i].setBackgroundResource(R.drawable.window_point_normal);
                    }
                }
            }

        });
    }

    // 停止轮询. The view is kept for the next onCreateView, so the banners roll until the fragment goes.
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (handler != null)
        {
            handler.removeCallbacks(viewpagerRunnable);
        }
    }

    // 开启轮询
    protected void initRunnable()
    {
        viewpagerRunnable = new Runnable()
        {

            @Override
            public void run()
            {
                // Moves one page forward and wraps from the last page to the first; with 3 pages
                // the order is 0, 1, 2, 0.
                int nowIndex = viewPager.getCurrentItem();
                int count = viewPager.getAdapter().getCount();
                if (nowIndex + 1 < count)
                {
                    viewPager.setCurrentItem(nowIndex + 1);
                } else
                {
                    viewPager.setCurrentItem(0);
                }
                // Reposts itself, so the cycle repeats every TIME ms until onDestroy removes it.
                handler.postDelayed(viewpagerRunnable, TIME);
            }
        };
        handler.postDelayed(viewpagerRunnable, TIME);
    }
}
