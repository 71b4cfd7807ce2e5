/*
 * The robot's default reply card, fixed at construction; all five values, the time included, have
 * getters, and none can change afterwards.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 机器人默认回复：标题、客服手机号、微信客服
 */
public class DefaultChatEntity {
    private int id;
    private String title;
    /**
     * Held as a string, so leading zeros and symbols in the number are kept as given.
     */
    private String userPhone;
    private String weChat;
    private String time;

    public DefaultChatEntity(int id, String title, String userPhone, String weChat, String time) {
        this.id = id;
        this.title = title;
        this.userPhone = userPhone;
        this.weChat = weChat;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getWeChat() {
        return weChat;
    }

    public String getTime() {
        return time;
    }
}
