/*
 * Writes each log message as one line to standard error.
 */
package core

object Debug {
    fun log(message: String) {
        System.err.println(message)
    }
}
