/*
 * A province entry of the paper bank, holding its id, name and paper total, filled by setters.
 */
package com.zentavex.assistant.view;

/** A province of the paper bank and the number of its papers. */
public class PaperProvince {

    private int id;
    private String province;
    /**
     * A count of papers, not of questions.
     */
    private int total;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

    public int getTotal() { return total; }

    public void setTotal(int total) { this.total = total; }
}
