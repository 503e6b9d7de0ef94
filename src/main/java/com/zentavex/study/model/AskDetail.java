/*
 * Groups the parts shown for one ask into one serializable object. Each part is set independently
 * and stays null until its setter runs.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An ask with the asker's user detail, its knowledge grade and subject and its picture.
 */
public class AskDetail implements Serializable {
    private Ask ask;
    private UserDetail userDetail;
    /**
     * A KGrade or KSubject whose id is 0 means not set, even when the object itself is present.
     */
    private KGrade kGrade;
    private KSubject kSubject;
    private AskPic askPic;

    public Ask getAsk() {
        return ask;
    }

    public void setAsk(Ask ask) {
        this.ask = ask;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public void setUserDetail(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public KGrade getKGrade() {
        return kGrade;
    }

    public void setKGrade(KGrade kGrade) {
        this.kGrade = kGrade;
    }

    public KSubject getKSubject() {
        return kSubject;
    }

    public void setKSubject(KSubject kSubject) {
        this.kSubject = kSubject;
    }

    public AskPic getAskPic() {
        return askPic;
    }

    public void setAskPic(AskPic askPic) {
        this.askPic = askPic;
    }
}
