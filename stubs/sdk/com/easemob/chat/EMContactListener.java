// Stand-in for Easemob's chat SDK (2.x): what the contact manager tells its listener.
package com.easemob.chat;

import java.util.List;

public interface EMContactListener {
    void onContactAdded(List<String> usernames);

    void onContactDeleted(List<String> usernames);

    /** username asks to become a contact, with reason. */
    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
