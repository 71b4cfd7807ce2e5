/*
 * Provides an app-wide event bus keyed by event class. Each class maps to one MutableSharedFlow,
 * kept in either a normal map or a sticky map and created lazily by whichever call reaches it
 * first. Posting hands tryEmit to a single background thread, so events are emitted in submission
 * order, while subscribe collects the same flow in a LifecycleOwner's scope. A scheduler started
 * when the object initializes drops flows that have no subscribers and no cached sticky event.
 */
package com.cyroro.gccljsw.utils.flowbus

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.cyroro.gccljsw.StringDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

object FlowBus {
    private val logTag = StringDecoder.decode("", "")
    /**
     * Keys are the reified static type T, not the event's runtime class, so an event posted as a
     * supertype reaches only subscribers of that supertype.
     */
    val normalFlows = ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>()
    val stickyFlows = ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>()
    val executor: ExecutorService = Executors.newSingleThreadExecutor() // 单线程：事件按发送顺序发出
    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    var errorHandler: ((Throwable) -> Unit)? = null  // 支持自定义错误处理

    init {
        // The first cleanup runs one minute after initialization, then 30 minutes after each
        // previous run ends.
        scheduler.scheduleWithFixedDelay({ cleanup() }, 1, 30, TimeUnit.MINUTES)
    }

    private fun cleanup() {
        removeIdleFlows(normalFlows)
        removeIdleFlows(stickyFlows)
    }

    // 移除没有订阅者、也没有待回放粘性事件的事件流
    private fun removeIdleFlows(eventMap: ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>) {
        // Normal flows have replay 0, so their replay cache is always empty and they are removed
        // as soon as nobody collects them; a sticky flow holding its last event is kept.
        eventMap.entries.removeIf { entry -> entry.value.subscriptionCount.value == 0 && entry.value.replayCache.isEmpty() }
    }

    // 发送事件的非挂起方法
    inline fun <reified T : Any> postEvent(event: T, sticky: Boolean = false) {
        val flowMap = if (sticky) stickyFlows else normalFlows
        // With DROP_OLDEST and an extra buffer slot, tryEmit never suspends. On a normal flow with
        // no collector the event is simply lost, while a sticky flow keeps the latest event for
        // later subscribers.
        val flow = flowMap.computeIfAbsent(T::class.java) {
            MutableSharedFlow(
                replay = if (sticky) 1 else 0, // 用于支持粘性事件
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
        }

        executor.execute {
            try {
                // 使用同步方法emit事件
                flow.tryEmit(event)
            } catch (e: Exception) {
                errorHandler?.invoke(e) ?: StringDecoder.decode("", "")
            }
        }
    }
 // 在后台发送多个事件
    inline fun <reified T : Any> postEvents(events: List<T>, sticky: Boolean = false) {
        // Every element goes to the flow of the list's element type T, each as a separate executor
        // task.
        events.forEach { event ->
            postEvent(event, sticky)
        }
    }

    // 事件优先级管理
    inline fun <reified T : Any> postEventWithPriority(event: T, sticky: Boolean = false, priority: Int = 5) {
        // A priority outside 1..10 throws IllegalArgumentException before anything is queued.
        require(priority in 1..10) { StringDecoder.decode("", "") }
        val flowMap = if (sticky) stickyFlows else normalFlows
        val flow = flowMap.computeIfAbsent(T::class.java) {
            MutableSharedFlow(
                replay = if (sticky) 1 else 0, // 用于支持粘性事件
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
        }
        executor.execute {
            // This changes only the worker thread's priority while the task runs; tasks still run
            // one at a time in the order submitted.
            Thread.currentThread().priority = priority
            try {
                // 使用同步方法emit事件
                flow.tryEmit(event)
            } catch (e: Exception) {
                // 捕获过程中的异常并处理
                errorHandler?.invoke(e) ?: StringDecoder.decode("", "")
            } finally {
                Thread.currentThread().priority = Thread.NORM_PRIORITY // 线程会复用，恢复默认优先级
            }
        }
    }

    // 获取事件流
    inline fun <reified T : Any> getFlow(sticky: Boolean): MutableSharedFlow<Any> {
        val eventMap = if (sticky) stickyFlows else normalFlows
        return eventMap.computeIfAbsent(T::class.java) {
            MutableSharedFlow(
                replay = if (sticky) 1 else 0, // 用于支持粘性事件
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
        }
    }

    // 允许指定错误处理方法
    fun setErrorHandlerStrict(handler: (Throwable) -> Unit) {
        errorHandler = handler
    }

    // 订阅指定类型的事件，自动绑定生命周期
    inline fun <reified T : Any> subscribe(
        owner: LifecycleOwner,     // 生命周期拥有者，自动绑定
        isSticky: Boolean = false, // 是否是粘性事件
        context: CoroutineDispatcher = Dispatchers.Main, // 指定协程执行的上下文
        isOnce: Boolean = false,   // 标记是否只接收一次事件
        crossinline filter: (T) -> Boolean = {true},
        crossinline onEvent: (T) -> Unit
    ) : Job {
        // Because replay is 1, a sticky subscriber first receives the cached last event, if one
        // exists.
        val flow = getFlow<T>(isSticky).asSharedFlow()
        return owner.lifecycleScope.launch(context) {
            flow
                .filterIsInstance<T>()
                .filter { filter(it) }
                .collect { event ->
                    onEvent(event)  // 处理事件
                    if (isOnce) {
                        // This cancels the launched coroutine, ending collection after the first
                        // event that passes the filter.
                        cancel()
                    }
                }
        }.apply {
            // The returned job is wrapped in LifecycleJob and registered as an observer of the
            // owner's lifecycle.
            owner.lifecycle.addObserver(LifecycleJob(this))
        }
    }

    // 在发送事件之前，对事件进行转换
    inline fun <T : Any, reified R : Any> postTransformed(event: T, isSticky: Boolean = false, transform: (T) -> R) {
        // The target flow is chosen by R, not T; for example, transforming an Int into a String
        // posts the event on the String flow.
        val transformedEvent = transform(event)
        postEvent(transformedEvent, isSticky) // 发送转换后的事件
    }

    inline fun <reified T : Any> getEvents(isSticky: Boolean = false): List<T> {
        val eventMap = if (isSticky) stickyFlows else normalFlows
        val flow = eventMap.computeIfAbsent(T::class.java) {
            MutableSharedFlow(
                replay = if (isSticky) 1 else 0, // 用于支持粘性事件
                extraBufferCapacity = 1,
                onBufferOverflow = BufferOverflow.DROP_OLDEST
            )
        }

        // A sticky replay cache holds at most one event, so the list has zero or one element; for
        // normal flows it is always empty. Calling this also creates the flow if it is absent.
        return flow.replayCache.filterIsInstance<T>() // 筛选出指定类型的事件列表
    }
}
