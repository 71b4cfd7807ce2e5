/*
 * Holds one key string paired with one value string.
 */
package app.model

data class DevPopupBean(
    val key: String,
    val value: String,
)
