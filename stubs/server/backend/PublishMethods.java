package backend;

import com.torlara.wuliu.been.PublishBeen;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Result;
import com.torlara.wuliu.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The gate methods of publishing: new listings, the publisher's history and live listings, and
 * deleting one. Only paid accounts (payState 1) may publish.
 */
public class PublishMethods {
    private final Backend backend;

    PublishMethods(Backend backend) {
        this.backend = backend;
    }

    /** A free-text listing; the app sends no city, so it goes to 德州. */
    public Result<Item> pushItem(int type, String content) {
        Store.Account a = Backend.caller();
        if (a.payState() != 1) {
            return Backend.fail(10002, "未缴费，不能发布");
        }
        return Backend.ok(backend.store.addItem(a, type, content, "德州"));
    }

    /**
     * A listing with its route: the summary text is the listing, the PublishBeen JSON gives its
     * city (the start city). ParamsStore names these two to_address and content.
     */
    public Result<Item> pushItemOfAddress(int type, String content, String address) {
        Store.Account a = Backend.caller();
        if (a.payState() != 1) {
            return Backend.fail(10002, "未缴费，不能发布");
        }
        PublishBeen b = GsonUtils.fromJson(address, PublishBeen.class);
        String city = b == null || b.startCityAddress == null ? "德州" : b.startCityAddress;
        return Backend.ok(backend.store.addItem(a, type, content, city));
    }

    /** The caller's newest live listing of each type (a deletion makes the publish page reload it). */
    public Result<List<Item>> getMyLastItem() {
        List<Item> last = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            List<Item> live = mine(type, false);
            if (!live.isEmpty()) {
                last.add(live.get(0));
            }
        }
        return Backend.ok(last);
    }

    /** The caller's listings of a type, live and deleted, newest first. */
    public Result<List<Item>> getMyItemsHisByType(int type) {
        return Backend.ok(mine(type, true));
    }

    /** The caller's live listings, newest first. */
    public Result<List<Item>> getUserItem() {
        return Backend.ok(mine(0, false));
    }

    public Result<Object> deleteItem(long itemId) {
        if (!backend.store.deleteItem(Backend.caller(), itemId)) {
            return Backend.fail(1, "信息不存在");
        }
        return Backend.ok(null);
    }

    /** The caller's listings of a type (0: any), newest first. */
    private List<Item> mine(int type, boolean withDeleted) {
        List<Item> all = backend.store.items();
        if (withDeleted) {
            all.addAll(backend.store.deletedItems());
        }
        List<Item> list = new ArrayList<>();
        for (Item item : all) {
            if (item.getUser().getUserId().equals(Backend.caller().user.getUserId())
                    && (type == 0 || item.getTypeId() == type)) {
                list.add(item);
            }
        }
        Collections.sort(list, new Comparator<Item>() {
            @Override
            public int compare(Item x, Item y) {
                return y.getTime().compareTo(x.getTime());
            }
        });
        return list;
    }
}
