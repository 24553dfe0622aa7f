// Stand-in for the app's backend (stand-in server): the registry, path -> handler and dispatcher key -> handlers.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Routes {
    public static final String DISPATCHER = "/apidisp/toWorker/dispatcher";

    private static final class Keyed {
        final Predicate<Request> when;
        final Handler handler;

        Keyed(Predicate<Request> when, Handler handler) {
            this.when = when;
            this.handler = handler;
        }
    }

    private final Map<String, Handler> paths = new HashMap<String, Handler>();
    private final Map<String, List<Keyed>> keys = new HashMap<String, List<Keyed>>();

    /** A REST path, e.g. "/workerAPI/personnelApp/fastLogin". */
    public void path(String path, Handler h) {
        paths.put(path, h);
    }

    /** A dispatcher key used by one operation. */
    public void key(String key, Handler h) {
        key(key, null, h);
    }

    /** A dispatcher key shared by several operations: tried in the order added, the first whose `when` holds answers. */
    public void key(String key, Predicate<Request> when, Handler h) {
        List<Keyed> l = keys.get(key);
        if (l == null) {
            l = new ArrayList<Keyed>();
            keys.put(key, l);
        }
        l.add(new Keyed(when, h));
    }

    /** The handler for the call, or null. */
    Handler find(Request req) {
        if (DISPATCHER.equals(req.path)) {
            String key = req.has("key") ? req.get("key") : req.query.get("key");
            List<Keyed> l = key == null ? null : keys.get(key);
            if (l != null) {
                for (Keyed k : l) {
                    if (k.when == null || k.when.test(req)) {
                        return k.handler;
                    }
                }
            }
            return null;
        }
        return paths.get(req.path);
    }
}
