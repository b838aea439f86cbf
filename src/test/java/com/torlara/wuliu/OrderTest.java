/*
 * Drives contract orders, trade orders and appraisals through the app's activities, with the
 * logged-in account on the device and a second registered account acting through call(). Pushes
 * the store sends to the logged-in account are fed to NewClientHandler by the listener registered
 * in parties, so open screens update as they would from the socket. Each step opens the activity
 * from the intent the previous one started, taps views, confirms dialogs and polls for text,
 * toasts and wallet balances. The last tests call gate methods directly and compare the code each
 * party gets in each order state.
 */
package com.torlara.wuliu;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlara.wuliu.activity.AppraiseActivity;
import com.torlara.wuliu.activity.HistoryOrderActivity;
import com.torlara.wuliu.activity.HistoryOrderDetailActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.activity.MapLocationActivity;
import com.torlara.wuliu.activity.MoneyActivity;
import com.torlara.wuliu.activity.MyAppraiseActivity;
import com.torlara.wuliu.activity.NewOrderActivity;
import com.torlara.wuliu.activity.NewOrderDetailActivity;
import com.torlara.wuliu.activity.OrderActivity;
import com.torlara.wuliu.activity.OrderDetailsActivity;
import com.torlara.wuliu.activity.PayStateActivity;
import com.torlara.wuliu.activity.PublishOrder2Activity;
import com.torlara.wuliu.activity.PublishOrderActivity;
import com.torlara.wuliu.activity.RemarkActivity;
import com.torlara.wuliu.activity.ReplyActivity;
import com.torlara.wuliu.activity.RiskFundActivity;
import com.torlara.wuliu.activity.SafePayActivity;
import com.torlara.wuliu.activity.SelectPublishOrderActivity;
import com.torlara.wuliu.been.Appraise;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.been.TransactionlOrders;
import com.torlara.wuliu.connect.NewClientHandler;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Order;
import com.torlara.wuliu.utils.GsonUtils;
import com.torlara.wuliu.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contract orders, trade orders and appraisals, against the replacement backend. The other party
 * acts through its own gate client; the store's pushes to the app's account go through
 * NewClientHandler as the socket hands them on.
 */
public class OrderTest extends BackendTest {
    private Store.Account me;
    private Store.Account other;
    /**
     * Pushes for any other user are ignored. The payload must be an Order or a TransactionlOrders;
     * anything else fails the cast. The Gson round trip hands the handler a freshly deserialised
     * packet rather than the store's own object, and the handler is called with a null context.
     */
    private final Store.PushListener socket = (command, payload, userId) -> {
        if (me != null && me.user.getUserId().equals(userId)) {
            ClientPacket p = new ClientPacket();
            p.setCommand(command);
            if (payload instanceof Order) {
                p.setOrder((Order) payload);
            } else {
                p.setTranOrder((TransactionlOrders) payload);
            }
            new NewClientHandler().messageReceived(null, GsonUtils.fromJson(GsonUtils.toJson(p), ClientPacket.class));
        }
    };

    @Before
    public void parties() throws Exception {
        // Two parties per test: me is logged in as a paid account, and other is only registered.
        me = loginAs(true);
        other = backend.store.register(newPhone(), "secret1");
        // Registered only after me is set; closeSocket removes it so a later test's store pushes
        // do not reach this handler.
        backend.store.addPushListener(socket);
    }

    @After
    public void closeSocket() {
        backend.store.removePushListener(socket);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent off the queue and fails if it targets another class. If
        // nothing was started, the null intent throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String expected) throws Exception {
        // The wait's AssertionError is turned into an equality check, so a failure shows the
        // expected text beside the latest toast.
        try {
            waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** A click on a view bound with xUtils' @Event, which drops a click within 300 ms of the last. */
    private static void tap(Activity a, int id) throws Exception {
        resetClickGuard();
        a.findViewById(id).performClick();
    }

    private static void yes() {
        // Handles both the support and the framework AlertDialog by clicking the positive button.
        // It then idles the main looper so the work posted by that click runs.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<TransactionlOrders> live(Store.Account who) throws Throwable {
        // The newOrderList reply body is the caller's list of live trade orders.
        return (List<TransactionlOrders>) call(who, "newOrderList").body;
    }

    /** A trade order the other party offers me as shipper (with a start address). */
    private int offered(int fee) throws Throwable {
        // The fee is passed twice. Index 0 is taken because the live list is newest first, as the
        // test that adds a second offer relies on.
        call(other, "submitOrder2", me.user.getUserId(), "十吨", fee, fee, "德州", "济南", "钢材", 800, null, 10, "吨");
        return live(me).get(0).getOrderId();
    }

    @Test
    public void contractOrderGoesThroughAcceptConfirmFinishAndScore() throws Throwable {
        call(other, "createOrder", me.user.getUserId(), "钢材", "德州", "济南", 800.0, null, "现金");
        OrderActivity list = open(OrderActivity.class, null);
        ListView lv = list.findViewById(R.id.lv_listview);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        // A row view is built straight from the adapter, so the click reaches the listener bound
        // in getView.
        lv.getAdapter().getView(0, null, lv).performClick();
        OrderDetailsActivity details = open(OrderDetailsActivity.class, next(list, OrderDetailsActivity.class));
        View btn = details.findViewById(R.id.btn);
        assertEquals("合同状态：待接受", text(details, R.id.tv_status));
        btn.performClick();
        waitUntil(() -> text(details, R.id.tv_status).equals("合同状态：已接受"));
        assertEquals(View.INVISIBLE, btn.getVisibility());
        // The list row itself updated after the accept, showing the push reached the list screen
        // too.
        assertEquals(2, ((Order) lv.getAdapter().getItem(0)).getPayStateId());

        int id = ((Order) lv.getAdapter().getItem(0)).getOrderId();
        call(other, "confirmOrder", id);
        waitUntil(() -> btn.getVisibility() == View.VISIBLE);
        int toasts = ShadowToast.shownToastCount();
        btn.performClick();
        // the push may come before the reply, whose toast must not come after the rating's
        waitUntil(() -> text(details, R.id.tv_status).equals("合同状态：已完成") && ShadowToast.shownToastCount() > toasts);
        assertEquals(View.VISIBLE, details.findViewById(R.id.container_rating).getVisibility());
        ((ViewGroup) details.findViewById(R.id.start_view)).getChildAt(2).performClick();
        details.findViewById(R.id.tv_rating_submit).performClick();
        toast("评分成功！");
        waitUntil(() -> text(details, R.id.tv_score_mine).equals("您对订单的打分：3.0"));
        assertEquals(View.GONE, details.findViewById(R.id.container_rating).getVisibility());

        // Delete is on a fresh row view and asks for confirmation first, so yes() must come before
        // the toast.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_delete).performClick();
        yes();
        toast("删除成功");
        waitUntil(() -> lv.getAdapter().getCount() == 0);
    }

    @Test
    public void tradeIsStartedWithCounterpartUnitAndDate() throws Throwable {
        SelectPublishOrderActivity select = open(SelectPublishOrderActivity.class, null);
        ((EditText) select.findViewById(R.id.et_search)).setText("无此人");
        // Publishing with no found user still asks for confirmation, but confirming must start
        // nothing.
        select.findViewById(R.id.iv_search).performClick();
        toast("用户不存在");
        select.findViewById(R.id.btn_publish).performClick();
        yes();
        assertEquals(null, shadowOf(select).peekNextStartedActivity());
        ((EditText) select.findViewById(R.id.et_search)).setText(other.user.getPhone());
        select.findViewById(R.id.iv_search).performClick();
        waitUntil(() -> text(select, R.id.tv_name).equals("姓名:" + other.user.getCertName()));
        select.findViewById(R.id.btn_publish).performClick();
        yes();
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        PublishOrder2Activity form = open(PublishOrder2Activity.class, next(select, PublishOrder2Activity.class));

        form.findViewById(R.id.btn_ok).performClick();
        // The form checks its fields on OK and puts the error on the empty deliver address.
        assertEquals("发货地址不能为空", ((EditText) form.findViewById(R.id.tv_deliver_address)).getError());
        ((EditText) form.findViewById(R.id.tv_deliver_address)).setText("德州");
        ((EditText) form.findViewById(R.id.tv_arrival_address)).setText("济南");
        ((EditText) form.findViewById(R.id.tv_goods_name)).setText("钢材");
        ((EditText) form.findViewById(R.id.et_money_xinxi)).setText("60");
        form.findViewById(R.id.tv_goodsUnit).performClick();
        ListView units = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        // The unit choices are in the latest popup window; row 1 is 立方.
        units.performItemClick(null, 1, 1);
        assertEquals("立方", text(form, R.id.tv_goodsUnit));
        form.findViewById(R.id.tv_goods_date).performClick();
        yes();
        String date = text(form, R.id.tv_goods_date);
        // Accepting the date dialog writes a date such as 2000年01月02日 03:04. The store must keep
        // that exact string as sendTime.
        assertTrue(date.matches("\\d{4}年\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        form.findViewById(R.id.btn_ok).performClick();
        yes();
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        PayStateActivity pay = open(PayStateActivity.class, next(form, PayStateActivity.class));
        assertEquals("60", text(pay, R.id.tv_money));
        TransactionlOrders t = live(other).get(0);
        assertEquals(date, t.getSendTime());
        assertEquals("立方", t.getGoodsUnit());
        // me searched for other, yet the stored order names me as shipper.
        assertEquals(me.user.getUserId(), t.getShipperUid());
        pay.findViewById(R.id.btn_ok).performClick();
        next(pay, MoneyActivity.class);
    }

    @Test
    public void liveTradeOrderIsAcceptedLoadedAndShowsTheOtherPartysPlace() throws Throwable {
        // me starts with 100 and the offer carries 40. After the accept, 100 - 40 = 60 is checked;
        // after loading, other, who started at 0, holds 40.
        me.wallet.recharge(100);
        int id = offered(40);
        NewOrderActivity list = open(NewOrderActivity.class, null);
        ListView lv = list.findViewById(R.id.lv_listview);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        // A second, newer offer takes row 0, so the first offer is now at position 1, which is the
        // row opened.
        call(other, "submitOrder2", me.user.getUserId(), "", 5, 5, "A", "B", "C", 0, null, 0, "吨");
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        lv.performItemClick(null, 1, 1);
        NewOrderDetailActivity d = open(NewOrderDetailActivity.class, next(list, NewOrderDetailActivity.class));
        assertEquals(id + "", text(d, R.id.tv_orderid));
        // a change to the other order leaves this detail on its own
        call(other, "cancelOrder", live(me).get(0).getOrderId());
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals(id + "", text(d, R.id.tv_orderid));
        assertEquals("接受订单", text(d, R.id.tv_state));
        tap(d, R.id.tv_accept);
        toast("接受订单成功");
        waitUntil(() -> text(d, R.id.tv_state).equals("确认装货"));
        assertEquals(60, me.wallet.trademoney);
        // other reports its own position; the map opened from the detail must show that longitude.
        call(other, "updateLocation", 116.3, 37.4);
        tap(d, R.id.tv_look_location);
        MapLocationActivity map = open(MapLocationActivity.class, next(d, MapLocationActivity.class));
        waitUntil(() -> text(map, R.id.tv_location).startsWith("经度：116.3"));
        tap(d, R.id.tv_load);
        toast("确认装货成功");
        waitUntil(() -> text(d, R.id.tv_state).equals("已结算,交易完成"));
        assertEquals(40, other.wallet.trademoney);
        waitUntil(() -> lv.getAdapter().getCount() == 0);
    }

    @Test
    public void carownersTradeIsAcceptedWithRiskFundOrCancelled() throws Throwable {
        // other starts with 100 and me with 50. Accepting with a risk fund of 20 leaves me 30, and
        // other's confirmation leaves me 80.
        other.wallet.recharge(100);
        me.wallet.recharge(50);
        call(other, "carownerStartOrder", me.user.getUserId(), me.user.getCertName(), "拉货", 30);
        TransactionlOrders t = live(me).get(0);
        // The order is handed to the detail screen as the order extra instead of being opened from
        // a list.
        NewOrderDetailActivity d = open(NewOrderDetailActivity.class, new Intent().putExtra("order", t));
        assertEquals("接受订单", text(d, R.id.tv_state));
        tap(d, R.id.tv_accept);
        RiskFundActivity risk = open(RiskFundActivity.class, next(d, RiskFundActivity.class));
        ((CheckBox) risk.findViewById(R.id.check_pay_diskfound)).setChecked(true);
        tap(risk, R.id.tv_accept);
        toast("应付风险金不能为空");
        ((EditText) risk.findViewById(R.id.et_risk_fund)).setText("99999999999");
        tap(risk, R.id.tv_accept);
        toast("请输入正常的金额");
        ((EditText) risk.findViewById(R.id.et_risk_fund)).setText("20");
        tap(risk, R.id.tv_accept);
        toast("接受订单成功");
        assertTrue(risk.isFinishing());
        waitUntil(() -> text(d, R.id.tv_state).equals("等待装货"));
        assertEquals(30, me.wallet.trademoney);
        call(other, "carownerConfirmOrder", t.getOrderId());
        waitUntil(() -> text(d, R.id.tv_state).equals("已结算,交易完成"));
        assertEquals(80, me.wallet.trademoney);

        call(other, "carownerStartOrder", me.user.getUserId(), me.user.getCertName(), "再拉", 30);
        // After the cancel other holds 70, 30 less than its starting 100 over both orders.
        NewOrderDetailActivity second = open(NewOrderDetailActivity.class, new Intent().putExtra("order", live(me).get(0)));
        tap(second, R.id.tv_cancel);
        toast("取消成功");
        waitUntil(() -> text(second, R.id.tv_state).equals("订单被取消"));
        assertEquals(70, other.wallet.trademoney);
    }

    @Test
    public void finishedOrderIsAppraisedAndTheAppraisalAnswered() throws Throwable {
        me.wallet.recharge(10);
        other.wallet.recharge(5);
        // Here me starts the order with a fee of 10 and other accepts with 5. The history detail
        // then shows -10元 as me's agency fee.
        call(me, "carownerStartOrder", other.user.getUserId(), "", "拉货", 10);
        int id = live(me).get(0).getOrderId();
        call(other, "shipperAcceptOrder", id, 5);
        call(me, "carownerConfirmOrder", id);
        HistoryOrderActivity history = open(HistoryOrderActivity.class, null);
        ListView lv = history.findViewById(R.id.lv_listview);
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        HistoryOrderDetailActivity d = open(HistoryOrderDetailActivity.class, next(history, HistoryOrderDetailActivity.class));
        assertEquals("-10元", text(d, R.id.tv_agencyfee));
        tap(d, R.id.tv_submit);
        RemarkActivity remark = open(RemarkActivity.class, next(d, RemarkActivity.class));
        // An empty remark is refused with an error on the field; only a non-empty one is
        // submitted.
        tap(remark, R.id.tv_submit);
        assertEquals("评价内容不能为空", ((EditText) remark.findViewById(R.id.et_remark_content)).getError());
        ((EditText) remark.findViewById(R.id.et_remark_content)).setText("准时");
        tap(remark, R.id.tv_submit);
        toast("评价成功");
        assertTrue(remark.isFinishing());
        MyAppraiseActivity mine = open(MyAppraiseActivity.class, null);
        ListView ml = mine.findViewById(R.id.lv);
        waitUntil(() -> ml.getAdapter().getCount() == 1);

        call(other, "addAppraise", id, "爽快");
        // AppraiseActivity lists appraisals about the user in the userId extra, so other's
        // appraisal of me appears there and me may reply.
        AppraiseActivity credit = open(AppraiseActivity.class, new Intent().putExtra("userId", me.user.getUserId()));
        ListView cl = credit.findViewById(R.id.lv);
        waitUntil(() -> cl.getAdapter().getCount() == 1);
        cl.getAdapter().getView(0, null, cl).findViewById(R.id.tv_reply).performClick();
        ReplyActivity reply = open(ReplyActivity.class, next(credit, ReplyActivity.class));
        tap(reply, R.id.tv_submit);
        assertEquals("回复内容不能为空", ((EditText) reply.findViewById(R.id.et_reply_content)).getError());
        ((EditText) reply.findViewById(R.id.et_reply_content)).setText("谢谢");
        tap(reply, R.id.tv_submit);
        toast("回复成功");
        // Each getView call builds a fresh row, so the reply line is read from a new view once the
        // list has reloaded.
        waitUntil(() -> ((TextView) cl.getAdapter().getView(0, null, cl).findViewById(R.id.tv_replies)).getText().toString()
                .equals(me.user.getCertName() + " 回复：谢谢"));
    }

    /** The row of the listing in a list tab of the main screen, once it shows. */
    private static View row(MainActivity main, int tab, Item item) throws Exception {
        ListView lv = ((PullToRefreshListView) main.getSupportFragmentManager().findFragmentById(tab)
                .getView().findViewById(R.id.pl_listview)).getRefreshableView();
        // Keeps the last index whose item id matches, and -1 until the listing shows. The row
        // returned is built by the adapter, so its buttons carry their click listeners.
        int[] at = {-1};
        waitUntil(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                at[0] = ((Item) lv.getAdapter().getItem(i)).getItemId() == item.getItemId() ? i : at[0];
            }
            return at[0] >= 0;
        });
        return lv.getAdapter().getView(at[0], null, lv);
    }

    @Test
    public void listingRowStartsAContractOrderAndOnGoodsASafeTrade() throws Throwable {
        Item goods = backend.store.addItem(other, 1, "钢材 德州到济南", "德州");
        Item truck = backend.store.addItem(other, 2, "9.6米高栏 回济南", "德州");
        MainActivity main = open(MainActivity.class, null);
        // A truck listing's row hides the safe-trade button; only goods rows offer it.
        assertEquals(View.GONE, row(main, R.id.f_carssource, truck).findViewById(R.id.tv_safepay).getVisibility());
        View row = row(main, R.id.f_goodssource, goods);

        row.findViewById(R.id.tv_contract).performClick();
        PublishOrderActivity form = open(PublishOrderActivity.class, next(main, PublishOrderActivity.class));
        for (int f : new int[]{R.id.et_sendaddress, R.id.et_recvaddress, R.id.et_goods, R.id.et_paymethod}) {
            ((EditText) form.findViewById(f)).setText("x");
        }
        // 1.234 must be refused as an abnormal amount and 0 as not greater than zero, each as the
        // field's error. 12.5 is then accepted and stored as that amount.
        for (String wrong : new String[]{"1.234", "0"}) {
            ((EditText) form.findViewById(R.id.et_amount)).setText(wrong);
            form.findViewById(R.id.btn).performClick();
            assertEquals(wrong.equals("0") ? "请输入大于0的金额" : "请输入正常的金额", ((EditText) form.findViewById(R.id.et_amount)).getError());
        }
        ((EditText) form.findViewById(R.id.et_amount)).setText("12.5");
        form.findViewById(R.id.btn).performClick();
        toast("发布成功");
        assertEquals(12.5, ((List<Order>) call(other, "queryOrders").body).get(0).getAmount(), 0);

        row.findViewById(R.id.tv_safepay).performClick();
        SafePayActivity pay = open(SafePayActivity.class, next(main, SafePayActivity.class));
        assertEquals("钢材 德州到济南", text(pay, R.id.et_content));
        assertEquals(other.user.getCertName(), text(pay, R.id.tv_shipper));
        ((EditText) pay.findViewById(R.id.et_nfo_fee)).setText("30");
        tap(pay, R.id.tv_submit);
        // With nothing in the wallet a fee of 30 is refused. After recharging 30 the order starts
        // and the wallet drops to 0.
        toast("交易金不足");
        me.wallet.recharge(30);
        tap(pay, R.id.tv_submit);
        toast("发起订单成功");
        assertEquals(0, me.wallet.trademoney);
        TransactionlOrders t = live(other).get(0);
        assertEquals(30, (int) t.getAgencyfee());
        // The started order carries the 30 as its agency fee, and other can accept it with 0.
        assertEquals(0, call(other, "shipperAcceptOrder", t.getOrderId(), 0).code);
    }

    @Test
    public void contractOrderStepsBelongToTheirSideAndState() throws Throwable {
        // The calls alternate between the party allowed to take a step and the one that is not,
        // and between a step in order and one repeated or out of order. The calls expected to
        // return 0 are the ones whose effects are checked at the end.
        call(other, "createOrder", me.user.getUserId(), "钢材", "德州", "济南", 800.0, "", "现金");
        int id = ((List<Order>) call(me, "queryOrders").body).get(0).getOrderId();
        assertEquals(2, call(other, "acceptOrder", id).code);
        assertEquals(3, call(me, "setOrderScore", id, 4.0).code);
        assertEquals(0, call(me, "acceptOrder", id).code);
        assertEquals(3, call(me, "acceptOrder", id).code);
        assertEquals(2, call(me, "confirmOrder", id).code);
        assertEquals(3, call(other, "deleteOrder", id).code);
        assertEquals(0, call(other, "confirmOrder", id).code);
        assertEquals(0, call(me, "finishOrder", id).code);
        assertEquals(0, call(other, "setOrderScore", id, 4.0).code);
        assertEquals(4, call(other, "setOrderScore", id, 5.0).code);
        Order o = ((List<Order>) call(me, "queryOrders").body).get(0);
        // The 4.0 other set is stored as scoreOfDst, while scoreOfSrc stays null because me's
        // score call came before the order allowed it.
        assertEquals(4.0, o.getScoreOfDst(), 0);
        assertEquals(null, o.getScoreOfSrc());
        assertEquals(0, call(me, "deleteOrder", id).code);
        // After me deletes, other's query is empty too.
        assertTrue(((List<Order>) call(other, "queryOrders").body).isEmpty());
    }

    @Test
    public void tradeOrderStepsBelongToTheirSideStateAndMoney() throws Throwable {
        int id = offered(40);
        Store.Account stranger = backend.store.register(newPhone(), "secret1");
        // Accepts by the wrong party and load attempts before acceptance are refused. me's own
        // accept is refused until 40 is recharged, which the accept then takes, leaving 0.
        assertEquals(2, call(other, "acceptTranOrder", id).code);
        assertEquals(2, call(me, "shipperAcceptOrder", id, 0).code);
        assertEquals(4, call(me, "acceptTranOrder", id).code);
        assertEquals(3, call(me, "loadingTranOrder", id).code);
        me.wallet.recharge(40);
        assertEquals(0, call(me, "acceptTranOrder", id).code);
        assertEquals(0, me.wallet.trademoney);
        assertEquals(3, call(other, "cancelOrder", id).code);
        assertEquals(2, call(other, "loadingTranOrder", id).code);
        // Once the order is accepted, me and a stranger get different codes for other's location.
        assertEquals(1, call(me, "getLocation", other.user.getUserId()).code);
        assertEquals(2, call(stranger, "getLocation", other.user.getUserId()).code);
        assertEquals(0, call(me, "loadingTranOrder", id).code);
        assertEquals(3, call(me, "loadingTranOrder", id).code);
        // Loading pays the 40 to other and moves the order to other's finished list. A second load
        // is refused.
        assertEquals(40, other.wallet.trademoney);
        assertEquals(1, ((List<?>) call(other, "finishOrderList").body).size());
        assertTrue(live(other).isEmpty());

        // me may appraise once. A second appraisal, other's blank text and a stranger's appraisal
        // each get their own code.
        assertEquals(0, call(me, "addAppraise", id, "好").code);
        assertEquals(4, call(me, "addAppraise", id, "再评").code);
        assertEquals(2, call(other, "addAppraise", id, " ").code);
        assertEquals(1, call(stranger, "addAppraise", id, "路过").code);
        // appraiseList for other holds me's appraisal of other. Only other, the appraised party,
        // may reply to it.
        int appraiseId = ((List<Appraise>) call(other, "appraiseList", other.user.getUserId()).body).get(0).getAppraiseId();
        assertEquals(1, call(me, "addReply", appraiseId, "谢").code);
        assertEquals(0, call(other, "addReply", appraiseId, "谢").code);

        // the goods owner who put up no risk fund may not appraise
        call(other, "carownerStartOrder", me.user.getUserId(), "", "拉货", 0);
        int free = live(me).get(0).getOrderId();
        // The goods owner accepts with a risk fund of 0. The order then shows pay state 2, and the
        // appraisal is refused with the message asserted below.
        assertEquals(0, call(me, "shipperAcceptOrder", free, 0).code);
        assertEquals(2, (int) live(me).get(0).getPayStateId());
        assertEquals("本订单您未支付风险金,没有评价权限", call(me, "addAppraise", free, "好").desc);
    }
}
