// Stand-in for Easemob's chat SDK (2.x): a text message with string attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    String from = "";
    String to;
    long msgTime;
    private final TextMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(String to, TextMessageBody body) {
        this.to = to;
        this.body = body;
    }

    /** A text message to be sent to username. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(username, new TextMessageBody(content));
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String otherwise) {
        String value = attributes.get(name);
        return value == null ? otherwise : value;
    }

    public TextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
