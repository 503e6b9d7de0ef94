/*
 * A test paper's id, name and view count. toString gives the name, so adapters list papers by
 * name; ExamPaper copies only the id and name.
 */
package com.zentavex.assistant.view;

/** A test paper of the bank: its name and how often it was opened. */
public class TestPaper {

    private int paperId;
    private String paperName;
    /**
     * Not carried into ExamPaper by its TestPaper constructor.
     */
    private int viewCount;

    public int getPaperId() { return paperId; }

    public void setPaperId(int paperId) { this.paperId = paperId; }

    public String getPaperName() { return paperName; }

    public void setPaperName(String paperName) { this.paperName = paperName; }

    public int getViewCount() { return viewCount; }

    public void setViewCount(int viewCount) { this.viewCount = viewCount; }

    @Override
    public String toString() {
        return paperName;
    }
}
