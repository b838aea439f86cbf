package backend;

import com.torlara.wuliu.been.Appraise;
import com.torlara.wuliu.been.Location;
import com.torlara.wuliu.been.Reply;
import com.torlara.wuliu.been.TransactionUser;
import com.torlara.wuliu.been.TransactionlOrders;
import com.torlara.wuliu.rpc.been.Order;
import com.torlara.wuliu.rpc.been.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The gate's order methods: contract orders (Order, payStateId 1 made, 2 accepted, 3 confirmed,
 * 4 finished), trade orders (TransactionlOrders, state 0 new, 1 accepted, 2 settled, 3 cancelled)
 * and the appraisals on trade orders. Each change is pushed to both parties.
 * <p>
 * A trade order with a start address was made by the shipper (submitOrder2); the carowner accepts
 * it by paying the info fee and confirms loading, which settles the fee to the shipper. One
 * without a start address was made by a carowner (carownerStartOrder), who then stands in the
 * shipper* fields and pays the info fee at once; the goods owner, in the carowner* fields, accepts
 * it with an optional risk fund, and the carowner's loading confirmation settles both to them.
 */
public class OrderMethods {
    private final Backend backend;
    private final List<Order> orders = new ArrayList<>();
    private final List<TransactionlOrders> tranOrders = new ArrayList<>();
    private final List<Appraise> appraises = new ArrayList<>();
    private int nextOrderId = 1;
    private int nextTranOrderId = 1;
    private int nextAppraiseId = 1;
    private int nextReplyId = 1;

    OrderMethods(Backend backend) {
        this.backend = backend;
    }

    private static int me() {
        return Backend.caller().user.getUserId();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void pushBoth(int command, Object payload, int a, int b) {
        backend.store.push(command, payload, a);
        backend.store.push(command, payload, b);
    }

    /** Moves trade money; false (and nothing moved) when the account has too little. */
    private boolean addMoney(int userId, int money) {
        Store.Account a = backend.store.byId(userId);
        synchronized (a.wallet) {
            if (a.wallet.trademoney + money < 0) {
                return false;
            }
            a.wallet.trademoney += money;
            return true;
        }
    }

    // ---------------------------------------------------------------- contract orders

    public synchronized Result<List<Order>> queryOrders() {
        List<Order> list = new ArrayList<>();
        for (Order o : orders) {
            if (o.getSrcUid() == me() || o.getDstUid() == me()) {
                list.add(0, o);
            }
        }
        return Backend.ok(list);
    }

    public synchronized Result<Object> createOrder(int dstUserId, String goodsName, String sendAddress, String recvAddress,
                                                   double amount, String content, String payMethod) {
        Store.Account dst = backend.store.byId(dstUserId);
        if (dst == null || dstUserId == me()) {
            return Backend.fail(1, "对方用户不存在");
        }
        Order o = new Order();
        o.setOrderId(nextOrderId++);
        o.setSrcUid(me());
        o.setSrcUser(Backend.caller().user);
        o.setDstUid(dstUserId);
        o.setDstUser(dst.user);
        o.setGoodsName(goodsName);
        o.setSendAddress(sendAddress);
        o.setRecvAddress(recvAddress);
        o.setAmount(amount);
        o.setContent(content);
        o.setPayMethod(payMethod);
        o.setPayStateId(1);
        o.setCreateTime(new Date());
        orders.add(o);
        pushBoth(103, o, o.getSrcUid(), o.getDstUid());
        return Backend.ok(null);
    }

    private Order order(int orderId) {
        for (Order o : orders) {
            if (o.getOrderId() == orderId) {
                return o;
            }
        }
        return null;
    }

    /** One step of a contract order: only the named side, only from the given state. */
    private Result<Object> step(int orderId, boolean bySrc, int from) {
        Order o = order(orderId);
        if (o == null) {
            return Backend.fail(1, "订单不存在");
        }
        if ((bySrc ? o.getSrcUid() : o.getDstUid()) != me()) {
            return Backend.fail(2, "无权操作该订单");
        }
        if (o.getPayStateId() != from) {
            return Backend.fail(3, "订单状态已改变");
        }
        o.setPayStateId(from + 1);
        Date now = new Date();
        if (from == 1) {
            o.setAcceptTime(now);
        } else if (from == 2) {
            o.setConfirmTime(now);
        } else {
            o.setFinishTime(now);
        }
        pushBoth(105, o, o.getSrcUid(), o.getDstUid());
        return Backend.ok(null);
    }

    public synchronized Result<Object> acceptOrder(int orderId) {
        return step(orderId, false, 1);
    }

    public synchronized Result<Object> confirmOrder(int orderId) {
        return step(orderId, true, 2);
    }

    public synchronized Result<Object> finishOrder(int orderId) {
        return step(orderId, false, 3);
    }

    /** The sender's score of the order goes to scoreOfDst, the receiver's to scoreOfSrc; once each. */
    public synchronized Result<Object> setOrderScore(int orderId, double score) {
        Order o = order(orderId);
        if (o == null || (o.getSrcUid() != me() && o.getDstUid() != me())) {
            return Backend.fail(1, "订单不存在");
        }
        if (o.getPayStateId() != 4) {
            return Backend.fail(3, "订单完成后才能评分");
        }
        boolean src = o.getSrcUid() == me();
        if ((src ? o.getScoreOfDst() : o.getScoreOfSrc()) != null) {
            return Backend.fail(4, "您已评分");
        }
        if (src) {
            o.setScoreOfDst(score);
        } else {
            o.setScoreOfSrc(score);
        }
        pushBoth(106, o, o.getSrcUid(), o.getDstUid());
        return Backend.ok(null);
    }

    /** Either side may delete an order not yet accepted or already finished. */
    public synchronized Result<Object> deleteOrder(int orderId) {
        Order o = order(orderId);
        if (o == null || (o.getSrcUid() != me() && o.getDstUid() != me())) {
            return Backend.fail(1, "订单不存在");
        }
        if (o.getPayStateId() != 1 && o.getPayStateId() != 4) {
            return Backend.fail(3, "进行中的订单不能删除");
        }
        orders.remove(o);
        pushBoth(104, o, o.getSrcUid(), o.getDstUid());
        return Backend.ok(null);
    }

    // ---------------------------------------------------------------- trade orders

    /** The account whose name or phone is the query. */
    public Result<TransactionUser> selectByUsername(String query) {
        for (Store.Account a : backend.store.accounts()) {
            if (query.equals(a.user.getCertName()) || query.equals(a.user.getPhone())) {
                TransactionUser tu = new TransactionUser();
                tu.setUserid(a.user.getUserId());
                tu.setCertName(a.user.getCertName());
                tu.setPhone(a.user.getPhone());
                return Backend.ok(tu);
            }
        }
        return Backend.fail(1, "用户不存在");
    }

    private TransactionlOrders newTranOrder(Store.Account shipper, Store.Account carowner, String content, int infoFee) {
        TransactionlOrders t = new TransactionlOrders();
        t.setOrderId(nextTranOrderId++);
        t.setShipperUid(shipper.user.getUserId());
        t.setShipperUsername(shipper.user.getCertName());
        t.setCarownerUid(carowner.user.getUserId());
        t.setCarownerUsername(carowner.user.getCertName());
        t.setCarownerPhone(carowner.user.getPhone());
        t.setContent(content);
        t.setAgencyfee(infoFee);
        t.setPenalty(0);
        t.setState(0);
        t.setPayStateId(0);
        t.setCreateTime(now());
        tranOrders.add(t);
        return t;
    }

    /** The shipper offers a load to a carowner; the reply is the 放空 fee it stands for. */
    public synchronized Result<Integer> submitOrder2(int userid, String tradeContent, int infoFee, int penalty, String deliverAddr,
                                                     String arrivalAddr, String goodsName, int freight, String sendTime,
                                                     int goodsNum, String goodsUnit) {
        Store.Account carowner = backend.store.byId(userid);
        if (carowner == null || userid == me()) {
            return Backend.fail(1, "对方用户不存在");
        }
        TransactionlOrders t = newTranOrder(Backend.caller(), carowner, tradeContent, infoFee);
        t.setPenalty(penalty);
        t.setStartAddress(deliverAddr);
        t.setGoalAddress(arrivalAddr);
        t.setGoodsName(goodsName);
        t.setTransportMoney(freight);
        t.setSendTime(sendTime);
        t.setGoodsNum(goodsNum);
        t.setGoodsUnit(goodsUnit);
        pushBoth(201, t, t.getShipperUid(), t.getCarownerUid());
        return Backend.ok(penalty);
    }

    /** A carowner offers a trade to a goods owner and pays the info fee into it. */
    public synchronized Result<Object> carownerStartOrder(int userId, String certName, String content, int infoFee) {
        Store.Account owner = backend.store.byId(userId);
        if (owner == null || userId == me()) {
            return Backend.fail(1, "对方用户不存在");
        }
        if (infoFee < 0 || !addMoney(me(), -infoFee)) {
            return Backend.fail(2, "交易金不足");
        }
        TransactionlOrders t = newTranOrder(Backend.caller(), owner, content, infoFee);
        t.setPayStateId(1);
        pushBoth(201, t, t.getShipperUid(), t.getCarownerUid());
        return Backend.ok(null);
    }

    /** The caller's trade order in the given state, or why not. */
    private Object tranOrder(int orderId, int state, boolean withStart, boolean byShipper) {
        for (TransactionlOrders t : tranOrders) {
            if (t.getOrderId() == orderId) {
                if ((withStart != (t.getStartAddress() != null)) || (byShipper ? t.getShipperUid() : t.getCarownerUid()) != me()) {
                    return Backend.fail(2, "无权操作该订单");
                }
                return t.getState() == state ? t : Backend.fail(3, "订单状态已改变");
            }
        }
        return Backend.fail(1, "订单不存在");
    }

    /** state 1: the carowner is under way (checkTranOrder) until the order is settled. */
    private Result<Object> change(TransactionlOrders t, int state, int command) {
        t.setState(state);
        int carowner = t.getStartAddress() != null ? t.getCarownerUid() : t.getShipperUid();
        if (state == 1) {
            t.setAcceptTime(now());
            backend.listing.transporting.add(carowner);
        } else if (state == 2) {
            t.setFinishTime(now());
            backend.listing.transporting.remove(carowner);
        }
        pushBoth(command, t, t.getShipperUid(), t.getCarownerUid());
        return Backend.ok(null);
    }

    public synchronized Result<Object> acceptTranOrder(int orderId) {
        Object o = tranOrder(orderId, 0, true, false);
        if (o instanceof Result) {
            return (Result<Object>) o;
        }
        TransactionlOrders t = (TransactionlOrders) o;
        if (!addMoney(me(), -t.getAgencyfee())) {
            return Backend.fail(4, "交易金不足");
        }
        t.setPayStateId(1);
        return change(t, 1, 202);
    }

    /** riskFund 0: accepted without a risk fund (payStateId 2). */
    public synchronized Result<Object> shipperAcceptOrder(int orderId, int riskFund) {
        Object o = tranOrder(orderId, 0, false, false);
        if (o instanceof Result) {
            return (Result<Object>) o;
        }
        TransactionlOrders t = (TransactionlOrders) o;
        if (riskFund < 0 || !addMoney(me(), -riskFund)) {
            return Backend.fail(4, "交易金不足");
        }
        t.setPenalty(riskFund);
        t.setPayStateId(riskFund > 0 ? 1 : 2);
        return change(t, 1, 202);
    }

    /** The carowner has loaded: the shipper gets the info fee. */
    public synchronized Result<Object> loadingTranOrder(int orderId) {
        Object o = tranOrder(orderId, 1, true, false);
        if (o instanceof Result) {
            return (Result<Object>) o;
        }
        TransactionlOrders t = (TransactionlOrders) o;
        addMoney(t.getShipperUid(), t.getAgencyfee());
        return change(t, 2, 203);
    }

    /** The carowner (in the shipper* fields) has loaded: the goods owner gets the info fee and the risk fund back. */
    public synchronized Result<Object> carownerConfirmOrder(int orderId) {
        Object o = tranOrder(orderId, 1, false, true);
        if (o instanceof Result) {
            return (Result<Object>) o;
        }
        TransactionlOrders t = (TransactionlOrders) o;
        addMoney(t.getCarownerUid(), t.getAgencyfee() + t.getPenalty());
        return change(t, 2, 203);
    }

    /** Either party may cancel a new order; an info fee paid in goes back. */
    public synchronized Result<Object> cancelOrder(int orderId) {
        for (TransactionlOrders t : tranOrders) {
            if (t.getOrderId() == orderId && (t.getShipperUid() == me() || t.getCarownerUid() == me())) {
                if (t.getState() != 0) {
                    return Backend.fail(3, "订单状态已改变");
                }
                if (t.getStartAddress() == null) {
                    addMoney(t.getShipperUid(), t.getAgencyfee());
                }
                return change(t, 3, 204);
            }
        }
        return Backend.fail(1, "订单不存在");
    }

    private List<TransactionlOrders> myTranOrders(int minState, int maxState) {
        List<TransactionlOrders> list = new ArrayList<>();
        for (TransactionlOrders t : tranOrders) {
            if ((t.getShipperUid() == me() || t.getCarownerUid() == me()) && t.getState() >= minState && t.getState() <= maxState) {
                list.add(0, t);
            }
        }
        return list;
    }

    /** The caller's live trade orders (new and accepted), newest first. */
    public synchronized Result<List<TransactionlOrders>> newOrderList() {
        return Backend.ok(myTranOrders(0, 1));
    }

    /** The caller's settled trade orders, newest first. */
    public synchronized Result<List<TransactionlOrders>> finishOrderList() {
        return Backend.ok(myTranOrders(2, 2));
    }

    /** The last position the other party of one of the caller's trade orders reported. */
    public synchronized Result<Location> getLocation(int uid) {
        boolean party = false;
        for (TransactionlOrders t : tranOrders) {
            party |= (t.getShipperUid() == me() && t.getCarownerUid() == uid) || (t.getCarownerUid() == me() && t.getShipperUid() == uid);
        }
        if (!party) {
            return Backend.fail(2, "无权查看对方位置");
        }
        List<Object[]> reports = backend.listing.locations;
        for (int i = reports.size() - 1; i >= 0; i--) {
            Object[] r = reports.get(i);
            if (r[1].equals(uid)) {
                Location l = new Location();
                l.setUserId(uid);
                l.setLongitude((Double) r[2]);
                l.setLatitude((Double) r[3]);
                return Backend.ok(l);
            }
        }
        return Backend.fail(1, "暂无对方位置");
    }

    // ---------------------------------------------------------------- appraisals

    /** One appraisal per party of an accepted or settled trade order, about the other party. */
    public synchronized Result<Object> addAppraise(int orderId, String content) {
        TransactionlOrders t = null;
        for (TransactionlOrders x : tranOrders) {
            if (x.getOrderId() == orderId && (x.getShipperUid() == me() || x.getCarownerUid() == me())) {
                t = x;
            }
        }
        if (t == null || (t.getState() != 1 && t.getState() != 2)) {
            return Backend.fail(1, "订单不存在");
        }
        if (content == null || content.trim().isEmpty()) {
            return Backend.fail(2, "评价内容不能为空");
        }
        if (t.getPenalty() == 0 && t.getCarownerUid() == me()) {
            return Backend.fail(3, "本订单您未支付风险金,没有评价权限");
        }
        for (Appraise a : appraises) {
            if (a.getOrderId() == orderId && a.getUserId() == me()) {
                return Backend.fail(4, "您已评价过该订单");
            }
        }
        boolean shipper = t.getShipperUid() == me();
        Appraise a = new Appraise();
        a.setAppraiseId(nextAppraiseId++);
        a.setOrderId(orderId);
        a.setUserId(me());
        a.setUsername(Backend.caller().user.getCertName());
        a.setToUserId(shipper ? t.getCarownerUid() : t.getShipperUid());
        a.setToUsername(shipper ? t.getCarownerUsername() : t.getShipperUsername());
        a.setContent(content);
        a.setCreateTime(now());
        a.setReplies(new ArrayList<Reply>());
        appraises.add(a);
        return Backend.ok(null);
    }

    private List<Appraise> appraisesBy(boolean about, int userId) {
        List<Appraise> list = new ArrayList<>();
        for (Appraise a : appraises) {
            if ((about ? a.getToUserId() : a.getUserId()) == userId) {
                list.add(0, a);
            }
        }
        return list;
    }

    /** The appraisals about a user, newest first. */
    public synchronized Result<List<Appraise>> appraiseList(int userId) {
        return Backend.ok(appraisesBy(true, userId));
    }

    /** The appraisals the caller wrote, newest first. */
    public synchronized Result<List<Appraise>> myAppraise() {
        return Backend.ok(appraisesBy(false, me()));
    }

    /** Only the appraised user answers an appraisal. */
    public synchronized Result<Object> addReply(int appraiseId, String content) {
        for (Appraise a : appraises) {
            if (a.getAppraiseId() == appraiseId && a.getToUserId() == me()) {
                if (content == null || content.trim().isEmpty()) {
                    return Backend.fail(2, "回复内容不能为空");
                }
                Reply r = new Reply();
                r.setReplyId(nextReplyId++);
                r.setAppraiseId(appraiseId);
                r.setUserId(me());
                r.setUsername(Backend.caller().user.getCertName());
                r.setContent(content);
                r.setCreateTime(now());
                a.getReplies().add(r);
                return Backend.ok(null);
            }
        }
        return Backend.fail(1, "评价不存在");
    }
}
