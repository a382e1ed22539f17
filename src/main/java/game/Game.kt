// The plain game lifecycle that GameScreen drives, standing in for real games: no game play is part of this code.
package game

import rs.lib.mp.event.Signal

class Game {
    /**
     * Fires with null, because dispatch's value defaults to null.
     */
    private val onFinish = Signal<Any?>()
    var finished = false
        private set
    private var disposed = false

    fun getOnFinish() = onFinish

    fun isDisposed() = disposed

    fun start() {
    }

    fun finish() {
        // finished is set before dispatch, so listeners already see it as true.
        finished = true
        onFinish.dispatch()
    }

    fun close(callback: () -> Unit) {
        // Runs the callback at once, on the caller's thread.
        callback()
    }

    fun dispose() {
        disposed = true
    }
}
