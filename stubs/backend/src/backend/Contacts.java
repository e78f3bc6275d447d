// Stand-in for the app's own server: friends, friend requests' senders, the phone address book
// and the blacklist's nicknames.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Users are known by their phone number (their chat name). Friendships are kept in the store's
 * "friends" array, one {phone, friend_phone} record each way, made by addFriend.
 */
class Contacts {
    static final String API = Core.API;

    static void register(Backend backend) {
        // The profiles of the users of ids[0], ids[1]..., in that order.
        backend.add(API + "newApply", request -> {
            Map<Integer, String> ids = new TreeMap<>();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (param.getKey().matches("ids\\[\\d+]")) {
                    ids.put(Integer.valueOf(param.getKey().replaceAll("\\D", "")), param.getValue());
                }
            }
            JSONArray data = new JSONArray();
            for (String phone : ids.values()) {
                JSONObject user = user(backend, phone);
                JSONObject profile = new JSONObject();
                profile.put("mobilephone", phone);
                profile.put("nickname", user == null ? "" : user.getString("nickname"));
                profile.put("header", user == null ? "" : user.getString("header"));
                data.add(profile);
            }
            JSONObject answer = Backend.ok();
            answer.put("data", data);
            return answer;
        });
        // phone and friend_phone become friends; code 0 if they are already, or not two users.
        backend.add(API + "addFriend", request -> {
            String phone = request.get("phone");
            String friend = request.get("friend_phone");
            JSONObject answer = new JSONObject();
            if (phone.equals(friend) || user(backend, phone) == null || user(backend, friend) == null
                    || isFriend(backend, phone, friend)) {
                answer.put("code", 0);
                return answer;
            }
            backend.data.getJSONArray("friends").add(friendship(phone, friend));
            backend.data.getJSONArray("friends").add(friendship(friend, phone));
            answer.put("code", 1);
            return answer;
        });
        backend.add(API + "friendList", request -> {
            JSONArray data = new JSONArray();
            for (Object o : backend.data.getJSONArray("friends")) {
                JSONObject friendship = (JSONObject) o;
                if (request.get("phone").equals(friendship.getString("phone"))) {
                    JSONObject friend = new JSONObject();
                    friend.put("friend_phone", friendship.getString("friend_phone"));
                    data.add(friend);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("code", 1);
            answer.put("data", data);
            return answer;
        });
        // array: the address book [{name, phone}]; is_yet: the numbers that are users'.
        backend.add("index.php/Home/Huanxin/bookList", request -> {
            JSONArray isYet = new JSONArray();
            for (Object o : JSON.parseArray("".equals(request.get("array")) ? "[]" : request.get("array"))) {
                String phone = ((JSONObject) o).getString("phone");
                if (phone != null && user(backend, phone) != null && !isYet.contains(phone)) {
                    isYet.add(phone);
                }
            }
            JSONObject answer = Backend.ok();
            answer.put("is_yet", isYet);
            return answer;
        });
        // mobile_json: a JSON array of phone numbers; their nicknames and avatars, in that order.
        backend.add(API + "returnNickname", request -> {
            JSONArray names = new JSONArray();
            JSONArray headers = new JSONArray();
            for (Object o : JSON.parseArray("".equals(request.get("mobile_json")) ? "[]" : request.get("mobile_json"))) {
                JSONObject user = user(backend, (String) o);
                names.add(user == null ? o : user.getString("nickname"));
                headers.add(user == null ? "" : user.getString("header"));
            }
            JSONObject answer = Backend.ok();
            answer.put("name_list", names);
            answer.put("header_list", headers);
            return answer;
        });
    }

    /** The user of that phone number, or null. */
    static JSONObject user(Backend backend, String phone) {
        return Core.find(backend.data.getJSONArray("users"), "mobilephone", phone);
    }

    static boolean isFriend(Backend backend, String phone, String friend) {
        for (Object o : backend.data.getJSONArray("friends")) {
            JSONObject friendship = (JSONObject) o;
            if (phone.equals(friendship.getString("phone")) && friend.equals(friendship.getString("friend_phone"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject friendship(String phone, String friend) {
        JSONObject friendship = new JSONObject();
        friendship.put("phone", phone);
        friendship.put("friend_phone", friend);
        return friendship;
    }
}
