// Stand-in for the app's own server: the Me tab's lists (messages, collections, releases, résumés,
// certification) and the app's share page.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * mynews: the messages of user "id" by tab (type 1 system, 2 replies, 3 invitations, 4 expiry). The
 * system and expiry notices are kept in "notices" {id, uid, tab (1 or 4), title, count, times}; the
 * replies and invitations are the consulting "news" (tab 2 or 3). A message listed with a page
 * ("p") is read from then on ("read" 1); the counters system (system and expiry), replay and invite
 * count the unread ones before that.
 * mycollection and deletes: the collections that Headlines' collection address keeps
 * ({uid, type, id} in "collections"), each kind numbered as the screen that asks numbers it.
 * delete and Project_delete: a listing of "equipment" or "projects"; modifyrelease changes one.
 * myresume type 2 (the postings applied to), myresumexx, delResume and publicResume: the résumés
 * that Jobs keeps. expertApply and companyApply: the certifications of the Me page.
 */
class Mine {
    static final String API = Core.API;
    static final int PAGE = 8;
    /** The collection type (of Headlines.KINDS) of each mycollection type. */
    static final Map<String, String> LISTED = new HashMap<>();
    /** The collection type of each deletes type. */
    static final Map<String, String> DELETED = new HashMap<>();

    static {
        // goods, postings, projects, questions, headlines
        String[][] kinds = {{"1", "2", "3"}, {"2", "3", "4"}, {"3", "4", "2"}, {"4", "5", "6"}, {"5", "1", "1"}};
        for (String[] kind : kinds) {
            LISTED.put(kind[0], kind[2]);
            DELETED.put(kind[1], kind[2]);
        }
    }

    static void register(Backend backend) {
        backend.add(API + "mynews", request -> {
            String uid = request.get("id");
            int tab = request.getInt("type", 0);
            if (tab < 1 || tab > 4) {
                return Backend.fail("type");
            }
            JSONObject answer = Backend.ok();
            answer.put("system", unread(backend, uid, 1) + unread(backend, uid, 4));
            answer.put("replay", unread(backend, uid, 2));
            answer.put("invite", unread(backend, uid, 3));
            List<JSONObject> all = messages(backend, uid, tab);
            Collections.reverse(all);
            int from = (Math.max(request.getInt("p", 1), 1) - 1) * PAGE;
            JSONArray rows = new JSONArray();
            for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
                JSONObject message = all.get(i);
                JSONObject row = new JSONObject();
                for (String field : new String[]{"id", "type", "title", "count", "times"}) {
                    row.put(field, message.get(field));
                }
                rows.add(row);
                if (!request.get("p").isEmpty()) {
                    message.put("read", 1);
                }
            }
            answer.put("news", rows);
            answer.put("counts", (all.size() + PAGE - 1) / PAGE);
            return answer;
        });
        backend.add(API + "mycollection", request -> {
            String type = LISTED.get(request.get("type"));
            if (type == null) {
                return Backend.fail("type");
            }
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : backend.data.getJSONArray("collections")) {
                JSONObject entry = (JSONObject) o;
                if (request.get("id").equals(entry.getString("uid")) && type.equals(entry.getString("type"))) {
                    mine.add(entry);
                }
            }
            Collections.reverse(mine);
            int from = (Math.max(request.getInt("list", 1), 1) - 1) * PAGE;
            JSONArray rows = new JSONArray();
            for (int i = from; i < Math.min(from + PAGE, mine.size()); i++) {
                rows.add(collected(backend, type, mine.get(i).getString("id")));
            }
            JSONObject answer = Backend.ok();
            answer.put("collectioninfo", rows);
            answer.put("page", (mine.size() + PAGE - 1) / PAGE);
            return answer;
        });
        backend.add(API + "deletes", request -> {
            String type = DELETED.get(request.get("type"));
            JSONArray collections = backend.data.getJSONArray("collections");
            for (int i = 0; i < collections.size(); i++) {
                JSONObject entry = collections.getJSONObject(i);
                if (!request.get("uid").isEmpty() && request.get("uid").equals(entry.getString("uid"))
                        && entry.getString("type").equals(type) && request.get("id").equals(entry.getString("id"))) {
                    collections.remove(i);
                    return Backend.ok();
                }
            }
            return Backend.fail("没有这条收藏");
        });
        backend.add(API + "delete", request -> deleteListing(backend, "equipment", request.get("id")));
        backend.add(API + "Project_delete", request -> deleteListing(backend, "projects", request.get("id")));
        // classify 1 equipment, 2 project: the fields a listing's owner may change.
        backend.add(API + "modifyrelease", request -> {
            String store = "1".equals(request.get("classify")) ? "equipment" : "2".equals(request.get("classify")) ? "projects" : null;
            JSONObject listing = store == null ? null : Core.find(backend.data.getJSONArray(store), "id", request.get("id"));
            if (listing == null || !listing.getString("user_id").equals(request.get("uid"))) {
                return Backend.fail("没有这条信息");
            }
            String[] fields = {"title", "price", "address", "endtime", "describe", "telephone"};
            for (String field : fields) {
                if (request.get(field).trim().isEmpty()) {
                    return Backend.fail("请完善信息");
                }
            }
            for (String field : fields) {
                listing.put(field, request.get(field).trim());
            }
            return Backend.ok();
        });
        backend.add(API + "myresumexx", request -> {
            JSONObject resume = Core.find(backend.data.getJSONArray("resumes"), "id", request.get("id"));
            if (resume == null) {
                return Backend.fail("没有这份简历");
            }
            JSONObject answer = Backend.ok();
            answer.put("resumeinfo", resume.clone());
            return answer;
        });
        backend.add(API + "delResume", request -> {
            JSONArray resumes = backend.data.getJSONArray("resumes");
            JSONObject resume = Core.find(resumes, "id", request.get("id"));
            if (resume == null || !resume.getString("user_id").equals(request.get("uid"))) {
                return Backend.fail("没有这份简历");
            }
            resumes.remove(resume);
            return Backend.ok();
        });
        // code 1: the résumé is public now, 2: it is not, 0: there is no such résumé.
        backend.add(API + "publicResume", request -> {
            JSONObject resume = Core.find(backend.data.getJSONArray("resumes"), "id", request.get("id"));
            JSONObject answer = new JSONObject();
            if (resume == null) {
                answer.put("code", 0);
                return answer;
            }
            resume.put("is_public", "1".equals(resume.getString("is_public")) ? "0" : "1");
            answer.put("code", "1".equals(resume.getString("is_public")) ? 1 : 2);
            return answer;
        });
        // The expert application: the speciality (a subcategory of expert_classes) becomes the
        // user's classificationwzzid.
        backend.add(API + "expertApply", request -> {
            JSONObject user = Profile.user(backend, request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            if (!"0".equals(user.getString("classificationwzzid"))) {
                return Backend.fail("您已经申请过了");
            }
            for (String field : new String[]{"name", "classificationid", "education", "title", "workyear"}) {
                if (request.get(field).trim().isEmpty()) {
                    return Backend.fail("请完善信息");
                }
            }
            user.put("classificationwzzid", request.get("classificationid"));
            user.put("expert", fields(request, "name", "education", "title", "workyear"));
            return Backend.ok();
        });
        backend.add(API + "companyApply", request -> {
            JSONObject user = Profile.user(backend, request);
            if (user == null) {
                return Backend.fail("请先登录");
            }
            if (user.getIntValue("company") != 0) {
                return Backend.fail("您已经申请过了");
            }
            for (String field : new String[]{"companyname", "scale", "nature", "industry"}) {
                if (request.get(field).trim().isEmpty()) {
                    return Backend.fail("请完善信息");
                }
            }
            user.put("company", 1);
            user.put("enterprise", fields(request, "companyname", "scale", "nature", "industry"));
            return Backend.ok();
        });
        backend.add("index.php/Api/Share/index", request -> Backend.page("石油桥APP", backend.data.getString("share_page")));
    }

    /**
     * myresume type 2: the postings user "id" applied to, newest first, PAGE a page ("list"), as
     * "recruitinfo": the page's rows in one array per résumé sent.
     */
    static JSONObject applied(Backend backend, Backend.Request request) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : backend.data.getJSONArray("applications")) {
            if (request.get("id").equals(((JSONObject) o).getString("uid"))) {
                mine.add((JSONObject) o);
            }
        }
        Collections.reverse(mine);
        Map<String, JSONArray> byResume = new LinkedHashMap<>();
        int from = (Math.max(request.getInt("list", 1), 1) - 1) * PAGE;
        for (int i = from; i < Math.min(from + PAGE, mine.size()); i++) {
            JSONObject application = mine.get(i);
            JSONObject job = Core.find(backend.data.getJSONArray("jobs"), "id", application.getString("recruitid"));
            if (job == null) {
                continue;
            }
            JSONObject company = Core.find(backend.data.getJSONArray("companies"), "id", job.getString("company_id"));
            JSONObject row = new JSONObject();
            row.put("id", job.getString("id"));
            row.put("name", job.getString("name"));
            row.put("monthly", job.getString("monthly"));
            row.put("address", job.getString("address"));
            row.put("companyname", company == null ? "" : company.getString("companyname"));
            row.put("resumetitle", application.getString("resumetitle"));
            byResume.computeIfAbsent(application.getString("resume_id"), k -> new JSONArray()).add(row);
        }
        JSONObject answer = Backend.ok();
        answer.put("recruitinfo", new JSONArray(new ArrayList<Object>(byResume.values())));
        answer.put("page", (mine.size() + PAGE - 1) / PAGE);
        return answer;
    }

    /** The messages of uid in tab, oldest first. */
    static List<JSONObject> messages(Backend backend, String uid, int tab) {
        List<JSONObject> all = new ArrayList<>();
        JSONArray store = backend.data.getJSONArray(tab == 1 || tab == 4 ? "notices" : "news");
        if (store != null) {
            for (Object o : store) {
                JSONObject message = (JSONObject) o;
                if (uid.equals(message.getString("uid")) && message.getIntValue("tab") == tab) {
                    all.add(message);
                }
            }
        }
        return all;
    }

    /** How many messages of uid in tab are unread. */
    static int unread(Backend backend, String uid, int tab) {
        int count = 0;
        for (JSONObject message : messages(backend, uid, tab)) {
            count += message.getIntValue("read") == 1 ? 0 : 1;
        }
        return count;
    }

    /** A collected item as its kind's list shows it; one that is gone has is_del 1. */
    static JSONObject collected(Backend backend, String type, String id) {
        JSONObject item = Headlines.item(backend, type, id);
        JSONObject row;
        if (item == null) {
            // Enough for each kind's row to show it.
            row = new JSONObject();
            row.put("title", "该信息已删除");
            row.put("price", "0.00");
            row.put("oldnew", "");
            row.put("address", "");
            row.put("picture", new JSONArray());
            if ("4".equals(type)) {
                row.put("name", "该信息已删除");
                row.put("picture", "");
                for (String flag : new String[]{"insurance", "fangjoa", "attendance", "subsidy", "bonus"}) {
                    row.put(flag, "0");
                }
            }
            if ("6".equals(type)) {
                row.put("count", "0");
                row.put("classificationid", new JSONObject());
            }
        } else if ("6".equals(type)) {
            // A question's row with its category where the collection list reads it.
            row = Consulting.questionRow(backend, item);
            row.put("classificationid", row.remove("type"));
        } else if ("4".equals(type)) {
            row = Jobs.row(item, Core.find(backend.data.getJSONArray("companies"), "id", item.getString("company_id")));
        } else if ("3".equals(type)) {
            row = Markets.projectRow(item);
            row.put("oldnew", item.getString("oldnew"));
            row.put("nickname", Markets.user(backend, item.getString("user_id")).getString("nickname"));
        } else if ("2".equals(type)) {
            row = Markets.projectRow(item);
        } else {
            row = (JSONObject) item.clone();
            row.remove("content");
        }
        row.put("id", id);
        row.put("is_del", item == null ? 1 : 0);
        return row;
    }

    static JSONObject deleteListing(Backend backend, String store, String id) {
        JSONArray listings = backend.data.getJSONArray(store);
        JSONObject listing = Core.find(listings, "id", id);
        if (listing == null) {
            return Backend.fail("没有这条信息");
        }
        listings.remove(listing);
        return Backend.ok();
    }

    static JSONObject fields(Backend.Request request, String... names) {
        JSONObject kept = new JSONObject();
        for (String name : names) {
            kept.put(name, request.get(name).trim());
        }
        return kept;
    }
}
