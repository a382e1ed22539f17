/*
 * Signal.addListener adapts onEvent into a plain listener function.
 */
package rs.lib.mp.event

interface EventListener<T> {
    fun onEvent(event: T)
}
