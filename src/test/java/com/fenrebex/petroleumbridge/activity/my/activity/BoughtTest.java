/*
 * Drives the package purchase screen under Robolectric against the test backend's JSON store.
 * open() logs in as the first seeded user and waits until both tabs have loaded. Each test then
 * clicks rows, buttons and tabs, or feeds payment answers back to the screen, and checks the
 * toasts, the views and backend.data. pull() runs the records tab's refresh the way a swipe would.
 * buyWithUnionPay() captures the pay screen request that the screen starts, so a test can answer
 * it.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.AppTest;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.Bought_buy;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay.CallBack;
import com.unionpay.uppay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BoughtTest extends AppTest {

    /** Logged in as the seeded user 1, the packages screen with its list loaded. */
    private static BoughtActivity open() {
        // Both login fields are static and are set before start, so the screen is created already
        // logged in as user 1.
        APP.uuid = "1";
        APP.username = "13800000001";
        BoughtActivity bought = start(BoughtActivity.class);
        // The buy fragment and the records fragment each load with their own progress bar, so
        // waiting on both lets a test read either list.
        waitFor(() -> !bought.bought_buy.progressBar.isShowing() && !bought.boughtfragmentbuy.progressBar.isShowing());
        return bought;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static JSONObject user1() {
        // Index 0 of the live users array is the seeded user 1 that open() logs in as, so reads
        // here show whatever the screen has written to the server.
        return backend.data.getJSONArray("users").getJSONObject(0);
    }

    /** Pulls the list down, as a user does to refresh it. */
    private static void pull(SwipeRefreshLayout swip) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it runs the screen's refresh code without a drag gesture, and getDeclaredField throws
        // NoSuchFieldException if the library renames that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swip)).onRefresh();
    }

    /** Taps buy with UnionPay and returns the request for UnionPay's pay screen. */
    private static ShadowActivity.IntentForResult buyWithUnionPay(BoughtActivity bought) {
        // rl_item3 is the third payment row, which the next assertion proves starts UnionPay's
        // PayActivity.
        bought.findViewById(R.id.rl_item3).performClick();
        bought.findViewById(R.id.goumai).performClick();
        // peek leaves the request queued while the wait polls, and getNext then removes it, so a
        // later call sees only newer requests.
        waitFor(() -> shadowOf(bought).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(bought).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    @Test
    public void listShowsTheSeededPackagesAndThePickedOnesPrice() {
        BoughtActivity bought = open();
        ListView plans = bought.findViewById(R.id.lv_plan_list);
        TextView price = bought.findViewById(R.id.choose);
        // Four seeded packages, so index 3 is the last row. The payable text before any pick shows
        // a different price, which is the preselected package's.
        assertEquals(4, plans.getAdapter().getCount());
        View last = plans.getAdapter().getView(3, null, plans);
        assertEquals("全能年卡", text(last, R.id.tv_plan_name));
        assertEquals("￥680.00", text(last, R.id.tv_plan_price));
        assertEquals("应付￥30.00元(人民币)", price.getText().toString());

        // After the click, rows are fetched again with getView because earlier views are not
        // updated. The chosen image moves to row 3, and row 0 gets the unchosen one.
        shadowOf(plans).performItemClick(3);
        assertEquals("应付￥680.00元(人民币)", price.getText().toString());
        View first = plans.getAdapter().getView(0, null, plans);
        assertEquals(R.mipmap.chongzhi_wei_xu, shadowOf(first.findViewById(R.id.iv_plan_chosen).getBackground()).getCreatedFromResId());
        last = plans.getAdapter().getView(3, null, plans);
        assertEquals(R.mipmap.chongzhi_xu, shadowOf(last.findViewById(R.id.iv_plan_chosen).getBackground()).getCreatedFromResId());
    }

    @Test
    public void everyPaymentEndsUnpaidWithItsMessageAndGrantsNothing() throws Exception {
        BoughtActivity bought = open();
        View buy = bought.findViewById(R.id.goumai);

        // No payment row has been tapped yet, so the screen's default payment method runs and ends
        // with its failure toast.
        buy.performClick();
        waitFor(() -> "付款失败".equals(latestToast()));

        bought.findViewById(R.id.rl_item2).performClick();
        buy.performClick();
        waitFor(() -> "没有安装微信".equals(latestToast()));

        ShadowActivity.IntentForResult request = buyWithUnionPay(bought);
        // The real PayActivity is built from the request intent, and whatever result it sets is
        // handed back to the buy screen, which reports the failure.
        Activity pay = Robolectric.buildActivity(PayActivity.class, request.intent).setup().get();
        shadowOf(bought).receiveResult(request.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("支付失败！", latestToast());

        JSONArray orders = backend.data.getJSONArray("orders");
        // Three attempts leave three orders, so each attempt creates an order before paying. The
        // loop checks that every one is still at status 0.
        assertEquals(3, orders.size());
        for (int i = 0; i < orders.size(); i++) {
            assertEquals(0, orders.getJSONObject(i).getIntValue("status"));
        }
        // None of user 1's four rights counters moved after the failed payments.
        for (String right : new String[]{"rental1", "recruit1", "project1", "consultation1"}) {
            assertEquals(0, user1().getIntValue(right));
        }
        ((TabLayout) bought.findViewById(R.id.tabs)).getTabAt(1).select();
        // The records tab is refreshed after the purchases. An empty list with the empty view
        // showing means no unpaid order is listed as bought.
        pull(bought.findViewById(R.id.swip));
        waitFor(() -> !bought.boughtfragmentbuy.progressBar.isShowing());
        assertEquals(0, ((ListView) bought.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, bought.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void paidAnswersShowSuccessAndTheRecordsTabButGrantNothingByThemselves() throws Exception {
        BoughtActivity bought = open();
        ViewPager pager = bought.findViewById(R.id.pager);
        TabLayout tabs = bought.findViewById(R.id.tabs);

        ShadowActivity.IntentForResult request = buyWithUnionPay(bought);
        // A UnionPay answer of RESULT_OK with pay_result "success" gives the success toast. It
        // also moves the pager to page 1, the records tab, and shows want1_layout.
        shadowOf(bought).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功！", latestToast());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, bought.findViewById(R.id.want1_layout).getVisibility());

        // Alipay's answer "paid", handed to the screen's pay handler as PayMain hands it on.
        tabs.getTabAt(0).select();
        // callBack is a private handler inside the buy fragment. Reading it reflectively lets the
        // test post the Alipay result straight into it.
        Field field = Bought_buy.class.getDeclaredField("callBack");
        field.setAccessible(true);
        CallBack handler = (CallBack) field.get(bought.bought_buy);
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        // The message's what is SDK_PAY_FLAG and its obj is a Map carrying resultStatus, the shape
        // the handler receives.
        handler.sendMessage(handler.obtainMessage(CallBack.SDK_PAY_FLAG, paid));
        waitFor(() -> "付款成功".equals(latestToast()));
        assertEquals(1, pager.getCurrentItem());

        // The screen shows success, yet nothing reached the server: the order stays unpaid.
        assertEquals(0, backend.data.getJSONArray("orders").getJSONObject(0).getIntValue("status"));
        // Both success paths change only the screen, so the first order's status and user 1's
        // rental counter are still 0.
        assertEquals(0, user1().getIntValue("rental1"));
    }

    @Test
    public void recordsShowTheEmptyViewThenAPaidOrderAfterAPull() throws Exception {
        BoughtActivity bought = open();
        ListView records = bought.findViewById(R.id.list);
        assertEquals(View.VISIBLE, bought.findViewById(R.id.layout).getVisibility());

        // A paid order of user 1 for package 2, put into the server's store by the test: outside
        // the tests nothing pays.
        JSONObject order = new JSONObject();
        // name and price are what a records row shows, status 1 marks the order paid, and user_id
        // ties it to user 1.
        order.put("order_sn", "202612170001");
        order.put("user_id", "1");
        order.put("name", "求职招聘套餐");
        order.put("price", "50.00");
        order.put("status", 1);
        backend.data.getJSONArray("orders").add(order);

        ((TabLayout) bought.findViewById(R.id.tabs)).getTabAt(1).select();
        // The store was changed after the screen loaded, so the record shows only after the pull
        // reloads it from the server.
        pull(bought.findViewById(R.id.swip));
        waitFor(() -> records.getAdapter().getCount() == 1);
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("求职招聘套餐", text(row, R.id.tv_bought_name));
        assertEquals("￥50.00", text(row, R.id.tv_bought_price));
        // Once records exist, the empty view is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bought.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void anEmptyListOrAWithdrawnPackageBuysNothing() {
        // The original array is kept aside so it can be put back for the second half of the test.
        JSONArray packages = backend.data.getJSONArray("packages");
        // An empty package list before open means buy is refused on the device, with a toast and
        // no server call.
        backend.data.put("packages", new JSONArray());
        BoughtActivity bought = open();
        bought.findViewById(R.id.goumai).performClick();
        assertEquals("没有购买项！", latestToast());
        // The first screen is finished so that the second open() starts a fresh activity.
        bought.finish();

        backend.data.put("packages", packages);
        BoughtActivity again = open();
        // The same array object the backend now serves is cleared after the screen has loaded. The
        // screen still offers a package, but the server no longer has it. That buy creates no
        // order and shows no new toast.
        packages.clear();
        again.findViewById(R.id.goumai).performClick();
        waitFor(() -> !again.bought_buy.progressBar.isShowing());
        assertEquals(0, backend.data.getJSONArray("orders").size());
        // No payment ran: the last message is still the one above.
        assertEquals("没有购买项！", latestToast());
    }
}
