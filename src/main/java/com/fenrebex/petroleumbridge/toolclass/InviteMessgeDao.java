/*
 * Stores friend invitations in new_friends_msgs and an unread count in unread_msg_count, both
 * through DbOpenHelper. saveMessage deletes before it inserts, so each sender has one row. The
 * autoincrement id therefore orders rows by their last save, and getMessagesList reads them back
 * highest id first. updateStatus edits a row in place, so the row keeps its position in that
 * order.
 */
package com.fenrebex.petroleumbridge.toolclass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrebex.petroleumbridge.toolclass.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend invitations received, newest first, and the count of those not yet seen.
 */
public class InviteMessgeDao {
    /**
     * Each DAO builds its own helper. SQLiteOpenHelper opens the database file lazily, on the
     * first get...Database call.
     */
    private final DbOpenHelper helper;

    public InviteMessgeDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    /** Saves message, in place of an earlier one from the same user. */
    public void saveMessage(InviteMessage message) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deleting and then inserting gives a re-saved invitation a new, higher id, which moves it
        // to the top of getMessagesList.
        db.delete("new_friends_msgs", "username = ?", new String[]{message.getFrom()});
        ContentValues values = new ContentValues();
        values.put("username", message.getFrom());
        values.put("reason", message.getReason());
        values.put("time", message.getTime());
        values.put("status", message.getStatus());
        db.insert("new_friends_msgs", null, values);
    }

    /** Sets the status of the invitation from username (InviteMessage.AGREED once accepted). */
    public void updateStatus(String username, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        // If no row has this username, the update matches nothing and leaves the table unchanged.
        helper.getWritableDatabase().update("new_friends_msgs", values, "username = ?", new String[]{username});
    }

    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> messages = new ArrayList<>();
        // try-with-resources closes the cursor even when reading a column throws. With no rows,
        // the method returns an empty list.
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT username, reason, time, status FROM new_friends_msgs ORDER BY id DESC", null)) {
            while (cursor.moveToNext()) {
                InviteMessage message = new InviteMessage();
                message.setFrom(cursor.getString(0));
                message.setReason(cursor.getString(1));
                message.setTime(cursor.getLong(2));
                message.setStatus(cursor.getInt(3));
                messages.add(message);
            }
        }
        return messages;
    }

    public void saveUnreadMessageCount(int count) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Clearing first leaves exactly one row; for example, saving 3 and then 5 leaves only 5.
        db.delete("unread_msg_count", null, null);
        ContentValues values = new ContentValues();
        values.put("count", count);
        db.insert("unread_msg_count", null, values);
    }

    public int getUnreadMessagesCount() {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT count FROM unread_msg_count", null)) {
            // Before any save the table is empty, and the count reads as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }
}
