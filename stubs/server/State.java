// Stand-in for the app's server: in-memory state, seeded from seed.json.
package stubs.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("unchecked")
public class State {
    public final Map<String, Object> seed;
    public final AtomicInteger ids = new AtomicInteger(100000);
    public final Map<Integer, Map<String, Object>> accounts = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new LinkedHashMap<>();
    /** Tokens whose session has expired: only the token refresh (device login) still takes them. */
    public final java.util.Set<String> expired = new java.util.HashSet<>();
    /** Singpass stand-in: uuid handed back by the Singpass page → identity number of the person who signed in. */
    public final Map<String, String> singpass = new LinkedHashMap<>();
    /** Taken time slots: "activity_subvenue_id|date|timeslot_id" → account id (in a cart or booked). */
    public final Map<String, Integer> slots = new LinkedHashMap<>();
    /** Uploaded pictures (photo_file), served back under /img/<name>. */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** Per account: cart items, bookings, passes, favourites, notifications, invoices, cards, … */
    public final Map<Integer, Map<String, List<Map<String, Object>>>> lists = new LinkedHashMap<>();

    State(Map<String, Object> seed) {
        this.seed = seed;
        for (Object o : (List<Object>) seed.get("accounts")) {
            Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
            accounts.put(((Number) a.get("id")).intValue(), a);
        }
    }

    public static State load(File f) throws Exception {
        return new State((Map<String, Object>) Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
    }

    public List<Map<String, Object>> seedList(String key) {
        List<Map<String, Object>> out = new ArrayList<>();
        Object v = seed.get(key);
        if (v instanceof List) for (Object o : (List<Object>) v) out.add((Map<String, Object>) o);
        return out;
    }

    /** The named list of an account (created empty on first use). */
    public synchronized List<Map<String, Object>> list(int accountId, String name) {
        return lists.computeIfAbsent(accountId, k -> new LinkedHashMap<>()).computeIfAbsent(name, k -> new ArrayList<>());
    }

    public int nextId() { return ids.incrementAndGet(); }
}
