/*
 * A question bank's id and name. toString returns the name, which list adapters such as ISpinner's
 * SpAdapter show for each item.
 */
package com.zentavex.assistant.view;

/** A question bank of a grade and subject. */
public class QBank {

    private int bankId;
    private String name;

    public int getBankId() { return bankId; }

    public void setBankId(int bankId) { this.bankId = bankId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    @Override
    public String toString() {
        return name;
    }
}
