/*
 * Robolectric tests that drive the publishing screens against the backend store, then check both
 * what the store holds and what the screens send to MainActivity. Before each test, a handler is
 * registered under MainActivity's class name, and it copies every message it gets into toMain.
 * After each test, that handler is removed. A shadow Geocoder answers each name lookup at once
 * with one of two fixed points, so the distance text can be predicted. Each test logs in, builds
 * activities with setup() and clicks views through helpers. It then waits for asynchronous results
 * and reads the newest stored item with last() or the first message of a code with sent().
 */
package com.torlara.wuliu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlara.wuliu.activity.CityActivity;
import com.torlara.wuliu.activity.HistoryActivity;
import com.torlara.wuliu.activity.InfoManageActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.activity.PublishActivity2;
import com.torlara.wuliu.activity.SelectActivity;
import com.torlara.wuliu.been.City;
import com.torlara.wuliu.been.SCity;
import com.torlara.wuliu.been.SProvince;
import com.torlara.wuliu.fragment.CityFragment;
import com.torlara.wuliu.fragment.EazyPublishFragment;
import com.torlara.wuliu.fragment.EazyPublishGoodsFragment;
import com.torlara.wuliu.fragment.EazyPublishTruckFragment;
import com.torlara.wuliu.fragment.ProvinceFragment;
import com.torlara.wuliu.fragment.PublishNewFragment;
import com.torlara.wuliu.fragment.PublishOldFragment;
import com.torlara.wuliu.fragment.RegionFragment;
import com.torlara.wuliu.popupwindow.SelectCityPW;
import com.torlara.wuliu.popupwindow.SelectTruckPW;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.utils.KumaParams;
import com.torlara.wuliu.utils.CityParser;
import com.torlara.wuliu.utils.DialogUtils;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.XmlParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing (free text, quick goods/truck, the structured form), history and info management,
 * then the pick lists, the truck picker's limits and the repeat schedule.
 */
@Config(shadows = PublishTest.PlaceGeocoder.class)
public class PublishTest extends BackendTest {

    /** The geocoder's answer: 济南 or 德州, by the start of the query. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Reports a geocoder as available, so code that checks isPresent() goes on to geocode
         * instead of skipping.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Shadows the listener form of the lookup and calls the listener straight away, on the
         * caller's thread, with a single result and whatever max was asked for. The two points lie
         * about 108 km apart in a straight line (0.8° of latitude ≈ 89 km, 0.7° of longitude at
         * 37° ≈ 62 km). That falls inside the 1[01][0-9].[0-9] pattern the goods test waits for.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            Address a = new Address(Locale.CHINA);
            // Any name starting with 济南 gets (36.65, 117.0); every other name, a 德州 one included,
            // gets (37.45, 116.3).
            a.setLatitude(name.startsWith("济南") ? 36.65 : 37.45);
            a.setLongitude(name.startsWith("济南") ? 117.0 : 116.3);
            listener.onGeocode(Collections.singletonList(a));
        }
    }

    /** What the screens send to MainActivity. */
    private final List<Message> toMain = new ArrayList<>();
    /**
     * Kept in a field so that release() removes exactly the handler this test added and leaves any
     * other handler under the same name alone.
     */
    private Handler catcher;

    @Before
    public void catchMainActivityMessages() {
        // Runs on the main looper, so messages arrive only as Robolectric idles that looper, which
        // is why the waits below wrap every check of toMain.
        MessageHandlerStore.addHandler(MainActivity.class.getName(), catcher = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is stored because the looper recycles a message once handleMessage
                // returns, which would reset its what and obj before the test reads them.
                toMain.add(Message.obtain(msg));
            }
        });
    }

    @After
    public void release() {
        // Without removal, later tests would keep filling a list that belongs to a finished test
        // instance.
        MessageHandlerStore.removeHandler(MainActivity.class.getName(), catcher);
        // Closing here keeps a progress dialog left by one test from being the latest dialog the
        // next test waits on.
        DialogUtils.closeProgressDialog();
    }

    @Test
    public void freeTextNeedsTextAndPaymentAndComesBackAsLastText() throws Exception {
        loginAs(false);
        View page = publishPage(PublishOldFragment.class).getView();
        // Opening the page shows a dialog, and typing starts only once it has closed; if no dialog
        // existed, getLatestDialog() would return null and this wait would throw.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        EditText et = page.findViewById(R.id.et);
        // Blank and whitespace-only input are both refused, so the check trims before testing for
        // emptiness.
        for (String empty : new String[]{"", "   "}) {
            et.setText(empty);
            // Reset on each pass, since toast() returns the latest toast of the run and the second
            // pass could otherwise pass on the first pass's toast.
            ShadowToast.reset();
            click(page, R.id.iv_publish);
            assertEquals("请输入内容", toast());
        }
        et.setText("德州到济南 钢材20吨");
        click(page, R.id.iv_publish);
        assertTrue(dialogText().contains("尚未开通"));

        Store.Account me = loginAs(true);
        click(page, R.id.iv_publish);
        waitUntil(() -> sent(BaseConfig.MessageCode.ON_PUBLISH_SUCCESS) != null);
        // The success message's obj carries the type of what was published: 1 here for goods, 2 in
        // the truck test.
        assertEquals(1, sent(BaseConfig.MessageCode.ON_PUBLISH_SUCCESS).obj);
        Item item = last(me);
        assertEquals("德州到济南 钢材20吨", item.getContent());
        assertEquals(1, item.getTypeId());

        // Adds a type-2 item for the same account straight into the store, so only the reload of
        // the new page below can surface it.
        backend.store.addItem(me, 2, "9.6米高栏 回济南", "德州");
        View again = publishPage(PublishOldFragment.class).getView();
        EditText etAgain = again.findViewById(R.id.et);
        waitUntil(() -> etAgain.getText().toString().equals("德州到济南 钢材20吨"));
        click(again, R.id.container_publishcarssource);
        assertEquals("9.6米高栏 回济南", etAgain.getText().toString());
    }

    @Test
    public void quickGoodsFromThePickers() throws Exception {
        Store.Account me = loginAs(true);
        View page = quickPage(EazyPublishGoodsFragment.class).getView();
        click(page, R.id.iv_goods_publish);
        assertEquals("请选择出发地", toast());
        click(page, R.id.tv_from);
        // Province 0, city 0 is 德州, and region 0 is the whole city, so the start shows only 德州;
        // city 1 is 济南 and region 1 one of its districts.
        pickCity(0, 0, 0);
        click(page, R.id.tv_to);
        pickCity(0, 1, 1);
        TextView distance = page.findViewById(R.id.tv_distance);
        waitUntil(() -> distance.getText().toString().matches("预计里程约：1[01][0-9]\\.[0-9]公里"));
        click(page, R.id.iv_goods_publish);
        assertEquals("请输入货物数量", toast());

        click(page, R.id.tv_tt);
        // Length cell 5 is 9.6米 and type cell 1 is 高栏, as the expected content on the next lines
        // shows.
        grid(R.id.gv_trucklength).performItemClick(null, 5, 5);
        grid(R.id.gv_trucktype).performItemClick(null, 1, 1);
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        click(page, R.id.tv_goods);
        // The first cell of the goods, unit and loading lists gives 钢材, 吨 and 一装一卸 in turn.
        grid(R.id.gv_gridview).performItemClick(null, 0, 0);
        ((EditText) page.findViewById(R.id.et_goodsnum)).setText("20");
        click(page, R.id.tv_unit);
        grid(R.id.gv_gridview).performItemClick(null, 0, 0);
        ((EditText) page.findViewById(R.id.et_money)).setText("3000");
        click(page, R.id.tv_load);
        grid(R.id.gv_gridview).performItemClick(null, 0, 0);
        String content = "德州到济南" + region(0, 1, 1) + "，有钢材20吨，需9.6米高栏，3000元，一装一卸";
        assertEquals(content, ((TextView) page.findViewById(R.id.tv_content)).getText().toString());

        click(page, R.id.iv_goods_publish);
        waitUntil(() -> sent(BaseConfig.MessageCode.ON_PUBLISH_SUCCESS) != null);
        Item item = last(me);
        assertEquals(content, item.getContent());
        assertEquals("德州", item.getCity());
        // No repeat schedule was chosen, so no repeat request goes to MainActivity.
        assertEquals(null, sent(BaseConfig.MessageCode.ON_REPUBLISH_GOODS));
    }

    @Test
    public void pickingFromHistoryFillsThePublishPage() throws Exception {
        Store.Account me = loginAs(true);
        backend.store.addItem(me, 1, "较早的货", "德州");
        backend.store.addItem(me, 1, "最近的货", "德州");
        PublishActivity2 act = Robolectric.buildActivity(PublishActivity2.class).setup().get();
        View page = fragment(act.getSupportFragmentManager(), PublishOldFragment.class).getView();
        EditText et = page.findViewById(R.id.et);
        waitUntil(() -> et.getText().toString().equals("最近的货"));
        click(page, R.id.iv_history);
        // The history screen is built from the intent the publish screen started, so it reaches
        // the same fragment through its result path.
        HistoryActivity history = (HistoryActivity) startedFrom(act);
        ListView list = history.findViewById(R.id.lv_listview);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).performClick();
        waitUntil(() -> et.getText().toString().equals("较早的货"));
        assertTrue(history.isFinishing());
    }

    @Test
    public void quickPagesHistoryPickFillsTheTextPageToPublishAgain() throws Exception {
        Store.Account me = loginAs(true);
        backend.store.addItem(me, 1, "较早的货", "德州");
        backend.store.addItem(me, 1, "最近的货", "德州");
        backend.store.addItem(me, 2, "较早的车", "德州");
        backend.store.addItem(me, 2, "最近的车", "德州");
        Object[][] pages = {{EazyPublishGoodsFragment.class, "较早的货", 1}, {EazyPublishTruckFragment.class, "较早的车", 2}};
        for (Object[] p : pages) {
            PublishActivity2 act = page(PublishActivity2.class);
            ViewPager pager = act.findViewById(R.id.vp_main);
            View text = fragment(act.getSupportFragmentManager(), PublishOldFragment.class).getView();
            EditText et = text.findViewById(R.id.et);
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Page 1 of the pager holds the quick-publish fragment, whose child manager holds the
            // goods and truck pages.
            pager.setCurrentItem(1);
            FragmentManager quick = fragment(act.getSupportFragmentManager(), EazyPublishFragment.class).getChildFragmentManager();
            click(fragment(quick, (Class<? extends Fragment>) p[0]).getView(), R.id.iv_history);
            HistoryActivity history = (HistoryActivity) startedFrom(act);
            ListView list = history.findViewById(R.id.lv_listview);
            waitUntil(() -> list.getAdapter().getCount() == 2);
            list.getAdapter().getView(1, null, list).performClick();
            waitUntil(() -> et.getText().toString().equals(p[1]));
            assertEquals(0, pager.getCurrentItem());
            // Counted just before the click, so the wait below ends on exactly one new item.
            int before = backend.store.items().size();
            click(text, R.id.iv_publish);
            waitUntil(() -> backend.store.items().size() == before + 1);
            assertEquals(p[1], last(me).getContent());
            assertEquals(p[2], last(me).getTypeId());
        }
    }

    @Test
    public void deletingInInfoManagementTellsThePublishPageMainAndOthers() throws Exception {
        Store.Account me = loginAs(true);
        Item item = backend.store.addItem(me, 1, "待删的货", "德州");
        List<Integer> pushes = new ArrayList<>();
        // Only the command numbers are kept; payload and recipient are ignored.
        Store.PushListener listener = (command, payload, user) -> pushes.add(command);
        backend.store.addPushListener(listener);
        try {
            PublishActivity2 act = Robolectric.buildActivity(PublishActivity2.class).setup().get();
            EditText et = fragment(act.getSupportFragmentManager(), PublishOldFragment.class).getView().findViewById(R.id.et);
            waitUntil(() -> et.getText().toString().equals("待删的货"));
            ActivityController<InfoManageActivity> manage = Robolectric.buildActivity(InfoManageActivity.class).setup();
            InfoManageActivity info = manage.get();
            ListView list = info.findViewById(R.id.lv_listview);
            waitUntil(() -> list.getAdapter().getCount() == 1);
            list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
            waitUntil(() -> sent(BaseConfig.MessageCode.ON_DEAL_INFO) != null);
            assertEquals("成功", toast());
            assertEquals("待删的货", sent(BaseConfig.MessageCode.ON_DEAL_INFO).obj);
            assertTrue(pushes.contains(102));
            assertFalse(backend.store.items().stream().anyMatch(i -> i.getItemId() == item.getItemId()));
            waitUntil(() -> et.getText().toString().isEmpty());
            // leaving the screen reloads the publish page too
            backend.store.addItem(me, 1, "新发的货", "德州");
            manage.pause().stop().destroy();
            waitUntil(() -> et.getText().toString().equals("新发的货"));
        } finally {
            // Removed in finally so that a failed assertion does not leave this listener
            // collecting pushes in later tests.
            backend.store.removePushListener(listener);
        }
    }

    @Test
    public void structuredFormPublishesWhatCityAndSelectReturn() throws Exception {
        Store.Account me = loginAs(true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PublishNewFragment form = new PublishNewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commitNow();
        View page = form.getView();

        click(page, R.id.tv_goods_start);
        CityActivity city = (CityActivity) startedFrom(host);
        FragmentManager fm = city.getSupportFragmentManager();
        ((GridView) fragment(fm, ProvinceFragment.class).getView().findViewById(R.id.gv_gridview)).performItemClick(null, 0, 0);
        clickCell(fragment(fm, CityFragment.class), 1);
        clickCell(fragment(fm, RegionFragment.class), 0);
        assertTrue(city.isFinishing());
        click(page, R.id.tv_goods_end);
        fm = ((CityActivity) startedFrom(host)).getSupportFragmentManager();
        ((GridView) fragment(fm, ProvinceFragment.class).getView().findViewById(R.id.gv_gridview)).performItemClick(null, 0, 0);
        clickCell(fragment(fm, CityFragment.class), 0);
        clickCell(fragment(fm, RegionFragment.class), 1);
        click(page, R.id.tv_goods_goods);
        selectFirst(host);
        click(page, R.id.tv_goods_unit);
        selectFirst(host);
        ((EditText) page.findViewById(R.id.et_num)).setText("20");
        click(page, R.id.btn_goods_publish);

        waitUntil(() -> sent(BaseConfig.MessageCode.ON_PUBLISH_SUCCESS) != null);
        assertEquals(1, sent(BaseConfig.MessageCode.ON_PUBLISH_SUCCESS).obj);
        Item item = last(me);
        assertEquals("济南到" + region(0, 0, 1) + "，有钢材20吨", item.getContent());
        assertEquals("济南", item.getCity());
    }

    @Test
    public void xmlParserReadsTheAssetLists() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        List<SProvince> provinces = XmlParser.parseCity(ctx);
        List<City> tree = CityParser.parse(ctx);
        assertEquals(tree.size(), provinces.size());
        for (int p = 0; p < tree.size(); p++) {
            assertEquals(tree.get(p).name, provinces.get(p).name);
            for (int c = 0; c < tree.get(p).cityList.size(); c++) {
                SCity city = provinces.get(p).cities.get(c);
                List<City> regions = tree.get(p).cityList.get(c).cityList;
                assertEquals(tree.get(p).cityList.get(c).name, city.name);
                assertEquals("全市", city.regions.get(0).name);
                assertEquals(regions.size() + 1, city.regions.size());
                assertEquals(regions.get(0).name, city.regions.get(1).name);
            }
        }
        List<String> lengths = XmlParser.parseTruckLength(ctx);
        assertEquals("不限", lengths.get(0));
        assertEquals("自定义", lengths.get(lengths.size() - 1));
        List<String> types = XmlParser.parseTruckType(ctx);
        assertEquals("自定义", types.get(types.size() - 1));
        for (String file : new String[]{"danwei.xml", "huowushuliang.xml", "huowuleixing.xml", "zhaunghuofangshi.xml"}) {
            assertFalse(file, XmlParser.parseXml(ctx, file).isEmpty());
        }
        assertEquals(XmlParser.parseXml(ctx, "danwei.xml"), XmlParser.parseUnit(ctx));
        // SelectActivity hands back the label itself, so its lists hold no custom slot
        assertFalse(XmlParser.parseGoods(ctx).contains("自定义"));
        assertFalse(XmlParser.parseUnit(ctx).contains("自定义"));
        // A missing asset has to raise IOException rather than return an empty list.
        try {
            XmlParser.parseXml(ctx, "none.xml");
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void truckPickerTakesFiveLengthsAtMostAndOneType() throws Exception {
        loginAs(false);
        Activity act = Robolectric.buildActivity(PublishActivity2.class).setup().get();
        SelectTruckPW pw = new SelectTruckPW(act);
        String[] result = new String[1];
        pw.setOnResultListener(r -> result[0] = r);
        pw.showAtBottom(act.getWindow().getDecorView());
        GridView lengths = grid(R.id.gv_trucklength);
        GridView types = grid(R.id.gv_trucktype);
        View ok = pw.getContentView().findViewById(R.id.tv_ok);
        for (int i = 1; i <= 6; i++) {
            lengths.performItemClick(null, i, i);
        }
        assertEquals("最多选择5个", toast());
        types.performItemClick(null, 2, 2);
        types.performItemClick(null, 1, 1);
        ok.performClick();
        assertEquals("4.2米5.2米6.8米7.6米9.6米高栏", result[0]);
        // a picked one can always be dropped, and then another taken
        lengths.performItemClick(null, 1, 1);
        lengths.performItemClick(null, 6, 6);
        ok.performClick();
        assertEquals("5.2米6.8米7.6米9.6米13米高栏", result[0]);
        // 不限 stands alone, and an ordinary length drops it
        lengths.performItemClick(null, 0, 0);
        ok.performClick();
        assertEquals("不限高栏", result[0]);
        lengths.performItemClick(null, 1, 1);
        ok.performClick();
        assertEquals("4.2米高栏", result[0]);
        // the custom length (five characters at most) stands alone too
        lengths.performItemClick(null, lengths.getCount() - 1, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = editText(dialog.getWindow().getDecorView());
        // Seven characters go in and only the first five, 十二米五的, come back, since the input is cut
        // at five.
        input.setText("十二米五的车长");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's click callback run before OK is read.
        shadowOf(Looper.getMainLooper()).idle();
        ok.performClick();
        assertEquals("十二米五的高栏", result[0]);
    }

    @Test
    public void repeatGoesToMainAndDeletingThatItemStopsIt() throws Exception {
        Store.Account me = loginAs(true);
        View page = quickPage(EazyPublishTruckFragment.class).getView();
        click(page, R.id.tv_from);
        pickCity(0, 0, 0);
        click(page, R.id.tv_to);
        pickCity(0, 1, 0);
        click(page, R.id.tv_tt);
        grid(R.id.gv_trucklength).performItemClick(null, 5, 5);
        popup().getContentView().findViewById(R.id.tv_ok).performClick();
        click(page, R.id.iv_truck_republish);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        click(page, R.id.iv_truck_publish);

        waitUntil(() -> sent(BaseConfig.MessageCode.ON_REPUBLISH_GOODS) != null);
        // Awaited only through the repeat message, which implies the success message is already in
        // toMain once the repeat one has arrived.
        assertEquals(2, sent(BaseConfig.MessageCode.ON_PUBLISH_SUCCESS).obj);
        KumaParams repeat = (KumaParams) sent(BaseConfig.MessageCode.ON_REPUBLISH_GOODS).obj;
        assertEquals("10,3", repeat.getArgs());
        Item item = last(me);
        assertEquals("德州到济南，有9.6米车", item.getContent());
        assertEquals(2, item.getTypeId());
        // MainActivity stops the repeat when 2040 carries the text it repeats
        assertEquals(item.getContent(), repeat.getArgs2());
        InfoManageActivity info = page(InfoManageActivity.class);
        ListView list = info.findViewById(R.id.lv_listview);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> sent(BaseConfig.MessageCode.ON_DEAL_INFO) != null);
        assertEquals(repeat.getArgs2(), sent(BaseConfig.MessageCode.ON_DEAL_INFO).obj);
    }

    /** Clicks as a user would: xUtils drops an @Event click that comes within 300 ms of the last. */
    private static void click(View page, int id) throws Exception {
        resetClickGuard();
        page.findViewById(id).performClick();
    }

    private static String toast() {
        // Idling first lets a toast posted by the click appear; if none was shown, the latest
        // toast from earlier in the test is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the earliest message with that code, so a second message of the same code never
     * changes the answer; null means none has arrived yet.
     */
    private Message sent(int what) {
        for (Message m : toMain) {
            if (m.what == what) {
                return m;
            }
        }
        return null;
    }

    /**
     * Takes the last item in the store's list as the newest one and fails unless it belongs to the
     * given account.
     */
    private Item last(Store.Account a) {
        List<Item> items = backend.store.items();
        Item item = items.get(items.size() - 1);
        assertEquals(a.user.getUserId(), item.getUser().getUserId());
        return item;
    }

    private static <T extends Activity> T page(Class<T> c) {
        // setup() runs the activity through create, start, resume and visible, so views and
        // fragments exist on return.
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Builds a new PublishActivity2 on each call, so two calls give two independent screens.
     */
    private static <T extends Fragment> T publishPage(Class<T> c) {
        return fragment(page(PublishActivity2.class).getSupportFragmentManager(), c);
    }

    private static <T extends Fragment> T quickPage(Class<T> c) {
        return fragment(publishPage(EazyPublishFragment.class).getChildFragmentManager(), c);
    }

    /**
     * Looks only at fragments added to this manager, not nested ones, and returns the first match
     * or fails.
     */
    private static <T extends Fragment> T fragment(FragmentManager fm, Class<T> c) {
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        throw new AssertionError(c.getSimpleName() + " not shown");
    }

    @SuppressWarnings("unchecked")
    private static Activity startedFrom(Activity from) throws Exception {
        // Takes and consumes the next intent the activity started, so each call gets the following
        // one. If nothing was started, the null intent throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i)
                .setup().get();
    }

    private static PopupWindow popup() {
        // The popup most recently shown anywhere in the application, so it must be read right
        // after the click that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static GridView grid(int id) {
        return popup().getContentView().findViewById(id);
    }

    /** Picks province, city and region in the latest SelectCityPW. */
    @SuppressWarnings("unchecked")
    private static void pickCity(int province, int city, int region) throws Exception {
        // Reads the picker's private viewList by reflection; its first three views are the
        // province, city and region pages, clicked in that order.
        Field f = SelectCityPW.class.getDeclaredField("viewList");
        f.setAccessible(true);
        List<View> pages = (List<View>) f.get(popup());
        int[] picks = {province, city, region};
        for (int i = 0; i < 3; i++) {
            ((GridView) pages.get(i).findViewById(R.id.gv_gridview)).performItemClick(null, picks[i], picks[i]);
        }
    }

    /** The name of a region in the city picker's list (region 0 is the whole city). */
    private static String region(int province, int city, int region) throws Exception {
        // Parses the city asset again on every call, the same source the pickers show.
        return XmlParser.parseCity(RuntimeEnvironment.getApplication()).get(province).cities.get(city).regions.get(region).name;
    }

    private static void clickCell(Fragment f, int position) {
        // Idling before lets the fragment's adapter fill; idling after lets the click's posted
        // work, such as moving to the next page or finishing, run.
        shadowOf(Looper.getMainLooper()).idle();
        GridView g = f.getView().findViewById(R.id.gv_gridview);
        g.getAdapter().getView(position, null, g).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void selectFirst(Activity host) throws Exception {
        // Fails with a ClassCastException if the next started screen is not SelectActivity.
        SelectActivity select = (SelectActivity) startedFrom(host);
        GridView g = select.findViewById(R.id.gv_gridview);
        g.getAdapter().getView(0, null, g).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(select.isFinishing());
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Reads the standard message view of an AlertDialog; a dialog without one throws.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if the tree holds
     * none.
     */
    private static EditText editText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = editText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
