// Stand-in for the event-report module's ReportConfig (rf., not served; analytics is not rebuilt): holds its debug switch, reports nothing.
package rf

class ReportConfig {
    companion object {
        var debug: Boolean = false
    }
}
