// Stand-in for the app's own server: the project and equipment markets.
package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * The category trees of the two markets: index_calssification (equipment) and projectis (projects).
 * Listings are kept in the store's "equipment" and "projects" arrays.
 */
class Markets {
    static final String API = Core.API;

    static void register(Backend backend) {
        backend.add(API + "index_calssification", request -> classes(backend, "equipment_classes"));
        backend.add(API + "projectis", request -> classes(backend, "project_classes"));
    }

    static JSONObject classes(Backend backend, String key) {
        JSONObject answer = Backend.ok();
        answer.put("classificationinfo", backend.data.getJSONArray(key));
        return answer;
    }
}
