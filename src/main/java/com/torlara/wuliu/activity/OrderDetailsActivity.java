/*
 * Shows one order's details and lets the current user move it forward or rate it. onCreate reads
 * the Order from the intent and the user's uid, then init fills every field and calls setButton.
 * setButton picks the one action the user may take in the current state: the shipper (srcUid)
 * confirms an accepted order, while the carrier (dstUid) accepts a pending one and finishes a
 * confirmed one. Actions and score submission go out as RPCs whose replies reach onSuccess or
 * onError. When an ORDER_CHANGED or ORDER_SCORED message carries this order's id, handleMsg swaps
 * in the new Order and runs init again to redraw.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.rpc.been.Order;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.TimeUtils;
import com.torlara.wuliu.utils.UserUtils;
import com.torlara.wuliu.view.StarView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_orderdetails)
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. Its value is the Serializable Order that open puts there.
     */
    public static final String INTENT_ORDER = "INTENT_ORDER";

    /**
     * Order currently on screen. handleMsg replaces it whole, and init builds every view from it.
     */
    private Order order;
    /**
     * Current user's id. It is compared with the order's srcUid and dstUid to decide the user's
     * role and allowed actions.
     */
    private int uid;

    @ViewInject(R.id.tv_orderid)
    private TextView tv_orderid;
    @ViewInject(R.id.tv_name_a)
    private TextView tv_name_a;
    @ViewInject(R.id.tv_name_b)
    private TextView tv_name_b;
    @ViewInject(R.id.tv_amount)
    private TextView tv_amount;
    @ViewInject(R.id.tv_sendaddress)
    private TextView tv_sendaddress;
    @ViewInject(R.id.tv_recvaddress)
    private TextView tv_recvaddress;
    @ViewInject(R.id.tv_goods)
    private TextView tv_goods;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_paymethod)
    private TextView tv_paymethod;
    @ViewInject(R.id.tv_status)
    private TextView tv_status;
    @ViewInject(R.id.tv_time_create)
    private TextView tv_time_create;
    @ViewInject(R.id.tv_time_accept)
    private TextView tv_time_accept;
    @ViewInject(R.id.tv_time_confirm)
    private TextView tv_time_confirm;
    @ViewInject(R.id.tv_time_finish)
    private TextView tv_time_finish;
    @ViewInject(R.id.btn)
    private Button btn;
    @ViewInject(R.id.container_scorepad)
    private LinearLayout container_scorepad;
    @ViewInject(R.id.tv_score_other)
    private TextView tv_score_other;
    @ViewInject(R.id.tv_score_mine)
    private TextView tv_score_mine;
    @ViewInject(R.id.container_rating)
    private LinearLayout container_rating;
    @ViewInject(R.id.start_view)
    private StarView start_view;
    @ViewInject(R.id.tv_rating_submit)
    private TextView tv_rating_submit;

    /**
     * Number of stars to submit. It starts at 5, so submitting without touching the stars sends a
     * full score.
     */
    private int starNum = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("订单详情", true);
        order = (Order) getIntent().getSerializableExtra(INTENT_ORDER);
        uid = UserUtils.getUid(this);
        start_view.setmStarItemClickListener(new StarView.OnStarItemClickListener() {
            @Override
            public void onItemClick(View v, int starPosition) {
                // starPosition counts from zero, so tapping the third star sets starNum to 3.
                starNum = starPosition + 1;
                KumaLog.kuma("星星：" + starNum);
            }
        });
        tv_rating_submit.setOnClickListener(this);
        // The listeners are attached before init, so the rating pad works as soon as init makes it
        // visible.
        init();
    }

    private void init() {
        tv_orderid.setText("网签合同号：" + order.getOrderId());
        tv_name_a.setText("托运方：" + order.getSrcUser().getCertName());
        tv_name_b.setText("承运方：" + order.getDstUser().getCertName());
        tv_amount.setText("运费金额：" + order.getAmount());
        tv_sendaddress.setText("发货地址：" + order.getSendAddress());
        tv_recvaddress.setText("到货地址：" + order.getRecvAddress());
        tv_goods.setText("货物名称：" + order.getGoodsName());
        // Null content is shown as "无" instead of the text "null".
        tv_content.setText("附加条款：" + ((order.getContent() == null) ? "无" : order.getContent()));
        tv_paymethod.setText("支付方式：" + order.getPayMethod());

        // This text stays when payStateId is outside 1 to 4, and in that case the score pad's
        // visibility is left unchanged.
        String status = "未知状态";
        // State codes: 1 pending, 2 accepted, 3 confirmed, 4 finished. The score pad is shown only
        // once the order is finished.
        switch (order.getPayStateId()) {
            case 1: //待接受
                status = "待接受";
                container_scorepad.setVisibility(View.GONE);
                break;
            case 2: //已接受
                status = "已接受";
                container_scorepad.setVisibility(View.GONE);
                break;
            case 3: //已确认
                status = "已确认";
                container_scorepad.setVisibility(View.GONE);
                break;
            case 4: //已完成
                status = "已完成";
                container_scorepad.setVisibility(View.VISIBLE);
                // Any user whose uid is not srcUid is treated as the carrier here, while setButton
                // checks dstUid explicitly.
                int identity = uid==order.getSrcUid()?0 : 1;
                //0是自己的id与托运方id相等，1 是自己的id与承运方id相等
                switch (identity) {
                    case 0://用户是托运方
                        // For the shipper, scoreOfSrc is shown as the other party's score and
                        // scoreOfDst as the user's own; the carrier branch below swaps the two.
                        if (order.getScoreOfSrc() != null) {
                            tv_score_other.setText("对方对订单的打分：" + order.getScoreOfSrc());
                            tv_score_other.setVisibility(View.VISIBLE);
                        } else {
                            tv_score_other.setVisibility(View.GONE);
                        }
                        // The rating input is offered only while the user's own score is still
                        // null. Once that score exists, it is shown and the input is hidden.
                        if (order.getScoreOfDst() != null) {
                            tv_score_mine.setText("您对订单的打分：" + order.getScoreOfDst());
                            tv_score_mine.setVisibility(View.VISIBLE);
                            container_rating.setVisibility(View.GONE);
                        } else {
                            tv_score_mine.setVisibility(View.GONE);
                            container_rating.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1://用户是承运方
                        if (order.getScoreOfDst() != null) {
                            tv_score_other.setText("对方对订单的打分：" + order.getScoreOfDst());
                            tv_score_other.setVisibility(View.VISIBLE);
                        } else {
                            tv_score_other.setVisibility(View.GONE);
                        }
                        if (order.getScoreOfSrc() != null) {
                            tv_score_mine.setText("您对订单的打分：" + order.getScoreOfSrc());
                            tv_score_mine.setVisibility(View.VISIBLE);
                            container_rating.setVisibility(View.GONE);
                        } else {
                            tv_score_mine.setVisibility(View.GONE);
                            container_rating.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        tv_status.setText("合同状态：" + status);

        // Any timestamp that is still null shows "尚未进行" instead of a formatted time.
        tv_time_create.setText("创建时间：" + (order.getCreateTime() != null ? TimeUtils.format(order.getCreateTime()) : "尚未进行"));
        tv_time_accept.setText("接受时间：" + (order.getAcceptTime() != null ? TimeUtils.format(order.getAcceptTime()) : "尚未进行"));
        tv_time_confirm.setText("确认时间：" + (order.getConfirmTime() != null ? TimeUtils.format(order.getConfirmTime()) : "尚未进行"));
        tv_time_finish.setText("完成时间：" + (order.getFinishTime() != null ? TimeUtils.format(order.getFinishTime()) : "尚未进行"));

        // Runs on every init, so a redraw after an order update also resets the action button.
        setButton();
    }

    /**
     * Starts the details screen for the given order, which onCreate reads back under INTENT_ORDER.
     */
    public static void open(Context context, Order order) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra(INTENT_ORDER, order);
        context.startActivity(intent);
    }

    private void setButton() {
        // Shipper: the only action is confirm, offered in state 2. In states 1, 3 and 4 the button
        // is disabled and INVISIBLE, so it keeps its space. For codes outside 1 to 4 the button is
        // left as it was.
        if (uid == order.getSrcUid()) {
            switch (order.getPayStateId()) {
                case 1: //待接受
                    btn.setEnabled(false);
                    btn.setVisibility(View.INVISIBLE);
                    break;
                case 2: //已接受
                    btn.setEnabled(true);
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchConfirmOrder();
                        }
                    });
                    btn.setBackgroundResource(R.drawable.btn_confirm);
                    break;
                case 3: //已确认
                    btn.setEnabled(false);
                    btn.setVisibility(View.INVISIBLE);
                    break;
                case 4: //已完成
                    btn.setEnabled(false);
                    btn.setVisibility(View.INVISIBLE);
                    break;
            }
        } else if (uid == order.getDstUid()) {
            switch (order.getPayStateId()) {
                case 1: //待接受
                    btn.setEnabled(true);
                    btn.setVisibility(View.VISIBLE);
                    // Each call sets a new listener that replaces the previous one, so a click
                    // always runs the action for the current state.
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchAcceptOrder();
                        }
                    });
                    btn.setBackgroundResource(R.drawable.btn_accept);
                    break;
                case 2: //已接受
                    btn.setEnabled(false);
                    btn.setVisibility(View.INVISIBLE);
                    break;
                case 3: //已确认
                    btn.setEnabled(true);
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchFinishOrder();
                        }
                    });
                    btn.setBackgroundResource(R.drawable.btn_complete);
                    break;
                case 4: //已完成
                    btn.setEnabled(false);
                    btn.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            KumaToast.show(this, "用户异常");
        }
    }

    /**
     * These three action calls show no progress dialog, unlike fetchSubmitScore. Their replies
     * still pass through onSuccess, which closes any open dialog.
     */
    private void fetchAcceptOrder() {
        KumaParams params = ParamsStore.acceptOrder(mHashCode, order.getOrderId());
        KumaRpc.getInstance().invoke(params);
    }

    private void fetchConfirmOrder() {
        KumaParams params = ParamsStore.confirmOrder(mHashCode, order.getOrderId());
        KumaRpc.getInstance().invoke(params);
    }

    private void fetchFinishOrder() {
        KumaParams params = ParamsStore.finishOrder(mHashCode, order.getOrderId());
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            // Updates for other orders are ignored. A matching update replaces the field and
            // redraws every view and the button.
            case BaseConfig.Command.ORDER_CHANGED: {
                Order updatedOrder = ((ClientPacket) msg.obj).getOrder();
                if (order.getOrderId() == updatedOrder.getOrderId()) {
                    order = updatedOrder;
                    init();
                }
            }
            break;

            // Handled the same way as ORDER_CHANGED, so a new score refreshes the score pad.
            case BaseConfig.Command.ORDER_SCORED: {
                Order updatedOrder = ((ClientPacket) msg.obj).getOrder();
                if (order.getOrderId() == updatedOrder.getOrderId()) {
                    order = updatedOrder;
                    init();
                }
            }
            break;
        }
    }

    private void fetchSubmitScore() {
        DialogUtils.showProgressDialog(this, "请稍等...");
        // Sends the starNum from the last star tap, or 5 if no star was tapped.
        KumaParams params = ParamsStore.setOrderScore(mHashCode, order.getOrderId(), starNum);
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onClick(View v) {
        // Only the rating submit uses this listener; the action button gets its own listener in
        // setButton.
        switch (v.getId()) {
            case R.id.tv_rating_submit:
                fetchSubmitScore();
                break;
        }
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        String methodName = params.getMethodName();
        // The dialog is closed for every reply, including replies to methods this screen does not
        // handle.
        DialogUtils.closeProgressDialog();
        if (methodName.equals("acceptOrder") || methodName.equals("confirmOrder") || methodName.equals("finishOrder")) {
            Result result = (Result) params.getResult();
            // On success the button is only hidden. The displayed state stays until handleMsg
            // receives an updated order and runs init again.
            if (result.code == 0) {
                KumaToast.show(this, "请求成功！");
                btn.setVisibility(View.INVISIBLE);
            } else if (result.code == 10001) {
                KumaToast.show(this, getString(R.string.internet_code_10001));
            } else {
                // Unknown codes append the number to the message; for example, code 20003 shows
                // the unknown-error text followed by 20003.
                KumaToast.show(this, getString(R.string.internet_code_unknown) + result.code);
            }
        } else if (methodName.equals("setOrderScore")) {
            Result result = (Result) params.getResult();
            if (result.code == 0) {
                // The score pad is not hidden here. It changes only when an ORDER_SCORED or
                // ORDER_CHANGED update for this order runs init again.
                KumaToast.show(this, "评分成功！");
            } else if (result.code == 10001) {
                KumaToast.show(this, getString(R.string.internet_code_10001));
            } else {
                KumaToast.show(this, getString(R.string.internet_code_unknown) + result.code);
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        // Every RPC fails the same way: the dialog closes and a generic network error is shown.
        DialogUtils.closeProgressDialog();
        KumaToast.show(this, getString(R.string.internet_error));
    }
}
