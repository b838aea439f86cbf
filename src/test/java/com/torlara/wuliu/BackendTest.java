package com.torlara.wuliu;

import android.os.Looper;
import android.provider.Settings;

import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.rpc.been.Gate;
import com.torlara.wuliu.rpc.been.Login;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.rpc.utils.RpcCallBackStore;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.SoundUtils;
import com.torlara.wuliu.utils.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import backend.Store;
import hprose.client.HproseHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the replacement backend started in this process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    private static final AtomicInteger PHONES = new AtomicInteger();
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.shared();
        System.setProperty("wuliu.login.url", backend.loginUrl());
        System.setProperty("wuliu.login.url2", backend.loginUrl());
        System.setProperty("wuliu.mq.host", "127.0.0.1");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // the notification sound's file has no media info under Robolectric
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // SoundUtils keeps the first context it is given: let it take this test's, not an earlier test's
        Field sound = SoundUtils.class.getDeclaredField("instance");
        sound.setAccessible(true);
        sound.set(null, null);
        resetClickGuard();
        SearchWord.getInstance().city = "德州";
        SearchWord.getInstance().words.clear();
        backend.push.reset();
    }

    /** xUtils drops an @Event click that comes within 300 ms of the last one, across tests too. */
    protected static void resetClickGuard() throws Exception {
        Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    /** The progress dialog is the app's one static dialog: close it while this test's windows live. */
    @After
    public void closeProgressDialog() {
        DialogUtils.closeProgressDialog();
    }

    /** As the logout does, so that this test's main screen stops reconnecting; and no session stays. */
    @After
    public void logOut() throws Exception {
        UserUtils.setConnect(RuntimeEnvironment.getApplication(), false);
        backend.push.reset();
        // replies still on their way belong to this test's screens
        RpcCallBackStore.getCallBackStore().clearCallbacks();
    }

    /** A new account's phone number, unique in this process. */
    protected static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() + (int) (System.nanoTime() % 1000) * 10000);
    }

    /** Registers an account and puts the app where a login through LoginActivity2 leaves it. */
    protected Store.Account loginAs(boolean paid) throws Exception {
        Store.Account a = backend.store.register(newPhone(), "secret1");
        if (paid) {
            backend.store.markPaid(a.user.getUserId(), System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        }
        Login login = new Login();
        login.setToken(backend.store.newToken(a));
        login.setUserId(a.user.getUserId());
        login.setPayState(a.payState());
        login.setUser(a.user);
        KumaRpc.getInstance().createClientGate(backend.url("/gate/gate"), login.getToken());
        Gate gate = new Gate();
        gate.setAddress("127.0.0.1");
        gate.setPort(backend.port());
        ((BaseApplication) RuntimeEnvironment.getApplication()).setGate(gate);
        UserUtils.setLogin(RuntimeEnvironment.getApplication(), login);
        return a;
    }

    /** A gate call as the account, as its own app would make it. */
    protected Result call(Store.Account who, String method, Object... args) throws Throwable {
        HproseHttpClient client = new HproseHttpClient(backend.url("/gate/gate"));
        client.setHeader("token", backend.store.newToken(who));
        return (Result) client.invoke(method, args);
    }

    /** A port of this machine that nothing listens on: a call to it fails at once. */
    protected static int closedPort() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds (RPC replies come from other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 20 s");
    }
}
