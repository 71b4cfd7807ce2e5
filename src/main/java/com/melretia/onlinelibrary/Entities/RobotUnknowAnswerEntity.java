/*
 * The robot's reply when it has no answer, fixed at construction; the id and the content have
 * getters.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 机器人无法回答
 */
public class RobotUnknowAnswerEntity {
    private int id;
    private String content;
    private String time;

    public RobotUnknowAnswerEntity(int id, String content, String time) {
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
