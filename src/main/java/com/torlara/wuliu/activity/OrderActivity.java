/*
 * Shows a list of orders. onCreate binds an empty list to the ListView through OrderAdapter, then
 * fetchOrders sends a queryOrders RPC. Its reply arrives in onSuccess and replaces the list
 * contents. After that, handleMsg keeps the same list in step with order messages, inserting,
 * removing or replacing entries by order id. The adapter and all handlers share the single
 * orderDatas instance, so it is changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.adapter.OrderAdapter;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.rpc.been.Order;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaToast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能描述：我的订单
 */
@ContentView(R.layout.activity_order)
public class OrderActivity extends BaseActivity {
    @ViewInject(R.id.lv_listview)
    private ListView lv_listview;
    /**
     * Backing list held by orderAdapter. The handlers change this same instance, so assigning a
     * new list to the field would cut it off from the adapter.
     */
    private List<Order> orderDatas;
    private OrderAdapter orderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("我的订单", true);

        // The list and adapter are created before fetchOrders, because its reply and any order
        // message write into orderDatas.
        initListView();
        fetchOrders();
    }

    private void initListView() {
        orderDatas = new ArrayList<Order>();
        orderAdapter = new OrderAdapter(this, orderDatas);
        lv_listview.setAdapter(orderAdapter);
    }

    public void fetchOrders() {
        // The progress dialog stays up until onSuccess or onError closes it.
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        KumaParams params = ParamsStore.queryOrders(mHashCode);
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            // New orders go in at index 0, so the newest appears at the top of the list.
            case BaseConfig.Command.ORDER_CREATED: {
                Order order = ((ClientPacket) msg.obj).getOrder();
                orderDatas.add(0, order);
                orderAdapter.notifyDataSetChanged();
            }
            break;

            case BaseConfig.Command.ORDER_DELETED: {
                Order order = ((ClientPacket) msg.obj).getOrder();
                // Scans by order id and removes only the first match; the adapter is notified only
                // when an entry was actually removed.
                for (int i = 0; i < orderDatas.size(); i++) {
                    if (orderDatas.get(i).getOrderId() == order.getOrderId()) {
                        orderDatas.remove(i);
                        orderAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            break;

            case BaseConfig.Command.ORDER_CHANGED: {
                Order order = ((ClientPacket) msg.obj).getOrder();
                // The received order replaces the first entry with the same id. If none matches,
                // nothing is added, though the adapter is still notified.
                for (int i = 0; i < orderDatas.size(); i++) {
                    if (orderDatas.get(i).getOrderId() == order.getOrderId()) {
                        orderDatas.set(i, order);
                        break;
                    }
                }
                orderAdapter.notifyDataSetChanged();
            }
            break;

            // Handled the same way as ORDER_CHANGED: the scored order replaces its entry in place.
            case BaseConfig.Command.ORDER_SCORED:
                Order order = ((ClientPacket) msg.obj).getOrder();
                for (int i = 0; i < orderDatas.size(); i++) {
                    if (orderDatas.get(i).getOrderId() == order.getOrderId()) {
                        orderDatas.set(i, order);
                        break;
                    }
                }
                orderAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        // Replies are told apart by RPC method name; replies for any other method only close the
        // dialog.
        String methodName = params.getMethodName();

        if (methodName.equals("queryOrders")) {
            Result result = (Result) params.getResult();
            // Code 0 means success, and the whole list is replaced, so fetching again leaves no
            // duplicates. Code 10001 and any other code only show a toast and leave the list as it
            // was.
            if (result.code == 0) {
                List<Order> orderList = (List<Order>) result.getBody();
                orderDatas.clear();
                orderDatas.addAll(orderList);
                orderAdapter.notifyDataSetChanged();
            } else if (result.code == 10001) {
                KumaToast.show(this, getString(R.string.internet_code_10001));
            } else {
                //其它错误
                KumaToast.show(this, getString(R.string.internet_code_unknown));
            }
        }
        else if (methodName.equals("deleteOrder")) {
            Result result = (Result) params.getResult();
            // Only reports the outcome; the entry is not removed from the list here.
            if (result.code == 0) KumaToast.show(this, "删除成功");
            else if (result.code == 10001) KumaToast.show(this, getString(R.string.internet_code_10001));
            else KumaToast.show(this, getString(R.string.internet_code_unknown));
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        // Any failure closes the dialog and shows a generic network error toast.
        DialogUtils.closeProgressDialog();
        KumaToast.show(this, getString(R.string.internet_error));
    }
}
