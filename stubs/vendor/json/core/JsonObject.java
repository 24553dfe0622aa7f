// Stand-in for a vendor JSON object (not served by Maven Central): an ordered map (see JsonUtil) written
// out with gson.
package vendor.json.core;

public class JsonObject extends JsonUtil {

    /** The value as text, or null when absent. */
    public String getString(String key) {
        Object v = get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** The value as a JSON object; throws ClassCastException when it is not one. */
    public JsonObject getParam(String key) {
        return (JsonObject) get(key);
    }
}
