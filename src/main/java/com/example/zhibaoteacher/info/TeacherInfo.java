/*
 * Holds one teacher entry as eight strings, each starting as "", with two pairs kept apart:
 * teacherid and id, and type and typename. Each setter writes only its own field, so both members
 * of a pair must be set when both are needed.
 */
package com.example.zhibaoteacher.info;

public class TeacherInfo {

    /**
     * Separate from id below; setTeacherid never changes id, and setId never changes this field.
     */
    private String teacherid = "";
    private String teacher_account = "";
    private String teachername = "";
    private String teachernickname = "";
    /**
     * Stored apart from typename; changing type does not update the text that getTypename returns.
     */
    private String type = "";
    private String teacher_pic = "";
    private String typename = "";
    private String id = "";

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getTeacher_account() {
        return teacher_account;
    }

    public void setTeacher_account(String teacher_account) {
        this.teacher_account = teacher_account;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTeachernickname() {
        return teachernickname;
    }

    public void setTeachernickname(String teachernickname) {
        this.teachernickname = teachernickname;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeacher_pic() {
        return teacher_pic;
    }

    public void setTeacher_pic(String teacher_pic) {
        this.teacher_pic = teacher_pic;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setId(String id) {
        this.id = id;
    }
}
