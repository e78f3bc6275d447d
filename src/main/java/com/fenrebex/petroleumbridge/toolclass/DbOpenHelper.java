/*
 * Creates the chat database, version 1, which the DAOs in this package read and write. SQLite runs
 * onCreate to build the three tables the first time the file is opened.
 */
package com.fenrebex.petroleumbridge.toolclass;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat's database on the device: the users shown in chats and the friend invitations received.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    public DbOpenHelper(Context context) {
        // The helper keeps the application context rather than the caller's, so it does not hold a
        // reference to an activity.
        super(context.getApplicationContext(), "chat.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE users (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
        db.execSQL("CREATE TABLE new_friends_msgs (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, reason TEXT, "
                + "time INTEGER, status INTEGER)");
        // This table has no key column. InviteMessgeDao keeps it to one row by clearing it before
        // each insert.
        db.execSQL("CREATE TABLE unread_msg_count (count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
