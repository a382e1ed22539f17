/*
 * Tests GameScreen on a page view. Starting a game hides the HUD, disables input and puts the game
 * on the stage. exit finishes and disposes the game and restores the stage, but only while the
 * host is ready.
 */
package app.crop

import core.Threads
import game.Game
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue
import page.Host
import page.PageView

class GameScreenTest {
    private val main = Threads.getMain()

    @Test
    fun gameRunsUntilExit() {
        val view = Window().getView()
        val stage = view.getStage()
        val screen = GameScreen(view)
        var changes = 0
        val listener: (Any?) -> Unit = { changes++ }
        screen.changed.add(listener)
        val game = Game()
        // start runs on the page thread, the same way main posts the game command.
        view.getThread().call { screen.start(game) }
        assertFalse(stage.getHud().isVisible())
        assertFalse(stage.getInput().isEnabled())
        assertSame(game, stage.getGame())
        // An empty call waits until the tasks already queued on main have run, so isStarted is
        // read after them.
        main.call {}
        assertTrue(screen.isStarted)
        view.getThread().call { screen.start(Game()) }
        // A second start while a game is running keeps the first game.
        assertSame(game, screen.game)

        assertTrue(main.call { screen.exit() })
        // The empty calls on the page thread and then on main let the work that exit queued on
        // each one run before the checks.
        view.getThread().call {}
        main.call {}
        assertTrue(game.finished)
        assertTrue(game.isDisposed())
        assertTrue(stage.getHud().isVisible())
        assertTrue(stage.getInput().isEnabled())
        assertNull(stage.getGame())
        assertNull(screen.game)
        assertFalse(screen.isStarted)
        // changed fired twice in all across start and exit.
        assertEquals(2, changes)
    }

    @Test
    fun exitDoesNothingWhileHostIsNotReady() {
        // A bare Host stays not ready, unlike the one a Window builds.
        val view = PageView(Host())
        val screen = GameScreen(view)
        val game = Game()
        view.getThread().call { screen.start(game) }
        // exit returns false, and the game is never finished.
        assertFalse(main.call { screen.exit() })
        view.getThread().call {}
        assertFalse(game.finished)
    }
}
