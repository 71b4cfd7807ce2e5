/*
 * A search result fixed at construction; content "A&B" holds two results, A and B, for the caller
 * to split.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 搜索结果，内容以&分隔
 */
public class SearchAnswerEntity {
    private int id;
    private String content;
    private String time;

    public SearchAnswerEntity(int id, String content, String time) {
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
