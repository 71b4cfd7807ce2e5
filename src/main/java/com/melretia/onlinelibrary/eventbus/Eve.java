package com.melretia.onlinelibrary.eventbus;

/**
 * 模块内 EventBus 事件
 */
public class Eve {
}
