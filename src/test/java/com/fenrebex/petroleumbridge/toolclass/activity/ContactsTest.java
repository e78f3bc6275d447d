/*
 * Runs MainActivity's contacts tab and its screens against the test backend and the chat library.
 * logIn goes through the real login screen, and the login it leaves persists. This lets one test
 * send a friend request as one user and accept it as another. contactsTab opens the tab and then
 * drains the main looper. AddressBook is registered as the contacts provider, so the address-book
 * screen reads three fixed contacts.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.AppTest;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.toolclass.InviteMessgeDao;
import com.fenrebex.petroleumbridge.toolclass.domain.InviteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The contacts tab: friend requests, the phone's address book, the blacklist. */
public class ContactsTest extends AppTest {

    /** The phone's address book: name and number of each contact. */
    public static class AddressBook extends ContentProvider {
        /**
         * The numbers come in three formats, with spaces, with dashes, and with a country code, so
         * the screen must normalise them before matching users or sending texts.
         */
        static final String[][] CONTACTS = {{"测井小李", "138 0000 0002"}, {"张三", "139-0000-0003"}, {"李四", "+8613900000004"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection. A column equal to the phone NUMBER column
            // gets the number, and every other column gets the name. selection, args and order are
            // ignored, so every query returns all three contacts.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] contact : CONTACTS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? contact[1] : contact[0];
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true tells Android the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        // The login screen closes itself only after a successful login, so this wait fails on a
        // wrong password.
        waitFor(login::isFinishing);
    }

    /** The main screen with the contacts tab shown. */
    private static MainActivity contactsTab() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_contacts).performClick();
        // Idling the main looper runs the work the tab switch posted, so the tab's views exist
        // before the test uses them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(ListView list, int row, int id) {
        // getChildAt indexes laid-out child views, not adapter rows, so callers first wait on
        // getChildCount.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutAnEntryOpensTheLogin() {
        // No login was set in this test, so the address-book entry leads to the login screen.
        MainActivity main = contactsTab();
        main.findViewById(R.id.mobile_book).performClick();
        next(main, LoginActivity.class);
    }

    @Test
    public void aFriendRequestIsAcceptedAndGreeted() {
        // The first user sends the request, with its reason, from the second user's profile page.
        logIn("13800000001", "123456");
        information profile = start(information.class, new Intent().putExtra("username", "13800000002"));
        profile.findViewById(R.id.add_to_user).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edittext)).setText("我是老王");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "发送成功，等待对方验证".equals(latestToast()));

        // The second login replaces the first, and the pending request then shows as one unread
        // item on the tab.
        logIn("13800000002", "654321");
        MainActivity main = contactsTab();
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_count)).getText().toString());
        main.findViewById(R.id.new_friends).performClick();
        NewFriendsMsgActivity requests = next(main, NewFriendsMsgActivity.class);
        ListView list = requests.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("钻井老王", text(list, 0, R.id.name));
        assertEquals("我是老王", text(list, 0, R.id.message));
        list.getChildAt(0).findViewById(R.id.agree).performClick();
        waitFor(requests::isFinishing);
        assertEquals("同意成功！", latestToast());

        // The backend's friends array must hold the pair with the requester as phone and the
        // acceptor as friend_phone.
        assertTrue(backend.data.getJSONArray("friends").contains(JSONObject.parseObject("{phone:'13800000001',friend_phone:'13800000002'}")));
        List<EMMessage> sent = EMChatManager.getInstance().getConversation("13800000001").getAllMessages();
        // Accepting also sends a greeting into the conversation with the requester, and it is the
        // last message there.
        assertEquals("我通过了你的朋友验证请求，现在我们可以开始聊天了!", sent.get(sent.size() - 1).getBody().getMessage());
        main.findViewById(R.id.new_friends).performClick();
        NewFriendsMsgActivity again = next(main, NewFriendsMsgActivity.class);
        ListView list2 = again.findViewById(R.id.list);
        waitFor(() -> list2.getChildCount() == 1);
        // A reopened request list shows the agree button's text changed, so the accepted state was
        // saved.
        assertEquals("已同意", text(list2, 0, R.id.agree));
    }

    @Test
    public void acceptingSomeoneWhoIsAlreadyAFriendIsRefused() {
        // Both directions are already stored, so the server treats the pair as friends and refuses
        // the accept.
        backend.data.getJSONArray("friends").add(JSONObject.parseObject("{phone:'13800000001',friend_phone:'13800000002'}"));
        backend.data.getJSONArray("friends").add(JSONObject.parseObject("{phone:'13800000002',friend_phone:'13800000001'}"));
        logIn("13800000001", "123456");
        InviteMessage invitation = new InviteMessage();
        invitation.setFrom("13800000002");
        invitation.setReason("加个好友吧！");
        // The invitation is written straight into the local invitation store, as if it had come in
        // through chat.
        new InviteMessgeDao(RuntimeEnvironment.getApplication()).saveMessage(invitation);

        MainActivity main = contactsTab();
        main.findViewById(R.id.new_friends).performClick();
        NewFriendsMsgActivity requests = next(main, NewFriendsMsgActivity.class);
        ListView list = requests.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("测井小李", text(list, 0, R.id.name));
        list.getChildAt(0).findViewById(R.id.agree).performClick();
        waitFor(() -> "你们应经是好友，请勿重复添加！".equals(latestToast()));
        // A refused accept leaves the request screen open.
        assertFalse(requests.isFinishing());
    }

    @Test
    public void theAddressBookSplitsAppUsersFromOthers() throws Exception {
        // AddressBook is registered under the contacts authority before the screen opens, so its
        // contact query reaches it.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        logIn("13800000001", "123456");
        MainActivity main = contactsTab();
        main.findViewById(R.id.mobile_book).performClick();
        MobileBook book = next(main, MobileBook.class);
        waitFor(() -> book.progressBar.isShowing());
        // After the progress bar appears, the main looper's clock is advanced three seconds so
        // that delayed work posted on it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ListView users = book.findViewById(R.id.list_all);
        ListView others = book.findViewById(R.id.list);
        // Of the three contacts, one is matched to an app user and goes to list_all, and the other
        // two go to list. The others appear in a different order from the provider's.
        waitFor(() -> users.getCount() == 1 && others.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测井小李", text(users, 0, R.id.name));
        assertEquals("李四", text(others, 0, R.id.name));
        assertEquals("张三", text(others, 1, R.id.name));

        users.getChildAt(0).findViewById(R.id.unread_msg_number).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());  // the request runs off the main thread
        waitFor(() -> "发送请求成功,等待对方验证".equals(latestToast()));
        ((BaseAdapter) users.getAdapter()).notifyDataSetChanged();
        // Redrawing the row after the invite shows that the invited label comes from the row's
        // data, not just from the tapped button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已邀请", text(users, 0, R.id.unread_msg_number));  // a redrawn row keeps the invitation
        shadowOf(users).performItemClick(0);
        assertEquals("13800000002", next(book, ChatActivity.class).getIntent().getStringExtra("userId"));

        ((EditText) book.findViewById(R.id.query)).setText("张");
        // Typing into query filters the others list down to the one matching name.
        waitFor(() -> others.getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        others.getChildAt(0).findViewById(R.id.unread_msg_number).performClick();
        // Tapping a non-user's button starts an SMS intent, and its address is the dashed number
        // with the dashes removed.
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("13900000003", sms.getStringExtra("address"));
    }

    @Test
    public void aUserIsRemovedFromTheBlacklist() throws Exception {
        // A saved login: showing the tab logs in to the chat server.
        APP.uuid = "1";
        // Per the comment above, showing the tab logs in to the chat server. The second user is
        // then blacklisted through the chat library.
        APP.username = "13800000001";
        MainActivity main = contactsTab();
        EMContactManager.getInstance().addUserToBlackList("13800000002", false);
        main.findViewById(R.id.blacklist).performClick();
        blacklistBook blacklist = next(main, blacklistBook.class);
        ListView list = blacklist.findViewById(R.id.list);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("测井小李", text(list, 0, R.id.name));

        // The long-click listener is called directly, and id2 in the dialog it opens is the remove
        // option.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.id2).performClick();
        waitFor(() -> list.getCount() == 0);
        assertEquals("已移出黑名单", latestToast());
        // The chat library's blacklist is empty as well as the screen's list.
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().isEmpty());
    }
}
