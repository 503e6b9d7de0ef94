/*
 * Describes what to work through: either a paper's id and name, or a knowledge point together with
 * its bank. Everything except the paper id and name is set through setters.
 */
package com.zentavex.assistant.view;

import java.io.Serializable;

/** A set of questions to work through: a whole paper, or a knowledge point of a bank. */
public class ExamPaper implements Serializable {

    private int paperId;
    private String paperName;
    private String knowledgePoint;
    private int knowledgePointId;
    private int bankId;
    private String bankName;

    /**
     * Leaves paperId at 0 and paperName null for good, since no setter changes them. Only the
     * knowledge-point and bank setters fill in this form.
     */
    public ExamPaper() {
    }

    /**
     * Copies only the paper's id and name; viewCount is not carried over. The knowledge-point and
     * bank fields stay 0 or null until their setters are called.
     */
    public ExamPaper(TestPaper paper) {
        this.paperId = paper.getPaperId();
        this.paperName = paper.getPaperName();
    }

    public int getPaperId() { return paperId; }

    public String getPaperName() { return paperName; }

    public String getKnowledgePoint() { return knowledgePoint; }

    public void setKnowledgePoint(String knowledgePoint) { this.knowledgePoint = knowledgePoint; }

    public int getKnowledgePointId() { return knowledgePointId; }

    public void setKnowledgePointId(int knowledgePointId) { this.knowledgePointId = knowledgePointId; }

    public int getBankId() { return bankId; }

    public void setBankId(int bankId) { this.bankId = bankId; }

    public String getBankName() { return bankName; }

    public void setBankName(String bankName) { this.bankName = bankName; }
}
