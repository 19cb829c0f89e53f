/*
 * Holds one comment as eleven strings, each starting as "" and set one at a time with no checks on
 * the value. It keeps both the writer's details (id, nickname, picture, degree) and those of the
 * person replied to, as separate fields. Setting one field never updates another.
 */
package com.example.zhibaoteacher.info;

public class CommentInfo {

    private String id = "";
    private String user_nickname = "";
    private String content = "";
    private String user_pic = "";
    private String ctime = "";
    private String replaytousername = "";
    /**
     * Separate from the jzdegree field below; each has its own setter, and writing one leaves the
     * other unchanged.
     */
    private String user_jzdegree = "";
    /**
     * Empty until setReplaytoid is called, so a record that was never given a reply target reports
     * "" here.
     */
    private String replaytoid = "";
    private String userid = "";
    /**
     * Distinct from user_jzdegree and replaytouser_jzdegree; only this field changes when
     * setJzdegree is called.
     */
    private String jzdegree = "";
    private String replaytouser_jzdegree = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getReplaytousername() {
        return replaytousername;
    }

    public void setReplaytousername(String replaytousername) {
        this.replaytousername = replaytousername;
    }

    public String getUser_jzdegree() {
        return user_jzdegree;
    }

    public void setUser_jzdegree(String user_jzdegree) {
        this.user_jzdegree = user_jzdegree;
    }

    public String getReplaytoid() {
        return replaytoid;
    }

    public void setReplaytoid(String replaytoid) {
        this.replaytoid = replaytoid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setJzdegree(String jzdegree) {
        this.jzdegree = jzdegree;
    }

    public String getReplaytouser_jzdegree() {
        return replaytouser_jzdegree;
    }

    public void setReplaytouser_jzdegree(String replaytouser_jzdegree) {
        this.replaytouser_jzdegree = replaytouser_jzdegree;
    }
}
