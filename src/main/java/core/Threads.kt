/*
 * Holds the one shared main task thread, which is created on first use.
 */
package core

object Threads {
    private val main = TaskThread("main")

    fun getMain() = main
}
