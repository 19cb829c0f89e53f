/*
 * Holds one record of twenty string fields, each filled by its own setter and each starting as ""
 * so that an unset field reads as an empty string. No setter checks or converts its argument:
 * passing null stores null, and the matching getter then returns it. The like and comment counts
 * are kept as text, like every other field, so arithmetic on them needs parsing first.
 */
package com.example.zhibaoteacher.info;

public class AtSchoolInfo {

    private String id = "";
    private String voice = "";
    private String menuName = "";
    private String title = "";
    private String content = "";
    private String eduid = "";
    /**
     * Kept as one string; nothing in this class splits it into separate entries.
     */
    private String photolist = "";
    private String childrenid = "";
    private String children_name = "";
    private String nickname = "";
    private String ctime = "";
    private String account = "";
    private String jzdegree = "";
    private String pic = "";
    private String selflikemsgid = "";
    /**
     * A flag held as text; this class does not check which values it takes.
     */
    private String selflikeflag = "";
    /**
     * A count stored as a string, so Integer.parseInt on the empty default "" throws
     * NumberFormatException; check for emptiness before parsing.
     */
    private String likenum = "";
    /**
     * Same as the like count: text, not a number, and "" until set.
     */
    private String commentnum = "";
    /**
     * Stored and returned unchanged; its values are not checked here.
     */
    private String unsee = "";
    private String nicknick = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEduid(String eduid) {
        this.eduid = eduid;
    }

    public String getPhotolist() {
        return photolist;
    }

    public void setPhotolist(String photolist) {
        this.photolist = photolist;
    }

    public void setChildrenid(String childrenid) {
        this.childrenid = childrenid;
    }

    public void setChildren_name(String children_name) {
        this.children_name = children_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getJzdegree() {
        return jzdegree;
    }

    public void setJzdegree(String jzdegree) {
        this.jzdegree = jzdegree;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSelflikemsgid(String selflikemsgid) {
        this.selflikemsgid = selflikemsgid;
    }

    public String getSelflikeflag() {
        return selflikeflag;
    }

    public void setSelflikeflag(String selflikeflag) {
        this.selflikeflag = selflikeflag;
    }

    public String getLikenum() {
        return likenum;
    }

    public void setLikenum(String likenum) {
        this.likenum = likenum;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public String getUnsee() {
        return unsee;
    }

    public void setUnsee(String unsee) {
        this.unsee = unsee;
    }

    public String getNicknick() {
        return nicknick;
    }

    public void setNicknick(String nicknick) {
        this.nicknick = nicknick;
    }
}
