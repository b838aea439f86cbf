/*
 * Shows the publish screen as two swipeable tabs over a ViewPager: the first page is
 * PublishOldFragment titled 发布, the second EazyPublishFragment titled 快速发布.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.MyFragmentPagerTitleAdapter;
import com.torlara.wuliu.fragment.EazyPublishFragment;
import com.torlara.wuliu.fragment.PublishOldFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_publish2)
public class PublishActivity2 extends BaseActivity {

    @ViewInject(R.id.tl_tablayout)
    private TabLayout tl_tablayout;
    @ViewInject(R.id.vp_main)
    private ViewPager vp_main;
    private List<Fragment> fragmentList;
    private MyFragmentPagerTitleAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("发布", true);
        initTabHost();
    }

    public static void open(Context context) {
        Intent i = new Intent(context, PublishActivity2.class);
        context.startActivity(i);
    }

    private void initTabHost() {
        // Titles are matched to fragments by index, so both lists must keep the same length and
        // order.
        fragmentList = new ArrayList<>();
        fragmentList.add(new PublishOldFragment());
        fragmentList.add(new EazyPublishFragment());
        List<String> titleList = new ArrayList<>();
        titleList.add("发布");
        titleList.add("快速发布");

        pagerAdapter = new MyFragmentPagerTitleAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vp_main.setAdapter(pagerAdapter);

        // Called after setAdapter, so the tabs are built from the adapter's pages and titles and
        // follow swipes.
        tl_tablayout.setupWithViewPager(vp_main);
    }
}
