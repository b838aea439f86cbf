/*
 * Shows each SCity's name in a grid cell and, on a tap, sends the choice through
 * MessageHandlerStore to two receivers.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.activity.CityActivity;
import com.torlara.wuliu.been.SCity;
import com.torlara.wuliu.fragment.RegionFragment;
import com.torlara.wuliu.utils.MessageHandlerStore;

import java.util.List;

/**
 * City cells of CityActivity. A tap sends the city name to CityActivity and its regions to
 * RegionFragment, both as 2026.
 */
public class SCityAdapter extends TextGridAdapter<SCity> {

    public SCityAdapter(Context context, List<SCity> datas) {
        super(context, datas);
    }

    @Override
    protected String text(SCity item) {
        return item.name;
    }

    @Override
    protected void bind(TextView tv, final int position) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, so the cell uses whatever item the list holds at that
                // position then.
                SCity city = mDatas.get(position);
                // RegionFragment gets the city's regions list first, then CityActivity gets the
                // name. Both messages use the same code and are told apart only by the target
                // class.
                MessageHandlerStore.sendMessage(RegionFragment.class, BaseConfig.MessageCode.ON_SELECT_CITY, city.regions);
                MessageHandlerStore.sendMessage(CityActivity.class, BaseConfig.MessageCode.ON_SELECT_CITY, city.name);
            }
        });
    }
}
