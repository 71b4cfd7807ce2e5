/*
 * Registers and unregisters subscribers on the default EventBus, checking isRegistered first so
 * that a repeated call does nothing instead of throwing.
 */
package com.melretia.onlinelibrary.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EveBusUtil {
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
