package lifecycle

import androidx.lifecycle.Lifecycle
import com.cyroro.gccljsw.utils.flowbus.LifecycleJob
import kotlinx.coroutines.Job

/**
 * 将 [Job] 绑定到生命周期: the job is cancelled when the lifecycle is destroyed.
 */
object JobLifecycleBinder {
    fun bind(job: Job, lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleJob(job))
    }
}
