/*
 * Runs at most one Game on a page view's stage, dividing work between the view thread and the main
 * thread. start() runs on the view thread: it hides the HUD, disables input, attaches the game and
 * its finish listener, starts it, and then marks it started on the main thread. exit() asks the
 * view thread to finish the game. The finish listener restores the controls and closes the game
 * with resetAction, then clears isStarted on the main thread.
 */
package app.crop

import core.Debug
import core.Threads
import game.Game
import page.PageView
import rs.lib.mp.event.EventListener
import rs.lib.mp.event.Signal

open class GameScreen(val view: PageView) {
    var game: Game? = null
        protected set
    var isStarted: Boolean = false

    val changed = Signal<Any>()

    /**
     * checkNotNull throws if the game reference was already cleared.
     */
    private val resetAction = fun() {
        view.getStage().removeGame()
        checkNotNull(game).dispose()
        game = null
    }

    fun exit(): Boolean {
        Threads.getMain().checkThread()
        if (!view.getHost().isReady()) {
            return false
        }
        view.getThread().post {
            if (view.isDisposed()) {
                return@post
            }
            val game = this.game
            if (game == null) return@post
            if (!game.finished) {
                game.finish()
            }
        }
        // Reports isStarted as read now, before the posted finish has run.
        return isStarted
    }

    fun start(game: Game) {
        view.getThread().checkThread()
        // A second game is refused while one is held or the started flag is still set.
        if (this.game != null || isStarted) {
            Debug.log("Game is not null")
            return
        }
        this.game = game
        val stage = view.getStage()
        stage.getHud().setVisible(false)
        stage.getInput().setEnabled(false)
        stage.setGame(game)
        game.getOnFinish().addListener(gameListener)
        game.start()
        // isStarted and changed are touched only on the main thread.
        Threads.getMain().post(fun() {
            this.isStarted = true
            this.changed.dispatch(null)
        })
    }

    // Restores the stage controls once the game has finished
    private val gameListener = object : EventListener<Any?> {
        override fun onEvent(event: Any?) {
            val stage = view.getStage()
            stage.getHud().setVisible(true)
            stage.getInput().setEnabled(true)
            checkNotNull(game).close(resetAction)
            Threads.getMain().post {
                isStarted = false
                changed.dispatch(null)
            }
        }
    }
}
