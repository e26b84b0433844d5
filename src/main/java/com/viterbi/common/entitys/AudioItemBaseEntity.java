package com.viterbi.common.entitys;

/**
 * One audio in a list: its path or URL, title and duration (milliseconds, as text).
 */
public class AudioItemBaseEntity {

    private String url;
    private String title;
    private String duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
