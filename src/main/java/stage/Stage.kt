/*
 * Models a stage that nothing draws: a container of children of any type, a HUD visibility flag,
 * an input-enabled flag and at most one current Game. The HUD starts visible and input starts
 * enabled.
 */
package stage

import game.Game

class Stage {
    private val content = Container()
    private val hud = Hud()
    private val input = Input()
    private var game: Game? = null

    fun getContent() = content

    fun getHud() = hud

    fun getInput() = input

    fun getGame() = game

    fun setGame(game: Game) {
        // Replaces any game already set.
        this.game = game
    }

    fun removeGame() {
        game = null
    }

    fun invalidate() {
        // Nothing draws this console stage: its state is read back on each command.
    }
}

class Container {
    /**
     * Keeps children in add order and allows duplicates.
     */
    private val children = mutableListOf<Any>()

    /**
     * Returns the live list itself, typed as read-only, so callers see later adds and removes.
     */
    fun getChildren(): List<Any> = children

    fun addChild(child: Any) {
        children.add(child)
    }

    fun removeChild(child: Any) {
        // Removes only the first child equal to the argument.
        children.remove(child)
    }
}

class Hud {
    private var visible = true

    fun isVisible() = visible

    fun setVisible(value: Boolean) {
        visible = value
    }
}

class Input {
    private var enabled = true

    fun isEnabled() = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }
}
