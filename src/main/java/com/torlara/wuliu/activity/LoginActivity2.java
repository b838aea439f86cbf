/*
 * Drives the login screen and the update check that runs when it opens. At startup it restores the
 * remember and auto-login flags from shared preferences, fills in saved credentials, and requests
 * a version check, then logs in automatically if that was saved. A login is a chain of RPC calls:
 * the "login" reply stores the Login body and sends "getGate" with its token, and a good gate
 * reply builds the gate client, saves preferences and opens the main screen. Replies arrive
 * through the onSuccess and onError overrides, which pick a branch by method name. A failed
 * "login" or "checkVersion" is retried once on a second client, marked by the argument "1". A
 * newer version opens an update dialog that downloads an APK, switches to a second URL if the
 * first fails, and installs it only if its package name and signatures match this app.
 */
package com.torlara.wuliu.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.BaseApplication;
import com.torlara.wuliu.BaseConfig;
import com.torlara.wuliu.R;
import com.torlara.wuliu.been.NewVersion;
import com.torlara.wuliu.rpc.been.Gate;
import com.torlara.wuliu.rpc.been.Login;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.ParamsStore;
import com.torlara.wuliu.utils.CommonUtils;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.KumaLog;
import com.torlara.wuliu.utils.KumaToast;
import com.torlara.wuliu.utils.SharePreferenceUtils;
import com.torlara.wuliu.utils.UserUtils;

import hprose.client.HproseHttpClient;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound through the annotation and the view fields through the annotations below, so
 * the fields are filled before onCreate uses them.
 */
@ContentView(R.layout.activity_login)
public class LoginActivity2 extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.btn_login)
    private Button btn_login;
    @ViewInject(R.id.et_username)
    private EditText et_username;
    @ViewInject(R.id.et_password)
    private EditText et_password;
    @ViewInject(R.id.iv_remember)
    private ImageView iv_remember;
    @ViewInject(R.id.iv_autologin)
    private ImageView iv_autologin;
    @ViewInject(R.id.tv_des)
    private TextView tv_des;

    /**
     * Holds Settings.Secure.ANDROID_ID and is sent as the device id on every login request, both
     * the first attempt and the retry.
     */
    private String imei;
    /**
     * Set only by a successful "login" reply. The "getGate" branch reads its token and
     * completeLogin passes it to UserUtils, so it must be set before either runs.
     */
    private Login mLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 避免从桌面启动程序后，会重新实例化入口类的activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        initViews();
        imei = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A missing key defaults to true, so on a first launch both boxes show as selected.
        boolean isRemember = SharePreferenceUtils.getBoolean("wl_isremember", true);
        iv_remember.setSelected(isRemember);
        boolean isAutoLogin = SharePreferenceUtils.getBoolean("wl_isautologin", true);
        iv_autologin.setSelected(isAutoLogin);
        // This must run after the selected state is restored, because initInput decides from
        // iv_remember whether to load the saved credentials.
        initInput();
        tv_des.setText("示例物流网助您发财 v" + getVersionName(this));
        // The storage permission is requested here, before any update download can be needed.
        verifyStoragePermissions(this);

        // The primary login client is set up before any request is sent, so fetchGate has a client
        // even before a login has chosen one.
        mClientLogin = KumaRpc.getInstance().getClientLogin();
        fetchVersion();

        if (SharePreferenceUtils.getBoolean("wl_isautologin", false)) {
            fetchLogin(SharePreferenceUtils.getString("wl_username", "")
                    , SharePreferenceUtils.getString("wl_password", ""), imei);
        }
    }

    /**
     * Runs only when remember is selected. Otherwise the fields stay empty even if old values are
     * still stored.
     */
    private void initInput() {
        if (iv_remember.isSelected()) {
            et_username.setText(SharePreferenceUtils.getString("wl_username", ""));
            et_password.setText(SharePreferenceUtils.getString("wl_password", ""));
        }
    }

    /**
     * Sent on the primary client with no args. onError treats null args as a first attempt and
     * calls fetchVersion2.
     */
    private void fetchVersion() {
        KumaParams kuma = ParamsStore.checkVersion(mHashCode);
        KumaRpc.getInstance().invoke(KumaRpc.getInstance().getClientLogin(), kuma);
    }

    private void fetchVersion2() {
        KumaParams kuma = ParamsStore.checkVersion(mHashCode);
        // The "1" argument marks this as the backup attempt, so if it also fails onError shows the
        // message instead of retrying again.
        kuma.setArgs("1");
        KumaRpc.getInstance().invoke(KumaRpc.getInstance().getClientLoginSecond(), kuma);
    }

    /**
     * All six clickable views route to the single onClick below.
     */
    private void initViews() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.container_remember).setOnClickListener(this);
        findViewById(R.id.container_autologin).setOnClickListener(this);
        findViewById(R.id.tv_forgetpassword).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                RegisterActivity.open(this);
                break;
            case R.id.btn_login:
                // Trimming is used only for the emptiness test, and the untrimmed text is sent.
                // For example, "   " is rejected, while " a " passes and is sent with its spaces.
                if (!TextUtils.isEmpty(et_username.getText().toString().trim())
                        && !TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    fetchLogin(et_username.getText().toString()
                            , et_password.getText().toString(), imei);
                } else {
                    KumaToast.show(this, "用户名密码不能为空");
                    return;
                }
                break;
            // Together with the autologin branch, this keeps one rule: auto-login is never left
            // selected without remember. That matters because auto-login reads a password that
            // completeLogin stores only when remember is selected.
            case R.id.container_remember:
                iv_remember.setSelected(!iv_remember.isSelected());
                //不记住密码 则取消自动登陆
                if (!iv_remember.isSelected())
                    iv_autologin.setSelected(false);
                break;
            case R.id.container_autologin:
                iv_autologin.setSelected(!iv_autologin.isSelected());
                //选自动登陆 默认选中记住密码
                if (iv_autologin.isSelected())
                    iv_remember.setSelected(true);
                break;
            // Both the forgot-password link and the phone link dial the same number.
            case R.id.tv_forgetpassword:
                CommonUtils.callPhone("0000-0000000", this);
                break;
            case R.id.tv_phone:
                CommonUtils.callPhone("0000-0000000", this);
                break;
        }
    }

    /**
     * 登陆
     */
    private void fetchLogin(String username, String password, String deviceId) {
        DialogUtils.showProgressDialog(this, getString(R.string.login_login));
        KumaParams kuma = ParamsStore.login(mHashCode, username, password, deviceId);
        mClientLogin = KumaRpc.getInstance().getClientLogin();
        KumaRpc.getInstance().invoke(mClientLogin, kuma);
    }

    /**
     * Switches mClientLogin to the second client, so after a backup login the getGate request also
     * goes to the backup. The "1" argument stops onError from retrying a third time.
     */
    private void fetchLogin2(String username, String password, String deviceId) {
        DialogUtils.showProgressDialog(this, "正在连接备用服务器");
        KumaParams kuma = ParamsStore.login(mHashCode, username, password, deviceId);
        kuma.setArgs("1");
        mClientLogin = KumaRpc.getInstance().getClientLoginSecond();
        KumaRpc.getInstance().invoke(mClientLogin, kuma);
    }

    /**
     * 获取网管地址
     *
     * @param token
     */
    private void fetchGate(String token) {
        DialogUtils.showProgressDialog(this, getString(R.string.login_login));
        KumaParams kuma = ParamsStore.getGate(mHashCode, token);
        KumaRpc.getInstance().invoke(mClientLogin, kuma);
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity2.class);
        context.startActivity(intent);
    }

    @Override
    public void onSuccess(KumaParams result) {
        super.onSuccess(result);
        String methodName = result.getMethodName();
        DialogUtils.closeProgressDialog();
        if (methodName.equals("login")) {
            Result getResult = (Result) result.getResult();
            // A code of 0 means success. Any other code shows the server's desc text and ends the
            // chain.
            if (getResult.code == 0) {
                Long stoptime = ((Login) getResult.getBody()).getUser().getStopTime();
                // stopTime is in epoch milliseconds. 7*24*60*60*1000 is 604,800,000 ms, which fits
                // in an int. For example, an expiry three days away leaves 259,200,000, which is
                // less, so the warning shows. A time already past gives a negative value and also
                // warns. The login continues in both cases.
                if (stoptime != null && stoptime - (new Date()).getTime() < 7 * 24 * 60 * 60 * 1000) {
                    KumaToast.show(this, "您的账号即将到期，请您及时充值");
                }
                mLogin = (Login) getResult.getBody();
                // The second step of the chain starts here: the token from this login asks for the
                // gate address.
                fetchGate(mLogin.getToken());
            } else {
                KumaToast.show(this, getResult.desc);
            }
        } else if (methodName.equals("getGate")) {
            DialogUtils.closeProgressDialog();
            Result getResult = (Result) result.getResult();
            if (getResult.code == 0) {
                Gate gate = (Gate) getResult.getBody();
                try {
                    KumaRpc.getInstance().createClientGate("http://" + gate.getAddress() + ":" + gate.getPort() +
                            "/gate/gate", mLogin.getToken());
                    KumaLog.kuma("网管获取" + "http://" + gate.getAddress() + ":" + gate.getPort() +
                            "/gate/gate");
                    ((BaseApplication) getApplication()).setGate(gate);
                    // Runs only after the gate client is created and stored. Either exception
                    // skips it and the user stays on this screen.
                    completeLogin();
                } catch (IOException e) {
                    KumaToast.show(this, "获取网关失败");
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    KumaToast.show(this, "获取网关失败");
                    e.printStackTrace();
                }
            } else {
                KumaToast.show(this, "获取网关失败" + getResult.code);
            }
        } else if (methodName.equals("updateLoginRecord")) {
            KumaLog.kuma("updateLoginRecord--onSuccess");
        } else if (methodName.equals("checkVersion")) {
            DialogUtils.closeProgressDialog();
            Result getResult = (Result) result.getResult();
            if (getResult.code == 0) {
                NewVersion newVersion = (NewVersion) getResult.getBody();
                // Both version codes are parsed as integers. For example, a server "12" against an
                // installed 11 opens a dialog, while an equal or lower value does nothing. An
                // isForce of 0 gives the optional dialog, and any other value gives the forced
                // one.
                if (Integer.valueOf(newVersion.getVersionCode()) > Integer.valueOf(getVersionCode(this))) {
                    if (newVersion.getIsForce() == 0) {
                        showUpdateDialog(this, newVersion);
                    } else {
                        showForceUpdateDialog(this, newVersion);
                    }
                }
            }
        }
    }

    /**
     * The "now" keys always receive this session's values, but the password is kept only when
     * remember is selected. The remembered keys are cleared when remember is off, so the next
     * initInput and auto-login read empty strings. This activity is not finished after
     * MainActivity opens.
     */
    private void completeLogin() {
        SharePreferenceUtils.saveString("wl_nowusername", et_username.getText().toString());
        // the password is kept only when the user asks to remember it
        SharePreferenceUtils.saveString("wl_nowpassword", iv_remember.isSelected() ? et_password.getText().toString() : "");
        //是否记住账号密码
        if (iv_remember.isSelected()) {
            SharePreferenceUtils.saveBoolean("wl_isremember", true);
            SharePreferenceUtils.saveString("wl_username", et_username.getText().toString());
            SharePreferenceUtils.saveString("wl_password", et_password.getText().toString());
        } else {
            SharePreferenceUtils.saveBoolean("wl_isremember", false);
            SharePreferenceUtils.saveString("wl_username", "");
            SharePreferenceUtils.saveString("wl_password", "");

        }
        // The saved auto-login flag comes from the checkbox. Because of the click rule, true here
        // means the credentials were also just saved.
        SharePreferenceUtils.saveBoolean("wl_isautologin", iv_autologin.isSelected());
        UserUtils.setLogin(this, mLogin);
        MainActivity.open(this);
    }

    @Override
    public void onError(KumaParams result) {
        super.onError(result);
        DialogUtils.closeProgressDialog();
        if (result.getMethodName().equals("login")) {
            if (result.getArgs() == null) {
                // The retry reads the current text fields, not the preference values that
                // auto-login passed in.
                fetchLogin2(et_username.getText().toString(), et_password.getText().toString(), imei);
            } else {
                KumaToast.show(this, (String) result.getResult());
            }
        } else if (result.getMethodName().equals("checkVersion")) {
            if (result.getArgs() == null) {
                fetchVersion2();
            } else {
                KumaToast.show(this, (String) result.getResult());
            }
        } else {
            KumaToast.show(this, (String) result.getResult());
        }
    }

    //弹出新的版本更新
    public void showUpdateDialog(Context context, final NewVersion newVersion) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("检测到新的版本")
                .setMessage(newVersion.getMsg())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both URLs are trimmed. The second one is used only if the first download
                        // fails.
                        downloadFile(newVersion.getUrl().trim(), newVersion.getUrl2().trim());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    //弹出新的版本更新,，强制更新
    public void showForceUpdateDialog(Context context, final NewVersion newVersion) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("您的版本过低，请更新后重试")
                .setMessage(newVersion.getMsg())
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadFile(newVersion.getUrl().trim(), newVersion.getUrl2().trim());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /*下载文件*/
    private void downloadFile(final String url, final String url2) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        RequestParams entity = new RequestParams(url);
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            entity.setSaveFilePath(Environment
                    .getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS)
                    .getPath()
                    + "/wuliuupdate.apk");
            Callback.Cancelable cancelable = x.http().get(entity,
                    new Callback.ProgressCallback<File>() {
                        @Override
                        public void onSuccess(File result) {
                            KumaToast.show(LoginActivity2.this, "下载成功");
                            progressDialog.dismiss();
                            // The APK is installed only if hasSameSignature passes. Otherwise only
                            // a toast is shown and the file is left in place.
                            if (hasSameSignature(result)) {
                                CommonUtils.installAPK(LoginActivity2.this, result);
                            } else {
                                KumaToast.show(LoginActivity2.this, "安装包校验失败");
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            ex.printStackTrace();
                            // The first dialog is dismissed before the fallback starts. The new
                            // local progressDialog below shadows it, so the nested callbacks
                            // update only the second dialog.
                            KumaToast.show(LoginActivity2.this, "下载失败，启用备用地址");
                            progressDialog.dismiss();

                            // 主地址下载失败后改用备用地址
                            final ProgressDialog progressDialog = new ProgressDialog(LoginActivity2.this);
                            progressDialog.setCancelable(false);
                            // The fallback request reuses the first save path without checking
                            // storage state again. Its onError only shows a message, so there is
                            // no third attempt.
                            RequestParams entity = new RequestParams(url2);
                            entity.setSaveFilePath(Environment
                                    .getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DOWNLOADS)
                                    .getPath()
                                    + "/wuliuupdate.apk");
                            Callback.Cancelable cancelable = x.http().get(entity,
                                    new Callback.ProgressCallback<File>() {
                                        @Override
                                        public void onSuccess(File result) {
                                            KumaToast.show(LoginActivity2.this, "下载成功");
                                            progressDialog.dismiss();
                                            if (hasSameSignature(result)) {
                                                CommonUtils.installAPK(LoginActivity2.this, result);
                                            } else {
                                                KumaToast.show(LoginActivity2.this, "安装包校验失败");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            ex.printStackTrace();
                                            KumaToast.show(LoginActivity2.this, "下载失败，请检查网络和SD卡");
                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onCancelled(CancelledException cex) {
                                        }

                                        @Override
                                        public void onFinished() {
                                        }

                                        @Override
                                        public void onWaiting() {
                                        }

                                        @Override
                                        public void onStarted() {
                                        }

                                        // Progress for the fallback download drives the second
                                        // dialog the same way the outer onLoading drives the
                                        // first.
                                        @Override
                                        public void onLoading(long total, long current, boolean isDownloading) {
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                            progressDialog.setMessage("亲，努力下载中。。。");
                                            progressDialog.show();
                                            progressDialog.setMax((int) total);
                                            progressDialog.setProgress((int) current);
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
                        public void onWaiting() {
                        }

                        @Override
                        public void onStarted() {
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                            // Each progress callback shows the dialog and updates the bar. For
                            // example, total 2,000,000 and current 500,000 fill it to a quarter.
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                            progressDialog.setMessage("亲，努力下载中。。。");
                            progressDialog.show();
                            progressDialog.setMax((int) total);
                            progressDialog.setProgress((int) current);
                        }
                    });
        } else {
            KumaToast.show(this, "请插入SD卡后重试");
        }
    }

    /**
     * INVISIBLE hides the login button but keeps its space in the layout.
     */
    private void disableLogin() {
        btn_login.setVisibility(View.INVISIBLE);
    }

    //安装包须与当前应用同包名、同签名
    private boolean hasSameSignature(File apk) {
        if (apk == null) {
            return false;
        }
        PackageManager manager = getPackageManager();
        PackageInfo archive = manager.getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo own = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Request code 1 identifies this storage request in the permission result callback.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Only the write permission is checked, but both are requested. A denial blocks nothing here,
     * since downloadFile checks only the storage mount state.
     */
    public static void verifyStoragePermissions(Activity activity) {
        //检测是否有写的权限
        int permission = ActivityCompat.checkSelfPermission(activity,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == BaseConfig.MessageCode.ON_REGISTER_LOGIN) {
            finish();
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes the existing task's activities, so this login
     * screen becomes the only one and Back leaves the app.
     */
    public static void openClearTask(Context context) {
        Intent intent = new Intent(context, LoginActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    //APP版本号
    public String getVersionCode(Context ctx) {
        String versionCode = "";
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionCode = "" + info.versionCode;  //获取版本号（内部识别号）
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //APP 版本名称
    public String getVersionName(Context ctx) {
        String versionName = "";
        PackageManager manager = ctx.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            versionName = "" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The client of the most recent login attempt. It is set in onCreate, fetchLogin and
     * fetchLogin2, and read by fetchGate.
     */
    HproseHttpClient mClientLogin = null;

}
