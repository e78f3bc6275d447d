package com.fenrebex.petroleumbridge.activity.my.activity.Message;

/**
 * A message of the message lists (mynews "news"): count is its text; type 2 is an answer to one's
 * question, the other reply types a comment on one's answer.
 */
public class News {
    private String id;
    private int type;
    private String title;
    private String count;
    private String times;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
