/*
 * A video sent by the service, fixed at construction; path locates the video and userType marks
 * the sender.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 客服发送的视频
 */
public class ServerChatVideoEntity {
    private int id;
    /**
     * Stored as given; nothing here checks that it is a valid path or URL.
     */
    private String path;
    private String time;
    private int userType;

    public ServerChatVideoEntity(int id, String path, String time, int userType) {
        this.id = id;
        this.path = path;
        this.time = time;
        this.userType = userType;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public int getUserType() {
        return userType;
    }
}
