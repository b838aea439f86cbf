/*
 * Hosts the goods and truck quick-publish pages in a ViewPager switched by a radio group, each
 * radio button mapped to a fixed page index.
 */
package com.torlara.wuliu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 一键发布
 */
public class EazyPublishFragment extends BaseFragment {

    @ViewInject(R.id.rg_radiogroup)
    private RadioGroup rg_radiogroup;
    @ViewInject(R.id.vp_viewpager)
    private ViewPager vp_viewpager;

    private MyFragmentPagerAdapter adapter;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_eazypublish);
        initViewPager();
    }

    private void initViewPager() {
        fragmentList = new ArrayList<>();
        // List order sets the page indexes: goods is 0 and truck is 1, matching the radio-button
        // cases below.
        fragmentList.add(new EazyPublishGoodsFragment());
        fragmentList.add(new EazyPublishTruckFragment());

        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        vp_viewpager.setAdapter(adapter);
        // A limit of 2 is more than the one other page, so both child fragments stay alive when
        // switching.
        vp_viewpager.setOffscreenPageLimit(2);

        rg_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_goods:
                        vp_viewpager.setCurrentItem(0);
                        break;
                    case R.id.rb_truck:
                        vp_viewpager.setCurrentItem(1);
                        break;
                }
            }
        });

        // Called after the listener is set, so this check also moves the pager to page 0 at start.
        rg_radiogroup.check(R.id.rb_goods);

    }
}
