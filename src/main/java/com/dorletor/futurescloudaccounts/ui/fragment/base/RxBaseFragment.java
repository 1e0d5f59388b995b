/*
 * Base fragment that inflates the layout from getContentViewId, binds ButterKnife fields, then
 * calls initView followed by initData once the view exists. bindToLifecycle ends a stream when the
 * view is destroyed, and showDialog and dismissDialog share one lazily created progress dialog.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Fragment 基类：加载布局、绑定控件、初始化，RxJava 订阅随视图销毁而结束。
 */
public abstract class RxBaseFragment extends Fragment {

    /**
     * Emits once per onDestroyView; takeUntil completes only streams subscribed before that
     * emission, so subscriptions made for a recreated view are not cut off by an earlier one.
     */
    private final PublishSubject<Void> destroyed = PublishSubject.create();
    private View rootView;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    public abstract int getContentViewId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData(Bundle savedInstanceState);

    public View getRootView() {
        return rootView;
    }

    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(destroyed);
            }
        };
    }

    public void showDialog(String msg) {
        // Created on first use and then reused, so later calls only change the message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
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
    public void onDestroyView() {
        // The dialog is closed and streams are cut off before the bindings are cleared, while the
        // bound view fields are still set.
        dismissDialog();
        destroyed.onNext(null);
        unbinder.unbind();
        super.onDestroyView();
    }
}
