/*
 * Stand-in for the analytics SDK's log builder (short name c_2): c_2(0) builds an event, c_2(1) a
 * screen view. a(key, value) sets a field; b() gives the log's fields, with its type ("t": "ev" or
 * "pv") and time stamp ("ts", milliseconds).
 */
package i;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private final Map<String, String> fields = new HashMap<>();

    public c_2(int kind) {
        fields.put("t", kind == 1 ? "pv" : "ev");
    }

    public c_2 a(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public Map<String, String> b() {
        Map<String, String> log = new HashMap<>(fields);
        log.put("ts", Long.toString(System.currentTimeMillis()));
        return log;
    }
}
