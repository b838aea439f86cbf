package backend;

import com.torlara.wuliu.been.TransactionRecharge;
import com.torlara.wuliu.been.TransactionUser;
import com.torlara.wuliu.been.TransactionWithdraw;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.been.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The gate's wallet and identity methods: each account's purse, withdrawals and recharges, and its
 * identity check.
 */
public class WalletMethods {
    private final Backend backend;

    WalletMethods(Backend backend) {
        this.backend = backend;
    }

    /** One account's money. Money comes in only by payments made outside the app (a test's call). */
    public static class Wallet {
        public int deposit;
        public int trademoney;
        final List<TransactionWithdraw> withdrawals = new ArrayList<>();
        final List<TransactionRecharge> recharges = new ArrayList<>();

        /** A recharge paid outside the app: adds trade money and a recharge row. */
        public synchronized void recharge(int money) {
            trademoney += money;
            TransactionRecharge r = new TransactionRecharge();
            r.setTrademoney(money);
            r.setTime(new Date());
            recharges.add(r);
        }

        /** The back office has transferred every waiting withdrawal (state 0 to 1). */
        public synchronized void payOut() {
            for (TransactionWithdraw w : withdrawals) {
                w.setState(1);
            }
        }
    }

    public Result<TransactionUser> myPurse() {
        Store.Account a = Backend.caller();
        TransactionUser tu = new TransactionUser();
        tu.setUserid(a.user.getUserId());
        tu.setCertName(a.user.getCertName());
        tu.setPhone(a.user.getPhone());
        synchronized (a.wallet) {
            tu.setDeposit(a.wallet.deposit);
            tu.setTrademoney(a.wallet.trademoney);
        }
        return Backend.ok(tu);
    }

    /** code is the card or account number. The amount leaves the trade money at once, waiting for the transfer. */
    public Result<Object> submitWithdraw(String code, String name, String bankName, int price) {
        Store.Account a = Backend.caller();
        if (price <= 0) {
            return Backend.fail(1, "提现金额必须大于0");
        }
        synchronized (a.wallet) {
            if (price > a.wallet.trademoney) {
                return Backend.fail(2, "可提现余额不足");
            }
            a.wallet.trademoney -= price;
            TransactionWithdraw w = new TransactionWithdraw();
            w.setMoney(price);
            w.setState(0);
            w.setBankName(bankName);
            w.setTime(new Date());
            a.wallet.withdrawals.add(w);
        }
        return Backend.ok(null);
    }

    public Result<List<TransactionWithdraw>> withdrawList() {
        Store.Account a = Backend.caller();
        synchronized (a.wallet) {
            return Backend.ok(new ArrayList<>(a.wallet.withdrawals));
        }
    }

    public Result<List<TransactionRecharge>> rechargeList() {
        Store.Account a = Backend.caller();
        synchronized (a.wallet) {
            return Backend.ok(new ArrayList<>(a.wallet.recharges));
        }
    }

    /** The three photos put the account under review (auth state 2). */
    public Result<Object> uploadAuthPhotos(byte[] avatar, byte[] busLic, byte[] drvLic) {
        if (avatar == null || avatar.length == 0 || busLic == null || busLic.length == 0
                || drvLic == null || drvLic.length == 0) {
            return Backend.fail(1, "请上传三张照片");
        }
        Backend.caller().authState = 2;
        return Backend.ok(null);
    }

    /** The member with this phone, if they have passed the identity check (auth state 3). */
    public Result<User> verifyUser(String phone) {
        Store.Account a = backend.store.byPhone(phone);
        if (a == null) {
            return Backend.fail(2, "该手机号未注册");
        }
        if (a.authState != 3) {
            return Backend.fail(1, "该用户未通过实名认证");
        }
        return Backend.ok(a.user);
    }
}
