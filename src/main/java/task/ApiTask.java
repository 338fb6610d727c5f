package task;

import android.os.Handler;
import android.os.Looper;

import listener.Callback;
import pl.teldator.autopay.sdk.model.APConfig;
import pl.teldator.autopay.sdk.model.APError;

/**
 * A request of the payment SDK: execute sends it through a Requester, which answers on its own
 * thread; the listener is told on the main thread.
 */
public abstract class ApiTask {
    protected final APConfig config;
    protected final Callback listener;
    protected final Handler handler = new Handler(Looper.getMainLooper());

    protected ApiTask(APConfig config, Callback listener) {
        this.config = config;
        this.listener = listener;
    }

    public abstract void execute();

    public abstract void onSuccess(Object response);

    public void onError(APError error) {
        handler.post(() -> listener.onError(error));
    }
}
