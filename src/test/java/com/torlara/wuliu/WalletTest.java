/*
 * Drives the wallet, withdrawal, history, identity, verification, shield, font, web page, profile
 * and map screens under Robolectric against the backend of BackendTest. Balances and states are
 * set directly on the Store account, and the tests check both the screens and the account
 * afterwards. withdrawScreen and submit are the shared withdrawal path: open the wallet, wait for
 * its purse reply, follow the intent it starts into the withdrawal screen, then fill in the form
 * and submit it, with toasts cleared first. Several tests read or clear the app's local db, where
 * shielded users are kept.
 */
package com.torlara.wuliu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlara.wuliu.activity.ColorPickerActivity;
import com.torlara.wuliu.activity.FontSettingsActivity;
import com.torlara.wuliu.activity.GetMoneyActivity;
import com.torlara.wuliu.activity.GetMoneyHistoryActivity;
import com.torlara.wuliu.activity.GongQiuActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.activity.MapActivity;
import com.torlara.wuliu.activity.MeActivity;
import com.torlara.wuliu.activity.MoneyActivity;
import com.torlara.wuliu.activity.MyWalletActivity;
import com.torlara.wuliu.activity.RechargeActivity;
import com.torlara.wuliu.activity.SelectBankActivity;
import com.torlara.wuliu.activity.ShiledActivity;
import com.torlara.wuliu.activity.Verify2Activity;
import com.torlara.wuliu.activity.VerifyIdActivity;
import com.torlara.wuliu.been.TransactionUser;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.SharePreferenceUtils;
import com.torlara.wuliu.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;

import backend.Store;
import dfyc.logistics.client.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet, the identity screens, the shield list and the other settings screens.
 */
public class WalletTest extends BackendTest {

    /**
     * Reads a TextView's text by id, so a wait can compare it as a string.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the withdrawal screen as the wallet does, once myPurse has answered. */
    private static GetMoneyActivity withdrawScreen() throws Exception {
        // Waiting for the amount to show means the purse reply has arrived, so the click below
        // passes the loaded purse to the withdrawal screen in its intent.
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> text(wallet, R.id.tv_amount).length() > 0);
        wallet.findViewById(R.id.container_getmoney).performClick();
        return Robolectric.buildActivity(GetMoneyActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
    }

    /** Fills in the withdrawal form: the method by its place in the dialog, then card and amount, and submits. */
    private static void submit(GetMoneyActivity screen, int bank, String card, String money) {
        // A negative bank skips the dialog and leaves no method chosen; otherwise bank is the
        // index of the dialog row that is clicked.
        if (bank >= 0) {
            screen.findViewById(R.id.container_selectbank).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(bank);
        }
        ((EditText) screen.findViewById(R.id.et_cardno)).setText(card);
        ((EditText) screen.findViewById(R.id.et_money)).setText(money);
        // Clears earlier toasts so a wait for a message cannot be met by one left over from an
        // earlier submit.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void walletShowsThePurseAndAWithdrawalLowersTheBalance() throws Exception {
        Store.Account me = loginAs(true);
        // Deposit 50 plus recharge 200 gives a total of 250, with 50 shown as deposit and 200 as
        // the withdrawable trade money.
        me.wallet.deposit = 50;
        me.wallet.recharge(200);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil(() -> "250".equals(text(wallet, R.id.tv_amount)));
        assertEquals("50", text(wallet, R.id.tv_yajin));
        assertEquals("200", text(wallet, R.id.tv_jiaoyijin));
        wallet.findViewById(R.id.container_getmoney).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        // The wallet passes the purse on, carrying the 200 that may be withdrawn.
        assertEquals(200, ((TransactionUser) next.getSerializableExtra(GetMoneyActivity.INTENT_MONEY)).getTrademoney().intValue());

        GetMoneyActivity screen = Robolectric.buildActivity(GetMoneyActivity.class, next).setup().get();
        assertEquals("可提现余额200元", text(screen, R.id.tv_left));
        assertEquals(me.user.getCertName(), text(screen, R.id.et_name));
        // "Withdraw all" fills in the whole 200.
        screen.findViewById(R.id.tv_getall).performClick();
        assertEquals("200", text(screen, R.id.et_money));
        submit(screen, 1, "6222000011112222", "80");
        assertEquals("中国建设银行", text(screen, R.id.tv_bank));
        waitUntil(() -> "提交成功，等待转账（1个工作日到账）".equals(ShadowToast.getTextOfLatestToast()));
        // 200 - 80 = 120 is left on the account once the backend has taken the request.
        assertEquals(120, me.wallet.trademoney);
        assertEquals(MoneyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the history names the method chosen (the card number goes in another slot)
        GetMoneyHistoryActivity history = Robolectric.buildActivity(GetMoneyHistoryActivity.class).setup().get();
        ListView lv = history.findViewById(R.id.lv_listview);
        // A single withdrawal row plus the footer gives two entries.
        waitUntil(() -> lv.getAdapter().getCount() == 2); // the row and the footer
        View row = lv.getAdapter().getView(0, null, lv);
        // The title is built from the chosen method and the amount.
        assertEquals("中国建设银行 提现80元", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void bankChosenOnItsOwnScreenFillsTheWithdrawal() throws Exception {
        Store.Account me = loginAs(true);
        me.wallet.recharge(100);
        GetMoneyActivity screen = withdrawScreen();
        // Opens the bank picker as the withdrawal screen would, then builds it from the intent
        // that was started.
        SelectBankActivity.open(screen);
        SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        banks.findViewById(R.id.container_bank_weixin).performClick();
        ((EditText) banks.findViewById(R.id.et_name)).setText("张三");
        ((EditText) banks.findViewById(R.id.et_cardno)).setText("wx-8888");
        banks.findViewById(R.id.btn_ok).performClick();
        // btn_ok sends the chosen method, name and account back to the waiting withdrawal screen.
        waitUntil(() -> "提现到微信".equals(text(screen, R.id.tv_bank)));
        assertEquals("张三", text(screen, R.id.et_name));
        assertEquals("wx-8888", text(screen, R.id.et_cardno));
        ((EditText) screen.findViewById(R.id.et_money)).setText("40");
        screen.findViewById(R.id.tv_ok).performClick();
        // 100 - 40 = 60 left once the request from the picked method goes through.
        waitUntil(() -> me.wallet.trademoney == 60);
    }

    @Test
    public void withdrawalsNeedAMethodAndAnAmountWithinTheBalance() throws Exception {
        Store.Account me = loginAs(true);
        me.wallet.recharge(100);
        GetMoneyActivity screen = withdrawScreen();

        // No method chosen: only a toast, nothing is sent.
        submit(screen, -1, "6222", "10");
        waitUntil(() -> "请选择提现方式".equals(ShadowToast.getTextOfLatestToast()));

        // 101 is one over the 100 balance, so it is refused.
        submit(screen, 0, "6222", "101");
        waitUntil(() -> "可提现余额不足".equals(ShadowToast.getTextOfLatestToast()));
        submit(screen, 0, "6222", "0");
        // Zero is refused as an error on the amount field, not as a toast, so it can be checked at
        // once.
        assertEquals("请输入大于0的金额", ((EditText) screen.findViewById(R.id.et_money)).getError().toString());
        // None of the refused attempts touched the balance.
        assertEquals(100, me.wallet.trademoney);

        // Exactly the whole balance is allowed, leaving 0.
        submit(screen, 0, "6222", "100");
        waitUntil(() -> me.wallet.trademoney == 0);
    }

    @Test
    public void historiesTotalThePaidOutWithdrawalsAndAllRecharges() throws Exception {
        Store.Account me = loginAs(true);
        // 100 + 30 = 130 recharged in total; withdrawing 40 leaves 90, and after payOut a second
        // withdrawal of 25 leaves 65.
        me.wallet.recharge(100);
        me.wallet.recharge(30);
        submit(withdrawScreen(), 0, "6222", "40");
        waitUntil(() -> me.wallet.trademoney == 90);
        me.wallet.payOut();
        submit(withdrawScreen(), 5, "wx", "25");
        waitUntil(() -> me.wallet.trademoney == 65);

        GetMoneyHistoryActivity history = Robolectric.buildActivity(GetMoneyHistoryActivity.class).setup().get();
        ListView lv = history.findViewById(R.id.lv_listview);
        // Two withdrawal rows plus the footer make three entries.
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        TextView footer = (TextView) lv.getAdapter().getView(2, null, lv);
        // The footer totals only paid-out withdrawals: 40, not the 25 still pending.
        assertEquals("已成功提现：40元", footer.getText().toString());
        assertEquals("已到账", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_state)).getText().toString());

        RechargeActivity recharges = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ListView rl = recharges.findViewById(R.id.lv_listview);
        // Two recharge rows plus the total footer; row 1 is the 30 recharge.
        waitUntil(() -> rl.getAdapter().getCount() == 3);
        assertEquals("合计：130元", ((TextView) rl.getAdapter().getView(2, null, rl)).getText().toString());
        assertEquals("充值30元", ((TextView) rl.getAdapter().getView(1, null, rl).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void verifyIdSendsTheThreePhotosForReview() throws Exception {
        Store.Account me = loginAs(true);
        VerifyIdActivity screen = Robolectric.buildActivity(VerifyIdActivity.class).setup().get();
        int[] images = {R.id.iv_avatar, R.id.iv_buslic, R.id.iv_drvlic};
        // Each of the three image views starts a GET_CONTENT pick; the photo's bytes are
        // registered with the shadow content resolver under its own uri before the result is
        // delivered.
        for (int i = 0; i < 3; i++) {
            screen.findViewById(images[i]).performClick();
            Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Uri photo = Uri.parse("content://photos/" + i);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, (byte) i}));
            // Submitting before the third photo has been delivered must ask for the driving
            // licence photo.
            if (i == 2) {
                screen.findViewById(R.id.btn_submit).performClick();
                waitUntil(() -> "请选择驾驶证照片".equals(ShadowToast.getTextOfLatestToast()));
            }
            shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        }
        screen.findViewById(R.id.btn_submit).performClick();
        waitUntil(screen::isFinishing);
        // Once all three photos are sent, the screen finishes and the account's authState becomes
        // 2.
        assertEquals(2, me.authState);
    }

    @Test
    public void verify2TellsWhetherAPhoneHasPassedTheCheck() throws Exception {
        Store.Account checked = backend.store.register(newPhone(), "secret1");
        checked.authState = 3;
        Store.Account unchecked = backend.store.register(newPhone(), "secret1");
        loginAs(true);
        Verify2Activity screen = Robolectric.buildActivity(Verify2Activity.class).setup().get();
        // Three cases: an account with authState 3 that passes with its name and phone, a
        // registered account that failed the check, and a number never registered.
        String[][] cases = {{checked.user.getPhone(), "验证通过：" + checked.user.getCertName() + " " + checked.user.getPhone()},
                {unchecked.user.getPhone(), "验证未通过：该用户未通过实名认证"},
                {"13000000000", "验证未通过：该手机号未注册"}};
        for (String[] c : cases) {
            ((EditText) screen.findViewById(R.id.et_phone)).setText(c[0]);
            screen.findViewById(R.id.btn_verify).performClick();
            waitUntil(() -> c[1].equals(text(screen, R.id.tv_result)));
        }
        // A bare Success packet sent straight to the screen's handler has no user in it, so only
        // "验证通过" shows.
        MessageHandlerStore.sendMessage(Verify2Activity.class, BaseConfig.Request.VerifyUser, Client.Packet.newBuilder()
                .setResponseCommand(Client.Packet.ResponseCommand.Success).build());
        waitUntil(() -> "验证通过".equals(text(screen, R.id.tv_result)));
    }

    @Test
    public void shieldingDropsTheListingsAndUnshieldingBringsThemBack() throws Exception {
        Store.Account shielded = backend.store.register(newPhone(), "secret1");
        // nanoTime makes the content unique, so listings from other tests cannot match it.
        String mark = "屏蔽货" + System.nanoTime();
        backend.store.addItem(shielded, 1, mark, "德州");
        backend.store.addItem(backend.store.register(newPhone(), "secret1"), 1, mark + "可见", "德州");
        loginAs(true);
        ((BaseApplication) RuntimeEnvironment.getApplication()).getDb().delete(User.class);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView goods = ((PullToRefreshListView) main.getSupportFragmentManager().findFragmentById(R.id.f_goodssource)
                .getView().findViewById(R.id.pl_listview)).getRefreshableView();
        waitUntil(() -> shows(goods, mark) && shows(goods, mark + "可见"));
        // Clicking the shield control on the matching row's view shields that listing's author.
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            if (mark.equals(((Item) goods.getAdapter().getItem(i)).getContent())) {
                goods.getAdapter().getView(i, null, goods).findViewById(R.id.tv_shield).performClick();
            }
        }
        waitUntil(() -> !shows(goods, mark) && shows(goods, mark + "可见"));

        ShiledActivity screen = Robolectric.buildActivity(ShiledActivity.class).setup().get();
        ListView lv = screen.findViewById(R.id.lv_listview);
        // The shielded author is the only row on the shield screen.
        assertEquals(1, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals(shielded.user.getCertName(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Unshielding removes the row and the local db entry, and the listing returns to the goods
        // list.
        row.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(((BaseApplication) RuntimeEnvironment.getApplication()).getDb().findAll(User.class).isEmpty());
        waitUntil(() -> shows(goods, mark));
    }

    private static boolean shows(ListView lv, String content) {
        // Looks only at Item entries with exactly that content, skipping other adapter entries.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o instanceof Item && content.equals(((Item) o).getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void fontSettingsSaveTheChoiceOrTheDefaults() throws Exception {
        loginAs(true);
        FontSettingsActivity screen = Robolectric.buildActivity(FontSettingsActivity.class).setup().get();
        // With nothing saved yet, the normal size is selected.
        assertTrue(screen.findViewById(R.id.tv_size_normal).isSelected());
        screen.findViewById(R.id.tv_size_bigger).performClick();
        screen.findViewById(R.id.tv_changecolor_main).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;

        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, pick).setup().get();
        // The third swatch in the colour row; clicking it ends the picker with RESULT_OK and that
        // colour.
        View swatch = ((ViewGroup) picker.findViewById(R.id.ll_colors)).getChildAt(2);
        swatch.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        int color = shadowOf(picker).getResultIntent().getIntExtra(ColorPickerActivity.INTENT_COLOR, 0);
        assertEquals(0xFF1E88E5, color);

        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The toolbar button saves the bigger size as 20 along with the picked colour, then closes
        // the screen.
        screen.findViewById(R.id.ib_toolbar_right).performClick();
        assertEquals(20, SharePreferenceUtils.getInt("wl_fontsize", 0));
        assertEquals(color, SharePreferenceUtils.getInt("wl_fontcolor", 0));
        assertTrue(screen.isFinishing());

        FontSettingsActivity again = Robolectric.buildActivity(FontSettingsActivity.class).setup().get();
        // Reopening reads the saved size back and selects it.
        assertTrue(again.findViewById(R.id.tv_size_bigger).isSelected());
        // btn_save stores the defaults, 15 and the app's text colour, replacing the earlier
        // choice.
        again.findViewById(R.id.btn_save).performClick();
        assertEquals(15, SharePreferenceUtils.getInt("wl_fontsize", 0));
        assertEquals(again.getResources().getColor(R.color.app_textcolor), SharePreferenceUtils.getInt("wl_fontcolor", 0));
    }

    @Test
    public void supplyPageMeAndMapOpen() throws Exception {
        Store.Account me = loginAs(true);
        GongQiuActivity gq = Robolectric.buildActivity(GongQiuActivity.class).setup().get();
        WebView web = gq.findViewById(R.id.wv_main);
        assertEquals("http://www.supply.example/index.php?m=wap&siteid=1&pc_hash=VdfbfV", shadowOf(web).getLastLoadedUrl());
        // A dial link is turned into a tel: intent with the number after the semicolon; any other
        // link loads in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wtai://wp/mc;05340000");
        assertEquals("tel:05340000", shadowOf(gq).getNextStartedActivity().getData().toString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.supply.example/2");
        assertEquals("http://www.supply.example/2", shadowOf(web).getLastLoadedUrl());
        // The toolbar's navigation button has no id, so it is read from its private field.
        View back = ReflectionHelpers.getField(gq.findViewById(R.id.toolbar), "mNavButtonView");
        shadowOf(web).setCanGoBack(true);
        // Back steps back in the web history when the WebView can go back, and finishes the screen
        // only when it cannot.
        back.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(gq.isFinishing());
        shadowOf(web).setCanGoBack(false);
        back.performClick();
        assertTrue(gq.isFinishing());

        MeActivity mine = Robolectric.buildActivity(MeActivity.class).setup().get();
        // The profile text holds the phone and the opened state.
        assertTrue(text(mine, R.id.tv_info).contains("手机：" + me.user.getPhone()));
        assertTrue(text(mine, R.id.tv_info).contains("状态：已开通"));

        // Location permission, an enabled GPS provider and a last known fix are set up before the
        // map opens, so the screen can show longitude 116.3 and latitude 37.4.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.3);
        fix.setLatitude(37.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        waitUntil(() -> text(map, R.id.tv_location).startsWith("经度：116.3\n纬度：37.4"));
    }
}
