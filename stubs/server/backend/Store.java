package backend;

import com.torlara.wuliu.been.NewVersion;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The backend's in-memory data: accounts and their tokens, and what the other parts keep. Every
 * answer of the backend is computed from what earlier calls stored here.
 */
public class Store {

    /** One registered account. It starts unpaid (payState 2); see {@link #markPaid}. */
    public static class Account {
        public final User user = new User();
        public String password;
        public int payState = 2;
        public int authState = 1;
        public final WalletMethods.Wallet wallet = new WalletMethods.Wallet();

        /** The pay state served: a paid time that has passed is unpaid (2). */
        public int payState() {
            return payState == 1 && user.getStopTime() <= System.currentTimeMillis() ? 2 : payState;
        }
    }

    /** Gets each push the store makes: a socket command, its payload, and the user it is for (null: all). */
    public interface PushListener {
        void push(int command, Object payload, Integer userId);
    }

    private final Map<Integer, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final List<PushListener> listeners = new CopyOnWriteArrayList<>();
    private int nextUserId = 1;
    /** Live listings, newest last. */
    private final List<Item> items = new ArrayList<>();
    /** Deleted listings, kept for the publisher's history. */
    private final List<Item> deletedItems = new ArrayList<>();
    private long nextItemId = 1;

    /** The newest app version offered by checkVersion; versionCode 1 is the app's own. */
    public NewVersion version = new NewVersion();
    /** Files served under /download/NAME. */
    public final Map<String, byte[]> downloads = new HashMap<>();

    public Store() {
        version.setVersionCode(1);
        version.setIsForce(0);
        version.setMsg("");
        version.setUrl("");
        version.setUrl2("");
    }

    public synchronized Account register(String phone, String password) {
        if (byPhone(phone) != null) {
            return null;
        }
        Account a = new Account();
        a.user.setUserId(nextUserId++);
        a.user.setPhone(phone);
        a.user.setCertName(phone);
        a.password = password;
        accounts.put(a.user.getUserId(), a);
        return a;
    }

    public synchronized Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.user.getPhone().equals(phone)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account byId(int userId) {
        return accounts.get(userId);
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized String newToken(Account a) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, a);
        return token;
    }

    public synchronized Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A payment: only a test calls this, no RPC does. */
    public synchronized void markPaid(int userId, long stopTime) {
        Account a = accounts.get(userId);
        a.payState = 1;
        a.user.setStopTime(stopTime);
    }

    /** Publishes a listing of type 1 (goods) or 2 (trucks) in a city; pushes 101 to all. */
    public Item addItem(Account a, int typeId, String content, String city) {
        Item item = new Item();
        synchronized (this) {
            item.setItemId(nextItemId++);
            item.setTypeId(typeId);
            item.setContent(content);
            item.setCity(city);
            item.setUser(a.user);
            // distinct times, so paging by time never skips an item
            long now = System.currentTimeMillis();
            long last = items.isEmpty() ? 0 : items.get(items.size() - 1).getTime().getTime();
            item.setTime(new Date(Math.max(now, last + 1)));
            items.add(item);
        }
        push(101, item, null);
        return item;
    }

    /** Deletes a listing of the account; pushes 102 to all. False when it is not the account's. */
    public boolean deleteItem(Account a, long itemId) {
        Item found = null;
        synchronized (this) {
            for (Item item : items) {
                if (item.getItemId() == itemId && item.getUser().getUserId().equals(a.user.getUserId())) {
                    found = item;
                }
            }
            if (found == null) {
                return false;
            }
            items.remove(found);
            deletedItems.add(found);
        }
        push(102, found, null);
        return true;
    }

    /** The live listings, oldest first. */
    public synchronized List<Item> items() {
        return new ArrayList<>(items);
    }

    /** The deleted listings, oldest first. */
    public synchronized List<Item> deletedItems() {
        return new ArrayList<>(deletedItems);
    }

    public void addPushListener(PushListener l) {
        listeners.add(l);
    }

    public void removePushListener(PushListener l) {
        listeners.remove(l);
    }

    public void push(int command, Object payload, Integer userId) {
        for (PushListener l : listeners) {
            l.push(command, payload, userId);
        }
    }
}
