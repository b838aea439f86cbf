/*
 * Shows the provinces parsed by XmlParser in a grid. Tapping one sends its city list to
 * CityFragment and its name to CityActivity, both with ON_SELECT_PROVINCE, through
 * MessageHandlerStore, so each receiver gets the message only while its handler is registered.
 */
package com.torlara.wuliu.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.BaseFragment;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.CityActivity;
import com.torlara.wuliu.adapter.PWProvinceAdapter;
import com.torlara.wuliu.been.SProvince;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 省: the first page of CityActivity. A tap sends the province name to CityActivity and its
 * cities to CityFragment, both as 2028.
 */
public class ProvinceFragment extends BaseFragment {

    @ViewInject(R.id.gv_gridview)
    private GridView gv_gridview;

    private List<SProvince> provinces;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_province);
        // The list exists before parsing, so a parse failure still leaves an empty grid, with the
        // error message shown.
        provinces = new ArrayList<>();
        try {
            provinces.addAll(XmlParser.parseCity(mContext));
        } catch (Exception e) {
            e.printStackTrace();
            showMsg(getString(R.string.xml_parse_error));
        }
        gv_gridview.setAdapter(new PWProvinceAdapter(mContext, provinces));
        gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was given, so the tapped cell and
                // the province match.
                SProvince province = provinces.get(position);
                MessageHandlerStore.sendMessage(CityFragment.class, BaseConfig.MessageCode.ON_SELECT_PROVINCE, province.cities);
                MessageHandlerStore.sendMessage(CityActivity.class, BaseConfig.MessageCode.ON_SELECT_PROVINCE, province.name);
            }
        });
    }
}
