// Stand-in for a vendor JSON model (not served by Maven Central): a JSON object backed by an ordered map.
package json.core.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class JsonMap extends JsonEntity {
    final Map<String, Object> map = new LinkedHashMap<>();

    public void put(String key, Object value) {
        map.put(key, value);
    }

    @Override
    public String toJsonString() {
        return GSON.toJson(map);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
