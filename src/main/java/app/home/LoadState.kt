package app.home

/** State of a loading dialog: shown or not, its message, and its look (1 = full-screen animation, else a spinner). */
data class LoadState(
    val isVisible: Boolean = false,
    val message: String = "",
    val mode: Int = 0
)
