/*
 * Application object created once per process. Its onCreate initialises shared preferences and
 * clears the login flag, stores ANDROID_ID and sets up xUtils and the local database. It then
 * registers hprose class aliases and initialises the SMS, Baidu map and crash-reporting SDKs.
 * Gate, auth state, messaging channel and connect flag live only in memory, while the login object
 * is saved in ACache under "LOGIN". The static baseApplication, set in onCreate, lets other code
 * reach this instance.
 */
package com.torlara.wuliu;

import android.provider.Settings;
import android.support.multidex.MultiDexApplication;

import cn.smssdk.SMSSDK;

import com.baidu.mapapi.SDKInitializer;
import com.torlara.wuliu.been.Appraise;
import com.torlara.wuliu.been.InsideNumber;
import com.torlara.wuliu.been.InsideResponse;
import com.torlara.wuliu.been.Location;
import com.torlara.wuliu.been.NewVersion;
import com.torlara.wuliu.been.Reply;
import com.torlara.wuliu.been.TransactionRecharge;
import com.torlara.wuliu.been.TransactionUser;
import com.torlara.wuliu.been.TransactionWithdraw;
import com.torlara.wuliu.been.TransactionlOrders;
import com.torlara.wuliu.rpc.been.Advertisement;
import com.torlara.wuliu.rpc.been.Gate;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Login;
import com.torlara.wuliu.rpc.been.Order;
import com.torlara.wuliu.rpc.been.Phone;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.utils.ACache;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.SharePreferenceUtils;
import com.rabbitmq.client.Channel;
import com.tencent.bugly.crashreport.CrashReport;

import hprose.io.HproseClassManager;

import org.xutils.DbManager;
import org.xutils.x;

public class BaseApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it is null until the application has been created.
     */
    public static BaseApplication baseApplication;
    private boolean isConnect = false;

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    private Gate mGate;
    /**
     * Holds Settings.Secure.ANDROID_ID as read in onCreate.
     */
    private String imei;
    private DbManager mDb;
    private int authState;
    private Channel channel;

    @Override
    public void onCreate() {

        super.onCreate();
        baseApplication = BaseApplication.this;
        SharePreferenceUtils.init(getApplicationContext());
        // Clears the login flag on every process start; it must come after
        // SharePreferenceUtils.init.
        SharePreferenceUtils.saveBoolean("wl_islogin", false);

        imei = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // init xutils
        initXUtils();
        initDb();
        initRPC();
        // 初始化短信验证 SDK，参数为 appKey 和 appSecret
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

        // 初始化百度地图
        SDKInitializer.initialize(this);
        CrashReport.initCrashReport(getApplicationContext(),      //你的应用程序上下文

                "YOUR_BUGLY_APP_ID",   //在腾讯bugly网站上面申请的唯一标志（appid）
                true);      // true 显示调试消息 false 不显示调试信息
    }

    private void initXUtils() {
        x.Ext.init(this);
        x.Ext.setDebug(true);
    }

    private void initDb() {
        // Raising DB_VERSION triggers onUpgrade, which here only logs both versions; no tables are
        // changed in this code.
        int nowVersion = BaseConfig.DbConfig.DB_VERSION;
        KumaLog.kuma("BaseApplication--newversion=" + nowVersion);
        mDb = x.getDb(new DbManager.DaoConfig().setDbName("wl_dfyc.db").setDbVersion(nowVersion)
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                }).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        KumaLog.kuma("onUpgrade--oldVersion=" + oldVersion + ", newVersion=" + newVersion);
                    }
                }));
    }

    public DbManager getDb() {
        return mDb;
    }

    public String getImei() {
        return imei;
    }

    private void initRPC() {
        // Each call maps a local class to the type name used on the wire, so these aliases must
        // match the names the server sends and expects.
        HproseClassManager.register(Result.class, "RpcResult");
        HproseClassManager.register(Login.class, "LoginServiceLogin");
        HproseClassManager.register(Gate.class, "LoginServiceGate");
        HproseClassManager.register(Item.class, "ItemServiceItem");
        HproseClassManager.register(User.class, "UserServiceUser");
        HproseClassManager.register(Phone.class, "UserServicePhone");
        HproseClassManager.register(Order.class, "OrderServiceOrder");
        HproseClassManager.register(Advertisement.class, "AdServiceAd");
        HproseClassManager.register(TransactionUser.class, "TranUserServiceTranUser");
        HproseClassManager.register(TransactionWithdraw.class, "TranWithdrawServiceTranWithdraw");
        HproseClassManager.register(TransactionlOrders.class, "TranOrdersServiceTranOrders");
        HproseClassManager.register(TransactionRecharge.class, "TranRechargeServiceTranRecharge");
        HproseClassManager.register(Appraise.class, "AppraiseServiceAppraise");
        HproseClassManager.register(Reply.class, "ReplyServiceReply");
        HproseClassManager.register(Location.class, "LocationServiceLocation");
        HproseClassManager.register(InsideNumber.class, "InsideNumberInside");
        HproseClassManager.register(InsideResponse.class, "InsideResponseInside");
        HproseClassManager.register(NewVersion.class, "LoginServiceVersion");
    }

    public Gate getGate() {
        return mGate;
    }

    public void setGate(Gate gate) {
        mGate = gate;
    }


    public Login getLogin() {
        // Read from the ACache store, so the login survives process restarts, unlike the gate and
        // auth state kept in fields.
        return (Login) ACache.get(this).getAsObject("LOGIN");
    }

    public void setLogin(Login login) {
        // Overwrites any login previously stored under the same "LOGIN" key.
        ACache.get(this).put("LOGIN", login);
    }

    public int getAuthState() {
        return authState;
    }

    public void setAuthState(int state) {
        authState = state;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public static BaseApplication getInstance() {
        // Returns the instance stored in onCreate.
        return baseApplication;

    }
}
