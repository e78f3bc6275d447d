// Stand-in for the app's own server: the oil headlines addresses.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The two headline lists (theheadlines), an article's page (home/wap/headlines?id=) and its
 * share page (home/wap/news/id/ID), the view count (click) and the collections (collection).
 * click and collection serve every kind of item by its "type"; this area's kind is 1.
 */
class Headlines {
    static final String API = Core.API;
    /** Headlines per page of a list. */
    static final int PAGE = 8;
    /** Where click and collection find the items of each type. */
    static final Map<String, String> KINDS = new HashMap<>();
    /** The field that counts the views of each type's items, where it is not "browse". */
    static final Map<String, String> COUNTERS = new HashMap<>();

    static {
        KINDS.put("1", "headlines");
    }

    static void register(Backend backend) {
        // type 1: the industry trends (answered as "industry"), type 2: the oil information
        // ("information"); list = the page, from 1; page = the number of pages.
        backend.add(API + "theheadlines", request -> {
            String type = request.get("type");
            if (!"1".equals(type) && !"2".equals(type)) {
                return Backend.fail("type");
            }
            JSONArray all = new JSONArray();
            for (Object o : backend.data.getJSONArray("headlines")) {
                JSONObject headline = (JSONObject) o;
                if (type.equals(headline.getString("type"))) {
                    JSONObject row = (JSONObject) headline.clone();
                    row.remove("content");
                    all.add(row);
                }
            }
            int from = (Math.max(request.getInt("list", 1), 1) - 1) * PAGE;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
                page.add(all.get(i));
            }
            JSONObject answer = Backend.ok();
            answer.put("1".equals(type) ? "industry" : "information", page);
            answer.put("page", (all.size() + PAGE - 1) / PAGE);
            return answer;
        });
        backend.add("home/wap/headlines", request -> articlePage(backend, request.get("id")));
        // The share link of an article; the banners share the same address (see Core), so an id
        // that is no headline's is a banner's.
        backend.add("home/wap/news/id/", request -> {
            Object page = articlePage(backend, request.lastSegment());
            return page != null ? page : Core.carouselPage(backend, request.lastSegment());
        });
        // One more view of the item; is_col tells whether uid has collected it.
        backend.add(API + "click", request -> {
            JSONObject item = item(backend, request.get("type"), request.get("id"));
            if (item == null) {
                return Backend.fail("没有这条信息");
            }
            String counter = COUNTERS.getOrDefault(request.get("type"), "browse");
            item.put(counter, item.getIntValue(counter) + 1);
            JSONObject answer = Backend.ok();
            answer.put("is_col", collected(backend, request) >= 0 ? 1 : 0);
            return answer;
        });
        // Collects the item for uid, or takes it out of uid's collection if it is there already:
        // msg 1 collected, msg 3 removed.
        backend.add(API + "collection", request -> {
            if ("".equals(request.get("uid"))) {
                return Backend.fail("请先登录");
            }
            if (item(backend, request.get("type"), request.get("id")) == null) {
                return Backend.fail("没有这条信息");
            }
            JSONArray collections = backend.data.getJSONArray("collections");
            int at = collected(backend, request);
            if (at >= 0) {
                collections.remove(at);
                JSONObject answer = new JSONObject();
                answer.put("msg", 3);
                return answer;
            }
            JSONObject entry = new JSONObject();
            entry.put("uid", request.get("uid"));
            entry.put("type", request.get("type"));
            entry.put("id", request.get("id"));
            collections.add(entry);
            return Backend.ok();
        });
    }

    static Object articlePage(Backend backend, String id) {
        JSONObject headline = Core.find(backend.data.getJSONArray("headlines"), "id", id);
        return headline == null ? null
                : Backend.page(headline.getString("title"), "<p>" + headline.getString("times") + "</p>" + headline.getString("content"));
    }

    /** The item of that type with that id, or null. */
    static JSONObject item(Backend backend, String type, String id) {
        String kind = KINDS.get(type);
        return kind == null ? null : Core.find(backend.data.getJSONArray(kind), "id", id);
    }

    /** Where the request's uid has collected its item (type, id) in "collections", or -1. */
    static int collected(Backend backend, Backend.Request request) {
        JSONArray collections = backend.data.getJSONArray("collections");
        for (int i = 0; i < collections.size(); i++) {
            JSONObject entry = collections.getJSONObject(i);
            if (!"".equals(request.get("uid")) && request.get("uid").equals(entry.getString("uid"))
                    && request.get("type").equals(entry.getString("type")) && request.get("id").equals(entry.getString("id"))) {
                return i;
            }
        }
        return -1;
    }
}
