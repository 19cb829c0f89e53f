package com.example.zhibaoteacher.info;

/**
 * Holds one student row: six string details, each starting as "", plus a checked flag and a number
 * that use Java's primitive defaults. The flag and the number are kept beside the row data so a
 * list can track selection and a count per student without a separate map.
 */
public class StudentInfo {

    private String childrenid = "";
    private String name = "";
    private String photo = "";
    /**
     * A count held as text; parsing the default "" as an int throws, so test for emptiness first.
     */
    private String children_parentcount = "";
    private String children_sex = "";
    private String children_createtime = "";
    /**
     * A primitive boolean, so it is false until setChecked(true) is called; it can never be null.
     */
    private boolean checked;
    /**
     * A primitive int that starts at 0; unlike the string fields it has no "unset" value apart
     * from 0.
     */
    private int num;

    public String getChildrenid() {
        return childrenid;
    }

    public void setChildrenid(String childrenid) {
        this.childrenid = childrenid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getChildren_parentcount() {
        return children_parentcount;
    }

    public void setChildren_parentcount(String children_parentcount) {
        this.children_parentcount = children_parentcount;
    }

    public String getChildren_sex() {
        return children_sex;
    }

    public void setChildren_sex(String children_sex) {
        this.children_sex = children_sex;
    }

    public String getChildren_createtime() {
        return children_createtime;
    }

    public void setChildren_createtime(String children_createtime) {
        this.children_createtime = children_createtime;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
