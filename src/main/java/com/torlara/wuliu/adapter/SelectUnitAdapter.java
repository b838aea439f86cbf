/*
 * Grid cells that show each string as it is; this adapter sets no click handling of its own.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;

import java.util.List;

public class SelectUnitAdapter extends TextGridAdapter<String> {

    public SelectUnitAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected String text(String item) {
        return item;
    }
}
