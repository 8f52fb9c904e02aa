package com.evvebex.versi.retrofit;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Remembers the Retrofit callbacks a screen hands out, so that cancelAll can stop every one of
 * them from delivering a result that arrives later.
 */
public class CallbacksManager {

    private final List<CancelableCallback<?>> callbacks = new ArrayList<>();

    public void addCallback(CancelableCallback<?> callback) {
        callbacks.add(callback);
    }

    /**
     * Marks every remembered callback cancelled and forgets them. The calls themselves still run,
     * but their results are dropped.
     */
    public void cancelAll() {
        for (CancelableCallback<?> callback : callbacks) {
            callback.canceled = true;
        }
        callbacks.clear();
    }

    /**
     * Turns Retrofit's two outcomes into response (successful HTTP reply) and failure (an
     * unsuccessful reply with a null error, or no reply with the error), unless cancelled.
     */
    public abstract class CancelableCallback<T> implements Callback<T> {

        private boolean canceled;

        protected abstract void response(Response response);

        protected abstract void failure(Response response, Throwable error);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            callbacks.remove(this);
            if (canceled) {
                return;
            }
            if (response.isSuccessful()) {
                response(response);
            } else {
                failure(response, null);
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            callbacks.remove(this);
            if (!canceled) {
                failure(null, t);
            }
        }
    }
}
