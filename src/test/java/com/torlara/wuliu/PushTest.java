/*
 * Exercises the app's live push paths against a running backend and message broker. Each test logs
 * in through BackendTest's helpers, opens screens with Robolectric, makes the backend store add,
 * delete or order things, then polls the screens' list adapters until the pushed rows appear or
 * vanish. openMain is the common entry point: it waits for the socket session and, unless
 * payState() is 2, for the broker queue's consumer before a test acts, so no push is sent to a
 * client that is not yet listening. The broker connection is opened once, lazily, and kept in a
 * static field. The last test feeds hand-built frames through a MINA codec chain straight into the
 * client handler, with no socket.
 */
package com.torlara.wuliu;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.protobuf.ByteString;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.torlara.wuliu.activity.InfoManageActivity;
import com.torlara.wuliu.activity.MainActivity;
import com.torlara.wuliu.activity.OrderActivity;
import com.torlara.wuliu.activity.PublishActivity;
import com.torlara.wuliu.been.SearchWord;
import com.torlara.wuliu.connect.ByteArrayDecoder;
import com.torlara.wuliu.connect.MinaClientHandler;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Order;
import com.torlara.wuliu.rpc.been.User;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.utils.MessageHandlerStore;
import com.torlara.wuliu.utils.SoundUtils;
import com.torlara.wuliu.view.pulltorefresh.PullToRefreshListView;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.media.MediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import backend.Store;
import dfyc.logistics.Header;
import dfyc.logistics.client.Client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live pushes: the socket on port 1301 and the broker's queue, as MainActivity joins them,
 * and the protobuf packet path. The broker is the real one that .ci/rabbitmq.sh starts.
 */
public class PushTest extends BackendTest {
    /**
     * Shared broker connection, made on the first broker() call and reused by every later
     * consumers() check in the class.
     */
    private static Connection mq;

    /** Main screens of earlier tests stay open in this process: their queues go, their sockets drop. */
    @Test
    public void socketSaysHelloAfterConnectAndAfterReconnect() throws Exception {
        Store.Account me = loginAs(true);
        openMain(me, null);
        // dropAll closes the backend's push sessions; the first wait sees this user's session
        // gone, the second sees the client reconnect and say hello again, which is what puts its
        // id back into sessions().
        backend.push.dropAll();
        waitUntil(() -> !backend.push.sessions().contains(me.user.getUserId()));
        waitUntil(() -> backend.push.sessions().contains(me.user.getUserId()));
    }

    /**
     * The seed listing is in 德州 and becomes the first page; the pushed 德州 listing holding the
     * search word 钢材 must show once in the goods list (even if the broker also delivers it), first
     * in the list and also in the search list, while the 济南 listing shows nowhere.
     */
    @Test
    public void homeCityListingOfAnotherAccountArrivesOnceAndInSearch() throws Exception {
        Store.Account me = loginAs(true);
        Store.Account other = backend.store.register(newPhone(), "secret1");
        MainActivity main = openMain(me, backend.store.addItem(other, 1, "德州到济南 种子", "德州"));
        SearchWord.getInstance().words.add("钢材");
        Item jinan = backend.store.addItem(other, 1, "钢材 济南到德州", "济南");
        Item item = backend.store.addItem(other, 1, "钢材 20吨 德州到济南", "德州");
        ListView goods = list(main, R.id.f_goodssource, R.id.pl_listview);
        // copies(..., false) waits for the copy that did not come from the broker, which arrives
        // first.
        waitUntil(() -> copies(goods, item, false) > 0 && count(list(main, R.id.f_search, R.id.pl_main), item) > 0);
        Thread.sleep(300); // a second copy from the broker would come now
        waitUntil(() -> true);
        // One row means a later broker copy of the same item id was not added again.
        assertEquals(1, count(goods, item));
        assertEquals(item.getItemId(), ((Item) rows(goods).get(0)).getItemId());
        assertEquals(0, count(goods, jinan) + count(list(main, R.id.f_search, R.id.pl_main), jinan));
        // Type 1 listings belong to the goods list only, so the cars list must not show it.
        assertEquals(0, count(list(main, R.id.f_carssource, R.id.pl_listview), item));
    }

    /**
     * Deletions are pushed to both places a listing can show: another account's car listing in the
     * main cars list, and the user's own listing in InfoManageActivity.
     */
    @Test
    public void deletedListingLeavesListsAndInfoManage() throws Exception {
        Store.Account me = loginAs(true);
        Store.Account other = backend.store.register(newPhone(), "secret1");
        Item mine = backend.store.addItem(me, 2, "我的车 待删", "德州");
        Item theirs = backend.store.addItem(other, 2, "他的车 待删", "德州");
        MainActivity main = openMain(me, null);
        ListView cars = list(main, R.id.f_carssource, R.id.pl_listview);
        // Both screens must show their listing before the deletes, otherwise a zero count would
        // prove nothing.
        waitUntil(() -> count(cars, theirs) == 1);
        InfoManageActivity info = Robolectric.buildActivity(InfoManageActivity.class).setup().get();
        ListView infoList = info.findViewById(R.id.lv_listview);
        waitUntil(() -> count(infoList, mine) == 1);

        backend.store.deleteItem(other, theirs.getItemId());
        backend.store.deleteItem(me, mine.getItemId());
        waitUntil(() -> count(cars, theirs) == 0 && count(infoList, mine) == 0);
    }

    @Test
    public void unpaidAccountDoesNotSubscribe() throws Exception {
        Store.Account me = loginAs(false);
        openMain(me, null);
        // -1 is what consumers() returns when the queue does not exist, so this account must not
        // even declare its queue.
        assertEquals(-1, consumers(me.user.getUserId()));
    }

    @Test
    public void logoutEndsTheBrokerSubscription() throws Exception {
        Store.Account me = loginAs(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        int id = me.user.getUserId();
        // The queue must have its consumer before logout, so the later -1 shows the queue was
        // removed, not merely left unconsumed.
        waitUntil(() -> consumers(id) == 1);
        // The quit button sits in the settings fragment; the activity is then torn down through
        // its lifecycle as the system would.
        main.get().getSupportFragmentManager().findFragmentById(R.id.f_settings).getView().findViewById(R.id.ib_quit).performClick();
        main.pause().stop().destroy();
        waitUntil(() -> consumers(id) == -1);
    }

    @Test
    public void shieldedUsersListingIsDropped() throws Exception {
        Store.Account me = loginAs(true);
        Store.Account other = backend.store.register(newPhone(), "secret1");
        Store.Account shielded = backend.store.register(newPhone(), "secret1");
        // A User row saved in the app's local db with another account's id is how that account is
        // shielded on this device.
        User u = new User();
        u.setUserId(shielded.user.getUserId());
        ((BaseApplication) RuntimeEnvironment.getApplication()).getDb().save(u);
        MainActivity main = openMain(me, backend.store.addItem(other, 1, "种子", "德州"));

        Item dropped = backend.store.addItem(shielded, 1, "被屏蔽的货", "德州");
        Item kept = backend.store.addItem(other, 1, "照常的货", "德州");
        ListView goods = list(main, R.id.f_goodssource, R.id.pl_listview);
        // kept is added after dropped, so by the time kept shows, the push for dropped has had its
        // chance to arrive.
        waitUntil(() -> count(goods, kept) > 0);
        assertEquals(0, count(goods, dropped));
    }

    @Test
    public void afterCitySwitchOnlyThatCitysListingsArrive() throws Exception {
        Store.Account me = loginAs(true);
        Store.Account other = backend.store.register(newPhone(), "secret1");
        MainActivity main = openMain(me, backend.store.addItem(other, 1, "种子", "德州"));
        ListView goods = list(main, R.id.f_goodssource, R.id.pl_listview);

        Item jinanSeed = backend.store.addItem(other, 1, "济南的种子", "济南");
        // Switches the city through the same message the city picker sends; reflection reads the
        // private routingKey to confirm "*.济南".
        MessageHandlerStore.sendMessage(MainActivity.class, BaseConfig.MessageCode.ON_SELECT_CITY, "济南");
        Field key = MainActivity.class.getDeclaredField("routingKey");
        key.setAccessible(true);
        // jinanSeed was added before the switch, so it shows only through the reload for the new
        // city.
        waitUntil(() -> count(goods, jinanSeed) == 1 && key.get(main).equals("*.济南"));
        Thread.sleep(300); // the rebinding's call to the broker, right after the key is set

        Item dezhou = backend.store.addItem(other, 1, "德州的货", "德州");
        Item jinan = backend.store.addItem(other, 1, "济南的货", "济南");
        // Exactly one broker copy of the 济南 listing, while the 德州 one added just before it must
        // not arrive under the new key.
        waitUntil(() -> copies(goods, jinan, true) == 1);
        assertEquals(0, count(goods, dezhou));
        backend.store.deleteItem(other, jinan.getItemId());
        waitUntil(() -> count(goods, jinan) == 0);
    }

    @Test
    public void orderPushesReachOrderScreensOfTheirUserWithSound() throws Throwable {
        Store.Account me = loginAs(true);
        Store.Account other = backend.store.register(newPhone(), "secret1");
        Store.Account third = backend.store.register(newPhone(), "secret1");
        // An order to this user exists before the screen opens, so its first load has one row to
        // wait for.
        gate(other, "createOrder", me.user.getUserId(), "煤", "德州", "济南", 50.0, "", "线下");
        openMain(me, null);
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.lv_listview);
        // the list as loaded (a push before its reply would be overwritten by it)
        waitUntil(() -> rows(list).size() == 1);
        // The player comes out of SoundUtils' static field and is set PAUSED, so STARTED
        // afterwards proves a push played the sound.
        MediaPlayer player = player();
        shadowOf(player).setState(ShadowMediaPlayer.State.PAUSED);

        // The order to the third account must not reach this screen; after waiting for more than
        // one row, exactly two shows it was left out.
        gate(other, "createOrder", third.user.getUserId(), "木材", "德州", "济南", 100.0, "", "线下");
        gate(other, "createOrder", me.user.getUserId(), "钢材", "德州", "济南", 100.0, "", "线下");
        waitUntil(() -> rows(list).size() > 1);
        assertEquals(2, rows(list).size());
        // The newest order is at index 0.
        Order steel = (Order) rows(list).get(0);
        assertEquals("钢材", steel.getGoodsName());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        // Accepting is pushed as an update with payStateId 2; deleting the older order is pushed
        // as its removal.
        gate(me, "acceptOrder", steel.getOrderId());
        waitUntil(() -> ((Order) rows(list).get(0)).getPayStateId() == 2);
        gate(me, "deleteOrder", ((Order) rows(list).get(1)).getOrderId());
        waitUntil(() -> rows(list).size() == 1);
        assertEquals(steel.getOrderId(), ((Order) rows(list).get(0)).getOrderId());
    }

    @Test
    public void framedPacketReachesScreenUnlessSizeOrCrcIsWrong() throws Exception {
        loginAs(true);
        PublishActivity screen = Robolectric.buildActivity(PublishActivity.class).setup().get();
        // The screen's own load shows a dialog; waiting until it closes keeps that reply from
        // overwriting the text set by the frame.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        EditText et = screen.findViewById(R.id.et);
        String before = et.getText().toString();

        // A session with no network: bytes are fired into its filter chain by hand.
        DummySession session = new DummySession();
        // a stream transport: bytes may come in pieces, as over the socket
        session.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true,
                SocketAddress.class, IoSessionConfig.class, Object.class));
        // The encoder does nothing because this test only decodes incoming bytes.
        session.getFilterChain().addLast("codec", new ProtocolCodecFilter(new ProtocolEncoderAdapter() {
            @Override
            public void encode(IoSession s, Object message, ProtocolEncoderOutput out) {
            }
        }, new ByteArrayDecoder()));
        session.setHandler(new MinaClientHandler());
        byte[] good = frame("钢材 10吨", 0, 0);
        // One frame with its raw size off by one and one with its CRC off by one come before the
        // good frame; both must be rejected without harming the good one.
        byte[] bytes = concat(frame("长度不对", 1, 0), frame("校验不对", 0, 1), good);
        // the good frame arrives in two reads, split inside its length header
        int split = bytes.length - good.length + 2;
        session.getFilterChain().fireMessageReceived(IoBuffer.wrap(Arrays.copyOfRange(bytes, 0, split)));
        waitUntil(() -> true);
        // After the first read, both bad frames have been handled and the good frame is
        // incomplete, so the text is unchanged.
        assertEquals(before, et.getText().toString());
        session.getFilterChain().fireMessageReceived(IoBuffer.wrap(Arrays.copyOfRange(bytes, split, bytes.length)));
        waitUntil(() -> et.getText().toString().equals("钢材 10吨"));
    }

    /** Starts the main screen and waits for its hello, its queue (when paid) and its first page. */
    private MainActivity openMain(Store.Account me, Item firstPage) throws Exception {
        // If another process holds the port, the app's socket would reach that process, and every
        // later wait would only time out.
        assertTrue("port 1301 is held by another process", backend.push.isBound());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int id = me.user.getUserId();
        // Both the socket hello and, unless payState() is 2, the queue consumer must be in place
        // before the test makes the backend push anything.
        waitUntil(() -> backend.push.sessions().contains(id) && (me.payState() == 2 || consumers(id) == 1));
        if (firstPage != null) {
            waitUntil(() -> count(list(main, R.id.f_goodssource, R.id.pl_listview), firstPage) == 1);
        }
        return main;
    }

    /**
     * Finds the fragment by its id, then unwraps the PullToRefreshListView to the ListView whose
     * adapter holds the rows.
     */
    private static ListView list(MainActivity main, int fragment, int list) {
        Fragment f = main.getSupportFragmentManager().findFragmentById(fragment);
        return ((PullToRefreshListView) f.getView().findViewById(list)).getRefreshableView();
    }

    /**
     * Keeps only Item and Order entries, skipping any other adapter entries.
     */
    private static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItem(i) instanceof Item || a.getItem(i) instanceof Order) {
                rows.add(a.getItem(i));
            }
        }
        return rows;
    }

    private static int count(ListView list, Item item) {
        // Sums the copies of both origins, i.e. every row with the item's id.
        return copies(list, item, false) + copies(list, item, true);
    }

    /** The rows of the item, from the broker (others) or not. */
    private static int copies(ListView list, Item item, boolean others) {
        int n = 0;
        for (Object row : rows(list)) {
            n += ((Item) row).getItemId() == item.getItemId() && ((Item) row).isOthers() == others ? 1 : 0;
        }
        return n;
    }

    /** The consumers of the user's queue on the broker; -1 when there is no such queue. */
    private static int consumers(int userId) throws Exception {
        // A passive declare raises IOException when the queue is absent; that is mapped to -1.
        // try-with-resources closes the channel.
        try (Channel ch = broker().createChannel()) {
            return ch.queueDeclarePassive("android_h_" + userId).getConsumerCount();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Opens the connection on first use only and reuses it; it is never closed here.
     */
    private static Connection broker() throws Exception {
        if (mq == null) {
            ConnectionFactory factory = new ConnectionFactory();
            factory.setHost("127.0.0.1");
            factory.setUsername("YOUR_MQ_USERNAME");
            factory.setPassword("YOUR_MQ_PASSWORD");
            factory.setVirtualHost("/dezhou");
            mq = factory.newConnection();
        }
        return mq;
    }

    /** A gate call as the account that must succeed. */
    private Object gate(Store.Account a, String method, Object... args) throws Throwable {
        Result<?> r = call(a, method, args);
        assertEquals(r.desc, 0, r.code);
        return r.body;
    }

    private static MediaPlayer player() throws Exception {
        // getInstance is called first so the static mediaPlayer field is set before reflection
        // reads it.
        SoundUtils.getInstance(RuntimeEnvironment.getApplication());
        Field f = SoundUtils.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(null);
    }

    /** A MyLastItems reply holding one goods detail, framed as the server sends it. */
    private static byte[] frame(String detail, int sizeError, int crcError) {
        byte[] raw = Client.Packet.newBuilder()
                .setRequestCommand(Client.Packet.RequestCommand.MyLastItems)
                .setResponseCommand(Client.Packet.ResponseCommand.Success)
                .setMyLastItemsResponse(Client.ItemListResponse.newBuilder().addItems(
                        Client.ItemDetail.newBuilder().setType(Client.ItemType.Goods).setDetail(detail)))
                .build().toByteArray();
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        // raw.length + 64 leaves room for zlib's overhead on a small input; n is the number of
        // compressed bytes actually written.
        byte[] zlib = new byte[raw.length + 64];
        int n = deflater.deflate(zlib);
        CRC32 crc = new CRC32();
        crc.update(raw);
        byte[] header = Header.data_header.newBuilder().setZlibData(ByteString.copyFrom(zlib, 0, n))
                .setRawSize(raw.length + sizeError).setRawCrc((int) crc.getValue() + crcError).build().toByteArray();
        return ByteBuffer.allocate(4 + header.length).putInt(header.length).put(header).array();
    }

    private static byte[] concat(byte[]... parts) {
        // The buffer is sized to the exact sum of the parts, so array() returns the bytes in order
        // with nothing left over.
        ByteBuffer b = ByteBuffer.allocate(Arrays.stream(parts).mapToInt(p -> p.length).sum());
        for (byte[] p : parts) {
            b.put(p);
        }
        return b.array();
    }
}
