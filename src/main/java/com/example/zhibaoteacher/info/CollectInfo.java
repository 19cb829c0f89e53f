/*
 * Carries two strings, fileid and childrenids, set through setters and each starting as an empty
 * string.
 */
package com.example.zhibaoteacher.info;

public class CollectInfo {

    private String fileid = "";
    private String childrenids = "";

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setChildrenids(String childrenids) {
        this.childrenids = childrenids;
    }
}
