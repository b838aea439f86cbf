/*
 * Shows the logged-in account's id, name, phone, payment state, expiry date and identity-check
 * state. All of it is read from UserUtils in onCreate, with no network call.
 */
package com.torlara.wuliu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.torlara.wuliu.BaseActivity;
import com.torlara.wuliu.R;
import com.torlara.wuliu.rpc.been.Login;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.utils.UserUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的: the account's own details, as the app holds them since the login.
 */
@ContentView(R.layout.activity_me)
public class MeActivity extends BaseActivity {
    @ViewInject(R.id.tv_info)
    private TextView tv_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppTitle("我的", true);
        Login login = UserUtils.getLogin(this);
        User user = login.getUser();
        // The auth state is used as the index: 1 to 4 select unverified, in review, verified and
        // failed, and any other value falls back to index 0, so authState 5 shows 未知.
        String[] auth = {"未知", "未认证", "审核中", "已认证", "审核失败"};
        int authState = UserUtils.getAuthState(this);
        // A pay state of 2 shows not opened and every other value shows opened; the expiry line is
        // left out when the stop time is null.
        tv_info.setText("账号：" + login.getUserId()
                + "\n姓名：" + user.getCertName()
                + "\n手机：" + user.getPhone()
                + "\n状态：" + (login.getPayState() == 2 ? "未开通" : "已开通")
                + (user.getStopTime() == null ? "" : "\n到期：" + DateFormat.format("yyyy-MM-dd", user.getStopTime()))
                + "\n实名认证：" + auth[authState >= 1 && authState <= 4 ? authState : 0]);
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, MeActivity.class));
    }
}
