package com.amazon.ftv.screensaver.app.collections;

import app.time.Disposables;

import h.a.b0.c_2;
import h.a.d0.a;

import j.a0.c.n_2;

final class DisposeAction implements a {
    @Override
    public final void run() {
        // The holder is read when run, not at construction, so it sees the value assigned after
        // the chain was built.
        Disposables.dispose((c_2) disposableRef.h);
    }

    DisposeAction(n_2 disposableRef) {
        this.disposableRef = disposableRef;
    }

    final n_2 disposableRef;
}
