// Stand-in for the app's own server: the consulting addresses (questions, answers, comments, experts).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The experts are the users whose classificationwzzid (their speciality, a subcategory of expert_classes) is
 * not "0"; "为你推荐" lists them by level, the adoption ranking by adopted answers. The store's consulting
 * records:
 * - expert_classes: the categories of specialities [{id, names, list:[{id, names}]}] (expert); the questions' are
 *   question_classes, served by Jobs as putquestionsto;
 * - questions: {id, userid (asker), classificationid (a subcategory of question_classes), time "yyyy-MM-dd HH:mm",
 *   title, content, picture[]};
 * - answers: {id, problemid, userid, time, content, picture[], abopt ("1" adopted), zan [uids who liked it]};
 * - comments on answers: {id, answerid, userid, times, conte, picture[]};
 * - news, the messages these make: {id, uid (receiver), tab (2 replies, 3 invitations), type (2 an answer to
 *   one's question, 1 a comment on one's answer, 3 an invitation), problemid, answerid, times, title, count}.
 * Lists are served PAGE rows a page ("list" or "p" from 1) with "page" = the number of pages.
 * collection type "6" (a question) is served by Headlines' collection address.
 */
class Consulting {
    static final String API = Core.API;
    static final int PAGE = 5;

    static void register(Backend backend) {
        Headlines.KINDS.put("6", "questions");
        backend.add(API + "expert", request -> classes(backend, "expert_classes"));
        // With typeid: the questions of a subcategory ("0" all); with type 1 or 2 and search_name: the
        // questions or the experts found.
        backend.add(API + "index_problem", request -> {
            int page = request.getInt("list", 1);
            String search = request.get("search_name");
            JSONObject answer = Backend.ok();
            if ("2".equals(request.get("type"))) {
                JSONArray found = new JSONArray();
                for (JSONObject row : experts(backend)) {
                    if (row.getString("nickname").contains(search) || row.getString("goodat").contains(search)) {
                        found.add(row);
                    }
                }
                answer.put("recommend", page(found, page));
                answer.put("page", pages(found));
                return answer;
            }
            String typeid = request.get("typeid");
            JSONArray found = new JSONArray();
            for (JSONObject question : questions(backend)) {
                if (("".equals(typeid) || "0".equals(typeid) || typeid.equals(question.getString("classificationid")))
                        && (question.getString("title").contains(search) || question.getString("content").contains(search))) {
                    found.add(questionRow(backend, question));
                }
            }
            answer.put("probleminfo", page(found, page));
            answer.put("page", pages(found));
            return answer;
        });
        backend.add(API + "detailsprm", request -> {
            JSONObject question = Core.find(backend.data.getJSONArray("questions"), "id", request.get("id"));
            return question == null ? Backend.fail("该问题已被删除") : questionDetail(backend, question, request.get("uid"));
        });
        // A message of uid's: the question it is about (an answer or an invitation), or the answer
        // with its comments (a comment on uid's answer).
        backend.add(API + "mynewsl", request -> {
            JSONObject message = Core.find(backend.data.getJSONArray("news"), "id", request.get("id"));
            JSONObject gone = new JSONObject();
            gone.put("msg", "没有该消息");
            if (message == null || !message.getString("uid").equals(request.get("uid"))) {
                return gone;
            }
            if (message.getIntValue("type") != 1) {
                JSONObject question = Core.find(backend.data.getJSONArray("questions"), "id", message.getString("problemid"));
                return question == null ? gone : questionDetail(backend, question, request.get("uid"));
            }
            JSONObject answer = Core.find(backend.data.getJSONArray("answers"), "id", message.getString("answerid"));
            if (answer == null) {
                return gone;
            }
            JSONObject question = Core.find(backend.data.getJSONArray("questions"), "id", answer.getString("problemid"));
            JSONObject reply = comments(backend, answer, request.get("uid"), request.getInt("list", 1));
            JSONObject shown = answerRow(backend, answer, "0");
            shown.put("abopt", answer.getIntValue("abopt"));
            JSONObject detail = new JSONObject();
            detail.put("answer", shown);
            detail.put("pic", answer.getJSONArray("picture"));
            reply.put("answer", detail);
            JSONObject problem = new JSONObject();
            problem.put("title", question.getString("title"));
            JSONObject wrap = new JSONObject();
            wrap.put("problem", problem);
            reply.put("problem", wrap);
            return reply;
        });
        backend.add(API + "answerdts", request -> {
            JSONObject answer = Core.find(backend.data.getJSONArray("answers"), "id", request.get("id"));
            if (answer == null) {
                JSONObject none = Backend.fail("该回答已被删除");
                none.put("commentinfo", new JSONArray());
                return none;
            }
            JSONObject reply = comments(backend, answer, request.get("uid"), request.getInt("list", 1));
            reply.put("abopt", answer.getIntValue("abopt"));
            return reply;
        });
        // msg 1 liked, 3 liked before.
        backend.add(API + "ZAN", request -> {
            JSONObject answer = Core.find(backend.data.getJSONArray("answers"), "id", request.get("answerid"));
            if ("".equals(request.get("uid")) || answer == null) {
                return Backend.fail("请先登录");
            }
            JSONArray zan = answer.getJSONArray("zan");
            if (zan.contains(request.get("uid"))) {
                JSONObject again = new JSONObject();
                again.put("msg", 3);
                return again;
            }
            zan.add(request.get("uid"));
            return Backend.ok();
        });
        // The asker adopts answer id (written by uid); a question adopts one answer only.
        backend.add(API + "subAbopt", request -> {
            JSONObject answer = Core.find(backend.data.getJSONArray("answers"), "id", request.get("id"));
            if (answer == null || !answer.getString("userid").equals(request.get("uid"))
                    || adopted(backend, answer.getString("problemid"))) {
                return Backend.fail("不能采纳");
            }
            answer.put("abopt", "1");
            return Backend.ok();
        });
        // type 1 deletes question id, 2 sets its content; 3 deletes answer id, 4 sets its content.
        backend.add(API + "modify", request -> {
            String type = request.get("type");
            String kind = "1".equals(type) || "2".equals(type) ? "questions" : "answers";
            JSONObject item = Core.find(backend.data.getJSONArray(kind), "id", request.get("id"));
            if (item == null || !Arrays.asList("1", "2", "3", "4").contains(type)) {
                return Backend.fail("没有这条信息");
            }
            if ("2".equals(type) || "4".equals(type)) {
                if ("".equals(request.get("content").trim())) {
                    return Backend.fail("内容不能为空");
                }
                item.put("content", request.get("content"));
            } else if ("1".equals(type)) {
                backend.data.getJSONArray("questions").remove(item);
                for (Object o : new ArrayList<>(backend.data.getJSONArray("answers"))) {
                    if (item.getString("id").equals(((JSONObject) o).getString("problemid"))) {
                        removeAnswer(backend, (JSONObject) o);
                    }
                }
            } else {
                removeAnswer(backend, item);
            }
            return Backend.ok();
        });
        // type 2: uid answers question id; 1 or 3: uid comments on answer id. The writer of the
        // question or answer gets a message.
        backend.add(API + "answer", request -> {
            String uid = request.get("uid");
            String type = request.get("type");
            String content = request.get("content").trim();
            if ("".equals(uid)) {
                return Backend.fail("请先登录");
            }
            if ("".equals(content)) {
                return Backend.fail("内容不能为空");
            }
            JSONObject writer = profile(backend, uid);
            if ("2".equals(type)) {
                JSONObject question = Core.find(backend.data.getJSONArray("questions"), "id", request.get("id"));
                if (question == null) {
                    return Backend.fail("该问题已被删除");
                }
                JSONObject answer = new JSONObject();
                answer.put("id", nextId(backend.data.getJSONArray("answers")));
                answer.put("problemid", question.getString("id"));
                answer.put("userid", uid);
                answer.put("time", now());
                answer.put("abopt", "0");
                answer.put("zan", new JSONArray());
                answer.put("content", content);
                answer.put("picture", new JSONArray());
                backend.data.getJSONArray("answers").add(answer);
                message(backend, question.getString("userid"), uid, 2, 2, question.getString("id"), answer.getString("id"),
                        writer.getString("nickname") + "回答了你的问题", content);
                return Backend.ok();
            }
            JSONObject answer = Core.find(backend.data.getJSONArray("answers"), "id", request.get("id"));
            if (answer == null || !("1".equals(type) || "3".equals(type))) {
                return Backend.fail("该回答已被删除");
            }
            JSONObject comment = new JSONObject();
            comment.put("id", nextId(backend.data.getJSONArray("comments")));
            comment.put("answerid", answer.getString("id"));
            comment.put("userid", uid);
            comment.put("times", now());
            comment.put("conte", content);
            comment.put("picture", new JSONArray());
            backend.data.getJSONArray("comments").add(comment);
            message(backend, answer.getString("userid"), uid, 2, 1, answer.getString("problemid"), answer.getString("id"),
                    writer.getString("nickname") + "评论了你的回答", content);
            return Backend.ok();
        });
        // Users whose nickname or phone holds data (code 1), for inviting them to answer.
        backend.add(API + "invite", request -> {
            JSONArray found = new JSONArray();
            for (Object o : backend.data.getJSONArray("users")) {
                JSONObject user = (JSONObject) o;
                if (user.getString("nickname").contains(request.get("data")) || user.getString("mobilephone").contains(request.get("data"))) {
                    JSONObject row = new JSONObject();
                    row.put("nickname", user.getString("nickname"));
                    row.put("phone", user.getString("mobilephone"));
                    row.put("icon", user.getString("header"));
                    found.add(row);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("code", found.isEmpty() ? 0 : 1);
            answer.put("data", found);
            return answer;
        });
        // The user of phone invites the user of friend_phone to answer question problemid.
        backend.add(API + "inviteAnswer", request -> {
            JSONObject question = Core.find(backend.data.getJSONArray("questions"), "id", request.get("problemid"));
            String from = userOfPhone(backend, request.get("phone"));
            String to = userOfPhone(backend, request.get("friend_phone"));
            if (question == null || from == null || to == null || from.equals(to)) {
                return Backend.fail("邀请失败");
            }
            message(backend, to, from, 3, 3, question.getString("id"), "",
                    profile(backend, from).getString("nickname") + "邀请你回答问题", question.getString("title"));
            return Backend.ok();
        });
        // With type (1 recommended, 2 by adoptions) and p: that list paged, as userinfo; else the first
        // rows of both, as recommend and adopts.
        backend.add(API + "experts", request -> {
            JSONArray recommended = new JSONArray();
            recommended.addAll(experts(backend));
            recommended.sort(Comparator.comparingInt(o -> -((JSONObject) o).getIntValue("level")));
            JSONArray ranked = new JSONArray();
            ranked.addAll(experts(backend));
            ranked.sort(Comparator.comparingInt((Object o) -> -((JSONObject) o).getIntValue("caina_num"))
                    .thenComparingInt(o -> -((JSONObject) o).getIntValue("answer_num")));
            JSONObject answer = Backend.ok();
            String type = request.get("type");
            if ("1".equals(type) || "2".equals(type)) {
                JSONArray list = "1".equals(type) ? recommended : ranked;
                answer.put("userinfo", page(list, request.getInt("p", 1)));
                answer.put("page", pages(list));
                return answer;
            }
            answer.put("recommend", first(recommended, 3));
            answer.put("adopts", first(ranked, 3));
            return answer;
        });
        // The experts of subcategory id, page p.
        backend.add(API + "expertlist", request -> {
            JSONArray found = new JSONArray();
            for (JSONObject row : experts(backend)) {
                if (request.get("id").equals(row.getString("classificationwzzid"))) {
                    found.add(row);
                }
            }
            JSONObject answer = Backend.ok();
            answer.put("list", page(found, request.getInt("p", 1)));
            answer.put("page", pages(found));
            return answer;
        });
        // Expert id's profile and the questions they answered, page list.
        backend.add(API + "expertsis", request -> {
            JSONObject expert = Core.find(backend.data.getJSONArray("users"), "id", request.get("id"));
            if (expert == null) {
                return Backend.fail("没有这位专家");
            }
            JSONObject row = expertRow(backend, expert);
            JSONObject shown = new JSONObject();
            shown.put("header", row.getString("header"));
            shown.put("brief", expert.getString("brief"));
            shown.put("mobilephone", row.getString("mobilephone"));
            JSONArray answered = new JSONArray();
            for (JSONObject question : questions(backend)) {
                if (!answersOf(backend, question.getString("id"), request.get("id")).isEmpty()) {
                    JSONObject item = new JSONObject();
                    item.put("id", question.getString("id"));
                    item.put("title", question.getString("title"));
                    item.put("time", question.getString("time"));
                    JSONObject asker = profile(backend, question.getString("userid"));
                    JSONObject by = new JSONObject();
                    by.put("header", asker.getString("header"));
                    by.put("nickname", asker.getString("nickname"));
                    item.put("userid", by);
                    answered.add(item);
                }
            }
            JSONObject answer = Backend.ok();
            answer.put("expert", shown);
            answer.put("caina_num", row.getString("caina_num"));
            answer.put("answer_num", row.getString("answer_num"));
            answer.put("answer", page(answered, request.getInt("list", 1)));
            answer.put("page", pages(answered));
            return answer;
        });
        // The share link of a question.
        backend.add("home/wap/question/id/", request -> {
            JSONObject question = Core.find(backend.data.getJSONArray("questions"), "id", request.lastSegment());
            return question == null ? null : Backend.page(question.getString("title"), question.getString("content"));
        });
    }

    static JSONObject classes(Backend backend, String tree) {
        JSONObject answer = Backend.ok();
        answer.put("classificationinfo", backend.data.getJSONArray(tree));
        return answer;
    }

    /** The questions, newest first. */
    static List<JSONObject> questions(Backend backend) {
        List<JSONObject> all = new ArrayList<>();
        for (Object o : backend.data.getJSONArray("questions")) {
            all.add((JSONObject) o);
        }
        all.sort(Comparator.comparing((JSONObject q) -> q.getString("time")).reversed());
        return all;
    }

    /** The answers to question problemid, oldest first; only those of userid when it is given. */
    static List<JSONObject> answersOf(Backend backend, String problemid, String userid) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : backend.data.getJSONArray("answers")) {
            JSONObject answer = (JSONObject) o;
            if ((problemid == null || problemid.equals(answer.getString("problemid")))
                    && (userid == null || userid.equals(answer.getString("userid")))) {
                found.add(answer);
            }
        }
        found.sort(Comparator.comparing((JSONObject a) -> a.getString("time")));
        return found;
    }

    static boolean adopted(Backend backend, String problemid) {
        for (JSONObject answer : answersOf(backend, problemid, null)) {
            if ("1".equals(answer.getString("abopt"))) {
                return true;
            }
        }
        return false;
    }

    static void removeAnswer(Backend backend, JSONObject answer) {
        backend.data.getJSONArray("answers").remove(answer);
        backend.data.getJSONArray("comments").removeIf(c -> answer.getString("id").equals(((JSONObject) c).getString("answerid")));
    }

    /** A row of a question list. */
    static JSONObject questionRow(Backend backend, JSONObject question) {
        JSONObject row = withUser(backend, question.getString("userid"));
        row.put("id", question.getString("id"));
        row.put("title", question.getString("title"));
        row.put("time", question.getString("time"));
        row.put("picture", question.getJSONArray("picture"));
        row.put("count", String.valueOf(answersOf(backend, question.getString("id"), null).size()));
        JSONObject type = new JSONObject();
        for (Object g : backend.data.getJSONArray("question_classes")) {
            JSONObject sub = Core.find(((JSONObject) g).getJSONArray("list"), "id", question.getString("classificationid"));
            if (sub != null) {
                type.put("pid", ((JSONObject) g).getString("names"));
                type.put("names", sub.getString("names"));
            }
        }
        row.put("type", type);
        return row;
    }

    /** A question with its answers, as uid sees it. */
    static JSONObject questionDetail(Backend backend, JSONObject question, String uid) {
        String id = question.getString("id");
        String adopted = adopted(backend, id) ? "1" : "0";
        JSONObject info = withUser(backend, question.getString("userid"));
        info.put("id", id);
        info.put("userid", question.getString("userid"));
        info.put("title", question.getString("title"));
        info.put("content", question.getString("content"));
        info.put("time", question.getString("time"));
        info.put("picture", question.getJSONArray("picture"));
        int collected = 0;
        for (Object o : backend.data.getJSONArray("collections")) {
            JSONObject entry = (JSONObject) o;
            if (!"".equals(uid) && uid.equals(entry.getString("uid")) && "6".equals(entry.getString("type"))
                    && id.equals(entry.getString("id"))) {
                collected = 1;
            }
        }
        info.put("is_collect", collected);
        JSONArray answers = new JSONArray();
        for (JSONObject answer : answersOf(backend, id, null)) {
            answers.add(answerRow(backend, answer, adopted));
        }
        info.put("answer", answers);
        JSONObject detail = Backend.ok();
        detail.put("is_caina", adopted);
        detail.put("probleminfo", info);
        return detail;
    }

    /** An answer with its writer. */
    static JSONObject answerRow(Backend backend, JSONObject answer, String adopted) {
        JSONObject row = withUser(backend, answer.getString("userid"));
        row.put("id", answer.getString("id"));
        row.put("userid", answer.getString("userid"));
        row.put("content", answer.getString("content"));
        row.put("time", answer.getString("time"));
        row.put("abopt", answer.getString("abopt"));
        row.put("click", String.valueOf(answer.getJSONArray("zan").size()));
        row.put("is_caina", adopted);
        row.put("picture", answer.getJSONArray("picture"));
        return row;
    }

    /** Page list of the comments on answer, and whether uid has liked it. */
    static JSONObject comments(Backend backend, JSONObject answer, String uid, int list) {
        JSONArray all = new JSONArray();
        for (Object o : backend.data.getJSONArray("comments")) {
            JSONObject comment = (JSONObject) o;
            if (answer.getString("id").equals(comment.getString("answerid"))) {
                JSONObject row = withUser(backend, comment.getString("userid"));
                row.put("id", comment.getString("id"));
                row.put("userid", comment.getString("userid"));
                row.put("conte", comment.getString("conte"));
                row.put("times", comment.getString("times"));
                row.put("picture", comment.getJSONArray("picture"));
                all.add(row);
            }
        }
        JSONObject reply = Backend.ok();
        reply.put("is_zan", answer.getJSONArray("zan").contains(uid) ? 1 : 0);
        reply.put("commentinfo", page(all, list));
        reply.put("page", pages(all));
        return reply;
    }

    /** The nickname, header, level and mobilephone of user uid, as the fields of a new row. */
    static JSONObject withUser(Backend backend, String uid) {
        JSONObject user = profile(backend, uid);
        JSONObject row = new JSONObject();
        for (String field : new String[]{"nickname", "header", "level", "mobilephone"}) {
            row.put(field, user.getString(field));
        }
        return row;
    }

    /** User uid's record in "users", without the password; an empty one if there is none. */
    static JSONObject profile(Backend backend, String uid) {
        JSONObject user = new JSONObject();
        user.put("nickname", "");
        user.put("header", "");
        user.put("mobilephone", "");
        user.put("level", "1");
        JSONObject account = Core.find(backend.data.getJSONArray("users"), "id", uid);
        if (account != null) {
            user.putAll(account);
            user.remove("password");
        }
        return user;
    }

    static String userOfPhone(Backend backend, String phone) {
        JSONObject user = Core.find(backend.data.getJSONArray("users"), "mobilephone", phone);
        return user == null ? null : user.getString("id");
    }

    /** The rows of the experts, in the order of "users". */
    static List<JSONObject> experts(Backend backend) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : backend.data.getJSONArray("users")) {
            String speciality = ((JSONObject) o).getString("classificationwzzid");
            if (speciality != null && !"".equals(speciality) && !"0".equals(speciality)) {
                rows.add(expertRow(backend, (JSONObject) o));
            }
        }
        return rows;
    }

    /** A row of an expert list: the user with their answer and adoption counts. */
    static JSONObject expertRow(Backend backend, JSONObject user) {
        String uid = user.getString("id");
        JSONObject row = withUser(backend, uid);
        int answers = 0;
        int adoptions = 0;
        for (JSONObject answer : answersOf(backend, null, uid)) {
            answers++;
            adoptions += "1".equals(answer.getString("abopt")) ? 1 : 0;
        }
        row.put("id", uid);
        row.put("userid", uid);
        row.put("goodat", user.getString("goodat"));
        row.put("classificationwzzid", user.getString("classificationwzzid"));
        row.put("companyid", user.getIntValue("company"));
        row.put("answer_num", String.valueOf(answers));
        row.put("aercount", String.valueOf(answers));
        row.put("caina_num", String.valueOf(adoptions));
        row.put("adopt", String.valueOf(adoptions));
        return row;
    }

    /** Puts a message for uid, unless uid is the one it comes from. */
    static void message(Backend backend, String uid, String from, int tab, int type, String problemid, String answerid,
                        String title, String count) {
        if (uid.equals(from)) {
            return;
        }
        JSONArray news = backend.data.getJSONArray("news");
        JSONObject message = new JSONObject();
        message.put("id", nextId(news));
        message.put("uid", uid);
        message.put("tab", tab);
        message.put("type", type);
        message.put("problemid", problemid);
        message.put("answerid", answerid);
        message.put("times", now());
        message.put("title", title);
        message.put("count", count);
        news.add(message);
    }

    static JSONArray page(JSONArray all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE;
        JSONArray rows = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE, all.size()); i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    static int pages(JSONArray all) {
        return (all.size() + PAGE - 1) / PAGE;
    }

    static JSONArray first(JSONArray all, int count) {
        return new JSONArray(all.subList(0, Math.min(count, all.size())));
    }

    static String nextId(JSONArray list) {
        int max = 0;
        for (Object o : list) {
            max = Math.max(max, Integer.parseInt(((JSONObject) o).getString("id")));
        }
        return String.valueOf(max + 1);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
