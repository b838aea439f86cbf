/*
 * Runs a three-step province → city → district picker and sends the chosen Address to
 * PublishNewFragment. Each level is a fragment page in a ViewPager linked to a TabLayout. The
 * fragments report each pick as a handler message; handleMsg stores the name in address, advances
 * the pager, and the district pick ends the flow through setResult. Tabs to the right of the
 * current step are made unclickable, so a deeper level cannot be opened before its parent is
 * chosen.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.MyFragmentPagerTitleAdapter;
import com.torlara.wuliu.been.Address;
import com.torlara.wuliu.fragment.CityFragment;
import com.torlara.wuliu.fragment.ProvinceFragment;
import com.torlara.wuliu.fragment.PublishNewFragment;
import com.torlara.wuliu.fragment.RegionFragment;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.MessageHandlerStore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_city)
public class CityActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Values for the which extra. Any other value makes setResult send nothing and just finish.
     */
    public static final int WHICH_PUBLISHGOODS_FROM=1;
    public static final int WHICH_PUBLISHGOODS_TO=2;

    public static final String INTENT_WHICH="INTENT_WHICH";
    private int which;
    private TabLayout.Tab[] tab;
    @ViewInject(R.id.tl_city)
    private TabLayout tl_city;
    @ViewInject(R.id.vp_viewpager)
    private ViewPager vp_viewpager;
    private MyFragmentPagerTitleAdapter myFragmentPagerTitleAdapter;
    private List<Fragment> fragmentList ;

    /**
     * Filled one field per level as picks arrive; this single instance is what gets delivered.
     */
    private Address address=new Address();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar("全国",true,"清空",this);
        init();
        initTab();
    }

    private void init(){
        // Falls back to the goods' origin (1) when the extra is absent.
        which=getIntent().getIntExtra(INTENT_WHICH,WHICH_PUBLISHGOODS_FROM);
    }

    private void initTab(){
        fragmentList=new ArrayList<>();
        fragmentList.add(new ProvinceFragment());
        fragmentList.add(new CityFragment());
        fragmentList.add(new RegionFragment());
        List<String> tabNameList = new ArrayList<>();
        tabNameList.add("省");
        tabNameList.add("市");
        tabNameList.add("区");
        myFragmentPagerTitleAdapter = new MyFragmentPagerTitleAdapter(getSupportFragmentManager(), fragmentList,
                tabNameList);
        vp_viewpager.setAdapter(myFragmentPagerTitleAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so earlier levels keep their
        // state when the user returns to them.
        vp_viewpager.setOffscreenPageLimit(3);
        tl_city.setupWithViewPager(vp_viewpager);
        // On each selection this listener moves the pager itself and reapplies the lock, so tabs
        // beyond the chosen one stay unclickable.
        tl_city.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                KumaLog.kuma("onTabSelected"+tab.getPosition());
                disableSelect(tab.getPosition());
                vp_viewpager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                KumaLog.kuma("onTabUnselected"+tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                KumaLog.kuma("onTabReselected"+tab.getPosition());
            }
        });
        // At start only the province tab can be tapped; the city and region tabs stay locked.
        disableSelect(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_right:
                // The right toolbar action ("清空") sends a null address, so the receiver gets an
                // empty selection, and then closes the picker.
                setResult(null);
                break;
        }
    }

    public static void open(Context context,int which){
        Intent intent=new Intent(context,CityActivity.class);
        intent.putExtra(INTENT_WHICH,which);
        context.startActivity(intent);
    }

    //禁止选择后面的标签
    private void disableSelect(int position) {
        // The TabLayout's first child is the strip holding one view per tab. For example, position
        // 0 with three tabs makes indexes 1 and 2 unclickable and leaves index 0 unchanged.
        LinearLayout tabStrip = (LinearLayout) tl_city.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (i > position) {
                if (tabView != null) {
                    tabView.setClickable(false);
                }
            }
        }
    }


    //恢复选择
    private void enableSelect(){
        LinearLayout tabStrip = (LinearLayout) tl_city.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(true);
            }
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what){
            // A city pick unlocks all tabs and jumps to the district page (index 2). A province
            // pick does the same but jumps to the city page (index 1).
            case BaseConfig.MessageCode.ON_SELECT_CITY:
                address.city=(String)msg.obj;
                enableSelect();
                vp_viewpager.setCurrentItem(2);
                break;
            case BaseConfig.MessageCode.ON_SELECT_PROVINCE:
                address.province=(String)msg.obj;
                enableSelect();
                vp_viewpager.setCurrentItem(1);
                break;
            case BaseConfig.MessageCode.ON_SELECT_REGION:
                address.region=(String)msg.obj;
                // The district is the last level, so the completed address is delivered and the
                // activity closes.
                setResult(address);
                break;
        }
    }

    private void setResult(Address address){
        switch (which){
            case WHICH_PUBLISHGOODS_FROM:
                // Both branches target PublishNewFragment; only the message code differs, telling
                // it which end of the shipment the region belongs to.
                MessageHandlerStore.sendMessage(PublishNewFragment.class, BaseConfig.MessageCode.ON_SELECT_REGION_GOODS_FROM,address);
                break;
            case WHICH_PUBLISHGOODS_TO:
                MessageHandlerStore.sendMessage(PublishNewFragment.class,BaseConfig.MessageCode.ON_SELECT_REGION_GOODS_TO,address);
                break;
        }
        finish();
    }
}
