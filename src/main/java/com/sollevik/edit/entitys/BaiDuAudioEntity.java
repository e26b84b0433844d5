package com.sollevik.edit.entitys;

/**
 * The recognition request body. speech and len stay null, and out of the JSON, when the file
 * could not be read.
 */
public class BaiDuAudioEntity {
    private String format;
    private int rate;
    private int channel;
    private String cuid;
    private String token;
    private int dev_pid;
    private String speech;
    private Integer len;

    public void setFormat(String format) {
        this.format = format;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDev_pid(int dev_pid) {
        this.dev_pid = dev_pid;
    }

    public void setSpeech(String speech) {
        this.speech = speech;
    }

    public void setLen(int len) {
        this.len = len;
    }
}
