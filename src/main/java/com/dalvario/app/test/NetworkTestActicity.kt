/*
 * Runs a blocking OkHttp GET to the ZhaogongzuoBaseBiz base URL inside fromCallable on an io
 * thread, then appends one line to a full-screen TextView on the main thread. The use block closes
 * the response as soon as its status code has been read.
 */
package com.dalvario.app.test

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.dalvario.common.rxutil2.rxjava.RxJavaUtils
import com.dalvario.zhaogongzuo_base.ZhaogongzuoBaseBiz
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request

/** Debug screen: the API address in use and the outcome of one request to it. */
class NetworkTestActicity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        setContentView(text)
        val url = ZhaogongzuoBaseBiz.getApiBaseUrl()
        text.text = url
        // onErrorReturn turns any failure, such as no connection, into the exception's text, so
        // the subscriber always gets exactly one line to append.
        Observable.fromCallable { OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { "HTTP ${it.code()}" } }
            .onErrorReturn { it.toString() }
            .subscribeOn(Schedulers.io())
            .observeOn(RxJavaUtils.MAIN_THREAD)
            .subscribe { text.append("\n" + it) }
    }
}
