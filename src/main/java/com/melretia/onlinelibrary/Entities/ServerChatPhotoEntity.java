/*
 * An image sent by the service, fixed at construction; path locates the image and userType marks
 * the sender.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 客服发送的图片
 */
public class ServerChatPhotoEntity {
    private int id;
    /**
     * Stored as given; nothing here checks that it is a valid path or URL.
     */
    private String path;
    private String time;
    private int userType;

    public ServerChatPhotoEntity(int id, String path, String time, int userType) {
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
