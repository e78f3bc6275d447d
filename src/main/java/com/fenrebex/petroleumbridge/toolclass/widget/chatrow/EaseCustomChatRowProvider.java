package com.fenrebex.petroleumbridge.toolclass.widget.chatrow;

/**
 * Gives the chat rows of a host's own message types.
 */
public interface EaseCustomChatRowProvider {
}
