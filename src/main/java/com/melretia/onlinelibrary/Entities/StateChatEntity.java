/*
 * Value object filled once by its constructor; there are no setters, so id, title and time stay
 * fixed and are only read back through the three getters.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 状态提示
 */
public class StateChatEntity {
    private int id;
    private String title;
    private String time;

    public StateChatEntity(int id, String title, String time) {
        this.id = id;
        this.title = title;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
