/*
 * A single OkHttp client, with the example-hosts interceptor added, is shared by every loader
 * instance. Each load enqueues an asynchronous call, and whichever callback OkHttp invokes posts
 * its result through a main-looper handler. The listener therefore runs once per load, on the main
 * thread.
 */
package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.network.ExampleHostsInterceptor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pl.jalralin.moje.BuildConfig;

/** Fetches an image from a URL and hands the bitmap, or null when it can't be had, to the listener on the main thread. */
public final class ImageLoader {
    public interface Listener {
        void onLoaded(Bitmap bitmap);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ExampleHostsInterceptor(BuildConfig.EXAMPLE_HOSTS))
            .build();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A malformed url makes Request.Builder throw on the caller's thread, before any call is made.
     */
    public void load(Listener listener, String url) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onLoaded(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                // Try-with-resources closes the response after decoding. A non-2xx status, a
                // missing body, an undecodable stream or any exception leaves the bitmap null.
                try (Response answer = response) {
                    if (answer.isSuccessful() && answer.body() != null) {
                        bitmap = BitmapFactory.decodeStream(answer.body().byteStream());
                    }
                } catch (Exception ignored) {
                }
                // Copied into an effectively final local so the lambda can capture it.
                Bitmap loaded = bitmap;
                handler.post(() -> listener.onLoaded(loaded));
            }
        });
    }
}
