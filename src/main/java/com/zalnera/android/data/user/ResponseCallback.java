package com.zalnera.android.data.user;

/** Hears the reply of an asynchronous request, on the main thread. */
public interface ResponseCallback<T> {

    /** The reply arrived and says ok. */
    void onSuccess(T response);

    /** The reply arrived, after onSuccess when it said ok. */
    void onResult(T response);
}
