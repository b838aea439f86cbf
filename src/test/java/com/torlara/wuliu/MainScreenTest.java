/*
 * Checks MainActivity and its four tabs under Robolectric against the in-process store that
 * BackendTest provides. Each test seeds listings, ads, city-change rights or auth state, opens the
 * screen, and polls with waitUntil until the asynchronous replies appear in views, toasts, dialogs
 * or started intents. Helpers find the ListView inside a fragment's pull-to-refresh wrapper, read
 * each row's item content, imitate the pull-up paging gesture and pick out the next started
 * intent. SearchWord is a shared singleton whose city is reset to 德州 around every test.
 * CityParser's place-word expansion is also tested directly on the parsed city tree.
 */
package com.torlara.wuliu;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlara.wuliu.activity.CitySortActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.been.City;
import com.torlara.wuliu.been.TransactionlOrders;
import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.rpc.been.Advertisement;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.utils.CityParser;
import com.torlara.wuliu.rpc.utils.KumaRpc;
import com.torlara.wuliu.utils.SharePreferenceUtils;
import com.torlara.wuliu.utils.UserUtils;
import com.torlara.wuliu.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and its four tabs, against the replacement backend.
 */
public class MainScreenTest extends BackendTest {
    /**
     * Account that owns the seeded listings. It is registered fresh for each test and is separate
     * from the account loginAs returns.
     */
    private Store.Account publisher;

    @Before
    public void home() {
        // SearchWord is one instance for the whole process, and tests such as emptyPageSaysSo
        // change its city. Resetting it here and in backHome keeps the lists seeded in 德州 visible
        // to the next test.
        SearchWord.getInstance().city = "德州";
        publisher = backend.store.register(newPhone(), "secret1");
    }

    @After
    public void backHome() {
        SearchWord.getInstance().city = "德州";
    }

    private MainActivity open() {
        // setup() runs the activity through create, start and resume, so every tab fragment
        // already has its view when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ListView list(MainActivity screen, int fragment, int list) {
        // Looks the fragment up by its container id. The rows live in the ListView that
        // PullToRefreshListView wraps, not in the wrapper itself.
        View root = screen.getSupportFragmentManager().findFragmentById(fragment).getView();
        return ((PullToRefreshListView) root.findViewById(list)).getRefreshableView();
    }

    /**
     * Every adapter row is cast to Item, so this only works on lists whose rows are all listings.
     * A header or footer row of another type would throw ClassCastException.
     */
    private static List<String> contents(ListView lv) {
        List<String> res = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            res.add(((Item) lv.getAdapter().getItem(i)).getContent());
        }
        return res;
    }

    /** Scrolls to the last row and lets the scroll stop there: the pull-up gesture. */
    private static void pullUp(ListView lv) {
        // Selects the last row, then runs the work the selection posted to the main looper.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Without a measure and layout at a fixed 480x800 the list would have no child views and
        // no last visible position for the scroll listener to check.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 800);
        // Reads AbsListView's private mOnScrollListener field by reflection. Reporting
        // SCROLL_STATE_IDLE ends the scroll at the last row, which the tests rely on to request
        // the next page.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The next screen started that names this class (or dials this number). */
    private static Intent started(MainActivity screen, String what) throws Exception {
        // The one-slot array lets the lambda store its result, since a lambda may only capture
        // effectively final locals. Each poll takes one started intent off the queue, so a
        // non-matching start is consumed and dropped.
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            Intent i = shadowOf(screen).getNextStartedActivity();
            // An implicit intent such as a dial has no component, so its data URI string is
            // compared instead, e.g. "tel:0000-0000000".
            if (i != null && what.equals(i.getComponent() == null ? String.valueOf(i.getData()) : i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static void visible(MainActivity screen, int shown) {
        // Exactly the container passed as shown must be VISIBLE; each of the other three must be
        // GONE.
        for (int id : new int[]{R.id.container_goodssource, R.id.container_carssource, R.id.container_search, R.id.container_settings}) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
        }
    }

    @Test
    public void tabsAdBannerTitleAndBack() throws Exception {
        for (String s : new String[]{"招聘司机", "出售货车"}) {
            Advertisement ad = new Advertisement();
            ad.setContent(s);
            backend.listing.ads.add(ad);
        }
        loginAs(true);
        MainActivity screen = open();
        TextView banner = screen.findViewById(R.id.mtv_ad);
        // The banner must hold both ad texts at once, so the ads are shown together rather than
        // one replacing the other.
        waitUntil(() -> banner.getText().toString().contains("招聘司机") && banner.getText().toString().contains("出售货车"));
        backend.listing.ads.clear();
        visible(screen, R.id.container_goodssource);
        TextView title = screen.findViewById(R.id.title);
        assertEquals("货源", title.getText().toString());

        screen.findViewById(R.id.ll_carssource).performClick();
        visible(screen, R.id.container_carssource);
        assertEquals("车源", title.getText().toString());
        title.performClick();
        screen.findViewById(R.id.ll_search).performClick();
        visible(screen, R.id.container_search);
        screen.findViewById(R.id.ll_settings).performClick();
        visible(screen, R.id.container_settings);
        // The ad strip is hidden on the settings tab and comes back on the goods tab.
        assertEquals(View.GONE, screen.findViewById(R.id.container_ad).getVisibility());
        screen.findViewById(R.id.ll_goodssource).performClick();
        visible(screen, R.id.container_goodssource);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_ad).getVisibility());

        // The first back press only shows the exit hint toast; the activity must not be finishing.
        screen.onBackPressed();
        waitUntil(() -> "再按一次退出应用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void goodsAndCarsListsPageBackAndLeaveShieldedOut() throws Exception {
        Store.Account shielded = backend.store.register(newPhone(), "secret1");
        // Seeds 25 goods from publisher, with one goods item from the shielded account inserted
        // after 货3. It also adds one truck listing and one goods item in 济南, which the 德州 city
        // must exclude.
        for (int i = 0; i < 25; i++) {
            backend.store.addItem(publisher, 1, "货" + i, "德州");
            if (i == 3) {
                backend.store.addItem(shielded, 1, "屏蔽货", "德州");
            }
        }
        backend.store.addItem(publisher, 2, "车0", "德州");
        backend.store.addItem(publisher, 1, "济南货", "济南");
        loginAs(true);
        User user = new User();
        // Saving the shielded user's id in the local database is what must keep that account's
        // listing out of the goods tab.
        user.setUserId(shielded.user.getUserId());
        ((BaseApplication) RuntimeEnvironment.getApplication()).getDb().save(user);

        MainActivity screen = open();
        ListView goods = list(screen, R.id.f_goodssource, R.id.pl_listview);
        ListView cars = list(screen, R.id.f_carssource, R.id.pl_listview);
        // The first page holds 20 rows. Because the list is newest first, 货24 is on page one and
        // 货0 is not.
        waitUntil(() -> goods.getAdapter().getCount() == 20 && cars.getAdapter().getCount() > 0);
        assertTrue(contents(goods).contains("货24") && contents(cars).contains("车0"));
        // 济南货 is filtered out by city, and 货24 is a goods listing, so it must not appear on the
        // cars tab.
        assertFalse(contents(goods).contains("济南货") || contents(cars).contains("货24"));

        pullUp(goods);
        waitUntil(() -> contents(goods).contains("货0"));
        List<String> shown = contents(goods);
        // A set the same size as the list proves the page boundary produced no duplicate rows. All
        // 25 goods must then be present across both pages.
        assertEquals(new HashSet<>(shown).size(), shown.size());
        assertFalse(shown.contains("屏蔽货"));
        for (int i = 0; i < 25; i++) {
            assertTrue(shown.contains("货" + i));
        }
    }

    @Test
    public void emptyPageSaysSo() throws Exception {
        // The nanoTime suffix makes a city no listing has, so the first load returns nothing and
        // the 没有更多内容 toast is expected.
        SearchWord.getInstance().city = "无货城" + System.nanoTime();
        loginAs(true);
        open();
        waitUntil(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unpaidAccountSeesThePayNotice() throws Exception {
        backend.store.addItem(publisher, 1, "货", "德州");
        // loginAs(false) gives the unpaid account. The goods tab swaps its list for tv_nopay even
        // though a 德州 listing exists, and the search tab's ll_pay stays GONE.
        loginAs(false);
        MainActivity screen = open();
        View goods = screen.getSupportFragmentManager().findFragmentById(R.id.f_goodssource).getView();
        assertEquals(View.VISIBLE, goods.findViewById(R.id.tv_nopay).getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.pl_listview).getVisibility());
        View search = screen.getSupportFragmentManager().findFragmentById(R.id.f_search).getView();
        assertEquals(View.GONE, search.findViewById(R.id.ll_pay).getVisibility());
    }

    @Test
    public void searchTabDrillsDownSearchesAndKeepsHistory() throws Exception {
        // The nanoTime mark ties the searched listings to this run, so matches from other listings
        // in the store cannot satisfy the checks.
        String mark = "s" + System.nanoTime();
        backend.store.addItem(publisher, 1, "禹城到济南 " + mark, "德州");
        backend.store.addItem(publisher, 2, "乐陵 车 " + mark, "聊城");
        loginAs(true);
        MainActivity screen = open();
        screen.findViewById(R.id.ll_search).performClick();
        View root = screen.getSupportFragmentManager().findFragmentById(R.id.f_search).getView();
        GridView grid = root.findViewById(R.id.gv_city);
        // the backend's map (with 河南) replaces the asset's
        waitUntil(() -> grid.getAdapter().getCount() == 2 && "河南".equals(((City) grid.getAdapter().getItem(1)).name));
        assertTrue(new File(screen.getFilesDir(), "city.xml").exists());
        // Clicking a province drills the grid down to its cities (德州 first) and shows the toolbar
        // back button. Back returns the grid to provinces with 山东 first.
        grid.performItemClick(null, 0, 0);
        assertEquals("德州", ((City) grid.getAdapter().getItem(0)).name);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ib_toolbar_back).getVisibility());
        screen.findViewById(R.id.ib_toolbar_back).performClick();
        waitUntil(() -> "山东".equals(((City) grid.getAdapter().getItem(0)).name));

        // 德州 expands to its districts: both items hold one of them, but the search serves 德州 only
        EditText et = root.findViewById(R.id.et_search);
        et.setText("德州");
        // Reset before each search click, because the button's click handler drops a click that
        // follows too soon after the last one.
        resetClickGuard();
        root.findViewById(R.id.bt_search).performClick();
        ListView results = list(screen, R.id.f_search, R.id.pl_main);
        waitUntil(() -> results.getAdapter().getCount() >= 1);
        assertTrue(contents(results).contains("禹城到济南 " + mark));
        assertFalse(contents(results).contains("乐陵 车 " + mark));
        // The typed 德州 is expanded into place words such as 禹城 and kept in SearchWord.words. That
        // expansion is why the 禹城 listing matches.
        assertTrue(SearchWord.getInstance().words.contains("禹城"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ib_toolbar_right).getVisibility());

        // A search with no match keeps the old rows and reports 暂无数据.
        et.setText("没有这种货" + mark);
        resetClickGuard();
        root.findViewById(R.id.bt_search).performClick();
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

        // city list button: back to the grid; typing filters the history
        screen.findViewById(R.id.ib_toolbar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        ListView history = root.findViewById(R.id.lv_history);
        // The history then holds 德州 and 没有这种货…, and "没有" matches only the latter. That leaves one
        // row plus the footer.
        et.setText("没有");
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(2, history.getAdapter().getCount()); // one row and the footer
        et.setText("");
        int all = history.getAdapter().getCount();
        // With empty text all history shows, so at least the two searches plus the footer are
        // listed.
        assertTrue(all >= 3);
        history.performItemClick(null, all - 1, 0); // 清空全部记录
        assertEquals(1, history.getAdapter().getCount());
    }

    @Test
    public void settingsTab() throws Exception {
        Store.Account me = loginAs(true);
        // authState is changed on the store account directly. The settings tab reads it on load (2
        // shows 审核中), and a click on container_id re-reads it (4 shows 审核失败) before opening
        // VerifyIdActivity.
        me.authState = 2;
        MainActivity screen = open();
        View root = screen.getSupportFragmentManager().findFragmentById(R.id.f_settings).getView();
        waitUntil(() -> "审核中".equals(((TextView) root.findViewById(R.id.tv_authstate)).getText().toString()));

        me.authState = 4;
        root.findViewById(R.id.container_id).performClick();
        waitUntil(() -> "审核失败".equals(((TextView) root.findViewById(R.id.tv_authstate)).getText().toString()));
        started(screen, "com.torlara.wuliu.activity.VerifyIdActivity");

        View sound = root.findViewById(R.id.iv_sound);
        // Sound starts selected. One click clears it and writes false under wl_issound, which is
        // read back with a default of true so a missing key cannot pass.
        assertTrue(sound.isSelected());
        root.findViewById(R.id.container_sound).performClick();
        assertFalse(sound.isSelected());
        assertFalse(SharePreferenceUtils.getBoolean("wl_issound", true));

        root.findViewById(R.id.container_us).performClick();
        started(screen, "tel:0000-0000000");

        // Each pair is a view id name and the simple name of the activity its click must start.
        // getIdentifier returns 0 for an unknown name, and findViewById(0) would then be null.
        String[][] entries = {{"container_info", "InfoManageActivity"}, {"container_fontsize", "FontSettingsActivity"},
                {"container_order", "OrderActivity"}, {"container_verify", "Verify2Activity"}, {"container_map", "MapActivity"},
                {"container_gq", "GongQiuActivity"}, {"container_me", "MeActivity"}, {"container_money", "MoneyActivity"},
                {"container_shiled", "ShiledActivity"}};
        for (String[] e : entries) {
            root.findViewById(screen.getResources().getIdentifier(e[0], "id", screen.getPackageName())).performClick();
            started(screen, "com.torlara.wuliu.activity." + e[1]);
        }

        // logout, also when the socket never connected
        root.findViewById(R.id.ib_quit).performClick();
        started(screen, "com.torlara.wuliu.activity.LoginActivity2");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void citySwitch() throws Exception {
        backend.store.addItem(publisher, 1, "德州货", "德州");
        backend.store.addItem(publisher, 1, "聊城货", "聊城");
        Store.Account me = loginAs(true);
        MainActivity screen = open();
        ListView goods = list(screen, R.id.f_goodssource, R.id.pl_listview);
        waitUntil(() -> goods.getAdapter().getCount() > 0);

        // Without city-change rights the left toolbar button only shows this refusal dialog.
        screen.findViewById(R.id.ib_toolbar_left).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("您尚未开通权限，请联系客服开通", ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.dismiss();

        // Adding the user to cityChangers grants the right, so the same button now starts
        // CitySortActivity.
        backend.listing.cityChangers.add(me.user.getUserId());
        screen.findViewById(R.id.ib_toolbar_left).performClick();
        Intent next = started(screen, CitySortActivity.class.getName());

        goods.getAdapter().getView(0, null, goods).performClick(); // one click on a listing
        shadowOf(Looper.getMainLooper()).idle();
        // The intent captured from MainActivity is used to launch the sort screen itself. The loop
        // scans rows for 聊城 and runs past the end of the adapter if it is absent.
        CitySortActivity sort = Robolectric.buildActivity(CitySortActivity.class, next).setup().get();
        ListView cities = sort.findViewById(R.id.lv_city);
        int pos = 0;
        while (!"聊城".equals(cities.getAdapter().getItem(pos))) {
            pos++;
        }
        cities.performItemClick(null, pos, 0);
        assertTrue(sort.isFinishing());

        // After the pick the goods tab reloads for 聊城. The whole list must be 聊城 listings marked
        // as others' and the toolbar label must read 聊城.
        waitUntil(() -> "聊城货".equals(contents(goods).get(0)));
        for (int i = 0; i < goods.getAdapter().getCount(); i++) {
            Item item = (Item) goods.getAdapter().getItem(i);
            assertTrue(item.isOthers() && "聊城".equals(item.getCity()));
        }
        assertEquals("聊城", ((TextView) screen.findViewById(R.id.ib_toolbar_left)).getText().toString());
        // Polls the city log for this user moving from 德州 to 聊城. Only the first such entry is
        // checked, and its third slot must be 1.
        waitUntil(() -> {
            for (Object[] log : backend.listing.cityLogs) {
                if (log[0].equals(me.user.getUserId()) && "德州".equals(log[1]) && "聊城".equals(log[3])) {
                    return (Integer) log[2] == 1;
                }
            }
            return false;
        });
    }

    @Test
    public void locationReports() throws Throwable {
        Store.Account me = loginAs(true);
        // The permissions, an enabled GPS provider and a last known fix at 116.3, 37.4 must all be
        // in place before setup, since reported checks those coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.3);
        fix.setLatitude(37.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Startup must both send the login record with the fix and register a push session for the
        // user.
        waitUntil(() -> reported(me, "updateLoginRecord") && backend.push.sessions().contains(me.user.getUserId()));

        // accepting a transport order (the socket's 202 asks checkTranOrder again) sends the next fixes to updateLocation
        call(backend.store.register(newPhone(), "secret1"), "submitOrder2", me.user.getUserId(), "十吨", 0, 0, "德州", "济南", "钢材", 800, null, 10, "吨");
        int order = ((List<TransactionlOrders>) call(me, "newOrderList").body).get(0).getOrderId();
        call(me, "acceptTranOrder", order);
        waitUntil(() -> {
            // Each poll moves the main looper's clock five minutes forward so timed location
            // reports fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            return reported(me, "updateLocation");
        });

        // a closed main screen reports no more fixes
        main.pause().stop().destroy();
        // The sleep lets calls still in flight finish before the records are cleared. The three
        // five-minute advances then give any surviving timer a chance to report.
        Thread.sleep(300);
        backend.listing.locations.clear();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            Thread.sleep(200);
        }
        assertFalse(reported(me, "updateLocation"));
    }

    private boolean reported(Store.Account me, String method) {
        // Records are [method, userId, longitude, latitude]. On the first match the coordinates
        // must equal the fix within 1e-6, so a report with other coordinates fails the test
        // instead of returning false.
        for (Object[] r : backend.listing.locations) {
            if (r[0].equals(method) && r[1].equals(me.user.getUserId())) {
                assertEquals(116.3, (Double) r[2], 1e-6);
                assertEquals(37.4, (Double) r[3], 1e-6);
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchPagesBackBelowTheOldestShown() throws Exception {
        String mark = "p" + System.nanoTime();
        // Alternates goods and trucks. Every third item (i = 0, 3, …, 30, eleven in all) goes to
        // 聊城, leaving 22 in 德州, which is what a search from 德州 can return.
        for (int i = 0; i < 33; i++) {
            backend.store.addItem(publisher, 1 + i % 2, mark + " " + i, i % 3 == 0 ? "聊城" : "德州");
        }
        loginAs(true);
        MainActivity screen = open();
        screen.findViewById(R.id.ll_search).performClick();
        View root = screen.getSupportFragmentManager().findFragmentById(R.id.f_search).getView();
        ((EditText) root.findViewById(R.id.et_search)).setText(mark);
        resetClickGuard();
        root.findViewById(R.id.bt_search).performClick();
        ListView results = list(screen, R.id.f_search, R.id.pl_main);
        waitUntil(() -> results.getAdapter().getCount() == 20);
        // Newest first: i = 32 is in 德州 and heads the first page of 20.
        assertEquals(mark + " 32", contents(results).get(0));
        // a page that fails to come does not stop the next pull-up
        String token = UserUtils.getLogin(screen).getToken();
        // Pointing the gate at a closed port makes the next page request fail with the
        // internet_error toast. Restoring the gate must still let the following pull-up load.
        KumaRpc.getInstance().createClientGate("http://127.0.0.1:" + closedPort() + "/gate/gate", token);
        pullUp(results);
        waitUntil(() -> screen.getString(R.string.internet_error).equals(ShadowToast.getTextOfLatestToast()));
        KumaRpc.getInstance().createClientGate(backend.url("/gate/gate"), token);
        pullUp(results);
        // 20 + 2 = 22 德州 items. The oldest, i = 1, is last because i = 0 is in 聊城.
        waitUntil(() -> results.getAdapter().getCount() == 22);
        assertEquals(mark + " 1", contents(results).get(21));
        pullUp(results);
        // A further pull-up finds nothing: it reports 暂无数据 and leaves the 22 rows in place.
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(22, results.getAdapter().getCount());
    }

    @Test
    public void cityParserExpandsPlaceWords() throws Exception {
        List<City> tree = CityParser.parse(RuntimeEnvironment.getApplication());
        // A city expands to itself plus its districts and counties.
        assertEquals(new HashSet<>(Arrays.asList("德州", "德城区", "陵城区", "禹城", "乐陵", "齐河")),
                new HashSet<>(CityParser.getSearchList(tree, "德州")));
        // several words, a province and an unknown word: each with what lies below, the unknown alone
        assertEquals(new HashSet<>(Arrays.asList("聊城", "东昌府区", "临清", "景县", "桃城区", "衡水", "河北", "石家庄", "长安区", "桥西区", "煤")),
                new HashSet<>(CityParser.getSearchList(tree, "聊城/河北/煤")));
        assertEquals(Arrays.asList("煤"), CityParser.getSearchList(tree, "煤"));
        // Empty input gives an empty string and a one-element list holding the empty string, not
        // an empty list.
        assertEquals("", CityParser.getSearchStr(tree, ""));
        assertEquals(Arrays.asList(""), CityParser.getSearchList(tree, ""));
    }
}
