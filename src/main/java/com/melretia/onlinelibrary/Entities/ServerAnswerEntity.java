/*
 * A text reply fixed at construction, where userType marks who sent it.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 客服或机器人回复的文字
 */
public class ServerAnswerEntity {
    private int id;
    private String content;
    private String time;
    /**
     * A plain int code, not an enum, so the constructor accepts any value.
     */
    private int userType;

    public ServerAnswerEntity(int id, String content, String time, int userType) {
        this.id = id;
        this.content = content;
        this.time = time;
        this.userType = userType;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getUserType() {
        return userType;
    }
}
