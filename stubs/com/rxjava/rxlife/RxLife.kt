// Stand-in for RxLife (com.rxjava.rxlife, not served): toMain(owner): results on the main thread, dropped once
// the owner is destroyed.
package com.rxjava.rxlife

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableConverter

object RxLife {
    @JvmStatic
    fun <T : Any> toMain(owner: LifecycleOwner): ObservableConverter<T, Observable<T>> = ObservableConverter { upstream ->
        val destroyed = Observable.create<Lifecycle.Event> { emitter ->
            val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(event) }
            owner.lifecycle.addObserver(observer)
            emitter.setCancellable { owner.lifecycle.removeObserver(observer) }
        }
        // takeUntil completes the downstream on destroy, whereas RxLife disposes the subscription
        // without a completion event.
        upstream.observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed)
    }
}
