/*
 * Plain serializable holder for one answer, with a getter and setter for each field and no logic
 * of its own.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An answer to an ask: accepted (1), recommended (1), the ask it answers and its creation time
 * (seconds); its id, text, picture and recording.
 */
public class Answer implements Serializable {
    private int id;
    private String content;
    private AskPic pic;
    private AudioFile audio;
    /**
     * A flag, not a count.
     */
    private int accept;
    private int recommend;
    /**
     * Matches Ask.getId of the question answered, while the accepted answer's own id is what
     * Ask.getAnswer_id holds.
     */
    private int ask_id;
    /**
     * Seconds, not milliseconds, so multiply by 1000 before building a millisecond Date;
     * 1,500,000,000 s becomes 1,500,000,000,000 ms.
     */
    private long create_time;

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getAsk_id() {
        return ask_id;
    }

    public void setAsk_id(int ask_id) {
        this.ask_id = ask_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AskPic getPic() {
        return pic;
    }

    public void setPic(AskPic pic) {
        this.pic = pic;
    }

    public AudioFile getAudio() {
        return audio;
    }

    public void setAudio(AudioFile audio) {
        this.audio = audio;
    }
}
