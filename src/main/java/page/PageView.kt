/*
 * Bundles a page's stage, host and its own task thread, named page, with a disposed flag.
 */
package page

import core.TaskThread
import stage.Stage

class PageView(private val host: Host) {
    private val stage = Stage()
    private val thread = TaskThread("page")
    /**
     * Volatile, so a dispose on one thread is seen by reads on any other.
     */
    @Volatile
    private var disposed = false

    fun getStage() = stage

    fun getThread() = thread

    fun getHost() = host

    fun isDisposed() = disposed

    fun dispose() {
        disposed = true
    }
}

/**
 * Ready is false until it is set.
 */
class Host {
    private var ready = false

    fun isReady() = ready

    fun setReady(value: Boolean) {
        ready = value
    }
}
