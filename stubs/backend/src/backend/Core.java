// Stand-in for the app's own server: the start, home and login addresses.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * launch, carousel (list and pages), the city list and login. The share page of a banner,
 * home/wap/news/id/ID, is served with the headlines' (Headlines.java).
 */
class Core {
    static final String API = "index.php/Api/index/";

    static void register(Backend backend) {
        backend.add(API + "launch", request -> {
            JSONObject answer = Backend.ok();
            answer.put("launch", backend.data.getJSONObject("launch"));
            return answer;
        });
        // Without an id: the banner list; with ?id=: that banner's page.
        backend.add("home/wap/carousel", request -> {
            if ("".equals(request.get("id"))) {
                JSONObject answer = Backend.ok();
                answer.put("carousel", backend.data.getJSONArray("carousel"));
                return answer;
            }
            return carouselPage(backend, request.get("id"));
        });
        backend.add(API + "getcity", request -> {
            JSONObject answer = new JSONObject();
            answer.put("list", backend.data.getJSONArray("areas"));
            return answer;
        });
        backend.add(API + "login", request -> {
            JSONObject user = find(backend.data.getJSONArray("users"), "mobilephone", request.get("mobilephone"));
            if (user == null || !user.getString("password").equals(request.get("password"))) {
                return Backend.fail("手机号或密码错误");
            }
            JSONObject shown = (JSONObject) user.clone();
            shown.remove("password");
            JSONObject answer = Backend.ok();
            answer.put("user", shown);
            return answer;
        });
    }

    static Object carouselPage(Backend backend, String id) {
        JSONObject banner = find(backend.data.getJSONArray("carousel"), "id", id);
        return banner == null ? null : Backend.page(banner.getString("title"), banner.getString("content"));
    }

    /** The first object of list whose field equals value, or null. */
    static JSONObject find(JSONArray list, String field, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(field))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
