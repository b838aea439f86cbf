package com.torlara.wuliu.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torlara.wuliu.been.StringSelect;

import java.util.List;

/**
 * Truck length or type cells; a picked one shows in the selected state.
 */
public class PWTruckLengthAdapter extends TextGridAdapter<StringSelect> {

    public PWTruckLengthAdapter(Context context, List<StringSelect> datas) {
        super(context, datas);
    }

    @Override
    protected String text(StringSelect item) {
        return item.getStr();
    }

    @Override
    protected void bind(TextView tv, int position) {
        tv.setSelected(mDatas.get(position).isSelect());
    }
}
