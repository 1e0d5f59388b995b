/*
 * Retrofit endpoint that requests alerts/list with the page as a query parameter and yields an
 * AlertBean.
 */
package com.dorletor.futurescloudaccounts.Interfaces;

import com.dorletor.futurescloudaccounts.bean.AlertBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ServiceApi {

    @GET("alerts/list")
    Call<AlertBean> getAlertsJson(@Query("page") int page);
}
