/*
 * A filter choice whose toString is its name, so adapters list it by name.
 */
package com.zentavex.assistant.view;

/** A choice of the circle's filters: an id (0 = all), its name and its position in its list. */
public class SimpleView {

    public int id;
    private String name;
    private int index;

    public SimpleView(int id, String name) {
        this.id = id;
        this.name = name;
        // The index starts equal to the id, so the choice (0, all) sits at position 0. setIndex
        // changes it when a choice's id and its list position differ.
        this.index = id;
    }

    public int getId() { return id; }

    public String getName() { return name; }

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    @Override
    public String toString() {
        return name;
    }
}
