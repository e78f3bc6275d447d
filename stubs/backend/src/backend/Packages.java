// Stand-in for the app's own server: the packages on sale, orders and their payment, purchase records.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * packages, createOrder, weiXinPay, unpay and purchase. An order is made unpaid, and nothing here
 * marks it paid: the payment services are stand-ins that never pay.
 */
class Packages {
    static final String API = Core.API;
    static final int PAGE = 10;

    static void register(Backend backend) {
        backend.add(API + "packages", request -> {
            JSONObject answer = Backend.ok();
            answer.put("package", backend.data.getJSONArray("packages"));
            return answer;
        });
        backend.add(API + "createOrder", request -> {
            JSONObject pack = Core.find(backend.data.getJSONArray("packages"), "id", request.get("package_id"));
            JSONObject user = Core.find(backend.data.getJSONArray("users"), "id", request.get("user_id"));
            if (pack == null || user == null) {
                return Backend.fail("套餐或用户不存在");
            }
            JSONArray orders = backend.data.getJSONArray("orders");
            JSONObject order = new JSONObject();
            order.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%04d", orders.size() + 1));
            order.put("user_id", user.getString("id"));
            order.put("package_id", pack.getString("id"));
            order.put("name", pack.getString("name"));
            order.put("price", pack.getString("price"));
            order.put("status", 0);
            orders.add(order);
            JSONObject answer = Backend.ok();
            answer.put("order_sn", order.getString("order_sn"));
            answer.put("price", order.getString("price"));
            return answer;
        });
        // WeChat Pay: the prepay order that the app hands to WeChat.
        backend.add(API + "weiXinPay", request -> {
            JSONObject order = unpaid(backend, request.get("order_id"), request.get("total_price"));
            if (order == null) {
                return code(0);
            }
            order.put("prepay_id", "wx" + order.getString("order_sn"));
            JSONObject result = new JSONObject();
            result.put("mch_id", backend.data.getString("wechat_mch_id"));
            result.put("prepay_id", order.getString("prepay_id"));
            result.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
            JSONObject answer = code(1);
            answer.put("result", result);
            return answer;
        });
        // UnionPay: the transaction number that the app hands to UnionPay.
        backend.add(API + "unpay", request -> {
            JSONObject order = unpaid(backend, request.get("order_id"), request.get("total_price"));
            if (order == null) {
                return code(0);
            }
            order.put("tn", order.getString("order_sn") + "01");
            JSONObject result = new JSONObject();
            result.put("tn", order.getString("tn"));
            JSONObject answer = code(1);
            answer.put("result", result);
            return answer;
        });
        // The paid orders of user id, newest first; page "list" (1 when absent).
        backend.add(API + "purchase", request -> {
            JSONArray paid = new JSONArray();
            JSONArray orders = backend.data.getJSONArray("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JSONObject order = orders.getJSONObject(i);
                if (order.getIntValue("status") == 1 && order.getString("user_id").equals(request.get("id"))) {
                    JSONObject shown = new JSONObject();
                    for (String field : new String[]{"order_sn", "name", "price", "times", "endtime"}) {
                        shown.put(field, order.get(field));
                    }
                    paid.add(shown);
                }
            }
            int from = (Math.max(request.getInt("list", 1), 1) - 1) * PAGE;
            JSONObject answer = Backend.ok();
            answer.put("modeinfo", new JSONArray(paid.subList(Math.min(from, paid.size()),
                    Math.min(from + PAGE, paid.size()))));
            return answer;
        });
    }

    /** The unpaid order numbered orderSn whose price is amount, or null. */
    static JSONObject unpaid(Backend backend, String orderSn, String amount) {
        JSONObject order = Core.find(backend.data.getJSONArray("orders"), "order_sn", orderSn);
        if (order == null || order.getIntValue("status") != 0) {
            return null;
        }
        try {
            return new BigDecimal(order.getString("price")).compareTo(new BigDecimal(amount.trim())) == 0 ? order : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JSONObject code(int code) {
        JSONObject answer = new JSONObject();
        answer.put("code", code);
        return answer;
    }
}
