/*
 * Base activity that subclasses extend for shared setup. onCreate picks a theme from the login's
 * pay state and injects views. It then takes the app database, registers a message handler under
 * the class name, prepares a translucent status bar and registers this instance for RPC callbacks
 * under its hash code. onDestroy undoes both registrations. RPC results come in through
 * onRpcSuccess and onRpcError and are passed on the UI thread to onSuccess and onError, which
 * subclasses override; messages to the handler reach handleMsg.
 */
package com.torlara.wuliu;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlara.wuliu.rpc.utils.KumaCallBack;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.RpcCallBack;
import com.torlara.wuliu.rpc.utils.RpcCallBackStore;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.SystemBarTintManager;
import com.torlara.wuliu.utils.UserUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.DbManager;
import org.xutils.x;

public class BaseActivity extends AppCompatActivity implements RpcCallBack, KumaCallBack {
    /**
     * Key for this instance in RpcCallBackStore; it stays 0 until onCreate assigns it.
     */
    protected int mHashCode;
    protected Handler mHandler;

    private Toolbar mToolbar;
    private TextView mTitle;
    private RelativeLayout mStatusBar;
    public DbManager mDb;

    public BaseActivity() {

    }

    public int getmHashCode() {
        return mHashCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the chosen theme is in place before any view is inflated.
        setAppTheme();
        super.onCreate(savedInstanceState);
        // Must be assigned before addRpcCallBack, which registers under this key.
        mHashCode = this.hashCode();
        initXUtils();
        // The cast assumes the application class is BaseApplication.
        mDb = ((BaseApplication) getApplication()).getDb();
        initMessageHandler();
        initBar();
        addRpcCallBack();
    }

    // 根据登录用户的支付状态选择主题
    private void setAppTheme() {
        if (UserUtils.getLogin(this) != null) {
            // Pay states 1 and 2 select NormalTheme and 3 selects PrimaryTheme; any other state,
            // or no login at all, keeps the manifest theme.
            switch (UserUtils.getPayState(this)) {
                case 1:
                case 2:
                    setTheme(R.style.NormalTheme);
                    break;
                case 3:
                    setTheme(R.style.PrimaryTheme);
                    break;
                default:
                    break;
            }
        }
    }

    private void initBar() {
        RelativeLayout layout = getStatusBar();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so the placeholder view is shown only where
        // the status bar can become translucent and is hidden on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initStatusBar();
            // The placeholder is found only if the content view is already set; when it is null,
            // only the window flags change.
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
        }
    }

    // 设置状态栏
    protected void initStatusBar() {
        setTranslucentStatus(true);
        SystemBarTintManager tintManager = new SystemBarTintManager(BaseActivity.this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarAlpha(0.0f);
        tintManager.setNavigationBarTintEnabled(false);
        tintManager.setStatusBarTintColor(R.attr.app_title);
        tintManager.setTintColor(R.color.tintcolor);
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only this flag bit changes: on ORs it in and off masks it out, leaving the other window
        // flags intact.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    protected RelativeLayout getStatusBar() {
        // Looks the view up again on each call and caches it; the result is null when the layout
        // has no status_bar.
        mStatusBar = (RelativeLayout) findViewById(R.id.status_bar);
        return mStatusBar;
    }

    private void initMessageHandler() {
        // The no-argument Handler binds to the looper of the creating thread, which is the main
        // thread inside onCreate.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BaseActivity.this.handleMsg(msg);
            }
        };
        // Handlers are keyed by class name, so two open instances of the same screen class share
        // one key; the newest one's handler gets the messages.
        MessageHandlerStore.addHandler(this.getClass().getName(), mHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same class-name key and handler instance that initMessageHandler
        // added.
        MessageHandlerStore.removeHandler(this.getClass().getName(), mHandler);
        removeRpcCallBack();
    }

    /**
     * Needs toolbar and title views in the layout. Once the toolbar is the action bar, pressing
     * the back icon arrives as android.R.id.home, which onOptionsItemSelected turns into finish().
     */
    protected void setAppTitle(String title, boolean canBack) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mToolbar.setTitle("");
        if (canBack) {
            mToolbar.setNavigationIcon(R.drawable.btn_topback);
        }
        setSupportActionBar(mToolbar);
    }

    protected void setAppTitle(String title, View.OnClickListener back) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mToolbar.setNavigationIcon(R.drawable.btn_topback);
        // Set after setSupportActionBar so this listener replaces the default home dispatch, and
        // back presses go to back instead of finish().
        mToolbar.setNavigationOnClickListener(back);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initXUtils() {
        x.view().inject(this);
    }

    @Override
    public void onSuccess(KumaParams params) {

    }

    @Override
    public void onError(KumaParams params) {

    }

    @Override
    public void onRpcSuccess(final KumaParams params) {
        // runOnUiThread runs at once if already on the UI thread and otherwise posts, so subclass
        // onSuccess and onError always run on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.onSuccess(params);
            }
        });
    }

    @Override
    public void onRpcError(final KumaParams params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BaseActivity.this.onError(params);
            }
        });
    }

    private void addRpcCallBack() {
        RpcCallBackStore.getCallBackStore().addCallback(mHashCode, this);
    }

    private void removeRpcCallBack() {
        RpcCallBackStore.getCallBackStore().removeCallback(mHashCode, this);
    }

    // 友盟统计
    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session timing that the matching onPause call in onPause closes.
        MobclickAgent.onResume(this);
    }

    // 友盟统计
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Fills a custom toolbar by view ids, separate from setAppTitle. The right-hand menu text is
     * always made visible, even when menu is empty, and the optional back image finishes the
     * activity.
     */
    public void setToolbar(String title, boolean backBt, String menu,
                           View.OnClickListener onClickListener) {
        TextView titleAc = (TextView) findViewById(R.id.toolbar_title);
        titleAc.setText(title);
        if (backBt) {
            ImageView back = (ImageView) findViewById(R.id.toolbar_back);
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        TextView tvMenu = (TextView) findViewById(R.id.toolbar_right);
        tvMenu.setText(menu);
        tvMenu.setOnClickListener(onClickListener);
        tvMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing by default; subclasses override it to receive messages posted to mHandler.
     */
    protected void handleMsg(Message msg) {
    }

    public void showMsg(String msg) {
        KumaToast.show(BaseActivity.this, msg);
    }
}
