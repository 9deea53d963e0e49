package com.security.guiyang.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * For fire-and-forget requests: the answer and any error are ignored.
 */
public class NullObserver implements Observer<Object> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
