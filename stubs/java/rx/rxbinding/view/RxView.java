// Stand-in for the RxBinding-style helper under this package name (no registry serves this package): view clicks
// as an RxJava 1 Observable.
package rx.rxbinding.view;

import android.view.View;

import rx.Observable;
import rx.Subscriber;

public class RxView {

    public static Observable<Void> clicks(final View view) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(null);
                        }
                    }
                });
                subscriber.add(rx.subscriptions.Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        view.setOnClickListener(null);
                    }
                }));
            }
        });
    }
}
