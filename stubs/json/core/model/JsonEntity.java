// Stand-in for a vendor JSON model (not served by Maven Central): a JSON value written out with gson.
package json.core.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;

import java.util.Map;

public abstract class JsonEntity {

    static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(JsonMap.class,
                    (JsonSerializer<JsonMap>) (src, type, ctx) -> ctx.serialize(src.map))
            .create();

    /** The object's JSON form: a JsonMap for maps and beans, else the gson value (String, Number, ...). */
    public static Object toJson(Object object) {
        JsonElement tree = GSON.toJsonTree(object);
        if (!tree.isJsonObject()) {
            return GSON.fromJson(tree, Object.class);
        }
        JsonMap result = new JsonMap();
        for (Map.Entry<String, JsonElement> en : tree.getAsJsonObject().entrySet()) {
            result.put(en.getKey(), GSON.fromJson(en.getValue(), Object.class));
        }
        return result;
    }

    public abstract String toJsonString();
}
