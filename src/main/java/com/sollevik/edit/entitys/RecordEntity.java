package com.sollevik.edit.entitys;

/**
 * A saved work: file name and path, duration as "HH:MM:SS", type ("type_audio"), the function key
 * of the tool that made it, and the creation time in epoch milliseconds.
 */
public class RecordEntity {
    private String name;
    private String path;
    private String duration;
    private String type;
    private String function;
    private long createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
