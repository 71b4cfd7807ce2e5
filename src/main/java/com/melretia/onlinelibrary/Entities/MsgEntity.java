/*
 * The unread count arrives as a string and stays null until it is set.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 未读消息数 (api/customer/getNoReadCount)
 */
public class MsgEntity {
    private String msgCount;

    public String getMsgCount() {
        return msgCount;
    }
}
