/*
 * Disposes whatever Disposable the shared Ref holds when run() is called, not when the action is
 * built. updateEndpointState can therefore create the action before subscribe() returns the
 * Disposable it must release.
 */
package com.amazon.ftv.screensaver.app.collections;

import app.time.Disposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import kotlin.jvm.internal.Ref;

final class DisposeAction implements Action {
    @Override
    public final void run() {
        Disposables.dispose((Disposable) disposableRef.element);
    }

    DisposeAction(Ref.ObjectRef disposableRef) {
        this.disposableRef = disposableRef;
    }

    final Ref.ObjectRef disposableRef;
}
