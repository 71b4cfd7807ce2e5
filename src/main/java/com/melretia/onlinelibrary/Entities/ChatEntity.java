/*
 * A chat record with no constructor or setters, so every field keeps its default, 0 or null, until
 * it is set directly; the getters return the fields unchanged.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 聊天记录 (api/customer/getUserChatList). contentType: 1 文字, 2 图片, 3 视频; userType: 1 用户, 2 客服, 3 机器人;
 * type: 机器人/客服消息的类型.
 */
public class ChatEntity {
    /**
     * The int codes start at 1, so a 0 means the field was never set.
     */
    private int id;
    private String content;
    private String createTime;
    private int userType;
    private int type;
    private int contentType;
    private String appProblemReplyId;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getUserType() {
        return userType;
    }

    public int getType() {
        return type;
    }

    public int getContentType() {
        return contentType;
    }

    public String getAppProblemReplyId() {
        return appProblemReplyId;
    }
}
