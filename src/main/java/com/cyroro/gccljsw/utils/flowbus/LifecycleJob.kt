/*
 * Cancels a coroutine Job when the observed lifecycle owner is destroyed, skipping the call if the
 * job is already cancelled. Every other lifecycle callback only forwards to the default no-op
 * implementation, so the job keeps running until destruction.
 */
package com.cyroro.gccljsw.utils.flowbus

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/**
 * Job生命周期控制
 */
class LifecycleJob(private val job: Job) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        if (!job.isCancelled) {
            job.cancel()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }
}
