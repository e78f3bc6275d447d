// Stand-in for the app's own server: the project and equipment markets, and a user's profile,
// releases and reports.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The category trees of the two markets: index_calssification (equipment) and projectis (projects).
 * Listings are kept in the store's "equipment" and "projects" arrays (type "1" wanted, "2" offered;
 * price in 万, "0.00" = 面议). Lists come newest first, PAGE a page ("list" = the page, from 1;
 * "page" = the number of pages); a list with nothing in it answers msg 0.
 */
class Markets {
    static final String API = Core.API;
    static final int PAGE = 10;

    static void register(Backend backend) {
        backend.add(API + "index_calssification", request -> classes(backend, "equipment_classes"));
        backend.add(API + "projectis", request -> classes(backend, "project_classes"));
        Headlines.KINDS.put("2", "projects");
        Headlines.KINDS.put("3", "equipment");
        Headlines.COUNTERS.put("2", "click");
        Headlines.COUNTERS.put("3", "click");

        // Projects of a type: all, by deadline (thenew nearest first, theold farthest first), by
        // price (highesti, minimumi) or of a subcategory (sortorder, nameid).
        backend.add(API + "index_project", request -> projects(backend, request, null, null));
        backend.add(API + "thenew", request -> projects(backend, request, null, Comparator.comparing(Markets::endtime)));
        backend.add(API + "theold", request -> projects(backend, request, null, Comparator.comparing(Markets::endtime).reversed()));
        backend.add(API + "highesti", request -> projects(backend, request, null, Comparator.comparing(Markets::price).reversed()));
        backend.add(API + "minimumi", request -> projects(backend, request, null, Comparator.comparing(Markets::price)));
        backend.add(API + "sortorder", request -> projects(backend, request, inCategory(request), null));

        // Equipment of a type (index also searches titles by search_name, both types when no type
        // is sent), of a subcategory (classified), by price (theheight, minimum).
        backend.add(API + "index", request -> {
            String words = request.get("search_name");
            return equipment(backend, request, "".equals(request.get("type")) ? null : ofType(request.get("type")),
                    listing -> listing.getString("title").contains(words), null);
        });
        backend.add(API + "classified", request -> equipment(backend, request, ofType(request.get("type")), inCategory(request), null));
        backend.add(API + "theheight", request -> equipment(backend, request, ofType(request.get("type")), null,
                Comparator.comparing(Markets::price).reversed()));
        backend.add(API + "minimum", request -> equipment(backend, request, ofType(request.get("type")), null,
                Comparator.comparing(Markets::price)));
        // Equipment offered with a price (not 面议): prices below (type 1) or above (type 2) "price",
        // priceis between price2 and price1.
        backend.add(API + "prices", request -> {
            double limit = request.getInt("price", 0);
            boolean below = "1".equals(request.get("type"));
            return equipment(backend, request, ofType("2"), listing -> price(listing) > 0
                    && (below ? price(listing) < limit : price(listing) > limit), null);
        });
        backend.add(API + "priceis", request -> {
            double high = request.getInt("price1", 0);
            double low = request.getInt("price2", 0);
            return equipment(backend, request, ofType("2"), listing -> price(listing) > 0
                    && price(listing) >= low && price(listing) <= high, null);
        });
        // Equipment wanted by deadline: type 1 farthest first, 2 nearest first.
        backend.add(API + "newest", request -> equipment(backend, request, ofType("1"), null,
                "2".equals(request.get("type")) ? Comparator.comparing(Markets::endtime)
                        : Comparator.comparing(Markets::endtime).reversed()));

        backend.add(API + "dledproject", request -> projectDetail(backend, request.get("id")));
        backend.add(API + "detailed", request -> equipmentDetail(backend, request.get("id")));

        // A user's releases by their id: type 1 equipment, 2 projects, 3 questions.
        backend.add(API + "myrelease_Personal", request -> {
            String user = request.get("id");
            switch (request.get("type")) {
                case "1":
                    return equipment(backend, request, listing -> user.equals(listing.getString("user_id")), null, null);
                case "2":
                    return page(backend, request, "projects", "projectinfo",
                            listing -> user.equals(listing.getString("user_id")), null, listing -> projectRow(listing));
                case "3":
                    return page(backend, request, "questions", "probleminfo",
                            question -> user.equals(question.getString("userid")), null, question -> questionRow(backend, question));
                default:
                    return Backend.fail("type");
            }
        });
        backend.add(API + "datal", request -> profile(backend, request.get("mobilephone")));
        // user_id reports be_user_id, once.
        backend.add(API + "report", request -> {
            JSONObject answer = new JSONObject();
            String reported = request.get("be_user_id");
            String by = request.get("user_id");
            if ("".equals(by) || Core.find(users(backend), "id", reported) == null) {
                answer.put("status", 0);
                answer.put("msg", "举报失败");
                return answer;
            }
            for (Object o : backend.data.getJSONArray("reports")) {
                JSONObject report = (JSONObject) o;
                if (reported.equals(report.getString("be_user_id")) && by.equals(report.getString("user_id"))) {
                    answer.put("status", 0);
                    answer.put("msg", "您已经举报过了");
                    return answer;
                }
            }
            JSONObject report = new JSONObject();
            report.put("be_user_id", reported);
            report.put("user_id", by);
            backend.data.getJSONArray("reports").add(report);
            answer.put("status", 1);
            answer.put("msg", "举报成功");
            return answer;
        });
    }

    static JSONObject classes(Backend backend, String key) {
        JSONObject answer = Backend.ok();
        answer.put("classificationinfo", backend.data.getJSONArray(key));
        return answer;
    }

    static Predicate<JSONObject> ofType(String type) {
        return listing -> type.equals(listing.getString("type"));
    }

    static Predicate<JSONObject> inCategory(Backend.Request request) {
        return listing -> request.get("nameid").equals(listing.getString("nameid"));
    }

    static double price(JSONObject listing) {
        return Double.parseDouble(listing.getString("price"));
    }

    static String endtime(JSONObject listing) {
        return listing.getString("endtime");
    }

    static JSONArray users(Backend backend) {
        return backend.data.getJSONArray("users");
    }

    /** The user of that id, or an empty one. */
    static JSONObject user(Backend backend, String id) {
        JSONObject user = Core.find(users(backend), "id", id);
        return user == null ? new JSONObject() : user;
    }

    static JSONObject projects(Backend backend, Backend.Request request, Predicate<JSONObject> filter, Comparator<JSONObject> order) {
        Predicate<JSONObject> type = ofType(request.get("type"));
        return page(backend, request, "projects", "projectinfo", filter == null ? type : type.and(filter), order,
                Markets::projectRow);
    }

    static JSONObject equipment(Backend backend, Backend.Request request, Predicate<JSONObject> type, Predicate<JSONObject> filter,
                                Comparator<JSONObject> order) {
        Predicate<JSONObject> all = listing -> true;
        Predicate<JSONObject> chosen = (type == null ? all : type).and(filter == null ? all : filter);
        return page(backend, request, "equipment", "carouselinfo", chosen, order, listing -> {
            JSONObject row = projectRow(listing);
            row.put("oldnew", listing.getString("oldnew"));
            row.put("nickname", user(backend, listing.getString("user_id")).getString("nickname"));
            return row;
        });
    }

    interface Row {
        JSONObject of(JSONObject record);
    }

    /** The request's page of the records of store that pass filter, newest first unless ordered, as key. */
    static JSONObject page(Backend backend, Backend.Request request, String store, String key, Predicate<JSONObject> filter,
                           Comparator<JSONObject> order, Row row) {
        List<JSONObject> chosen = new ArrayList<>();
        for (Object o : backend.data.getJSONArray(store)) {
            if (filter.test((JSONObject) o)) {
                chosen.add((JSONObject) o);
            }
        }
        if (chosen.isEmpty()) {
            return Backend.fail("暂无数据");
        }
        Collections.reverse(chosen);
        if (order != null) {
            chosen.sort(order);
        }
        int from = (Math.max(request.getInt("list", 1), 1) - 1) * PAGE;
        JSONArray rows = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE, chosen.size()); i++) {
            rows.add(row.of(chosen.get(i)));
        }
        JSONObject answer = Backend.ok();
        answer.put(key, rows);
        answer.put("page", (chosen.size() + PAGE - 1) / PAGE);
        return answer;
    }

    static JSONObject projectRow(JSONObject listing) {
        JSONObject row = new JSONObject();
        for (String field : new String[]{"id", "title", "price", "address", "picture", "expired"}) {
            row.put(field, listing.get(field));
        }
        return row;
    }

    /** A question (of Consulting's store) as a consultation list shows it, with its asker and category. */
    static JSONObject questionRow(Backend backend, JSONObject question) {
        JSONObject row = Consulting.questionRow(backend, question);
        row.put("classificationwzzid", row.get("type"));
        JSONObject asker = user(backend, question.getString("userid"));
        JSONObject user = new JSONObject();
        user.put("header", asker.getString("header"));
        user.put("nickname", asker.getString("nickname"));
        row.put("user", user);
        return row;
    }

    /** The name of the subcategory id of a tree, and of its category. */
    static String[] category(Backend backend, String tree, String id) {
        for (Object o : backend.data.getJSONArray(tree)) {
            JSONObject top = (JSONObject) o;
            JSONObject sub = Core.find(top.getJSONArray("list"), "id", id);
            if (sub != null) {
                return new String[]{top.getString("name"), sub.getString("name")};
            }
        }
        return new String[]{"", ""};
    }

    /** msg 2 for a listing that is gone. */
    static JSONObject deleted() {
        JSONObject answer = new JSONObject();
        answer.put("msg", 2);
        return answer;
    }

    static JSONObject projectDetail(Backend backend, String id) {
        JSONObject listing = Core.find(backend.data.getJSONArray("projects"), "id", id);
        if (listing == null) {
            return deleted();
        }
        JSONObject publisher = user(backend, listing.getString("user_id"));
        JSONObject shown = new JSONObject();
        for (String field : new String[]{"title", "price", "starttime", "endtime", "address", "telephone", "describe", "click", "type"}) {
            shown.put(field, listing.get(field));
        }
        shown.put("nickname", publisher.getString("nickname"));
        shown.put("mobilephone", publisher.getString("mobilephone"));
        shown.put("header", publisher.getString("header"));
        shown.put("name", category(backend, "project_classes", listing.getString("nameid"))[1]);
        // As the server sends it: the project under "0", its pictures beside it.
        JSONObject projectinfo = new JSONObject();
        projectinfo.put("0", shown);
        JSONObject answer = Backend.ok();
        answer.put("projectinfo", projectinfo);
        answer.put("picture", listing.getJSONArray("picture"));
        return answer;
    }

    static JSONObject equipmentDetail(Backend backend, String id) {
        JSONObject listing = Core.find(backend.data.getJSONArray("equipment"), "id", id);
        if (listing == null) {
            return deleted();
        }
        JSONObject publisher = user(backend, listing.getString("user_id"));
        String[] names = category(backend, "equipment_classes", listing.getString("nameid"));
        JSONObject nameid = new JSONObject();
        nameid.put("pid", names[0]);
        nameid.put("name", names[1]);
        // The detail keys as the server spells them: startime, pictrue, demand (the description),
        // userid (the publisher's nickname) and phone (their chat name).
        JSONObject shown = new JSONObject();
        shown.put("title", listing.getString("title"));
        shown.put("demand", listing.getString("describe"));
        shown.put("price", listing.getString("price"));
        shown.put("startime", listing.getString("starttime"));
        shown.put("endtime", listing.getString("endtime"));
        shown.put("click", listing.get("click"));
        shown.put("oldnew", listing.getString("oldnew"));
        shown.put("nameid", nameid);
        shown.put("telephone", listing.getString("telephone"));
        shown.put("address", listing.getString("address"));
        shown.put("phone", publisher.getString("mobilephone"));
        shown.put("userid", publisher.getString("nickname"));
        shown.put("header", publisher.getString("header"));
        shown.put("pictrue", listing.getJSONArray("picture"));
        JSONObject answer = Backend.ok();
        answer.put("carouselinfo", shown);
        return answer;
    }

    /** The profile of the user with that phone: counts of releases, answers, adoptions and reports. */
    static JSONObject profile(Backend backend, String mobilephone) {
        JSONObject user = Core.find(users(backend), "mobilephone", mobilephone);
        if (user == null) {
            return Backend.fail("没有这个用户");
        }
        String id = user.getString("id");
        int releases = 0;
        for (String store : new String[]{"equipment", "projects"}) {
            for (Object o : backend.data.getJSONArray(store)) {
                releases += id.equals(((JSONObject) o).getString("user_id")) ? 1 : 0;
            }
        }
        int reported = 0;
        for (Object o : backend.data.getJSONArray("reports")) {
            reported += id.equals(((JSONObject) o).getString("be_user_id")) ? 1 : 0;
        }
        JSONObject shown = new JSONObject();
        shown.put("id", id);
        shown.put("header", user.getString("header"));
        shown.put("nickname", user.getString("nickname"));
        shown.put("level", user.containsKey("level") ? user.getString("level") : "1");
        shown.put("time", user.containsKey("time") ? user.getString("time") : "");
        shown.put("fabu", String.valueOf(releases));
        JSONObject counts = Consulting.expertRow(backend, user);
        shown.put("answer", counts.getString("answer_num"));
        shown.put("adopt", counts.getString("caina_num"));
        shown.put("report_num", String.valueOf(reported));
        shown.put("classificationid", user.getIntValue("classificationid"));
        shown.put("company", user.getIntValue("company"));
        JSONObject answer = Backend.ok();
        answer.put("user", shown);
        return answer;
    }
}
