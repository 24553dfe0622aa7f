// Stand-in for an obfuscated JSON helper of the bank SDK (no artifact): parse and write JSON with gson;
// parsed objects are b.a.a.e maps (nested ones too), arrays are Lists.
package b.a.a;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class a_2 {
    private static final Gson GSON = new Gson();

    /** Parses a JSON object text. */
    public static e c(String json) {
        return (e) toValue(new JsonParser().parse(json));
    }

    /** Parses JSON text into clazz; a Map type (or Object) yields the e tree. */
    @SuppressWarnings("unchecked")
    public static <T> T b(String json, Class<T> clazz) {
        if (clazz.isAssignableFrom(e.class)) {
            return (T) toValue(new JsonParser().parse(json));
        }
        return GSON.fromJson(json, clazz);
    }

    public static String b(Object object) {
        return GSON.toJson(object);
    }

    private static Object toValue(JsonElement el) {
        if (el == null || el.isJsonNull()) {
            return null;
        }
        if (el.isJsonObject()) {
            e obj = new e();
            for (Map.Entry<String, JsonElement> en : el.getAsJsonObject().entrySet()) {
                obj.put(en.getKey(), toValue(en.getValue()));
            }
            return obj;
        }
        if (el.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : el.getAsJsonArray()) {
                list.add(toValue(item));
            }
            return list;
        }
        JsonPrimitive p = el.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            return new BigDecimal(p.getAsString());
        }
        return p.getAsString();
    }
}
