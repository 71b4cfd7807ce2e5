/*
 * A quick-reply item fixed at construction; getters expose the id, the content and the reply id.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 快捷回复
 */
public class AutoAnswerEntity {
    private int id;
    private String content;
    private String time;
    /**
     * Held as a string, unlike the int id, and stored exactly as passed, null included.
     */
    private String appProblemReplyId;

    public AutoAnswerEntity(int id, String content, String time, String appProblemReplyId) {
        this.id = id;
        this.content = content;
        this.time = time;
        this.appProblemReplyId = appProblemReplyId;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAppProblemReplyId() {
        return appProblemReplyId;
    }
}
