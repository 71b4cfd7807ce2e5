/*
 * Provides one shared Compose lambda whose body draws HomeScreenKt.HomeScreen inside a traced,
 * skippable group. HomeFragment reads it through INSTANCE.getContentLambda.
 */
package com.cyroro.gccljsw.ui.fragment;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.cyroro.gccljsw.StringDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the composable content lambda shown by {@link HomeFragment}.
 */
public final class HomeFragmentComposables {

    @NotNull
    public static final HomeFragmentComposables INSTANCE = new HomeFragmentComposables();
    /**
     * Built once when the class loads, with the same key as the trace in composeHomeContent. The
     * field is a mutable static, so getContentLambda returns whatever it currently holds.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> contentLambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-2005205062,
            false, (Function2<Composer, Integer, Unit>) (composer, changed) -> composeHomeContent(composer, changed));

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final Unit composeHomeContent(Composer composer, int changed) {
        StringDecoder.decode("", "");
        // The body runs unless the two low bits of changed equal 2. A changed value of 0 or 3
        // always runs it, while 2 passes false and lets the composer skip.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2005205062, changed, -1, StringDecoder.decode("", ""));
            }
            HomeScreenKt.HomeScreen(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getContentLambda() {
        return contentLambda;
    }
}
