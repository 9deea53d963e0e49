package com.security.guiyang.net;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for every Api interface: relative paths resolve against Urls.API_URL, every request
 * carries the session header (BaseInterceptor), bodies are Gson and calls are RxJava 2 Observables.
 */
public class RetrofitClient {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    /** The subscription that subscribe made last to each observable. */
    private static final Map<Observable<?>, Disposable> SUBSCRIPTIONS = Collections.synchronizedMap(new WeakHashMap<>());

    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl(Urls.API_URL)
            .client(new OkHttpClient.Builder().addInterceptor(new BaseInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create(GSON))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    public static <T> T create(Class<T> service) {
        return RETROFIT.create(service);
    }

    /**
     * A JsonObject or a model, as a JSON request body.
     */
    public static RequestBody createJsonBody(Object body) {
        return RequestBody.create(JSON, GSON.toJson(body));
    }

    /**
     * Runs the request on the io scheduler and delivers the answer on the main thread.
     */
    public static <T> void subscribe(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> SUBSCRIPTIONS.put(observable, d))
                .subscribe(observer);
    }

    /**
     * Ends the request that subscribe started on the observable: its answer is no longer delivered.
     */
    public static void dispose(Observable<?> observable) {
        Disposable subscription = SUBSCRIPTIONS.remove(observable);
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
