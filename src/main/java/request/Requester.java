/*
 * Sends a payment SDK request as an asynchronous POST and reports through the ApiTask. Headers are
 * copied, with a MAC Authorization header added when the map exists, and the content type comes
 * from them or defaults to form encoding. Header, network, status and parse failures go to
 * onError, and a parsed answer goes to onSuccess.
 */
package request;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Map;

import app.network.ExampleHostsInterceptor;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import pl.jalralin.moje.BuildConfig;
import pl.teldator.autopay.sdk.model.APError;
import pl.teldator.autopay.sdk.model.base.BaseRequest;
import requestauth.MacAuthorizer;
import task.ApiTask;

/**
 * Posts a payment SDK request (its headers, signed with the MAC authorization, and its body) and
 * reads the answer into the response class: through its constructor from the JSON text where it
 * has one, else field by field.
 */
public final class Requester {
    /**
     * One client is shared by every Requester, so it and its connection pool are built once.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(new ExampleHostsInterceptor(BuildConfig.EXAMPLE_HOSTS))
            .build();

    private final Class<?> responseClass;

    public Requester(Class<?> responseClass) {
        this.responseClass = responseClass;
    }

    public void send(BaseRequest request, ApiTask task) {
        Request.Builder builder = new Request.Builder().url(request.getUrl());
        String contentType = "application/x-www-form-urlencoded";
        try {
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                // Set before the loop, so an Authorization entry in the map replaces it; a null
                // map sends no Authorization header.
                builder.header("Authorization", new MacAuthorizer(request).buildAuthorizationHeader());
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    builder.header(header.getKey(), header.getValue());
                }
                if (headers.containsKey("Content-Type")) contentType = headers.get("Content-Type");
            }
        } catch (Exception e) {
            task.onError(new APError(e.getMessage()));
            return;
        }
        // A null body is posted as an empty one.
        String body = request.getBody() == null ? "" : request.getBody();
        builder.post(RequestBody.create(body, MediaType.get(contentType)));
        // enqueue runs the call on OkHttp's threads, so the task's callbacks do not arrive on the
        // caller's thread.
        CLIENT.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                task.onError(new APError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response answer = response) {
                    String text = answer.body() == null ? "" : answer.body().string();
                    // A non-2xx answer is never parsed; a 404, for example, reports "HTTP 404: "
                    // followed by its body text.
                    if (!answer.isSuccessful()) {
                        task.onError(new APError("HTTP " + answer.code() + ": " + text));
                        return;
                    }
                    task.onSuccess(parse(text));
                } catch (Exception e) {
                    task.onError(new APError(e.getMessage()));
                }
            }
        });
    }

    /**
     * A public String constructor gets the raw text, and only without one does Gson map the JSON
     * onto the class's fields; a throwing constructor ends in onError.
     */
    private Object parse(String text) throws Exception {
        try {
            Constructor<?> fromJson = responseClass.getConstructor(String.class);
            return fromJson.newInstance(text);
        } catch (NoSuchMethodException e) {
            return new Gson().fromJson(text, responseClass);
        }
    }
}
