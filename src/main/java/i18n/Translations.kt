/*
 * Returns each key unchanged as its display text.
 */
package i18n

object Translations {
    // The keys are English, and no other locale ships.
    fun get(key: String) = key
}
