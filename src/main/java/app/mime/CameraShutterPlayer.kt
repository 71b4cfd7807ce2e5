/*
 * Plays one bundled shutter sound through a single-stream SoundPool. load builds the pool and
 * queues decoding, play does nothing until the load-complete callback reports status 0, and
 * release frees the pool and resets all three fields.
 */
package app.mime

import android.content.Context
import android.media.SoundPool
import com.cyroro.gccljsw.R

class CameraShutterPlayer {

    private var soundPool: SoundPool? = null
    private var soundId: Int? = null
    private var loaded: Boolean = false

    fun load(context: Context) {
        val pool = SoundPool.Builder().setMaxStreams(1).build()
        soundPool = pool
        soundId = pool.load(context, R.raw.camera_focus_shutter_sound, 1)
        pool.setOnLoadCompleteListener { _, _, status ->
            loaded = status == 0
        }
    }

    fun play() {
        // Calls made before loading finishes, or after a failed load, are dropped silently.
        if (!loaded) return
        val id = soundId ?: return
        soundPool?.play(id, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        soundPool?.release()
        soundPool = null
        soundId = null
        loaded = false
    }
}
