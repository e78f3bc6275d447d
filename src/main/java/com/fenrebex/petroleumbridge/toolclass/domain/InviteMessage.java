package com.fenrebex.petroleumbridge.toolclass.domain;

/**
 * A friend invitation received: who sent it, their message, when, and whether it was answered.
 */
public class InviteMessage {
    /** Status: received and not yet answered. */
    public static final int BEINVITEED = 0;
    /** Status: accepted. */
    public static final int AGREED = 1;

    private String from;
    private String reason;
    private long time;
    private int status;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
