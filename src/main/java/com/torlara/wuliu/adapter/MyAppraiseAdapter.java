package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.been.Appraise;

import java.util.List;

/**
 * The rows of 我的评价: the appraisals the user wrote, whom they are about, and the replies; no
 * reply button.
 */
public class MyAppraiseAdapter extends AppraiseAdapter {

    public MyAppraiseAdapter(Context context, List<Appraise> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Appraise appraise = mDatas.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText("评价 " + appraise.getToUsername() + "（订单号：" + appraise.getOrderId() + "）");
        view.findViewById(R.id.tv_reply).setVisibility(View.GONE);
        return view;
    }
}
