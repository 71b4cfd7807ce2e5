/*
 * A sealed layout state with a single case, Default.
 */
package home

/** How a screen is laid out; `Default` is the normal phone layout. */
sealed class ScreenState {
    object Default : ScreenState()
}
