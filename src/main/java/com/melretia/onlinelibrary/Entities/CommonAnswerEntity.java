/*
 * A common-question item fixed at construction; content "A&B" holds two entries, A and B, for the
 * caller to split.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 常见问题，内容以&分隔
 */
public class CommonAnswerEntity {
    private int id;
    private String content;
    private String time;

    public CommonAnswerEntity(int id, String content, String time) {
        this.id = id;
        this.content = content;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
