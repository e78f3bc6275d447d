/*
 * Collects the address book into a map from cleaned phone number to display name, keyed by number
 * so one contact with two numbers gives two entries.
 */
package com.fenrebex.petroleumbridge.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone's address book (needs READ_CONTACTS).
 */
public class ContactUtils {
    /** Every phone number of the address book (spaces, dashes and a leading +86 taken out) with its contact's name. */
    public static Map<String, String> getAllContacts(Context context) {
        // Insertion order follows the cursor; a repeated number keeps its first place but takes
        // the later row's name.
        Map<String, String> contacts = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        // No result from the provider gives an empty map, never null.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String number = cursor.getString(1);
                if (number == null) {
                    continue;
                }
                // For example "+86 138-1234-5678" becomes 13812345678.
                number = number.replaceAll("[\\s-]", "");
                if (number.startsWith("+86")) {
                    number = number.substring(3);
                }
                // A contact with no name shows its number instead.
                contacts.put(number, name == null || "".equals(name) ? number : name);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
