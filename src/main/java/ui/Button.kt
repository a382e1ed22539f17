/*
 * A named button with an action signal and a label. The label exists only after initialize, and
 * reading it before then throws.
 */
package ui

import rs.lib.mp.event.Event
import rs.lib.mp.event.Signal

class Button {
    var name = ""
    val onAction = Signal<Event>()
    private lateinit var label: Label

    fun initialize() {
        label = Label()
    }

    fun getLabel() = label
}

class Label {
    private var text = ""

    fun getText() = text

    fun setText(value: String) {
        text = value
    }
}
