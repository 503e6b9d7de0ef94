/*
 * One row of a flattened knowledge-point tree, as a plain holder. Level, child and count come from
 * the data, while expanded and end are flags that the screen toggles.
 */
package com.zentavex.assistant.view;

/**
 * A row of a bank's knowledge-point tree: level 1 = header, 2 = chapter, 3 = point; child = the
 * number of its children, count = the number of questions under it. expanded and end are kept by
 * the screen (a chapter is open; the last point of its chapter).
 */
public class KnowlegePoint {

    private int knowlegePointId;
    private String knowlegePointText;
    private int level;
    /**
     * A number of rows below this one, not of questions; 0 means nothing is below it.
     */
    private int child;
    /**
     * Counts questions, so a chapter's count can exceed its child count.
     */
    private int count;
    /**
     * False on a new row, so every chapter starts closed until the screen opens it.
     */
    private boolean expanded;
    /**
     * Also false by default; the screen sets it on the last point of a chapter.
     */
    private boolean end;

    public int getKnowlegePointId() { return knowlegePointId; }

    public void setKnowlegePointId(int knowlegePointId) { this.knowlegePointId = knowlegePointId; }

    public String getKnowlegePointText() { return knowlegePointText; }

    public void setKnowlegePointText(String knowlegePointText) { this.knowlegePointText = knowlegePointText; }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    public int getChild() { return child; }

    public void setChild(int child) { this.child = child; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public boolean isExpanded() { return expanded; }

    public void setExpanded(boolean expanded) { this.expanded = expanded; }

    public boolean isEnd() { return end; }

    public void setEnd(boolean end) { this.end = end; }
}
