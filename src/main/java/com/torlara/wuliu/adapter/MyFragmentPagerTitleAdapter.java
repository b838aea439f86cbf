package com.torlara.wuliu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment pager whose page titles (for a TabLayout) come from a list paired with the fragments by
 * index.
 */
public class MyFragmentPagerTitleAdapter extends MyFragmentPagerAdapter {

    private List<String> titleList;

    public MyFragmentPagerTitleAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm, fragmentList);
        this.titleList = titleList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
