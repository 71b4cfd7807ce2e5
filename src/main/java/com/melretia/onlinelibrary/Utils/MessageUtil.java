/*
 * Asks the server for the unread message count and delivers it to a MessageInterface on the main
 * thread, with the request tied to the given lifecycle owner through RxLife.
 */
package com.melretia.onlinelibrary.Utils;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;
import com.melretia.onlinelibrary.Entities.MsgEntity;
import com.melretia.onlinelibrary.MessageInterface;

import rxhttp.wrapper.param.RxHttp;

public class MessageUtil {

    public static void getMessageCount(LifecycleOwner lifecycleOwner, MessageInterface messageInterface) {
        RxHttp.postJson("api/customer/getNoReadCount") //r获取未读消息数
                .toObservableResponse(MsgEntity.class)
                .to(RxLife.toMain(lifecycleOwner))
                .subscribe(model -> {
                    if (messageInterface != null) {
                        // The count arrives as a string and must parse as a decimal integer;
                        // request errors go to the empty handler, so the callback simply is not
                        // called.
                        messageInterface.MsgCount(Integer.parseInt(model.getMsgCount()));
                    }
                }, throwable -> {
                });
    }
}
