/*
 * Runs the app's main screen: a four-tab bottom bar makes one of four fragment containers visible,
 * while background work keeps live data coming in. onCreate sets things up in a fixed order:
 * views, a MINA text-line socket that retries every 3 s, RPC calls whose replies return to
 * onSuccess or onError keyed by method name, a location client, and a RabbitMQ queue whose
 * deliveries are routed to fragments through MessageHandlerStore. handleMsg is the inbound switch
 * that changes the city, font, shield list and republish schedule; sortCity and routingKey must
 * name the same city. Two Timers report city-watch counts and repeat a republish, and onDestroy
 * cancels both and closes the broker connection.
 */
package com.torlara.wuliu.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseApplication;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.been.InsideResponse;
import com.torlara.wuliu.been.MyFont;
import com.torlara.wuliu.been.NewVersion;
import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.connect.ClientPacketFilter;
import com.torlara.wuliu.connect.IOListener;
import com.torlara.wuliu.connect.KumaConnect;
import com.torlara.wuliu.connect.NewClientHandler;
import com.torlara.wuliu.fragment.CarsSourceFragment;
import com.torlara.wuliu.fragment.GoodsSourceFragment;
import com.torlara.wuliu.fragment.SearchFragment;
import com.torlara.wuliu.fragment.SettingsFragment;
import com.torlara.wuliu.rpc.been.Advertisement;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.GsonUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.SharePreferenceUtils;
import com.torlara.wuliu.utils.SoundUtils;
import com.torlara.wuliu.utils.UserUtils;
import com.torlara.wuliu.view.MarqueeTextView;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Main screen activity; onClick handles the bottom-bar tabs and the toolbar buttons, and the RPC
 * replies arrive through the onSuccess/onError overrides inherited from BaseActivity.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tab identifiers 1 to 4. setBottom and the title-click branch of onClick compare against
     * them, and ON_PUBLISH_SUCCESS carries one of them in msg.obj.
     */
    public static final int BOTTOM_GOODS = 1;
    public static final int BOTTOM_CARS = 2;
    public static final int BOTTOM_SEARCH = 3;
    public static final int BOTTOM_SETTINGS = 4;
    /**
     * Tab last passed to setBottom; a title click is forwarded to the fragment of this tab, and
     * BOTTOM_SETTINGS has no case there, so a title click on the settings tab does nothing.
     */
    private int which = BOTTOM_GOODS;

    /**
     * Row holding the scrolling ad text; showAd and dismissAd only toggle its visibility, and
     * setBottom decides which of the two to call for each tab.
     */
    private LinearLayout container_ad;

    private RelativeLayout container_goodssource;
    private RelativeLayout container_carssource;
    private RelativeLayout container_search;
    private RelativeLayout container_settings;

    private ImageView iv_goodssource;
    private ImageView iv_carssource;
    private ImageView iv_search;
    private ImageView iv_settings;

    private ImageButton ib_toolbar_back;
    private TextView ib_toolbar_right;
    /**
     * Scrolling ad text, first filled by initAd with a single placeholder line and later replaced
     * by the shuffled contents of the getAd reply.
     */
    private MarqueeTextView mtv_add;

    /**
     * Placeholder list used only by initAd; fetched ads go to mtv_add through randomList and never
     * touch this list.
     */
    private List<String> adList;

    /**
     * Font settings start from the saved preferences in onCreate and are replaced as a group by an
     * ON_CHANGE_FONT message; they are read back through the public getters.
     */
    private int fontSize = BaseConfig.FONT_SIZE_NORMAL;
    private int fontColor;
    private int fontSearchColor;

    public int getFontSearchColor() {
        return fontSearchColor;
    }

    public void setFontSearchColor(int fontSearchColor) {
        this.fontSearchColor = fontSearchColor;
    }

    /**
     * Chooses what the location listener sends: false means each fix is reported with
     * fetchLoginRecord, true means updateLocation. The checkTranOrder reply sets it, true for any
     * non-zero order count.
     */
    private boolean location_flag = false;

    /**
     * Future of the latest connect attempt, written by whichever connect thread ran last; it is
     * null until the first attempt returns.
     */
    private ConnectFuture cf;

    /**
     * Double-back exit: with mEnableDoubleExit on, the first back press only arms mDoubleExit for
     * 2 s and the second press within that window exits the process.
     */
    protected boolean mEnableDoubleExit = true;
    private boolean mDoubleExit = false;

    /**
     * Incremented by handler code 2039. fetchWatchCity sends the current count and then resets it
     * to 0, both under this activity's lock (the Timer thread calls it too), so each click is
     * reported once.
     */
    private int clickItem = 0; //点击次数
    /**
     * Republish timer, replaced on every ON_REPUBLISH_GOODS so that only one schedule runs; it is
     * cancelled on a matching ON_DEAL_INFO and in onDestroy.
     */
    private Timer timer;
    /**
     * Fires fetchWatchCity once a minute, and onDestroy cancels it.
     */
    private Timer clickTimer;
    /**
     * True while a reconnect thread is looping, so that a second sessionDestroyed does not start a
     * second loop; the thread clears it once a session is connected.
     */
    private boolean isReconnect = false;

    private GoodsSourceFragment goodsSourceFragment;
    private SearchFragment searchFragment;
    private LocationClient mLocClient;
    /**
     * Receives the fixes from mLocClient, which locationMe registers it with.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    /**
     * RabbitMQ connection settings, filled in by initMQ each time it runs.
     */
    private ConnectionFactory factory = new ConnectionFactory();
    /**
     * Per-user queue name, "android_h_" followed by the login's user id; it must be set before
     * initMQ declares and binds the queue.
     */
    private String mQueueName;
    /**
     * Topic routing key "*." plus a city name, kept in step with sortCity. The city-change branch
     * of handleMsg rebinds the queue to a new key, for example "*.北京" after selecting 北京.
     */
    private String routingKey = "*.德州";
    private String sortCity = "德州";
    /**
     * Broker channel, assigned on the AsyncTask thread in initMQ. It stays null if the connection
     * fails or if initMQ returns early, so every user checks it for null first.
     */
    private Channel channel;
    /**
     * RPC request repeated by the republish timer; its args2 is compared with the item numbers of
     * an ON_DEAL_INFO message.
     */
    private KumaParams republishParams;
    /**
     * User ids read from the local User table by findAllShileds. It is a Vector because the MQ
     * consumer thread reads it while the main thread clears and refills it, and any item posted by
     * a user in it is dropped before forwarding.
     */
    public static List<Integer> mUserIds = new Vector<>();

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * One array per permission, so that verifyStoragePermissions can request each missing
     * permission on its own with request codes 1 to 5.
     */
    private static String[] coarseLocationPermission = {
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static String[] fineLocationPermission = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private static String[] phoneStatePermission = {
            Manifest.permission.READ_PHONE_STATE
    };
    private static String[] readStoragePermission = {
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private static String[] writeStoragePermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the steps below matters: views must exist before setBottom, the fragments
        // must be found before a tab switch reaches searchFragment, and mQueueName must be set
        // before initMQ.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Marks the user as connected. The sessionDestroyed listener installed by initConnect
        // checks this flag before it starts reconnecting.
        UserUtils.setConnect(this, true);
        SharePreferenceUtils.saveBoolean("wl_islogin", true);
        // Loads the user-id filter before initMQ starts delivering items that are checked against
        // it.
        findAllShileds();
        // The permission requests are asynchronous and onCreate goes on without waiting for the
        // answers.
        verifyStoragePermissions(this);
        findView();
        initViews();
        initConnect();
        // The defaults apply when nothing is saved yet; the two colour defaults come from the
        // app's colour resources.
        fontSize = SharePreferenceUtils.getInt("wl_fontsize", BaseConfig.FONT_SIZE_NORMAL);
        fontColor = SharePreferenceUtils.getInt("wl_fontcolor", getResources().getColor(R.color.app_textcolor));
        fontSearchColor = SharePreferenceUtils.getInt("wl_fontsearchcolor", getResources().getColor(R.color.app_textsearchcolor));//查询页字体颜色


        fetchPullMapXml();
        // Both fragments come from the layout by id. setBottom calls into searchFragment once the
        // search tab is selected.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.f_search);
        goodsSourceFragment = (GoodsSourceFragment) getSupportFragmentManager().findFragmentById(R.id.f_goodssource);
        initAd();
        locationMe();
        fetchAuthState();
        checkTranOrder();

        // Also writes sortCity onto the left toolbar button and shows the ad row.
        setBottom(BOTTOM_GOODS);
        mQueueName = "android_h_" + UserUtils.getLogin(this).getUserId();
        initMQ();

        // First run after 60 s, then every 60 s. Passing sortCity as both cities reports the click
        // count without a city change, and the method's own lock keeps it ordered with the
        // handler's increments.
        clickTimer = new Timer();
        clickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                fetchWatchCity(sortCity, sortCity);
            }
        }, 1000 * 60, 1000 * 60);

        // The reply is handled under "checkVersion" in onSuccess, and a failure is retried once in
        // onError.
        fetchVersion();
    }

    /**
     * Clears mUserIds and refills it from the local User table; a null result or a DbException
     * leaves the list empty, or partly filled if the exception comes mid-loop.
     */
    private void findAllShileds() {
        try {
            MainActivity.mUserIds.clear();
            List<User> list = mDb.findAll(User.class);
            if (list != null)
                for (User user : list) {
                    MainActivity.mUserIds.add(user.getUserId());
                }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view the rest of the activity dereferences, including ib_toolbar_left, whose
     * field is declared lower in the class.
     */
    private void findView() {
        container_goodssource = (RelativeLayout) findViewById(R.id.container_goodssource);
        container_carssource = (RelativeLayout) findViewById(R.id.container_carssource);
        container_search = (RelativeLayout) findViewById(R.id.container_search);
        container_settings = (RelativeLayout) findViewById(R.id.container_settings);

        iv_goodssource = (ImageView) findViewById(R.id.iv_goodssource);
        iv_carssource = (ImageView) findViewById(R.id.iv_carssource);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_settings = (ImageView) findViewById(R.id.iv_settings);


        ib_toolbar_back = (ImageButton) findViewById(R.id.ib_toolbar_back);
        ib_toolbar_right = (TextView) findViewById(R.id.ib_toolbar_right);
        mtv_add = (MarqueeTextView) findViewById(R.id.mtv_ad);
        container_ad = (LinearLayout) findViewById(R.id.container_ad);


        ib_toolbar_left = (TextView) findViewById(R.id.ib_toolbar_left);


    }

    /**
     * Shows a single placeholder line at once, so the marquee is never empty while the getAd
     * request is in flight.
     */
    private void initAd() {
        adList = new ArrayList<>();
        adList.add("广告位招租 广告位招租 广告位招租 广告位招租 广告位招租");
        mtv_add.init(adList);
        fetchAd();
    }

    /**
     * The request is tagged with mHashCode, and its reply comes back to onSuccess under the method
     * name "getAd".
     */
    private void fetchAd() {
        KumaParams params = ParamsStore.getAd(mHashCode);
        KumaRpc.getInstance().invoke(params);
    }

    /**
     * The reply ("getAuthState") stores the state through UserUtils and notifies SettingsFragment.
     */
    private void fetchAuthState() {
        KumaParams params = ParamsStore.getAuthState(mHashCode);
        KumaRpc.getInstance().invoke(params);
    }

    private void initViews() {
        // Selects the goods icon before setBottom(BOTTOM_GOODS) in onCreate sets the same state
        // again.
        iv_goodssource.setSelected(true);

        findViewById(R.id.ll_goodssource).setOnClickListener(this);
        findViewById(R.id.ll_carssource).setOnClickListener(this);
        findViewById(R.id.iv_publish).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.ll_settings).setOnClickListener(this);

        findViewById(R.id.ib_toolbar_left).setOnClickListener(this);
        ib_toolbar_back.setOnClickListener(this);
        ib_toolbar_right.setOnClickListener(this);

        // The title is clickable so that a tap can be passed on to the fragment of the current
        // tab.
        findViewById(R.id.title).setOnClickListener(this);

    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        switch (msg.what) {
            case BaseConfig.MessageCode.ON_PUBLISH_SUCCESS:
                // msg.obj holds one of the BOTTOM_ tab constants.
                setBottom((int) msg.obj);
                break;

            // The city change is first logged against the old sortCity, which must still hold the
            // previous city when fetchWatchCity runs. sortCity is updated before setBottom so that
            // the left toolbar button shows the new city.
            case BaseConfig.MessageCode.ON_SELECT_CITY://切换城市
                String city = (String) msg.obj;
                fetchWatchCity(sortCity, city);
                SearchWord.getInstance().city = city;
                sortCity = city;
                setBottom(BOTTOM_GOODS);
                MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.MessageCode.ON_SELECT_CITY);
                MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.MessageCode.ON_SELECT_CITY);
                // Queue binding calls do network I/O, so they run off the main thread. The old key
                // is unbound before the new one is bound, so the queue only receives items for one
                // city; if the channel is null or closed, routingKey is left unchanged.
                new AsyncTask<String, Void, Void>() {
                    @Override
                    protected Void doInBackground(String... params) {
                        try {
                            if (channel != null && channel.isOpen()) {
                                channel.queueUnbind(mQueueName, "DEZHOU-ITEM-EXCHANAGE", routingKey);
                                routingKey = "*." + params[0];
                                channel.queueBind(mQueueName, "DEZHOU-ITEM-EXCHANAGE", routingKey);
                                KumaLog.mq("routingKey" + routingKey);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute(city);

                break;

            case BaseConfig.MessageCode.ON_STATE_VOICE:
                SoundUtils.getInstance(this).play();
                break;
            case BaseConfig.MessageCode.ON_CHECK_LOCATION:
                checkTranOrder();
                break;
            // Order events only play the notification sound here.
            case BaseConfig.Command.ORDER_CREATED:
            case BaseConfig.Command.ORDER_CHANGED:
            case BaseConfig.Command.ORDER_SCORED:
                SoundUtils.getInstance(this).play();
                break;
            // msg.obj is a MyFont carrying all three values. After storing them the screen returns
            // to the goods tab and the three list fragments are told to redraw.
            case BaseConfig.MessageCode.ON_CHANGE_FONT:
                MyFont myFont = (MyFont) msg.obj;
                fontSize = myFont.fontSize;
                fontColor = myFont.fontColor;
                fontSearchColor = myFont.fontSearchColor;
                KumaToast.show(this, "设置成功");
                setBottom(BOTTOM_GOODS);
                MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.MessageCode.ON_CHANGE_FONT);
                MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.MessageCode.ON_CHANGE_FONT);
                MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.MessageCode.ON_CHANGE_FONT);
                break;
            case BaseConfig.MessageCode.SHOW_AD:
                showAd();
                break;
            case BaseConfig.MessageCode.DISMISS_AD:
                dismissAd();
                break;

            // The shield list changed: mUserIds is reloaded first, then each fragment is told so
            // it can refilter.
            case BaseConfig.MessageCode.ON_SHIELD:
                findAllShileds();
                MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.MessageCode.ON_SHIELD);
                MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.MessageCode.ON_SHIELD);
                MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.MessageCode.ON_SHIELD);
                break;

            // getArgs must be two comma-separated integers, "minutes,times". For "10,3" the first
            // send happens after 10 minutes and then every 10 minutes; after three sends param is
            // 0, and the fourth run cancels the task without sending.
            case BaseConfig.MessageCode.ON_REPUBLISH_GOODS://重新发布
                republishParams = (KumaParams) msg.obj;
                String[] parts = ((String) republishParams.getArgs()).split(",");
                int minute = Integer.valueOf(parts[0]);//时间间隔
                int times = Integer.valueOf(parts[1]);//总次数
                // Cancels the previous schedule so that only one republish loop runs at a time.
                if (timer != null) {
                    try {
                        timer.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                timer = new Timer();
                timer.schedule(new Task(times) {
                    @Override
                    public void run() {
                        // The count is checked before sending, so a times value of 0 or less sends
                        // nothing and only cancels the task on its first run.
                        if (param <= 0) {
                            this.cancel();
                            return;
                        }
                        KumaRpc.getInstance().invoke(republishParams);
                        param--;
                    }
                }, 1000 * 60 * minute, 1000 * 60 * minute);

                break;
            // The lock matches the synchronized fetchWatchCity, which reads and resets the counter
            // from the Timer thread.
            case BaseConfig.MessageCode.ON_CLICKITEM://增加次数
                synchronized (this) {
                    clickItem++;
                }
                break;
            // msg.obj is the item-number string of a dealt item. If it equals the republished
            // request's args2, the repeating republish stops; republishParams itself is kept.
            case BaseConfig.MessageCode.ON_DEAL_INFO:
                String itemNumbers = (String) msg.obj;
                if (republishParams != null && itemNumbers.equals(republishParams.getArgs2())) {
                    if (timer != null) {
                        try {
                            timer.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                break;
        }
    }


    /**
     * Holds the remaining-send counter for the republish timer; the anonymous subclass in
     * handleMsg supplies the real run and decrements param on each send.
     */
    class Task extends TimerTask {
        public int param;

        public Task(int i) {
            param = i;
        }

        @Override
        public void run() {

        }
    }

    /**
     * Clears the existing task, so MainActivity becomes the only activity in it; the NEW_TASK flag
     * lets a non-activity context start it.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_goodssource:
                setBottom(BOTTOM_GOODS);
                break;
            case R.id.ll_carssource:
                setBottom(BOTTOM_CARS);
                break;
            case R.id.ll_search:
                setBottom(BOTTOM_SEARCH);
                break;
            case R.id.ll_settings:
                setBottom(BOTTOM_SETTINGS);
                break;
            case R.id.iv_publish:
                PublishActivity2.open(this);
                break;
            case R.id.ib_toolbar_back:
                MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.MessageCode.ON_CITY_BACK);
                break;
            case R.id.ib_toolbar_left:
                // Asks the server whether city sorting is allowed; the "insideResp" reply either
                // opens CitySortActivity or shows the contact dialog.
                fetchCanRoute();
                break;
            case R.id.ib_toolbar_right:
                MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.MessageCode.ON_BACK_CITYLIST);
                break;

            case R.id.title:
                // Only the three list tabs get a title-click message; the settings tab is left
                // out.
                switch (which) {
                    case BOTTOM_GOODS:
                        MessageHandlerStore.sendMessage(GoodsSourceFragment.class, BaseConfig.MessageCode.ON_TITLE_CLICKED);
                        break;
                    case BOTTOM_CARS:
                        MessageHandlerStore.sendMessage(CarsSourceFragment.class, BaseConfig.MessageCode.ON_TITLE_CLICKED);

                        break;
                    case BOTTOM_SEARCH:
                        MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.MessageCode.ON_TITLE_CLICKED);

                        break;
                }
                break;

        }
    }

    /**
     * Shows the container and selects the icon of the given tab and hides the others, so exactly
     * one tab is visible. The left city button appears only on the goods tab, and the ad row is
     * shown on goods and cars, hidden on settings, and on search follows the fragment's city-list
     * button state.
     */
    private void setBottom(int which) {
        this.which = which;

        container_goodssource.setVisibility(which == BOTTOM_GOODS ? View.VISIBLE : View.GONE);
        container_carssource.setVisibility(which == BOTTOM_CARS ? View.VISIBLE : View.GONE);
        container_search.setVisibility(which == BOTTOM_SEARCH ? View.VISIBLE : View.GONE);
        container_settings.setVisibility(which == BOTTOM_SETTINGS ? View.VISIBLE : View.GONE);

        iv_goodssource.setSelected(which == BOTTOM_GOODS);
        iv_carssource.setSelected(which == BOTTOM_CARS);
        iv_search.setSelected(which == BOTTOM_SEARCH);
        iv_settings.setSelected(which == BOTTOM_SETTINGS);
        ib_toolbar_left.setVisibility(which == BOTTOM_GOODS ? View.VISIBLE : View.GONE);
        ib_toolbar_left.setText(sortCity);


        switch (which) {
            case BOTTOM_GOODS:
                setAppTitle("货源", false);
                showAd();
                break;
            case BOTTOM_CARS:
                setAppTitle("车源", false);
                showAd();
                break;
            case BOTTOM_SEARCH:
                setAppTitle("查询", false);
                if (searchFragment.isShowCityListBtn()) {
                    showAd();
                } else {
                    dismissAd();
                }
                break;
            case BOTTOM_SETTINGS:
                setAppTitle("设置", false);
                dismissAd();
                break;
        }

        // iv_search was just set above, so this branch tests whether the search tab is selected.
        // Off that tab both toolbar buttons are hidden; on it they mirror the state SearchFragment
        // keeps.
        if (!iv_search.isSelected()) {
            KumaLog.kuma("!iv_search.isSelected()");
            dismissBackBtn();
            dismissCityListBtn();
        } else {
            if (searchFragment.isShowBackBtn()) {
                searchFragment.showBackBtn();
            } else {
                searchFragment.dismissBackBtn();
            }
            if (searchFragment.isShowCityListBtn()) {
                searchFragment.showCityListBtn();
            } else {
                searchFragment.dismissCityListBtn();
            }
        }
    }

    public void showBackBtn() {
        ib_toolbar_back.setVisibility(View.VISIBLE);
    }

    public void dismissBackBtn() {
        ib_toolbar_back.setVisibility(View.GONE);
    }

    public void showCityListBtn() {
        ib_toolbar_right.setVisibility(View.VISIBLE);
    }

    public void dismissCityListBtn() {
        ib_toolbar_right.setVisibility(View.GONE);
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    @Override
    public void onBackPressed() {
        // 如果要避免误操作可以设置为双击退出，否则直接退出会比较快。
        if (!mEnableDoubleExit) {
            super.onBackPressed();
            return;
        }

        if (mDoubleExit) {
            super.onBackPressed();
            MobclickAgent.onKillProcess(this);
            System.exit(0);
        } else {
            mDoubleExit = true;
            new Timer().schedule(new TimerTask() {

                @Override
                public void run() {
                    mDoubleExit = false;
                }
            }, 2000);
            KumaToast.show(this, "再按一次退出应用");
        }
    }


    /**
     * The "getMapXml" reply body, a string, is forwarded to SearchFragment as a PullMapXml
     * message.
     */
    private void fetchPullMapXml() {
        KumaParams params = ParamsStore.getMapXml(mHashCode);
        KumaRpc.getInstance().invoke(params);
    }

    @Override
    public void onSuccess(KumaParams params) {
        super.onSuccess(params);
        DialogUtils.closeProgressDialog();
        String methodName = params.getMethodName();
        if (methodName.equals("getMapXml")) {
            Result result = (Result) params.getResult();
            if (result.getCode() == 0) {
                MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.Request.PullMapXml, (String) result.getBody());
            } else {
                if (result.getCode() == 10001) {
                    KumaToast.show(this, getString(R.string.internet_code_10001));
                } else {
                    KumaToast.show(this,
                            getString(R.string.internet_code_unknown)
                                    + result.getCode());
                }
            }

        } else if (methodName.equals("getAd")) {
            Result result = (Result) params.getResult();
            if (result.getCode() == 0) {
                // randomList removes elements from this list until it is empty, so the reply body
                // is empty afterwards.
                List<Advertisement> list = (List<Advertisement>) result.getBody();
                mtv_add.init(randomList(list));
                mtv_add.invalidate();
            } else {
                if (result.getCode() == 10001) {
                    KumaToast.show(this, getString(R.string.internet_code_10001));
                } else {
                    KumaToast.show(this,
                            getString(R.string.internet_code_unknown)
                                    + result.getCode());
                }
            }
        } else if (methodName.equals("getAuthState")) {
            Result result = (Result) params.getResult();
            if (result.getCode() == 0) {
                // The body is an Integer state; it is stored for the user and SettingsFragment is
                // told to read it again.
                int state = (Integer) result.getBody();

                UserUtils.setAuthState(this, state);
                KumaLog.kuma("状态为：" + state);
                MessageHandlerStore.sendMessage(SettingsFragment.class, BaseConfig.MessageCode.ON_GETAUTHSTATE);
            } else {
                if (result.getCode() == 10001) {
                    KumaToast.show(this, getString(R.string.internet_code_10001));
                } else {
                    KumaToast.show(this,
                            getString(R.string.internet_code_unknown)
                                    + result.getCode());
                }
            }
        } else if (methodName.equals("checkTranOrder")) {
            Result result = (Result) params.getResult();
            // A body of 0 means no open transport order, so location_flag goes false and fixes go
            // on as login records; any other value switches the listener to updateLocation.
            if (result.code == 0) {
                int order = (Integer) result.getBody();
                if (order == 0) {
                    location_flag = false;
                } else {
                    location_flag = true;
                }
            } else {
                KumaToast.show(this, result.getDesc());
            }
        } else if (methodName.equals("updateLocation")) {
            int code = ((Result) params.getResult()).code;
        } else if (methodName.equals("insideResp")) {
            // isUseChange equal to 1 grants city sorting for the current sortCity; any other value
            // shows a dialog whose positive button dials the support number.
            Result result = (Result) params.getResult();
            if (result.code == 0) {
                if (((InsideResponse) result.getBody()).getIsUseChange().equals(1)) {
                    CitySortActivity.open(this, sortCity);
                } else {
                    new AlertDialog.Builder(this).setMessage("您尚未开通权限，请联系客服开通")
                            .setPositiveButton("0000-1234567", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    CommonUtils.callPhone("0000-1234567", MainActivity.this);
                                }
                            }).setNegativeButton("取消", null).create().show();
                }
            } else {
                KumaToast.show(this, result.desc);
            }
        } else if (methodName.equals("checkVersion")) {
            // The server's versionCode and the installed one are compared as integers, for example
            // 12 against 11 shows the prompt. isForce 0 gives an optional dialog and any other
            // value a forced one.
            DialogUtils.closeProgressDialog();
            Result result = (Result) params.getResult();
            if (result.code == 0) {
                NewVersion newVersion = (NewVersion) result.getBody();
                if (Integer.valueOf(newVersion.getVersionCode()) > Integer.valueOf(getVersionCode(this))) {
                    if (newVersion.getIsForce() == 0) {
                        showUpdateDialog(MainActivity.this, newVersion);
                    } else {
                        showForceUpdateDialog(MainActivity.this, newVersion);
                    }
                }
            }
        }
    }

    @Override
    public void onError(KumaParams params) {
        super.onError(params);
        DialogUtils.closeProgressDialog();
        if (params.getMethodName().equals("checkVersion")&&params.getArgs()==null) {

            fetchVersion2();

        } else {
            KumaToast.show(this, getString(R.string.internet_error));
        }
    }

    /**
     * Builds one MINA connector: a UTF-8 text-line codec with "\0" as line delimiter for both
     * encoding and decoding, decoded lines capped at 8192, then ClientPacketFilter, which comes
     * after the codec and so sees decoded text. The connect timeout is 10 s.
     */
    private void initConnect() {

        KumaLog.kuma("开始创建客户端连接器");
        final NioSocketConnector connector = new NioSocketConnector();
        TextLineCodecFactory textLineCodecFactory = new TextLineCodecFactory(Charset.forName("UTF-8"), "\0", "\0");
        textLineCodecFactory.setDecoderMaxLineLength(8192);
        connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(textLineCodecFactory));
        connector.getFilterChain().addLast("json", new ClientPacketFilter());
        connector.setConnectTimeoutMillis(10000);
        connector.setHandler(new NewClientHandler());
        // After a session is destroyed it reconnects only when no reconnect loop is running and
        // the user is still marked connected. Each pass waits 3 s, connects and waits for the
        // result, then, once the session is connected, initialises KumaConnect and sends hello
        // with the login token.
        connector.addListener(new IOListener() {
            @Override
            public void sessionDestroyed(IoSession session) throws Exception {
                super.sessionDestroyed(session);
                KumaLog.kuma("sessionDestroyed");
                if (!isReconnect && UserUtils.isConnect(MainActivity.this)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            isReconnect = true;
                            while (true) {
                                try {
                                    Thread.sleep(3 * 1000);
                                    cf = connector.connect(new InetSocketAddress(((BaseApplication) getApplication()).getGate().getAddress(), BaseConfig.InternetConfig.SOCKET_PORT));
                                    cf.awaitUninterruptibly();
                                    // A null session means the attempt failed; continue retries
                                    // after the next 3 s sleep.
                                    if (cf.getSession() == null)
                                        continue;
                                    if (cf.getSession().isConnected()) {
                                        KumaLog.kuma("IOListener重连成功");
                                        isReconnect = false;
                                        KumaConnect.getInstance().init(cf);
                                        KumaConnect.getInstance().hello(MainActivity.this, ((BaseApplication) getApplication()).getLogin().getToken());
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    KumaLog.kuma("重连服务器登录失败,3秒再连接一次:" + e.getMessage());
                                }
                            }
                        }
                    }).start();
                }
            }
        });
        // Initial connection: it keeps retrying and sleeps 3 s only after a failed attempt. On
        // success the future is handed to KumaConnect and hello authenticates the session before
        // the loop ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                KumaLog.kuma("开始连接");
                while (true) {
                    try {
                        cf = connector.connect(new InetSocketAddress(((BaseApplication) getApplication()).getGate().getAddress(), BaseConfig.InternetConfig.SOCKET_PORT));
                        cf.awaitUninterruptibly();
                        KumaLog.kuma("通过cf.awaitUninterruptibly()");
                        if (cf != null && cf.isConnected()) {
                            KumaLog.kuma("连接成功");
                            KumaConnect.getInstance().init(cf);
                            KumaConnect.getInstance().hello(MainActivity.this, ((BaseApplication) getApplication()).getLogin().getToken());
                            break;
                        } else {
                            KumaLog.kuma("连接失败");
                            Thread.sleep(3 * 1000);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Returns the latest connect future, which is null before the first attempt completes and may
     * point at a failed attempt.
     */
    public ConnectFuture getConnectFuture() {

        return cf;
    }

    private void showAd() {
        container_ad.setVisibility(View.VISIBLE);
    }

    private void dismissAd() {
        container_ad.setVisibility(View.GONE);
    }

    /**
     * Turns the ads into a random order by removing a random element until the source list is
     * empty. For [A,B,C] and draws 1, 0, 0 the result is [B,A,C]. A null or empty list yields one
     * default line instead.
     */
    private List<String> randomList(List<Advertisement> list) {
        if (list == null || list.size() == 0) {
            List<String> defaultList = new ArrayList<>();
            defaultList.add("示例平台助您发财 示例平台助您发财 示例平台助您发财");
            return defaultList;
        }
        List<String> shuffledList = new ArrayList<>(list.size());
        Random random = new Random();
        do {
            shuffledList.add(list.remove(Math.abs(random.nextInt(list.size()))).getContent());
        } while (list.size() > 0);
        return shuffledList;
    }

    /**
     * Starts the location client in high-accuracy mode with GPS on, bd09ll coordinates, and
     * address and POI data. The scan span of 300000 ms makes the listener receive a fix about
     * every 5 minutes.
     */
    private void locationMe() {
        KumaLog.kuma("定位中");
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        mOption.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        mOption.setIsNeedAddress(true);
        mOption.setLocationNotify(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.setScanSpan(1000 * 60 * 5);
        mLocClient.setLocOption(mOption);
        mLocClient.start();
    }

    /**
     * Any argument may be null; the listener sends all three as null when the fix itself is null.
     */
    private void fetchLoginRecord(Double longitude, Double latitude, String point) {
        KumaParams params = ParamsStore.updateLoginRecord(mHashCode, longitude, latitude, point);
        KumaRpc.getInstance().invoke(params);
    }

    /**
     * The "checkTranOrder" reply sets location_flag. It runs at startup and again on each
     * ON_CHECK_LOCATION message.
     */
    private void checkTranOrder() {
        KumaParams params = ParamsStore.checkTranOrder(mHashCode);
        KumaRpc.getInstance().invoke(params);
    }

    private void updateLocation(Double longitude, Double latitude) {
        KumaParams params = ParamsStore.updateLocation(mHashCode, longitude, latitude);
        KumaRpc.getInstance().invoke(params);
    }

    /**
     * Checks five permissions one at a time and requests each missing one with its own request
     * code from 1 to 5; the results come back through the activity's permission callback, not to
     * this method.
     */
    public static void verifyStoragePermissions(Activity activity) {

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    activity,
                    coarseLocationPermission,
                    1
            );
        }

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    activity,
                    fineLocationPermission,
                    2
            );
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    activity,
                    phoneStatePermission,
                    3
            );
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    activity,
                    readStoragePermission,
                    4
            );
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    activity,
                    writeStoragePermission,
                    5
            );
        }
    }

    /**
     * Location callback object registered with mLocClient; it picks the RPC for each fix from
     * location_flag.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Before a transport order is known, every fix, including a null one, is sent as a
            // login record. Once location_flag is set, the coordinates of each non-null fix go to
            // updateLocation instead.
            if (!location_flag) {
                if (location == null) {
                    fetchLoginRecord(null, null, null);
                } else {
                    KumaLog.kuma("获取到位置信息:location.getLongitude" + location.getLongitude() + ", location.getLatitude" + location.getLatitude() + ", " + location.getAddrStr());
                    fetchLoginRecord(location.getLongitude(), location.getLatitude(), location.getAddrStr());
                }
            } else if (location != null) {
                // The latest coordinates are kept in the fields only on the updateLocation path.
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                updateLocation(longitude, latitude);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    /**
     * Last coordinates sent through updateLocation; both stay null until the first fix arrives
     * after location_flag becomes true.
     */
    private Double longitude;
    private Double latitude;

    /**
     * Sets up the broker connection with automatic recovery. A login with payState 2 returns
     * before any connection is made, so channel stays null and city changes leave the binding
     * alone. Otherwise a progress dialog covers the background connect and is closed in
     * onPostExecute whether or not the connect succeeded.
     */
    private void initMQ() {
        factory.setHost(System.getProperty("wuliu.mq.host", "203.0.113.10"));
        factory.setPort(BaseConfig.MQ.MQ_PORT);
        factory.setUsername("YOUR_MQ_USERNAME");
        factory.setPassword("YOUR_MQ_PASSWORD");
        factory.setVirtualHost("/dezhou");
        factory.setAutomaticRecoveryEnabled(true);
        if (UserUtils.getLogin(this).getPayState() == 2) {
            return;
        }
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {

                    KumaLog.mq("connection开始");
                    Connection connection = factory.newConnection();
                    channel = connection.createChannel();
                    // Prefetch 1. The queue is not durable, not exclusive and auto-delete, bound
                    // to the item exchange with the current routingKey, and consumed with
                    // auto-acknowledge, so deliveries are not redelivered.
                    channel.basicQos(1);
                    channel.queueDeclare(mQueueName, false, false, true, null);
                    channel.queueBind(mQueueName, "DEZHOU-ITEM-EXCHANAGE", routingKey);
                    channel.basicConsume(mQueueName, true, new DefaultConsumer(channel) {
                        @Override
                        public void handleDelivery(String consumerTag, Envelope env, AMQP.BasicProperties properties, byte[] body) throws IOException {
                            // The body is decoded with the platform default charset and parsed
                            // into an Item, which is marked as coming from others.
                            String message = new String(body);
                            KumaLog.mq("info" + message);
                            Item item = GsonUtils.fromJson(message, Item.class);
                            item.setOthers(true);
                            ClientPacket bean = new ClientPacket();
                            bean.setItem(item);
                            // 自己发布的信息不推送
                            if (!MainActivity.mUserIds.contains(bean.getItem().getUser().getUserId())) {
                                // Items of the goods type go to GoodsSourceFragment and all other
                                // types to CarsSourceFragment.
                                MessageHandlerStore.sendMessage(bean.getItem().getTypeId() == BaseConfig.GoodsOrCarsRpc.GOODS ? GoodsSourceFragment.class : CarsSourceFragment.class, BaseConfig.Command.ITEM_CREATED, bean);

                                // The lock on the search word list guards this walk against
                                // changes to the list made elsewhere; the first word found in the
                                // content forwards the item to SearchFragment once, and break
                                // stops it being sent twice.
                                synchronized (SearchWord.getInstance().words) {
                                    for (String word : SearchWord.getInstance().words) {
                                        if (bean.getItem().getContent().contains(word)) {
                                            MessageHandlerStore.sendMessage(SearchFragment.class, BaseConfig.Command.ITEM_CREATED, bean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    KumaLog.mq("连接失败");
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                DialogUtils.closeProgressDialog();
            }
        }.execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fetchWatchCity(sortCity, sortCity);

        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // clickTimer is always created in onCreate, so it needs no null check, unlike timer.
        clickTimer.cancel();
        mLocClient.stop();
        // Closes the broker connection initMQ opened, off the main thread as it was opened.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    if (channel != null) {
                        channel.getConnection().close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Logs a move from fromCity to toCity together with the clicks counted since the last call;
     * the handler passes the old and new city, the Timer and onDestroy pass sortCity twice.
     */
    private synchronized void fetchWatchCity(String fromCity, String toCity) {
        KumaParams params = ParamsStore.addChangeCityLog(mHashCode, fromCity, clickItem, toCity);
        KumaRpc.getInstance().invoke(params);
        clickItem = 0;
    }

    /**
     * The progress dialog shown here is closed by onSuccess or onError when the "insideResp" reply
     * arrives.
     */
    private void fetchCanRoute() {
        DialogUtils.showProgressDialog(this, getString(R.string.internet_access));
        KumaParams params = ParamsStore.insideResp(mHashCode);
        KumaRpc.getInstance().invoke(params);
    }

    private TextView ib_toolbar_left;

    /**
     * First version check, sent through the primary client login with args left null; onError uses
     * that null to tell the first try from the retry.
     */
    private void fetchVersion() {

        KumaParams params = ParamsStore.checkVersion(mHashCode);
        KumaRpc.getInstance().invoke(KumaRpc.getInstance().getClientLogin(),params);
    }
    /**
     * Retry of the version check through the second client login; args "1" marks it as the retry
     * so that onError does not retry again.
     */
    private void fetchVersion2() {

        KumaParams params = ParamsStore.checkVersion(mHashCode);
        params.setArgs("1");
        KumaRpc.getInstance().invoke(KumaRpc.getInstance().getClientLoginSecond(),params);
    }

    //升级app
    public void showUpdateDialog(Context context, final NewVersion newVersion) {
        // Optional update: the dialog cannot be dismissed by tapping outside, "更新" starts
        // downloadFile with both URLs trimmed, and "取消" only closes it.
        new AlertDialog.Builder(context)
                .setTitle("检测到新的版本")
                .setMessage(newVersion.getMsg())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        downloadFile(newVersion.getUrl().trim(), newVersion.getUrl2().trim());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                }).setCancelable(false).create().show();
    }
    //强制升级app
    public void showForceUpdateDialog(Context context, final NewVersion newVersion) {
        // Forced update: "更新" downloads as in the optional dialog, while "取消" kills the app
        // process, so the app cannot be used without updating.
        new AlertDialog.Builder(context)
                .setTitle("您的版本过低，请更新后重试")
                .setMessage(newVersion.getMsg())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        downloadFile(newVersion.getUrl().trim(), newVersion.getUrl2().trim());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setCancelable(false).create().show();
    }


    /**
     * Needs mounted external storage and saves to wuliuupdate.apk in the public Downloads folder.
     * If the primary URL fails, downloadUrl2 is tried once and written to the same path; each
     * finished file must pass isSignedLikeThisApp before installAPK runs.
     */
    private void downloadFile(String downloadUrl, final String downloadUrl2) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        RequestParams params = new RequestParams(downloadUrl);
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            params.setSaveFilePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/wuliuupdate.apk");
            x.http().get(params, new Callback.ProgressCallback<File>() {
                @Override
                public void onSuccess(File file) {
                    progressDialog.dismiss();
                    // A file failing the package or signature check is deleted and never
                    // installed.
                    if (!isSignedLikeThisApp(file)) {
                        file.delete();
                        KumaToast.show(MainActivity.this, "安装包校验失败");
                        return;
                    }
                    KumaToast.show(MainActivity.this, "下载成功");
                    CommonUtils.installAPK(MainActivity.this, file);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    KumaToast.show(MainActivity.this, "下载失败，启用备用地址");
                    progressDialog.dismiss();

                    // 主地址失败后改用备用地址下载
                    final ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
                    progressDialog.setCancelable(false);
                    RequestParams params = new RequestParams(downloadUrl2);
                    params.setSaveFilePath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/wuliuupdate.apk");
                    x.http().get(params, new Callback.ProgressCallback<File>() {
                        @Override
                        public void onSuccess(File file) {
                            progressDialog.dismiss();
                            if (!isSignedLikeThisApp(file)) {
                                file.delete();
                                KumaToast.show(MainActivity.this, "安装包校验失败");
                                return;
                            }
                            KumaToast.show(MainActivity.this, "下载成功");
                            CommonUtils.installAPK(MainActivity.this, file);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ex.printStackTrace();
                            KumaToast.show(MainActivity.this, "下载失败，请检查网络和SD卡");
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {

                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                            // The dialog is first shown here, not when the download starts; each
                            // progress tick sets the style, shows it again and updates max and
                            // progress from the byte counts cast to int.
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setMessage("亲，努力下载中。。。");
                            progressDialog.show();
                            progressDialog.setMax((int) total);
                            progressDialog.setProgress((int) current);
                        }

                        @Override
                        public void onStarted() {

                        }

                        @Override
                        public void onWaiting() {

                        }
                    });

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onLoading(long total, long current,
                                      boolean isDownloading) {
                    // Same progress handling as in the fallback download: the dialog appears with
                    // the first loading callback.
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMessage("亲，努力下载中。。。");
                    progressDialog.show();
                    progressDialog.setMax((int) total);
                    progressDialog.setProgress((int) current);
                }

                @Override
                public void onStarted() {
                }

                @Override
                public void onWaiting() {
                }
            });
        } else {
            KumaToast.show(this, "请插入SD卡后重试");
        }
    }

    // 安装包须与当前应用包名一致且签名相同
    private boolean isSignedLikeThisApp(File file) {
        // Reads the signatures of the downloaded archive and of the installed app. It returns
        // false for a null file, an archive the package manager cannot parse, missing signatures,
        // or a different package name, and otherwise compares both signature arrays element by
        // element, in order, with Arrays.equals.
        if (file == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // 版本号
    public String getVersionCode(Context context) {
        // Returns the installed versionCode as a decimal string, for example "11", or "" if the
        // package lookup fails.
        int versionCode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            return versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
