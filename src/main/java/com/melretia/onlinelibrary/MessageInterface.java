/*
 * Callback with one method, MsgCount, that receives an unread-message count.
 */
package com.melretia.onlinelibrary;

/**
 * 未读消息数回调
 */
public interface MessageInterface {
    void MsgCount(int count);
}
