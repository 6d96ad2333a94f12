/*
 * Acts as both listeners of a request and as a Future that a caller can block on. Each callback
 * stores its value, sets done under the instance lock and wakes any waiters. get waits until done,
 * then returns the result or throws.
 */
package com.mivaro.newstatistics.a.a;

import com.mivaro.newstatistics.a.ErrorListener;
import com.mivaro.newstatistics.a.ResponseListener;
import com.mivaro.newstatistics.a.RequestError;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A request's result to wait for: it is both listeners of the request, and get blocks until one
 * of them is told. A failure comes out of get as an ExecutionException whose cause is the RequestError.
 */
public class RequestFuture implements Future<Object>, ResponseListener, ErrorListener {
    private boolean done;
    private Object result;
    private RequestError error;

    public static RequestFuture newFuture() {
        return new RequestFuture();
    }

    @Override
    public synchronized void onResponse(Object response) {
        result = response;
        done = true;
        notifyAll();
    }

    @Override
    public synchronized void onErrorResponse(RequestError failure) {
        error = failure;
        done = true;
        notifyAll();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline uses wall-clock millis, and the wait left is recomputed after each wake.
        // With 5 s and a wake at 2 s, it waits 3 s more.
        long end = System.currentTimeMillis() + unit.toMillis(timeout);
        while (!done) {
            long left = end - System.currentTimeMillis();
            // This check also keeps wait from being called with 0, which would block with no
            // limit.
            if (left <= 0) {
                throw new TimeoutException();
            }
            wait(left);
        }
        // If both callbacks have run, the error wins over the result.
        if (error != null) {
            throw new ExecutionException(error);
        }
        return result;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        try {
            // Half of Long.MAX_VALUE, so adding the current time to make the deadline cannot
            // overflow.
            return get(Long.MAX_VALUE / 2, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new ExecutionException(e);
        }
    }

    /**
     * Cancelling does nothing and always reports false.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }
}
