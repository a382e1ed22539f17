/*
 * Holds the window's mode, REGULAR or EDIT_LANDSCAPE, and owns one PageView whose host is marked
 * ready as soon as the window is built.
 */
package app.crop

import page.Host
import page.PageView

class Window {
    enum class State {
        REGULAR, EDIT_LANDSCAPE
    }

    private var state = State.REGULAR
    private val view = PageView(Host())

    init {
        view.getHost().setReady(true)
    }

    fun getState() = state

    fun setState(state: State) {
        this.state = state
    }

    fun getView() = view
}
