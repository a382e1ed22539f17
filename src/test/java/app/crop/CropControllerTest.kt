/*
 * Tests CropController on a fresh Window. The action button walks the two steps, back and finish
 * end the session, and misuse throws Error.
 */
package app.crop

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import rs.lib.mp.event.Event

class CropControllerTest {
    private val window = Window()
    private val crop = CropController(window).apply { steps = arrayOf(horizonPage, panPage) }

    /**
     * Throws a null pointer error if the action button is not on the stage.
     */
    private fun tap() = findButton(window.getView())!!.onAction.dispatch(Event())

    /**
     * Formats the shown state as title/label, where the label reads null when no button is found.
     */
    private fun shown() = "${crop.currentTitle}/${findButton(window.getView())?.getLabel()?.getText()}"

    @Test
    fun actionButtonRunsTheSession() {
        var changes = 0
        val listener: (Any?) -> Unit = { changes++ }
        crop.changed.add(listener)
        crop.start()
        assertEquals(Window.State.EDIT_LANDSCAPE, window.getState())
        // Right after start no step is current, and the button offers Next.
        assertEquals("No page/Next", shown())
        tap()
        assertEquals("Horizon Level/Next", shown())
        tap()
        assertEquals("Pan and Crop/Finish", shown())
        // Each of the two taps that moved a step fired changed once.
        assertEquals(2, changes)
        tap()
        assertFalse(crop.isRunning)
        assertEquals(Window.State.REGULAR, window.getState())
        // Ending the session restores REGULAR and takes the button off the stage.
        assertEquals("No page/null", shown())
        // The ended session's listener is gone: one tap moves one step.
        crop.start()
        tap()
        assertEquals("Horizon Level/Next", shown())
    }

    @Test
    fun backAndFinish() {
        // previous returns false when no session is running.
        assertFalse(crop.previous())
        crop.start()
        crop.goTo(1)
        assertTrue(crop.previous())
        assertEquals("Horizon Level", crop.currentTitle)
        // Going back from the first step ends the session and still returns true.
        assertTrue(crop.previous())
        assertFalse(crop.isRunning)
        crop.start()
        crop.goTo(0)
        crop.finish()
        assertFalse(crop.isRunning)
    }

    @Test
    fun rules() {
        // stop and finish before start both throw Error with the message Not running.
        assertEquals("Not running", assertFailsWith<Error> { crop.stop() }.message)
        assertEquals("Not running", assertFailsWith<Error> { crop.finish() }.message)
        var starts = 0
        val step = object : CropController.Step(crop, Mode.PAN, "Counting") {
            override fun onStop() {
            }

            override fun onStart() {
                starts++
            }
        }
        crop.steps = arrayOf(step)
        crop.start()
        // A second start while a session is running throws.
        assertFailsWith<Error> { crop.start() }
        crop.goTo(0)
        crop.goTo(0)
        // A goTo to the step that is already current does not restart it, so starts stays at 1.
        assertEquals(1, starts)
        // A step that has already started cannot start again.
        assertFailsWith<Error> { step.start() }
        crop.stop()
        // After the session stops, stopping the step again throws.
        assertFailsWith<Error> { step.stop() }
    }
}
