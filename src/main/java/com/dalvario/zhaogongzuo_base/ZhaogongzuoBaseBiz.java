/*
 * Base for this app's presenters: each one builds its own OkHttp client and Retrofit
 * ZhaogongzuoApi service, stores the service in apiStores for BaseBiz.httpRequestDetail, and keeps
 * the view it reports to. The base URL is read once per construction, so a change to it only
 * affects presenters made afterwards.
 */
package com.dalvario.zhaogongzuo_base;

import com.dalvario.common.base.BaseBiz;
import com.dalvario.common.utils.TextUtil;
import com.dalvario.user.manager.User;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhaogongzuoBaseBiz<V> extends BaseBiz {
    protected V mvpView;

    public ZhaogongzuoBaseBiz(V view) {
        mvpView = view;
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The token is read for each request, so a login or logout applies to the next call;
            // with no token the request goes out unchanged.
            String token = User.getInstance().getToken();
            Request request = chain.request();
            return chain.proceed(TextUtil.isEmpty(token) ? request : request.newBuilder().header("token", token).build());
        }).build();
        apiStores = new Retrofit.Builder()
                .baseUrl(getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ZhaogongzuoApi.class);
    }

    /** The system property zgz.api, when set, points the app at another API (the local stand-in). */
    public static String getApiBaseUrl() {
        return System.getProperty("zgz.api", "https://" + ApiConfig.getApiHost());
    }
}
