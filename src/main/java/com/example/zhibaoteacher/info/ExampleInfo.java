/*
 * Holds one example entry as eight strings, each starting as "" so that unset values are empty
 * rather than null. Title, content and exampletype can be read back through getters; the five
 * other fields are only set.
 */
package com.example.zhibaoteacher.info;

public class ExampleInfo {

    /**
     * Stored as text exactly as given; no conversion to a number happens here.
     */
    private String usettimes = "";
    private String termtype = "";
    private String title = "";
    private String userid = "";
    private String content = "";
    private String opentype = "";
    private String id = "";
    /**
     * Returned unchanged by getExampletype; callers compare it as text.
     */
    private String exampletype = "";

    public void setUsettimes(String usettimes) {
        this.usettimes = usettimes;
    }

    public void setTermtype(String termtype) {
        this.termtype = termtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOpentype(String opentype) {
        this.opentype = opentype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExampletype() {
        return exampletype;
    }

    public void setExampletype(String exampletype) {
        this.exampletype = exampletype;
    }
}
