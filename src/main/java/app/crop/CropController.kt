/*
 * Walks the user through an ordered array of steps using one action button on the stage. start()
 * switches the window to landscape-edit state, adds the button and subscribes onEvent to it. Each
 * press calls next(), which either moves to the following step through goTo or, past the last
 * step, calls stop(). goTo stops the old step, sets the new one (which relabels the button and
 * dispatches changed) and then starts it. stop() returns to index -1, removes the button and
 * restores the regular window state.
 */
package app.crop

import i18n.Translations
import rs.lib.mp.event.Event
import rs.lib.mp.event.Signal
import stage.Stage
import ui.Button

class CropController(private val window: Window) {
    /**
     * Each step guards start/stop with its own flag and throws on a repeated call; the flag
     * changes only after the hook returns, so a throwing hook leaves it unchanged.
     */
    abstract class Step(host: CropController, private val mode: Mode, val title: String) {
        enum class Mode {
            HORIZON, PAN
        }

        private var running = false

        fun stop() {
            if (!running) throw Error("Not running")
            onStop()
            running = false
        }

        fun start() {
            if (running) throw Error("Already running")
            onStart()
            running = true
        }

        protected abstract fun onStop()
        protected abstract fun onStart()
    }

    class HorizonPage(host: CropController) : Step(host, Mode.HORIZON, Translations.get("Horizon Level")) {

        override fun onStop() {
        }

        override fun onStart() {
        }

    }

    class PanPage(host: CropController) : Step(host, Mode.PAN, Translations.get("Pan and Crop")) {
        override fun onStop() {
        }

        override fun onStart() {
        }
    }

    private var running = false

    private var currentStep: Step? = null

    val changed = Signal<Any>()

    val view: Stage
        get() = window.getView().getStage()

    /**
     * Falls back to "No page" while no step is active, such as after stop() resets the index to
     * -1.
     */
    val currentTitle: String
        get() {
            val step = currentStep
            if (step != null) {
                return step.title
            }
            else {
                return "No page"
            }
        }

    val isRunning: Boolean
        get() = running

    var steps: Array<Step> = arrayOf()

    /**
     * -1 means no step is active; any other value indexes steps.
     */
    private var index = -1

    private fun hasNext(): Boolean {
        // Agrees with next(): with 2 steps, index -1 and 0 give true and index 1 gives false.
        return index < steps.size - 1
    }

    private val button = Button().apply {
        name = "action-button"
        initialize()
    }

    fun stop() {
        if (!running) {
            throw Error("Not running")
        }
        running = false
        // Stops the active step and clears currentStep while the button is still attached.
        goTo(-1)
        button.onAction.remove(::onEvent)
        view.getContent().removeChild(button)
        window.setState(Window.State.REGULAR)
    }

    /**
     * Returns false only when not running; at index 0 or -1, going back ends the whole run.
     */
    fun previous(): Boolean {
        if (!running) return false
        if (index > 0) {
            goTo(index - 1)
        } else {
            stop()
        }
        return true
    }

    fun next() {
        if (index < steps.size - 1) {
            goTo(index + 1)
        }
        else {
            stop()
        }
    }

    /**
     * index is updated before setCurrentStep, so the button label already reflects the new
     * position: with 2 steps, goTo(1) stops step 0, labels the button "Finish", then starts step
     * 1.
     */
    fun goTo(newIndex: Int) {
        if (newIndex == index) return
        index = newIndex
        currentStep?.stop()
        val step = if (newIndex != -1) steps[newIndex] else null
        setCurrentStep(step)
        step?.start()
    }

    /**
     * Calling this directly swaps the step without changing index or starting or stopping any
     * step.
     */
    fun setCurrentStep(newCurrentStep: Step?) {
        if (currentStep == newCurrentStep) return
        currentStep = newCurrentStep
        updateButton()
        changed.dispatch()
    }

    fun start() {
        if (running) throw Error("Already running")
        window.setState(Window.State.EDIT_LANDSCAPE)
        running = true
        button.onAction.add(::onEvent)
        view.getContent().addChild(button)
        view.invalidate()
        // With an empty steps array, hasNext() is false at index -1, so the label reads "Finish".
        updateButton()
    }

    private fun updateButton() {
        button.getLabel().setText(Translations.get(if (hasNext()) "Next" else "Finish"))
    }

    val horizonPage by lazy { HorizonPage(this) }
    val panPage by lazy { PanPage(this) }

    // The action button advances to the next step
    private fun onEvent(event: Event) {
        next()
    }

    /**
     * Throws like stop() when not running.
     */
    fun finish() {
        stop()
    }
}
