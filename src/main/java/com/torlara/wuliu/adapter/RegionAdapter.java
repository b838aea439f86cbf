package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.activity.CityActivity;
import com.torlara.wuliu.been.SRegion;
import com.torlara.wuliu.utils.MessageHandlerStore;

import java.util.List;

/**
 * Region cells of CityActivity. A tap sends the region to CityActivity as 2029; the first cell
 * (the whole city) sends an empty region, as SelectCityPW does.
 */
public class RegionAdapter extends TextGridAdapter<SRegion> {

    public RegionAdapter(Context context, List<SRegion> datas) {
        super(context, datas);
    }

    @Override
    protected String text(SRegion item) {
        return item.name;
    }

    @Override
    protected void bind(TextView tv, final int position) {
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHandlerStore.sendMessage(CityActivity.class, BaseConfig.MessageCode.ON_SELECT_REGION,
                        position == 0 ? "" : mDatas.get(position).name);
            }
        });
    }
}
