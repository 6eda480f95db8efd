package com.h.android.presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * MVP presenter base: holds the lifecycle owner and the view, and drops the view when the owner
 * is destroyed.
 */
public class HPresenter<V> {

    private final LifecycleOwner lifecycleOwner;

    private V view;

    public HPresenter(@NonNull LifecycleOwner lifecycleOwner, @Nullable V view) {
        this.lifecycleOwner = lifecycleOwner;
        this.view = view;
        lifecycleOwner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                HPresenter.this.view = null;
            }
        });
    }

    @NonNull
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    @Nullable
    public V getView() {
        return view;
    }
}
