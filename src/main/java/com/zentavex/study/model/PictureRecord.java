/*
 * Holds one saved photo search. Its storage key is built from picTime, so picTime 123 gives
 * "picrecord123", and two records taken in the same millisecond would share one key.
 */
package com.zentavex.study.model;

import java.io.Serializable;
import java.util.List;

/**
 * One photo search saved on the device (DataStore, under "picrecord" + picTime): the photo's path,
 * its recognised text, when it was taken (ms) and the questions found.
 */
public class PictureRecord implements Serializable {
    private String picPath;
    private String picContent;
    private long picTime;
    /**
     * The setter keeps the list reference it is given without copying, so later changes to the
     * caller's list show through here.
     */
    private List<QuestionDetail> searchResult;
    /**
     * diType, kmId and title have no setters here; a record built only through the setters leaves
     * them 0, 0 and null.
     */
    private int diType;
    private int kmId;
    private String title;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setPicContent(String picContent) {
        this.picContent = picContent;
    }

    public long getPicTime() {
        return picTime;
    }

    public void setPicTime(long picTime) {
        this.picTime = picTime;
    }

    public List<QuestionDetail> getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(List<QuestionDetail> searchResult) {
        this.searchResult = searchResult;
    }

    public int getDiType() {
        return diType;
    }

    public int getKmId() {
        return kmId;
    }

    public String getTitle() {
        return title;
    }
}
