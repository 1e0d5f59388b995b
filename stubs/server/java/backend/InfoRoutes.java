// Stand-in backend area: the user's messages, FAQ categories and questions, the find board and the alerts feed (data: posts.json).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class InfoRoutes {

    /** Alerts per page of the alerts feed (its request carries only the page). */
    private static final int ALERTS_PAGE = 10;

    static void register(Backend b) {
        b.route("userencry/querymessage", true, r -> {
            String userid = PostRoutes.uid(b.user(r));
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("messages")) {
                String to = PostRoutes.s(e.getAsJsonObject(), "userid");
                if (to.isEmpty() || to.equals(userid)) {
                    out.add(Backend.without(e.getAsJsonObject(), "userid"));
                }
            }
            return Backend.ok(Backend.page(out, r));
        });
        b.route("userencry/querywentilist", true, r -> {
            PostRoutes.viewer(b, r);
            return Backend.ok(b.table("faqlists"));
        });
        b.route("userencry/querywenticon", true, r -> {
            PostRoutes.viewer(b, r);
            String listid = r.need("listid");
            if (b.find("faqlists", "id", listid) == null) {
                throw new Backend.Fail("问题分类不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : b.table("faqs")) {
                if (PostRoutes.s(e.getAsJsonObject(), "listid").equals(listid)) {
                    out.add(Backend.without(e.getAsJsonObject(), "listid"));
                }
            }
            return Backend.ok(out);
        });
        b.route("sharesencry/findplate", true, r -> {
            PostRoutes.viewer(b, r);
            return Backend.ok(Backend.page(b.table("findplates"), r));
        });
        // Interfaces.ServiceApi.getAlertsJson(page): GET alerts/list?page=N, answered as AlertBean {"data": [...]}
        b.route("alerts/list", false, r -> {
            int page;
            try {
                page = Integer.parseInt(r.need("page").trim());
            } catch (NumberFormatException e) {
                throw new Backend.Fail("参数page错误");
            }
            JsonArray alerts = b.table("alerts");
            JsonArray out = new JsonArray();
            for (int i = Math.max(0, (page - 1) * ALERTS_PAGE); i < alerts.size() && out.size() < ALERTS_PAGE; i++) {
                out.add(alerts.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("data", out);
            return answer;
        });
    }
}
