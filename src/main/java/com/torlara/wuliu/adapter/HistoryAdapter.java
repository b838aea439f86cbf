/*
 * Lists history items as item_info rows with the delete control hidden and each time shown as
 * year-month-day hour:minute. A tap hands the tapped Item on through MessageHandlerStore and then
 * finishes the hosting Activity. The isFast flag is fixed at construction and decides whether a
 * second copy of the message also goes to PublishActivity.
 */
package com.torlara.wuliu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.PublishActivity;
import com.torlara.wuliu.fragment.PublishOldFragment;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.utils.MessageHandlerStore;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Earlier items of HistoryActivity. Picking one sends it as message 1 to the live text page of
 * the publish screen (PublishOldFragment), also when another page opened the history (isFast),
 * and closes the history.
 */
public class HistoryAdapter extends DataAdapter<Item> {
    /**
     * Set once in the constructor; when true, each tap also notifies PublishActivity, not only
     * PublishOldFragment.
     */
    private boolean isFast;

    public HistoryAdapter(Context context, List<Item> datas, boolean isFast) {
        super(context, datas);
        this.isFast = isFast;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The delete control is hidden only when a row is first inflated; a recycled view already
        // has it hidden.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_info, parent, false);
            convertView.findViewById(R.id.tv_delete).setVisibility(View.GONE);
        }
        final Item item = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getTime()));
        // The listener is replaced on every bind, so a recycled row sends the item now at its
        // position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The messages are sent before finish(). The cast on finish() needs the adapter to
                // be built with an Activity context, or the tap throws ClassCastException.
                MessageHandlerStore.sendMessage(PublishOldFragment.class, BaseConfig.MessageCode.ON_SELECT_HISTORY, item);
                if (isFast) {
                    MessageHandlerStore.sendMessage(PublishActivity.class, BaseConfig.MessageCode.ON_SELECT_HISTORY, item);
                }
                ((Activity) mContext).finish();
            }
        });
        return convertView;
    }
}
