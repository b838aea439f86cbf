package com.torlara.wuliu.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.activity.PublishOrderActivity;
import com.torlara.wuliu.activity.SafePayActivity;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.MessageHandlerStore;

import org.xutils.ex.DbException;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the goods and cars lists: the text in the user's font size and colour, the publisher,
 * the time, and the city of items from another city. A tap counts a click (2039) and dials the
 * publisher. "屏蔽" keeps the publisher in the shield list (the User table) and tells MainActivity
 * (2041), which drops their items from the lists. "合同" starts a contract order with the publisher
 * (PublishOrderActivity); on goods rows "交易" starts a safe trade for the listing (SafePayActivity).
 */
public class CarsSourceAdapter extends DataAdapter<Item> {
    protected final MainActivity mActivity;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public CarsSourceAdapter(Context context, List<Item> datas) {
        super(context, datas);
        mActivity = (MainActivity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_carssource, parent, false);
        }
        final Item item = mDatas.get(position);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.getFontSize());
        content.setTextColor(mActivity.getFontColor());
        content.setText(text(item));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getUser() == null ? "" : item.getUser().getCertName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getTime() == null ? "" : mFormat.format(item.getTime()));
        TextView city = (TextView) convertView.findViewById(R.id.tv_city);
        city.setVisibility(item.isOthers() ? View.VISIBLE : View.GONE);
        city.setText(item.getCity());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_CLICKITEM);
                if (item.getUser() != null && item.getUser().getPhone() != null) {
                    CommonUtils.callPhone(item.getUser().getPhone(), mActivity);
                }
            }
        });
        convertView.findViewById(R.id.tv_shield).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mActivity.mDb.saveOrUpdate(item.getUser());
                    MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_SHIELD);
                } catch (DbException e) {
                    KumaLog.kuma("CarsSourceAdapter--shield--" + e);
                }
            }
        });
        convertView.findViewById(R.id.tv_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublishOrderActivity.open(mActivity, item.getUser());
            }
        });
        View safePay = convertView.findViewById(R.id.tv_safepay);
        safePay.setVisibility(item.getTypeId() == BaseConfig.GoodsOrCarsRpc.GOODS ? View.VISIBLE : View.GONE);
        safePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SafePayActivity.open(mActivity, item);
            }
        });
        return convertView;
    }

    protected CharSequence text(Item item) {
        return item.getContent();
    }
}
