/*
 * Wraps a broadcast receiver: builds it and its intent filter, unregisters it, reads an intent's
 * action, and reports events to a callback.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface ReceiverController {

    BroadcastReceiver createReceiver(ReceiverCallback callback);

    IntentFilter createIntentFilter();

    void unregister();

    String getAction(Intent intent);

    interface ReceiverCallback {

        void onReceive(Intent intent);

        void onRegistered();

        void onError(String message);
    }
}
