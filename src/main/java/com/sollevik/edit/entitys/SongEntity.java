package com.sollevik.edit.entitys;

/**
 * A song with its lyrics. content is a JSON array of objects with a "content" string each, the
 * form SongLrcActivity parses.
 */
public class SongEntity {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
