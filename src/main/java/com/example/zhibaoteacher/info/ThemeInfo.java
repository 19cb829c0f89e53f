/*
 * Holds one theme as ten strings, each starting as "" and written by its own setter without
 * checks. Start and end times, grade and reply count are all kept as text, so ordering or counting
 * them means parsing first. A grade is kept both as an id and as a name, and each must be set on
 * its own.
 */
package com.example.zhibaoteacher.info;

public class ThemeInfo {

    private String id = "";
    private String name = "";
    /**
     * Text, not a date; comparing two of these as strings orders them correctly only if both use
     * the same fixed-width format.
     */
    private String start_time = "";
    private String content = "";
    private String user = "";
    private String end_time = "";
    private String gradename = "";
    /**
     * Independent of gradename; setting one leaves the other as it was.
     */
    private String gradeid = "";
    private String ctime = "";
    /**
     * A count stored as a string; Integer.parseInt on the default "" throws.
     */
    private String replaycount = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getReplaycount() {
        return replaycount;
    }

    public void setReplaycount(String replaycount) {
        this.replaycount = replaycount;
    }
}
