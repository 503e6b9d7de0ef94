/*
 * Serializable value object carrying three int counters, for attention, fans and praise, each with
 * its own accessor pair; all start at zero until set.
 */
package com.zentavex.study.model;

import java.io.Serializable;

public class AttentionStat implements Serializable {
    private int attentionnumber;
    private int fansnumber;
    private int praisenumber;

    public int getAttentionnumber() {
        return attentionnumber;
    }

    public void setAttentionnumber(int attentionnumber) {
        this.attentionnumber = attentionnumber;
    }

    public int getFansnumber() {
        return fansnumber;
    }

    public void setFansnumber(int fansnumber) {
        this.fansnumber = fansnumber;
    }

    public int getPraisenumber() {
        return praisenumber;
    }

    public void setPraisenumber(int praisenumber) {
        this.praisenumber = praisenumber;
    }

    /**
     * Builds a one-line debug form listing all three counters, e.g.
     * AttentionStat{attentionnumber=3, fansnumber=10, praisenumber=0}.
     */
    @Override
    public String toString() {
        return "AttentionStat{" +
                "attentionnumber=" + attentionnumber +
                ", fansnumber=" + fansnumber +
                ", praisenumber=" + praisenumber +
                '}';
    }
}
