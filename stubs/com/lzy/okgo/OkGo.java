// Stand-in for OkGo 3 (com.lzy.net:okgo): entry point; requests run on one shared okhttp3 client.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static OkGo sInstance;

    /**
     * A default okhttp3 client here; the library builds its own with 60-second connect, read and
     * write timeouts.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    // calls whose callbacks are not delivered yet (weak: a delivered call drops out by itself)
    private final WeakHashMap<Call, Boolean> calls = new WeakHashMap<>();

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (sInstance == null) {
            sInstance = new OkGo();
        }
        return sInstance;
    }

    /**
     * The client needs no context; kept so the Application can start it the usual way.
     */
    public OkGo init(Application app) {
        // The library stores the Application as its context and fails on later use if init was not
        // called; here nothing is stored or checked.
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public static <T> DeleteRequest<T> delete(String url) {
        return new DeleteRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * Main-thread handler that delivers onSuccess, onError and onFinish.
     */
    public Handler getDelivery() {
        return delivery;
    }

    /**
     * A call on the shared client that cancelTag can reach until its callbacks are delivered.
     */
    public Call newCall(okhttp3.Request request) {
        Call call = okHttpClient.newCall(request);
        synchronized (calls) {
            calls.put(call, Boolean.TRUE);
        }
        return call;
    }

    /**
     * Cancels every request tagged with tag; their callbacks are then not delivered.
     */
    public void cancelTag(Object tag) {
        List<Call> tagged = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls.keySet()) {
                if (call != null && tag.equals(call.request().tag())) {
                    tagged.add(call);
                }
            }
        }
        for (Call call : tagged) {
            call.cancel();
        }
    }
}
