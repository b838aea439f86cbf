/*
 * Each test registers a fresh phone in the shared backend store and drives LoginActivity2 or
 * RegisterActivity through its views. It then runs the main looper through waitUntil until the
 * awaited activity start or toast appears, since RPC replies arrive on other threads.
 */
package com.torlara.wuliu;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.torlara.wuliu.activity.LoginActivity2;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.activity.RegisterActivity;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.utils.SharePreferenceUtils;
import com.torlara.wuliu.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;
import cn.smssdk.SMSSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, remembered login, registration and the version check, against the replacement backend.
 */
public class LoginTest extends BackendTest {

    /**
     * setup brings the screen to resumed and visible, so its start-up work, such as a remembered
     * login or the version check, begins here.
     */
    private LoginActivity2 open() {
        return Robolectric.buildActivity(LoginActivity2.class).setup().get();
    }

    private static void type(LoginActivity2 screen, String phone, String password) {
        ((EditText) screen.findViewById(R.id.et_username)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Polls the screen's started intents until one targets the given class; getNextStartedActivity
     * removes each intent it returns, so starts for other classes are dropped while waiting. Fails
     * after waitUntil's 20 seconds.
     */
    private static Intent waitForStart(final android.app.Activity screen, final Class<?> target) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && target.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    @Test
    public void loginOpensMainScreenAndKeepsLogin() throws Exception {
        Store.Account a = backend.store.register(newPhone(), "secret1");
        LoginActivity2 screen = open();
        type(screen, a.user.getPhone(), "secret1");
        waitForStart(screen, MainActivity.class);
        assertEquals(a.user.getUserId(), UserUtils.getLogin(screen).getUserId());
        assertEquals(backend.port(), ((BaseApplication) screen.getApplication()).getGate().getPort());
        // A null latest toast means no toast was shown during the login.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginErrorsAreShown() throws Exception {
        Store.Account a = backend.store.register(newPhone(), "secret1");
        LoginActivity2 screen = open();
        // An empty password brings 用户名密码不能为空 and a wrong one brings 密码错误; neither leaves a login
        // stored.
        type(screen, a.user.getPhone(), "");
        waitUntil(() -> "用户名密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, a.user.getPhone(), "wrong");
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserUtils.getLogin(screen));
    }

    @Test
    public void transportErrorRetriesThroughFallback() throws Exception {
        // The first login URL now points at a port nothing listens on, so that call fails at once;
        // login must still reach MainActivity through wuliu.login.url2, which points at the
        // backend.
        System.setProperty("wuliu.login.url", "http://127.0.0.1:" + closedPort() + "/login/login");
        // Cleared here and again in finally, so a client made with the closed URL reaches no other
        // test.
        KumaRpc.instance = null;
        try {
            Store.Account a = backend.store.register(newPhone(), "secret1");
            LoginActivity2 screen = open();
            type(screen, a.user.getPhone(), "secret1");
            waitForStart(screen, MainActivity.class);
        } finally {
            KumaRpc.instance = null;
        }
    }

    @Test
    public void nearExpiryWarns() throws Exception {
        Store.Account a = backend.store.register(newPhone(), "secret1");
        // Paid until two days from now, which must bring the expiry warning after login.
        backend.store.markPaid(a.user.getUserId(), System.currentTimeMillis() + 2L * 24 * 3600 * 1000);
        LoginActivity2 screen = open();
        type(screen, a.user.getPhone(), "secret1");
        waitForStart(screen, MainActivity.class);
        assertTrue(ShadowToast.showedToast("您的账号即将到期，请您及时充值"));
    }

    @Test
    public void expiredAccountLogsInUnpaidAndCannotPublish() throws Throwable {
        Store.Account a = backend.store.register(newPhone(), "secret1");
        // Paid time ended a second ago: login still succeeds, with pay state 2.
        backend.store.markPaid(a.user.getUserId(), System.currentTimeMillis() - 1000);
        LoginActivity2 screen = open();
        type(screen, a.user.getPhone(), "secret1");
        waitForStart(screen, MainActivity.class);
        assertEquals(2, (int) UserUtils.getLogin(screen).getPayState());
        // A gate call made as this account gets result code 10002 for pushItem.
        assertEquals(10002, call(a, "pushItem", 1, "德州到济南 钢材").code);
    }

    @Test
    public void rememberedAccountLogsInAtStart() throws Exception {
        Store.Account a = backend.store.register(newPhone(), "secret1");
        LoginActivity2 first = open();
        type(first, a.user.getPhone(), "secret1");
        // The first manual login saves the account, so the next screen can fill it in and log in
        // by itself.
        waitForStart(first, MainActivity.class);

        LoginActivity2 second = open();
        // The second screen is prefilled, shows auto login selected and starts MainActivity with
        // no click.
        assertEquals(a.user.getPhone(), ((EditText) second.findViewById(R.id.et_username)).getText().toString());
        assertTrue(second.findViewById(R.id.iv_autologin).isSelected());
        waitForStart(second, MainActivity.class);

        // without auto login the fields are filled but nothing is sent
        second.findViewById(R.id.container_autologin).performClick();
        type(second, a.user.getPhone(), "secret1");
        waitForStart(second, MainActivity.class);
        LoginActivity2 third = open();
        assertEquals("secret1", ((EditText) third.findViewById(R.id.et_password)).getText().toString());
        // Sleeping, then running the looper once with an already-true condition, lets any delayed
        // auto login post its start; the loop then drains every started intent and none may be
        // MainActivity.
        Thread.sleep(300);
        waitUntil(() -> true);
        for (Intent next; (next = shadowOf(third).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void autoLoginGoesOffWithRememberPassword() throws Exception {
        Store.Account a = backend.store.register(newPhone(), "secret1");
        LoginActivity2 first = open();
        // Turning remember off also clears auto login, turning auto login on turns remember back
        // on, and the last click turns remember off again, so the login runs with both off.
        first.findViewById(R.id.container_remember).performClick();
        assertFalse(first.findViewById(R.id.iv_autologin).isSelected());
        first.findViewById(R.id.container_autologin).performClick();
        assertTrue(first.findViewById(R.id.iv_remember).isSelected());
        first.findViewById(R.id.container_remember).performClick();
        type(first, a.user.getPhone(), "secret1");
        waitForStart(first, MainActivity.class);
        // The password key is present but empty after a login with remember off; "none" would show
        // it missing.
        assertEquals("", SharePreferenceUtils.getString("wl_nowpassword", "none"));

        LoginActivity2 second = open();
        // With nothing remembered, the next screen neither selects auto login nor shows any toast
        // after the looper runs.
        assertFalse(second.findViewById(R.id.iv_autologin).isSelected());
        Thread.sleep(300);
        waitUntil(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        // The login screen stays open so the test can check that a successful registration
        // finishes it.
        ActivityController<LoginActivity2> login = Robolectric.buildActivity(LoginActivity2.class).setup();
        // screens opened and left before: their SMS handlers go with them
        Robolectric.buildActivity(RegisterActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(RegisterActivity.class).setup().pause().stop().destroy();
        ActivityController<RegisterActivity> first = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity screen = first.get();
        String phone = newPhone();
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        // Asks for a code; the test reads the code issued for this phone back from SMSSDK and
        // types it.
        screen.findViewById(R.id.tv_getcode).performClick();
        ((EditText) screen.findViewById(R.id.et_code)).setText(SMSSDK.getIssuedCode(phone));
        ((EditText) screen.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) screen.findViewById(R.id.et_passwordagain)).setText("secret2");
        screen.findViewById(R.id.ib_register).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.et_passwordagain)).getError());

        ((EditText) screen.findViewById(R.id.et_passwordagain)).setText("secret1");
        screen.findViewById(R.id.ib_register).performClick();
        // Matching passwords register: MainActivity starts, the store has the phone, the stored
        // login is that user and the login screen is finishing.
        waitForStart(screen, MainActivity.class);
        assertNotNull(backend.store.byPhone(phone));
        assertEquals(phone, UserUtils.getLogin(screen).getUser().getPhone());
        assertTrue(login.get().isFinishing());
        // After this screen is destroyed and the looper has run, no already-registered toast may
        // appear from it.
        first.pause().stop().destroy();
        Thread.sleep(300);
        waitUntil(() -> true);
        assertFalse(ShadowToast.showedToast("该手机号已注册"));

        // the same phone again
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_phone)).setText(phone);
        again.findViewById(R.id.tv_getcode).performClick();
        ((EditText) again.findViewById(R.id.et_code)).setText(SMSSDK.getIssuedCode(phone));
        ((EditText) again.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) again.findViewById(R.id.et_passwordagain)).setText("secret1");
        again.findViewById(R.id.ib_register).performClick();
        waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String title(AlertDialog dialog) {
        // Reads the title from the appcompat alertTitle view, since the dialog has no getter for
        // it.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void newerVersionOffersUpdateAndRejectsForeignPackage() throws Exception {
        // Storage is reported as mounted, and the second download URL serves bytes that are not a
        // signed package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend.store.downloads.put("app.apk", "not a signed package".getBytes("UTF-8"));
        // Version code 2 on the server and a first URL with no file behind it; finally restores
        // code 1 and isForce 0 because the backend store is shared with later tests.
        backend.store.version.setVersionCode(2);
        backend.store.version.setMsg("新版本");
        backend.store.version.setUrl(backend.url("/download/missing.apk"));
        backend.store.version.setUrl2(backend.url("/download/app.apk"));
        try {
            open();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("检测到新的版本", title(dialog));
            // Accepting must report the failed download and the switch to the second URL, then
            // reject the downloaded bytes.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitUntil(() -> ShadowToast.showedToast("下载失败，启用备用地址")
                    && ShadowToast.showedToast("安装包校验失败"));

            // With isForce set, a new login screen must show a different dialog whose title asks
            // for an update.
            backend.store.version.setIsForce(1);
            open();
            waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
            assertEquals("您的版本过低，请更新后重试", title((AlertDialog) ShadowDialog.getLatestDialog()));
        } finally {
            backend.store.version.setVersionCode(1);
            backend.store.version.setIsForce(0);
        }
    }
}
