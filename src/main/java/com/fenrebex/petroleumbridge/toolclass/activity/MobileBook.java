/*
 * Shows the user's phone contacts split into those registered with the service and those not, and
 * lets the user invite unregistered ones by SMS. Startup is a chain of requests, each handled in
 * Getsuccess by its request code. The friend list (3) is fetched first. Then tongxunlu reads
 * device contacts after a delay and posts them (1), and that reply splits contans into shiyouList
 * and haoyouList. addFlags marks which registered contacts are already friends, and inviteFlags
 * tracks the invite state per unregistered row. Both lists sit in one ScrollView, so listall is
 * resized to its full height after each refresh.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.CharacterParser;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.Sidebar3;
import com.fenrebex.petroleumbridge.toolclass.adapter.Alreadydapter;
import com.fenrebex.petroleumbridge.toolclass.adapter.moblebookadapter;
import com.fenrebex.petroleumbridge.toolclass.adapter.phonell;
import com.fenrebex.petroleumbridge.toolclass.domain.EaseUser;
import com.fenrebex.petroleumbridge.toolclass.domain.friend;
import com.fenrebex.petroleumbridge.toolclass.domain.phone;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.ContactUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 联系人
 */
public class MobileBook extends BarBaseActivity implements moblebookadapter.Callback {
    /**
     * Adapter for the unregistered contacts in list; it also supplies the search filter and calls
     * click when an invite button is tapped.
     */
    moblebookadapter adapter;
    ListView list, listall;
    /**
     * Friends of the current user from the friend-list response; they must be loaded before the
     * contact-book reply arrives so addFlags can be computed.
     */
    List<friend> contactList = new ArrayList<friend>();
    /**
     * Adapter for the registered contacts in listall, reading addFlags in parallel with
     * shiyouList.
     */
    Alreadydapter adapter1;
    EditText query;
    ImageButton clearSearch;
    /**
     * Contacts whose phone appears in the server's is_yet array.
     */
    List<phonell> shiyouList = new ArrayList<phonell>();
    /**
     * Contacts not found in is_yet, sorted by header letter for the sidebar.
     */
    List<phonell> haoyouList = new ArrayList<phonell>();
    /**
     * Every contact read from the device in tongxunlu, the source both lists are split from.
     */
    List<phonell> contans = new ArrayList<phonell>();
    /**
     * Phone numbers the server reports as registered; each contact-book reply appends to it.
     */
    List<String> registeredPhones = new ArrayList<String>();
    private boolean isRunning;
    private Runnable contactsRunnable;
    private List<String> blackList;
    ScrollView scroll;
    private List<EaseUser> contactList1 = new ArrayList<EaseUser>();
    private Map<String, EaseUser> contactsMap;
    /**
     * One flag per unregistered row; the row whose invite was tapped is set to "false".
     */
    List<String> inviteFlags = new ArrayList<String>();
    /**
     * One flag per shiyouList entry: "false" when the contact is already a friend, "true"
     * otherwise.
     */
    List<String> addFlags = new ArrayList<String>();
    /**
     * Scratch result of the friend lookup in Getsuccess: 0 unset, 1 friend found, 2 not found.
     */
    int contactStatus;
    /**
     * Request codes echoed back as what in Getsuccess to choose how the response is handled.
     */
    int REQUEST_BOOK_LIST = 1;
    int REQUEST_ALL = 2;

    private Sidebar3 sidebar;
    private String jsonText;
    private String workName;
    private List<String> usernames = new ArrayList<String>();

    /**
     * A message with what 199 refreshes both adapters.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 199) {
                adapter.notifyDataSetChanged();
                adapter1.notifyDataSetChanged();
            }
        }

        ;
    };
    private int REQUEST_FRIEND_LIST = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_book);
        setTitleString("通讯录");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        list = getView(R.id.list);
        listall = getView(R.id.list_all);
        scroll = getView(R.id.scroll);
        sidebar = getView(R.id.sideBar);
        sidebar.setListView(list);
        getFriendList();
        adapter1 = new Alreadydapter(mContext, shiyouList, addFlags);

        adapter = new moblebookadapter(mContext, R.layout.item_already_layout, haoyouList, inviteFlags, MobileBook.this);

        listall.setAdapter(adapter1);
        list.setAdapter(adapter);
        setListViewHeightBasedOnChildren(listall);
        // Posted so it runs after the first layout, leaving the ScrollView at its top once the
        // lists have been sized.
        list.post(new Runnable() {
            @Override
            public void run() {
                scroll.scrollTo(0, 0);
            }
        });
        // While a gesture on list is in progress, the ScrollView is told not to intercept so the
        // inner list can scroll; ACTION_UP hands control back. Returning false lets list still
        // process the event.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scroll.requestDisallowInterceptTouchEvent(false);
                } else {
                    scroll.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // The row position maps directly into shiyouList, whose phone is passed as the chat user
        // id.
        listall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(MobileBook.this, ChatActivity.class).putExtra("userId", shiyouList.get(i).getPhone()).putExtra("nickname", shiyouList.get(i).getName()));
            }
        });
        query = getView(R.id.query);

        //设置搜索框提示文字
        query.setHint(R.string.search);
        clearSearch = getView(R.id.search_clear);

        // Each change filters the unregistered list through the adapter and shows the clear button
        // only while text is present.
        query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
                if (s.length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });


        // Clearing the text fires onTextChanged with an empty sequence, which resets the filter
        // and hides this button.
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                query.getText().clear();
            }
        });

    }

    /**
     * Asks for the current chat user's friends with request code 3; its reply starts the device
     * contact read.
     */
    public void getFriendList() {
        RequestParams params = new RequestParams();
        params.put("phone", EMChatManager.getInstance().getCurrentUser());
        Postl(Connector.friendList, params, REQUEST_FRIEND_LIST);

    }

    /**
     * Shows the loading indicator and, after a 3000 ms delay, reads device contacts and uploads
     * them for the registration check.
     */
    public void tongxunlu() {
        showLoading();

        handler = new Handler();
        isRunning = true;
        if (isRunning) {
            handler.postDelayed(contactsRunnable = new Runnable() {
                public void run() {
                    // APP.contactList is rebuilt from scratch on each run. Each map entry becomes
                    // a phone there and a phonell in contans, both built with the entry value
                    // first and the key second.
                    APP.contactList.clear();
                    Map<String, String> user = null;

                    user = ContactUtils.getAllContacts(mContext);
                    Iterator<Map.Entry<String, String>> iterator = user.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        APP.contactList.add(new phone(entry.getValue(), entry.getKey()));
                        contans.add(new phonell(entry.getValue(), entry.getKey()));
                    }
                    L.e("APP.", APP.contactList.toString());
                    dismiss();
                    isRunning = false;
                    RequestParams params = new RequestParams();
                    // The whole contact list is sent as one JSON array under "array"; the reply is
                    // handled as request code 1.
                    params.put("array", JSONArray.toJSONString(APP.contactList));
                    L.e("array", JSONArray.toJSONString(APP.contactList));
                    Postl(Connector.BASEHTTPURL + "index.php/Home/Huanxin/bookList", params, REQUEST_BOOK_LIST);

                }
            }, 3000);
        }

    }


    /**
     * 重新计算ListView的高度
     *
     * @param listView
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Sums the measured height of every row, each measured with unspecified size, plus one
        // divider between each pair, so the list inside the ScrollView shows all rows without
        // scrolling on its own. Example: 3 rows of 60 px with 2 px dividers give 180 + 2 × 2 =
        // 184. A null or empty adapter leaves the height unchanged.
        if (listAdapter != null) {
            int totalHeight = 0;
            if (listAdapter.getCount() != 0) {
                for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                    View listItem = listAdapter.getView(i, null, listView);
                    listItem.measure(0, 0); // 计算子项View 的宽高
                    totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }
                System.out.println("aaa===" + totalHeight);
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

                listView.setLayoutParams(params);
            }
        }
    }

    /**
     * Routes each response by its request code: 1 is the contact-book reply, 2 the invite reply, 3
     * the friend list.
     */
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:

                int msg = jsonObject.getIntValue("msg");
                // Only msg 1 rebuilds the lists; any other value leaves them as they are.
                if (msg == 1) {
                    shiyouList.clear();
                    haoyouList.clear();
                    JSONArray is_yet = jsonObject.getJSONArray("is_yet");
                   List<String> is_yetList = JSONObject.parseArray(is_yet.toJSONString(),String.class);
                    registeredPhones.addAll(is_yetList);
                    if (registeredPhones.size() != 0) {
                        // haoyouList starts as every contact; registered ones are removed after
                        // the flags below are built.
                        haoyouList.addAll(contans);
                        // The outer loop runs over registered numbers, so shiyouList follows
                        // is_yet order, and every contact with an equal phone is added.
                        for (int j = 0; j < registeredPhones.size(); j++) {
                            for (int i = 0; i < contans.size(); i++) {
                                if (contans.get(i).getPhone().equals(registeredPhones.get(j))) {
                                    shiyouList.add(contans.get(i));
                                }
                            }
                        }
                    } else {
                        haoyouList.addAll(contans);
                    }
                    // Resets the invite flags to one entry per current haoyouList element, none of
                    // them "false", so no row starts as already invited.
                    inviteFlags.clear();
                    for (int k = 0; k < haoyouList.size(); k++) {
                        inviteFlags.add("ture");
                    }

                    L.e("mmmAll", APP.contactList.toString());
                    haoyouList.removeAll(shiyouList);
                    addFlags.clear();
                    L.e("mmmAPP", haoyouList.toString());
                    L.e("mmm", shiyouList.toString());
                    L.e("contaclist", APP.contactList1.toString());
                    // For each registered contact, scans the friend list: a phone match sets
                    // status 1 and stops, otherwise the scan ends at 2, and an empty friend list
                    // gives 2 directly. Example: with friends [A, B] and contact B, status is 2
                    // after A, then 1 at B, so addFlags gets "false".
                    for (int i = 0; i < shiyouList.size(); i++) {
                        contactStatus=0;
                        if (contactList.size() != 0) {
                            for (int j = 0; j < contactList.size(); j++) {
                                if (shiyouList.get(i).getPhone().equals(contactList.get(j).getFriend_phone())) {
                                    L.e("list", shiyouList.get(i).getPhone() + "");
                                    contactStatus = 1;
                                    break;
                                }
                                else {
                                    contactStatus = 2;
                                    L.e("list", shiyouList.get(i).getName() + "");
                                }
                            }
                        }
                        else {
                            contactStatus = 2;
                        }
                        if (contactStatus == 1) {
                            addFlags.add("false");
                            contactStatus = 0;
                        } else if (contactStatus == 2) {
                            addFlags.add("true");
                            contactStatus = 0;
                        }
                    }

                    // The header is the first character of the name's spelling, upper-cased; this
                    // assumes the spelling is non-empty.
                    for (int i = 0; i < haoyouList.size(); i++) {
                        String spelling = CharacterParser.getInstance().getSpelling(haoyouList.get(i).getName());
                        haoyouList.get(i).setHeader(spelling.toUpperCase().charAt(0) + "");
                    }
                    L.e("header", haoyouList.toString());
                    try {
                        // Equal headers sort by name, "#" sorts after any other header, and other
                        // headers compare as strings. Example: headers B, #, A sort to A, B, #.
                        Collections.sort(haoyouList, new Comparator<phonell>() {
                            @Override
                            public int compare(phonell lhs, phonell rhs) {
                                if(lhs.getHeader().equals(rhs.getHeader())){
                                    return lhs.getName().compareTo(rhs.getName());
                                }else{
                                    if("#".equals(lhs.getHeader())){
                                        return 1;
                                    }else if("#".equals(rhs.getHeader())){
                                        return -1;
                                    }
                                    return lhs.getHeader().compareTo(rhs.getHeader());
                                }
                            }

                            ;
                        });
                    } catch (Exception e) {
                        // If the sort throws, sets java.util.Arrays.useLegacyMergeSort and sorts
                        // again with a coarser comparator that only moves "#" headers to the end
                        // and treats every other pair as equal.
                        e.printStackTrace();
                        Comparator<phonell> comparator = new Comparator<phonell>() {
                            public int compare(phonell p1, phonell p2) {
                                if (!p1.getHeader().equals(p2.getHeader())) {
                                    if ("#".equals(p1.getHeader())) {
                                        return 1;
                                    } else if ("#".equals(p2.getHeader())) {
                                        return -1;
                                    }
                                }
                                return 0;
                            }
                        };
                        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                        Collections.sort(haoyouList, comparator);
                    }
                    // Refreshes both lists, then remeasures listall because its row count may have
                    // changed.
                    adapter.notifyDataSetChanged();
                    adapter1.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(listall);
                    dismiss();
                }

                break;
            case 2:

                int msg1 = jsonObject.getIntValue("msg");
                // Invite reply: only msg 1 shows the success toast.
                if (msg1 == 1) {
                    T.showShort(mContext, "发送邀请成功！");
                }
                break;
            case 3:

                // Friend-list reply: on code 1 it replaces contactList and only then reads device
                // contacts, so the friend data exists before the contact-book reply is processed.
                int code = jsonObject.getIntValue("code");
                if (code == 1) {
                    contactList.clear();
                    JSONArray data = jsonObject.getJSONArray("data");
                    List<friend> dataList = JSONObject.parseArray(data.toJSONString(),friend.class);
                    contactList.addAll(dataList);
                    tongxunlu();
                    L.e("contactist", contactList.toString());
                }
                break;
        }
    }

    /**
     * Called by the adapter with the tapped invite button, whose tag is the row position in
     * haoyouList. Rebuilds inviteFlags with "false" only at that position, then opens the SMS
     * composer addressed to that contact's phone with a prefilled invitation body.
     */
    @Override
    public void click(View v) {
        inviteFlags.clear();
        for (int k = 0; k < haoyouList.size(); k++) {
            if (k == (Integer) (v.getTag())) {
                inviteFlags.add("false");
            } else {
                inviteFlags.add("true");
            }
        }
        adapter.notifyDataSetChanged();
        T.showShort(mContext, "位置手机号" + haoyouList.get((Integer) (v.getTag())).getPhone());
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        mIntent.putExtra("address", haoyouList.get((Integer) (v.getTag())).getPhone());
        mIntent.putExtra("sms_body", "Hi，我正在使用石油桥APP，石油行业设备租售、人才招聘、技术咨询、交流沟通在这里通通都有。赶紧点击链接下载体验吧！（http://a.app.qq.com/o/simple.jsp?pkgname=com.fenrebex.petroleumbridge）");
        // ACTION_VIEW with the mms-sms type opens the messaging compose screen, prefilled by the
        // address and sms_body extras.
        mIntent.setType("vnd.android-dir/mms-sms");
        mContext.startActivity(mIntent);

    }
}
