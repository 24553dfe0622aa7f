// Stand-in for the app's backend (stand-in server): announcements.
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Protocol.fail;
import static server.Protocol.ok;
import static server.State.str;

final class Misc {
    static final String WA = "/workerAPI/";

    private Misc() {
    }

    static void register(Routes r) {
        r.path(WA + "userApp/queryNewsInfo", Misc::queryNewsInfo);
    }

    /**
     * GonGaoFragment, params curPage, pageCount: one page of "announcements" {id, title, content, createTime, url (the page
     * GonGaoDetailActivity opens)}, newest first, with page {curPage, maxPage}.
     */
    static Object queryNewsInfo(Request req) {
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(req.state().table("announcements"));
        java.util.Collections.reverse(all);
        int cur = Request.number(req.get("curPage"), 1);
        int size = Request.number(req.get("pageCount"), 10);
        int maxPage = Math.max(1, (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (cur - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<String, Object>();
        page.put("curPage", cur);
        page.put("maxPage", maxPage);
        Map<String, Object> m = ok(new ArrayList<Map<String, Object>>(all.subList(from, to)));
        m.put("page", page);
        return m;
    }
}
