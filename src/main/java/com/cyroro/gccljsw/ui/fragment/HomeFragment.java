/*
 * Renders the home screen by handing HomeFragmentComposables' content lambda to
 * AnimatedOverlayBox.render inside a Compose restart group. The group's scope is wired to
 * recomposeHome, which calls ScreenContent again with bit 0 of its flags set. onResume sends a
 * tracking event every time the fragment resumes.
 */
package com.cyroro.gccljsw.ui.fragment;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.StabilityInferred;

import com.cyroro.gccljsw.base.AbstractComposeFragment;
import com.cyroro.gccljsw.StringDecoder;
import com.cyroro.gccljsw.utils.ext.CommonExtKt;

import overlay.AnimatedOverlayBox;

import kotlin.Unit;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class HomeFragment extends AbstractComposeFragment {

    public static final int $stable = AbstractComposeFragment.$stable;

    /**
     * Called from the restart scope with the changed value captured at the first call. Setting bit
     * 0 and passing the result through updateChangedFlags prepares the flags for the rerun of
     * ScreenContent.
     */
    public static final Unit recomposeHome(HomeFragment homeFragment, int changed, Composer composer, int force) {
        homeFragment.ScreenContent(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    @Override
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @Composable
    public void ScreenContent(@Nullable Composer composer, int changed) {
        // The group key is the same integer passed to traceEventStart below.
        Composer composerStartRestartGroup = composer.startRestartGroup(-2106720219);
        StringDecoder.decode("", "");
        // Bit 0 of changed forces the body to run. With that bit clear, the composer may skip
        // everything to the group end.
        if (composerStartRestartGroup.shouldExecute((changed & 1) != 0, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2106720219, changed, -1, StringDecoder.decode("", ""));
            }
            AnimatedOverlayBox.render(false, false, HomeFragmentComposables.INSTANCE.getContentLambda(), composerStartRestartGroup, 384, 3);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        // Registered only when endRestartGroup returns a scope. The lambda captures this fragment
        // and the original changed value.
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope((composer2, forceFlag) -> recomposeHome(this, changed, composer2, forceFlag));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonExtKt.trackEvent(StringDecoder.decode("", ""));
    }


}
