package com.fenrebex.petroleumbridge.activity.consulting.bean;

/**
 * A question an expert has answered (expertsis → answer): the question's id, title and time, and
 * its asker in userid.
 */
public class AnsweredQuestion {
    private String id;

    private String title;

    private String time;

    private Userid userid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Userid getUserid() {
        return userid;
    }

    public void setUserid(Userid userid) {
        this.userid = userid;
    }

    /**
     * The asker: avatar path and nickname.
     */
    public static class Userid {
        private String header;

        private String nickname;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
