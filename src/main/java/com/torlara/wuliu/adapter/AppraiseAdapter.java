/*
 * Fills one row per appraisal with the author and order number, the text, the time, the replies
 * one per line, and a reply link. The link opens ReplyActivity for that appraisal's id.
 */
package com.torlara.wuliu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.ReplyActivity;
import com.torlara.wuliu.been.Appraise;
import com.torlara.wuliu.been.Reply;

import java.util.List;

/**
 * The rows of 信用评价: who wrote it, the words, the replies, and 回复 to answer it.
 */
public class AppraiseAdapter extends DataAdapter<Appraise> {

    public AppraiseAdapter(Context context, List<Appraise> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appraise, parent, false);
        }
        // Rows are recycled, so every text, visibility and listener is set again for each
        // position, not only when the view is inflated.
        final Appraise appraise = mDatas.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(appraise.getUsername() + "（订单号：" + appraise.getOrderId() + "）");
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(appraise.getContent());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(appraise.getCreateTime());
        StringBuilder replies = new StringBuilder();
        if (appraise.getReplies() != null) {
            for (Reply reply : appraise.getReplies()) {
                // A newline goes before every reply except the first, so two replies give "A
                // 回复：x\nB 回复：y".
                replies.append(replies.length() > 0 ? "\n" : "").append(reply.getUsername()).append(" 回复：").append(reply.getContent());
            }
        }
        TextView tv_replies = (TextView) convertView.findViewById(R.id.tv_replies);
        tv_replies.setText(replies);
        // With no replies, or a null reply list, the block is hidden and takes no space.
        tv_replies.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
        TextView tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
        tv_reply.setVisibility(View.VISIBLE);
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appraise is final for each bind, so the link opens the appraisal of this row and
                // not the one bound last.
                ReplyActivity.open(mContext, appraise.getAppraiseId());
            }
        });
        return convertView;
    }
}
