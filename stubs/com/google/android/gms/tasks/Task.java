/*
 * Stand-in for Google Play services' Task: a result that completes once; listeners run on the
 * main thread once it is complete.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private boolean successful;
    private T result;

    public void setResult(T value) {
        finish(true, value);
    }

    public void setFailed() {
        finish(false, null);
    }

    private void finish(boolean ok, T value) {
        successful = ok;
        result = value;
        complete = true;
        for (OnCompleteListener<T> listener : listeners) {
            post(listener);
        }
        listeners.clear();
    }

    private void post(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            post(listener);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        return addOnCompleteListener(listener);
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        // This gives null on failure or before completion here, while the real Task throws in both
        // cases.
        return result;
    }
}
