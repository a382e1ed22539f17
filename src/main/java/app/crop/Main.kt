/*
 * Reads console commands, one per line of standard input, and uses them to drive a crop editor and
 * a game screen on one window. Every command and status read runs on the shared main task thread
 * through call, and starting a game is posted to the page's own thread. After each command the
 * loop waits on both threads, so that what the command queued has run before the status line
 * prints.
 */
package app.crop

import core.TaskThread
import core.Threads
import game.Game
import java.util.concurrent.CompletableFuture
import page.PageView
import rs.lib.mp.event.Event
import ui.Button

// Runs the block on the thread and waits for its result, or what it threw.
internal fun <T> TaskThread.call(block: () -> T): T {
    val result = CompletableFuture<T>()
    post {
        try {
            result.complete(block())
        } catch (e: Throwable) {
            result.completeExceptionally(e)
        }
    }
    // get rethrows a failure from the block wrapped in an ExecutionException.
    return result.get()
}

/**
 * Returns the first stage child that is a Button named action-button, or null if there is none.
 */
internal fun findButton(view: PageView) =
    view.getStage().getContent().getChildren().filterIsInstance<Button>().find { it.name == "action-button" }

fun main() {
    val main = Threads.getMain()
    val window = main.call { Window() }
    val view = window.getView()
    val crop = main.call { CropController(window).apply { steps = arrayOf(horizonPage, panPage) } }
    val screen = main.call { GameScreen(view) }
    while (true) {
        // At end of input readlnOrNull gives null, which is taken as quit.
        val command = readlnOrNull()?.trim() ?: "quit"
        main.call {
            try {
                when (command) {
                    "edit" -> crop.start()
                    "tap" -> findButton(view)?.onAction?.dispatch(Event()) ?: println("no button to tap")
                    "back" -> if (!crop.previous() && !screen.exit()) println("back: nothing to go back from")
                    "finish" -> crop.finish()
                    "game" -> view.getThread().post { screen.start(Game()) }
                    "quit" -> view.dispose()
                    else -> println("unknown command: $command; commands: edit, tap, back, finish, game, quit")
                }
            } catch (e: Throwable) {
                println("error: ${e.message}")
            }
        }
        // Returning ends the process, because both task threads are daemons.
        if (command == "quit") return
        // Lets what the command posted to the page's thread, and back to the main thread, run first.
        view.getThread().call {}
        main.call {
            val stage = view.getStage()
            val label = findButton(view)?.getLabel()?.getText() ?: "not on the stage"
            println("$command: ${window.getState()}, ${crop.currentTitle}, button: $label, hud: " +
                "${stage.getHud().isVisible()}, input: ${stage.getInput().isEnabled()}, game: ${screen.isStarted}")
        }
    }
}
