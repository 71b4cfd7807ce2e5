/*
 * Hosts a Compose screen inside a Fragment: onCreateView first registers a back-press callback
 * tied to the view lifecycle, then returns a ComposeView that renders the subclass's
 * ScreenContent. Subclasses may override the disposal strategy or take back presses through
 * canHandleBackPress.
 */
package com.cyroro.gccljsw.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

abstract class AbstractComposeFragment : Fragment() {

    @Composable
    abstract fun ScreenContent()

    fun createComposeView(): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(getViewCompositionStrategy())
            setContent { ScreenContent() }
        }
    }

    open fun getViewCompositionStrategy(): ViewCompositionStrategy {
        // Disposes the composition when the fragment's view tree lifecycle is destroyed, the same
        // view-lifecycle scope the back callback uses.
        return ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
    }

    // Returns true when the subclass has handled the back press itself.
    open fun canHandleBackPress(): Boolean = false

    fun registerBackCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // When the subclass declines, the callback disables itself and re-dispatches
                    // so the next enabled callback or the default handling runs, then re-enables
                    // so later presses reach the subclass again.
                    if (!canHandleBackPress()) {
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        isEnabled = true
                    }
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        registerBackCallback()
        return createComposeView()
    }
}
