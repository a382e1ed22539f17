/*
 * Keeps listener functions in the order they were added and calls each one on dispatch.
 */
package rs.lib.mp.event

class Signal<T> {
    private val listeners = mutableListOf<(T) -> Unit>()

    fun add(listener: (T) -> Unit) {
        listeners.add(listener)
    }

    fun remove(listener: (T) -> Unit) {
        // Drops the first entry equal to the argument, so callers must pass the same function
        // object they added.
        listeners.remove(listener)
    }

    fun addListener(listener: EventListener<T>) {
        add(listener::onEvent)
    }

    @Suppress("UNCHECKED_CAST")
    fun dispatch(value: T? = null) {
        // Iterates over a copy, so listeners may add or remove during a dispatch.
        listeners.toList().forEach { it(value as T) }
    }
}
