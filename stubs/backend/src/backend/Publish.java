// Stand-in for the app's own server: what users publish from the publish menu.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * release (an equipment or project listing, kept in "equipment" or "projects") and problem (a
 * question, kept in "questions").
 */
class Publish {
    static final String API = Core.API;

    static void register(Backend backend) {
        // classify 1 = equipment, 2 = project; type 1 = a need (我要), 2 = an offer (我有).
        backend.add(API + "release", request -> {
            JSONObject user = Core.find(backend.data.getJSONArray("users"), "id", request.get("uid"));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            String classify = request.get("classify");
            String type = request.get("type");
            boolean equipmentOffer = classify.equals("1") && type.equals("2");
            boolean complete = (classify.equals("1") || classify.equals("2")) && (type.equals("1") || type.equals("2"))
                    && (!equipmentOffer || !request.get("oldnew").isEmpty());
            for (String field : new String[]{"nameid", "title", "price", "address", "endtime", "describe", "telephone"}) {
                complete &= !request.get(field).isEmpty();
            }
            if (!complete) {
                return Backend.fail("请完善信息");
            }
            JSONArray listings = backend.data.getJSONArray(classify.equals("1") ? "equipment" : "projects");
            JSONObject listing = new JSONObject();
            listing.put("id", nextId(listings));
            listing.put("type", type);
            listing.put("user_id", user.getString("id"));
            listing.put("title", request.get("title"));
            listing.put("price", request.get("price"));
            listing.put("oldnew", equipmentOffer ? request.get("oldnew") : "");
            listing.put("address", request.get("address"));
            listing.put("picture", new JSONArray());
            listing.put("nameid", request.get("nameid"));
            listing.put("starttime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            listing.put("endtime", request.get("endtime"));
            listing.put("describe", request.get("describe"));
            listing.put("telephone", request.get("telephone"));
            listing.put("click", 0);
            listing.put("expired", 0);
            listings.add(listing);
            return Backend.ok();
        });
        // A question of uid in the question subcategory classificationid, shaped as the stored
        // questions are (see Consulting).
        backend.add(API + "problem", request -> {
            JSONObject user = Core.find(backend.data.getJSONArray("users"), "id", request.get("uid"));
            if (user == null) {
                return Backend.fail("请先登录");
            }
            JSONObject category = null;
            for (Object o : backend.data.getJSONArray("question_classes")) {
                JSONObject top = (JSONObject) o;
                JSONObject sub = Core.find(top.getJSONArray("list"), "id", request.get("classificationid"));
                if (sub != null) {
                    category = new JSONObject();
                    category.put("id", sub.getString("id"));
                    category.put("pid", top.getString("names"));
                    category.put("names", sub.getString("names"));
                }
            }
            if (category == null || request.get("title").isEmpty() || request.get("content").isEmpty()) {
                return Backend.fail("请完善信息");
            }
            JSONArray questions = backend.data.getJSONArray("questions");
            JSONObject question = new JSONObject();
            question.put("id", nextId(questions));
            question.put("userid", user.getString("id"));
            question.put("title", request.get("title"));
            question.put("content", request.get("content"));
            question.put("picture", new JSONArray());
            question.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            question.put("classificationid", category.getString("id"));
            questions.add(question);
            return Backend.ok();
        });
    }

    /** One more than the highest numeric id in list, as a String. */
    static String nextId(JSONArray list) {
        long max = 0;
        for (Object o : list) {
            try {
                max = Math.max(max, Long.parseLong(((JSONObject) o).getString("id")));
            } catch (NumberFormatException e) {
                // an id that is no number takes no part
            }
        }
        return String.valueOf(max + 1);
    }
}
