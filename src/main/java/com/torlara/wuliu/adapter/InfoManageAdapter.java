package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Live items of InfoManageActivity, each with a delete button. Delete sends deleteItem under the
 * screen's hash, so the reply reaches its onSuccess; the item's text goes along as args, which
 * MainActivity compares with the text of the item it republishes.
 */
public class InfoManageAdapter extends DataAdapter<Item> {

    public InfoManageAdapter(Context context, List<Item> datas) {
        super(context, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info, parent, false);
        }
        final Item item = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getTime()));
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showProgressDialog(mContext, mContext.getString(R.string.internet_access));
                KumaParams params = ParamsStore.deleteItem(((BaseActivity) mContext).getmHashCode(), item.getItemId());
                params.setArgs(item.getContent());
                KumaRpc.getInstance().invoke(params);
            }
        });
        return convertView;
    }
}
