/*
 * Value object fixed at construction. The video binder reads path for the cover frame, the
 * duration and playback, usrAvartar for the round avatar, and id to match list rows when diffing.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 用户发送的视频
 */
public class UserChatVideoEntity {
    private int id;
    private String path;
    private String time;
    private String usrAvartar;

    public UserChatVideoEntity(int id, String path, String time, String usrAvartar) {
        this.id = id;
        this.path = path;
        this.time = time;
        this.usrAvartar = usrAvartar;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getUsrAvartar() {
        return usrAvartar;
    }
}
