// Stand-in for the app's own server: the user's own profile (the Me tab and its screens).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * index_Personal, modifys (one field by type: 1 avatar, 2 nickname, 3 signature, 4 gender,
 * 5 skills, 6 intro), birthday, password, mythe (the Me page summary) and the level rules page
 * (home/wap/grade). All read and change the user record of "id" in "users". An uploaded avatar is
 * kept in Backend.uploaded and served under uploads/ like the placeholder images.
 */
class Profile {
    static final String API = Core.API;
    /** The record field that modifys changes for each type, and the request field it comes in. */
    static final String[][] FIELDS = {null, null, {"nickname", "name"}, {"autograph", "autograph"},
            {"gender", "gender"}, {"goodat", "goodat"}, {"brief", "brief"}};
    /** The user fields that expire (epoch seconds, 0 = never bought). */
    static final String[] PACKAGES = {"rental1", "recruit1", "project1", "consultation1"};

    static void register(Backend backend) {
        backend.add(API + "index_Personal", request -> {
            JSONObject user = user(backend, request);
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            JSONObject answer = Backend.ok();
            answer.put("userinfo", fields(user, "header", "nickname", "autograph", "gender", "birthday", "goodat",
                    "brief", "mobilephone"));
            return answer;
        });
        backend.add(API + "modifys", request -> {
            JSONObject user = user(backend, request);
            int type = request.getInt("type", 0);
            if (user == null || type < 1 || type >= FIELDS.length) {
                return Backend.fail("参数错误");
            }
            if (type == 1) {
                byte[] file = request.files.get("file");
                if (file == null || file.length == 0) {
                    return Backend.fail("没有图片");
                }
                String path = "uploads/h/" + user.getString("id") + "_" + (backend.uploaded.size() + 1) + ".jpg";
                backend.uploaded.put(path, file);
                user.put("header", path);
                return Backend.ok();
            }
            String value = request.get(FIELDS[type][1]).trim();
            if (value.isEmpty() || (type == 4 && !"0".equals(value) && !"1".equals(value))) {
                return Backend.fail("参数错误");
            }
            if (type == 2) {
                JSONObject owner = Core.find(backend.data.getJSONArray("users"), "nickname", value);
                if (owner != null && owner != user) {
                    JSONObject answer = Backend.fail("该昵称已被使用");
                    answer.put("msg", 3);
                    return answer;
                }
            }
            user.put(FIELDS[type][0], value);
            return Backend.ok();
        });
        // birthday as the app sends it, "1990-2-5"
        backend.add(API + "birthday", request -> {
            JSONObject user = user(backend, request);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
            format.setLenient(false);
            try {
                format.parse(request.get("birthday"));
            } catch (ParseException e) {
                return Backend.fail("日期错误");
            }
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            user.put("birthday", request.get("birthday"));
            return Backend.ok();
        });
        backend.add(API + "password", request -> {
            JSONObject user = user(backend, request);
            if (user == null || !user.getString("password").equals(request.get("oldpassword"))) {
                return Backend.fail("原密码错误");
            }
            if (request.get("password").isEmpty()) {
                return Backend.fail("新密码不能为空");
            }
            user.put("password", request.get("password"));
            return Backend.ok();
        });
        // expire_status 1: one of the user's packages has run out; there are no system notices
        // here, so sys_status is 0; msg_status 1 when either is there to read.
        backend.add(API + "mythe", request -> {
            JSONObject user = user(backend, request);
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            long now = System.currentTimeMillis() / 1000;
            int expired = 0;
            for (String pack : PACKAGES) {
                if (user.getLongValue(pack) > 0 && user.getLongValue(pack) <= now) {
                    expired = 1;
                }
            }
            JSONObject info = fields(user, "header", "nickname", "autograph", "classificationwzzid", "level");
            info.put("company", user.getIntValue("company"));
            JSONObject answer = Backend.ok();
            answer.put("userinfo", info);
            answer.put("expire_status", expired);
            answer.put("sys_status", 0);
            answer.put("msg_status", expired);
            return answer;
        });
        backend.add("home/wap/grade", request -> Backend.page("等级规则", backend.data.getString("level_rules")));
    }

    static JSONObject user(Backend backend, Backend.Request request) {
        return Core.find(backend.data.getJSONArray("users"), "id", request.get("id"));
    }

    static JSONObject fields(JSONObject user, String... names) {
        JSONObject shown = new JSONObject();
        for (String name : names) {
            shown.put(name, user.getString(name));
        }
        return shown;
    }
}
