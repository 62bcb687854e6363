package com.app.nmtvs.rxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/**
 * App-wide event bus. Events are not replayed: a subscriber only sees what is published after it
 * subscribed. Subscribers are called on the main thread.
 */
public class RxBus {

    private static final PublishSubject<Object> bus = PublishSubject.create();

    private RxBus() {
    }

    public static Disposable subscribe(Consumer<Object> onNext, Consumer<Throwable> onError) {
        return bus.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, onError);
    }

    public static void publish(Object event) {
        bus.onNext(event);
    }
}
