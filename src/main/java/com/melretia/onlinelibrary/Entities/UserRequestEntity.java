/*
 * Value object for one text message, set once by the constructor: content is the text, usrAvartar
 * the avatar source and id the identity. It has no setters, so an edited message needs a new
 * object.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 用户发送的文字
 */
public class UserRequestEntity {
    private int id;
    private String content;
    private String time;
    private String usrAvartar;

    public UserRequestEntity(int id, String content, String time, String usrAvartar) {
        this.id = id;
        this.content = content;
        this.time = time;
        this.usrAvartar = usrAvartar;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getUsrAvartar() {
        return usrAvartar;
    }
}
