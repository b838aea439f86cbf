package backend;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.ConnectionFactory;
import com.torlara.wuliu.been.ClientPacket;
import com.torlara.wuliu.been.TransactionlOrders;
import com.torlara.wuliu.connect.ClientPacketFilter;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Order;
import com.torlara.wuliu.utils.GsonUtils;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live pushes: the socket service on 127.0.0.1:1301 (NUL-terminated UTF-8 JSON of
 * ClientPacket, as MainActivity.initConnect reads it) and the publisher of new listings to the
 * RabbitMQ exchange MainActivity.initMQ binds to. Every {@link Store#push} goes to the sockets
 * of the accounts that said hello, but a new listing (101) goes one way: one of the home city
 * 德州 by the socket (whose 101 case serves 德州), one of any other city to the broker.
 */
public class PushService extends IoHandlerAdapter implements Store.PushListener {
    public static final int PORT = 1301;
    public static final String EXCHANGE = "DEZHOU-ITEM-EXCHANAGE";

    private final Store store;
    private final NioSocketAcceptor acceptor = new NioSocketAcceptor();
    /** Sessions that said hello, with their account's user id. */
    private final Map<IoSession, Integer> users = new ConcurrentHashMap<>();
    private Channel mq;

    public PushService(Store store) {
        this.store = store;
        TextLineCodecFactory codec = new TextLineCodecFactory(StandardCharsets.UTF_8, "\0", "\0");
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        acceptor.getFilterChain().addLast("json", new ClientPacketFilter());
        acceptor.setHandler(this);
        acceptor.setReuseAddress(true);
        store.addPushListener(this);
    }

    /**
     * Binds the socket and opens the broker channel (declaring the exchange before any app binds
     * to it). When the port is taken (another backend runs) or there is no broker, this prints why
     * and goes on; the part that is missing fails in the test that needs it.
     */
    public void start() {
        try {
            acceptor.bind(new InetSocketAddress("127.0.0.1", PORT));
        } catch (IOException e) {
            System.err.println("push socket not started on " + PORT + ": " + e);
        }
        try {
            channel();
        } catch (Exception e) {
            System.err.println("no broker: " + e);
        }
    }

    public boolean isBound() {
        return acceptor.isActive();
    }

    public void stop() {
        acceptor.unbind();
        acceptor.dispose();
    }

    /** The user ids of the sessions open now that said hello, one entry per session. */
    public Collection<Integer> sessions() {
        return users.values();
    }

    /** Closes every session, as when the server drops its clients. */
    public void dropAll() {
        for (IoSession s : acceptor.getManagedSessions().values()) {
            s.closeNow();
        }
    }

    /**
     * Drops every client: the sessions, and each account's queue on the broker (which ends its
     * consumer). Tests call it between screens that share this process.
     */
    public synchronized void reset() throws Exception {
        dropAll();
        for (Store.Account a : store.accounts()) {
            channel().queueDelete("android_h_" + a.user.getUserId());
        }
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        ClientPacket packet = (ClientPacket) message;
        if (packet.getCommand() != 1) {
            return;
        }
        Store.Account a = store.byToken(packet.getToken());
        if (a == null) {
            session.closeNow();
        } else {
            users.put(session, a.user.getUserId());
        }
    }

    @Override
    public void sessionClosed(IoSession session) {
        users.remove(session);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        session.closeNow();
    }

    @Override
    public void push(int command, Object payload, Integer userId) {
        if (command == 101 && ((Item) payload).getCity() != null && !ListingMethods.HOME.equals(((Item) payload).getCity())) {
            publish((Item) payload);
            return;
        }
        ClientPacket packet = new ClientPacket();
        packet.setCommand(command);
        if (payload instanceof Item) {
            packet.setItem((Item) payload);
        } else if (payload instanceof Order) {
            packet.setOrder((Order) payload);
        } else if (payload instanceof TransactionlOrders) {
            packet.setTranOrder((TransactionlOrders) payload);
        }
        for (Map.Entry<IoSession, Integer> e : users.entrySet()) {
            if (userId == null || userId.equals(e.getValue())) {
                e.getKey().write(packet);
            }
        }
    }

    /** Sends a new listing to the broker as the JSON of Item, routed by "<typeId>.<city>". */
    private synchronized void publish(Item item) {
        try {
            channel().basicPublish(EXCHANGE, item.getTypeId() + "." + item.getCity(), null,
                    GsonUtils.toJson(item).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("listing " + item.getItemId() + " not published to the broker: " + e);
        }
    }

    private synchronized Channel channel() throws Exception {
        if (mq == null || !mq.isOpen()) {
            ConnectionFactory factory = new ConnectionFactory();
            factory.setHost(System.getProperty("wuliu.mq.host", "127.0.0.1"));
            factory.setUsername("YOUR_MQ_USERNAME");
            factory.setPassword("YOUR_MQ_PASSWORD");
            factory.setVirtualHost("/dezhou");
            mq = factory.newConnection().createChannel();
            mq.exchangeDeclare(EXCHANGE, "topic", true);
        }
        return mq;
    }
}
