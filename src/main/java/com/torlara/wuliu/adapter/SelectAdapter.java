/*
 * Grid of plain string choices whose labels are the strings themselves. Each tap sends the tapped
 * string to SelectActivity through MessageHandlerStore.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.activity.SelectActivity;
import com.torlara.wuliu.utils.MessageHandlerStore;

import java.util.List;

/**
 * Choice cells of SelectActivity; a tap sends the label to it as 2034.
 */
public class SelectAdapter extends TextGridAdapter<String> {

    public SelectAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected String text(String item) {
        return item;
    }

    @Override
    protected void bind(TextView tv, final int position) {
        // Set on each bind and reads the list at click time, so a recycled cell sends its current
        // label.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHandlerStore.sendMessage(SelectActivity.class, BaseConfig.MessageCode.ON_SELECT_GOODS, mDatas.get(position));
            }
        });
    }
}
