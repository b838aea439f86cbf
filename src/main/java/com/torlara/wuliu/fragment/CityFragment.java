/*
 * Shows the cities of a province in a grid, refilled whenever an ON_SELECT_PROVINCE message
 * carries that province's city list.
 */
package com.torlara.wuliu.fragment;

import android.os.Bundle;
import android.os.Message;
import android.widget.GridView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.SCityAdapter;
import com.torlara.wuliu.been.SCity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 市
 */
public class CityFragment extends BaseFragment {

    @ViewInject(R.id.gv_gridview)
    private GridView gv_gridview;

    /**
     * Same instance as the adapter's data, so it is cleared and refilled rather than replaced.
     */
    private List<SCity> cities;
    private SCityAdapter cityAdapter;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_province);
        initGridView();
    }

    private void initGridView() {
        cities = new ArrayList<>();
        cityAdapter = new SCityAdapter(mContext, cities);
        gv_gridview.setAdapter(cityAdapter);
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);

        // msg.obj is cast unchecked to List<SCity>; old cities are cleared first, so each
        // selection fully replaces the grid.
        if (msg.what == BaseConfig.MessageCode.ON_SELECT_PROVINCE) {
            cities.clear();
            cities.addAll((List<SCity>) msg.obj);
            cityAdapter.notifyDataSetChanged();
        }

    }


}
