/*
 * Runs posted tasks one at a time, in posting order, on one daemon thread.
 */
package core

import java.util.concurrent.LinkedBlockingQueue

class TaskThread(name: String) {
    private val tasks = LinkedBlockingQueue<() -> Unit>()
    /**
     * take blocks while the queue is empty.
     */
    private val thread = Thread({ while (true) tasks.take()() }, name).apply {
        isDaemon = true
        start()
    }

    fun post(task: () -> Unit) {
        tasks.put(task)
    }

    fun checkThread() {
        // Throws Error when called from any other thread.
        if (Thread.currentThread() != thread) throw Error("Not on thread ${thread.name}")
    }
}
