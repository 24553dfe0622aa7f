// Stand-in for a vendor JSON helper (not served by Maven Central): JSON text <-> JsonObject/Map through
// gson. It is the base of JsonObject and is itself an ordered map, because callers hand a JsonObject
// where a Map<String, Object> is expected.
package vendor.json.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonUtil extends LinkedHashMap<String, Object> {

    static final Gson GSON = new Gson();

    public String toJson() {
        return GSON.toJson(this);
    }

    /** Parses a JSON object text; nested objects become JsonObject, arrays List. */
    public static JsonObject parseJson(String json) {
        return (JsonObject) toValue(new JsonParser().parse(json));
    }

    /** Parses JSON text: objects become JsonObject (a Map), arrays List. */
    public static Object parseObject(String json) {
        return toValue(new JsonParser().parse(json));
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    /** The object's JSON form: a JsonObject for beans and maps, else List/String/Number/Boolean/null. */
    public static Object toJsonObject(Object object) {
        return toValue(GSON.toJsonTree(object));
    }

    static Object toValue(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            JsonObject obj = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                obj.put(en.getKey(), toValue(en.getValue()));
            }
            return obj;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return new BigDecimal(p.getAsString());
        }
        return p.getAsString();
    }
}
