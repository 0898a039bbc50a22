/*
 * Retrofit interface for a user phone lookup, sending an SMS code, logging in with that code and
 * reading resume progress, each returning an RxJava Observable of a Result wrapper.
 */
package com.dalvario.zhaogongzuo_base;

import com.dalvario.common.base.http.Result;
import com.dalvario.dgq.entity.BpProgress;
import com.dalvario.model.LoginToken;
import com.dalvario.user.bean.JjbUser;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ZhaogongzuoApi {
    /**
     * All four methods send the same Domain-Name header; FormUrlEncoded makes time a form field in
     * the POST body.
     */
    @Headers({ "Domain-Name: Zgz" })
    @POST("user/get_user_phone_info")
    @FormUrlEncoded
    Observable<Result<JjbUser>> getUserPhoneInfo(@Field("time") int time);

    @Headers({ "Domain-Name: Zgz" })
    @POST("user/send_sms_verify_code")
    @FormUrlEncoded
    Observable<Result<Object>> sendSmsCode(@Field("phone") String phone);

    /**
     * Posts phone and verify_code as form fields and yields a LoginToken.
     */
    @Headers({ "Domain-Name: Zgz" })
    @POST("user/login_with_sms_verify_code")
    @FormUrlEncoded
    Observable<Result<LoginToken>> loginWithSmsCode(@Field("phone") String phone, @Field("verify_code") String code);


    /**
     * 获取完善简历的进度
     */
    @Headers({ "Domain-Name: Zgz" })
    @GET("bp_resume/mine")
    Observable<Result<BpProgress>> getBpProgress();

}
