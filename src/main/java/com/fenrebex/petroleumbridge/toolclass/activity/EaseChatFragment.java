package com.fenrebex.petroleumbridge.toolclass.activity;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.fenrebex.petroleumbridge.toolclass.widget.chatrow.EaseCustomChatRowProvider;

/**
 * The chat screen's hooks, through which a host adds to what it sends and answers its taps.
 */
public class EaseChatFragment {
    /** What a host adds to the chat: message attributes, taps on avatars, bubbles and menu items, custom rows. */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }
}
