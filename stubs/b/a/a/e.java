// Stand-in for an obfuscated JSON object of the bank SDK (no artifact): an ordered map whose nested
// objects are also e.
package b.a.a;

import java.util.LinkedHashMap;

public class e extends LinkedHashMap<String, Object> {
    /** The nested object under key; ClassCastException when the value is not an object. */
    public e s(String key) {
        return (e) get(key);
    }
}
