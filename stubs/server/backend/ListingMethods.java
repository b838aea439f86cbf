package backend;

import com.torlara.wuliu.been.InsideResponse;
import com.torlara.wuliu.rpc.been.Advertisement;
import com.torlara.wuliu.rpc.been.Item;
import com.torlara.wuliu.rpc.been.Result;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gate methods of the main screen: banner, auth state, map XML, the goods/cars lists, search,
 * city switch and location reports. pullItem and searchItem serve the home city 德州 (an item
 * without a city counts as 德州); the ByCity forms serve the city they are given.
 */
public class ListingMethods {
    static final String HOME = "德州";
    private final Backend backend;

    /** The banner lines getAd hands out. */
    public final List<Advertisement> ads = new CopyOnWriteArrayList<>();
    /** The province/city/district tree getMapXml hands out. */
    public volatile String mapXml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><map>"
            + "<a name=\"山东\"><a name=\"德州\"><a name=\"德城区\"/><a name=\"禹城\"/><a name=\"乐陵\"/></a>"
            + "<a name=\"济南\"><a name=\"历下区\"/><a name=\"章丘区\"/></a></a>"
            + "<a name=\"河南\"><a name=\"郑州\"><a name=\"金水区\"/></a></a></map>";
    /** Accounts allowed to switch city (insideResp). */
    public final Set<Integer> cityChangers = ConcurrentHashMap.newKeySet();
    /** Accounts with a running transport order (checkTranOrder). */
    public final Set<Integer> transporting = ConcurrentHashMap.newKeySet();
    /** Each location report: method, user id, longitude, latitude, address. */
    public final List<Object[]> locations = new CopyOnWriteArrayList<>();
    /** Each city log: user id, from city, click count, to city. */
    public final List<Object[]> cityLogs = new CopyOnWriteArrayList<>();

    ListingMethods(Backend backend) {
        this.backend = backend;
    }

    private static int me() {
        return Backend.caller().user.getUserId();
    }

    public Result<List<Advertisement>> getAd() {
        return Backend.ok(new ArrayList<>(ads));
    }

    public Result<Integer> getAuthState() {
        return Backend.ok(Backend.caller().authState);
    }

    public Result<Integer> checkTranOrder() {
        return Backend.ok(transporting.contains(me()) ? 1 : 0);
    }

    public Result<String> getMapXml() {
        return Backend.ok(mapXml);
    }

    public Result<Object> updateLoginRecord(Double longitude, Double latitude, String address) {
        locations.add(new Object[]{"updateLoginRecord", me(), longitude, latitude, address});
        return Backend.ok(null);
    }

    public Result<Object> updateLocation(Double longitude, Double latitude) {
        locations.add(new Object[]{"updateLocation", me(), longitude, latitude, null});
        return Backend.ok(null);
    }

    public Result<Object> addChangeCityLog(String fromCity, Integer clicks, String toCity) {
        cityLogs.add(new Object[]{me(), fromCity, clicks, toCity});
        return Backend.ok(null);
    }

    public Result<InsideResponse> insideResp() {
        InsideResponse r = new InsideResponse();
        r.setIsUseChange(cityChangers.contains(me()) ? 1 : 0);
        return Backend.ok(r);
    }

    public Result<List<Item>> pullItem(Date before, int count, int type) {
        return Backend.ok(page(HOME, type, null, before == null ? Long.MAX_VALUE : before.getTime() - 1, count));
    }

    public Result<List<Item>> pullItemByCity(Date before, int count, int type, String city) {
        return Backend.ok(page(city, type, null, before == null ? Long.MAX_VALUE : before.getTime() - 1, count));
    }

    /** Search pages take the newest time still wanted (the app sends the oldest shown - 1); the
     * third argument is always 0 in the app's calls. */
    public Result<List<Item>> searchItem(List<String> words, int count, int unused, long before) {
        return Backend.ok(page(HOME, 0, words, before, count));
    }

    public Result<List<Item>> searchItemByCity(String city, List<String> words, int count, long before) {
        return Backend.ok(page(city, 0, words, before, count));
    }

    /**
     * Newest first, at most count items of time upTo (ms) or older: of the city (null: any), of the
     * type (0: any), whose content holds one of the words (null: no word filter).
     */
    private List<Item> page(String city, int type, List<String> words, long upTo, int count) {
        List<Item> all = backend.store.items();
        List<Item> res = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && res.size() < count; i--) {
            Item item = all.get(i);
            String itemCity = item.getCity() == null ? HOME : item.getCity();
            if (item.getTime().getTime() > upTo || (city != null && !city.equals(itemCity))
                    || (type != 0 && item.getTypeId() != type) || (words != null && !matches(item, words))) {
                continue;
            }
            res.add(item);
        }
        return res;
    }

    private static boolean matches(Item item, List<String> words) {
        for (String w : words) {
            if (!w.isEmpty() && item.getContent().contains(w)) {
                return true;
            }
        }
        return false;
    }
}
