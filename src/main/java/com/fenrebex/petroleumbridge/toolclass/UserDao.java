package com.fenrebex.petroleumbridge.toolclass;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrebex.petroleumbridge.toolclass.domain.User;

/**
 * The chat users kept on the device, by chat name: the name shown for them and their avatar.
 */
public class UserDao {
    private final DbOpenHelper helper;

    public UserDao(Context context) {
        helper = new DbOpenHelper(context);
    }

    /** Saves user, replacing what was kept for the same chat name. */
    public void saveUser(User user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("avatar", user.getAvatar());
        helper.getWritableDatabase().replace("users", null, values);
    }

    /** The user kept for username, or null. */
    public User getUser(String username) {
        SQLiteDatabase db = helper.getReadableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT nick, avatar FROM users WHERE username = ?", new String[]{username})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            User user = new User(username);
            user.setNick(cursor.getString(0));
            user.setAvatar(cursor.getString(1));
            return user;
        }
    }
}
