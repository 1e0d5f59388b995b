/*
 * Base for the screens. onCreate sets the layout that a subclass names, binds its view fields and
 * then calls initView. onDestroy tears this down. bindToLifecycle ends subclass Rx streams when
 * the activity is destroyed. One shared progress dialog is shown and hidden through showDialog and
 * dismissDialog.
 */
package com.dorletor.futurescloudaccounts.ui.activity.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Activity 基类：设置布局、绑定控件、初始化，RxJava 订阅随页面销毁而结束。
 */
public abstract class RxBaseActivity extends AppCompatActivity {

    /**
     * Emits in onDestroy, and every stream composed with bindToLifecycle completes at that point.
     */
    private final PublishSubject<Void> destroyed = PublishSubject.create();
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must exist before binding, and fields must be bound before
        // initView uses them.
        setContentView(getContentViewId());
        unbinder = ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    public abstract int getContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(destroyed);
            }
        };
    }

    public void showDialog(String msg) {
        // The dialog is created once and reused, and it cannot be dismissed by touching outside
        // it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        // Ends the lifecycle-bound streams before unbind nulls the fields they use.
        destroyed.onNext(null);
        unbinder.unbind();
        super.onDestroy();
    }
}
