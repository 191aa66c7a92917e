package com.vc.browser.vclibrary.network;

import com.vc.browser.vclibrary.bean.base.Result;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A successful answer with a body hands its data to onSuccess; an exception from onSuccess, any
 * other answer and a failed call go to onFailure.
 */
public abstract class ApiCallback<T> implements Callback<Result<T>> {

    public abstract void onSuccess(T data, Call<Result<T>> call, Response<Result<T>> response) throws Exception;

    @Override
    public void onResponse(Call<Result<T>> call, Response<Result<T>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        try {
            onSuccess(response.body().getData(), call, response);
        } catch (Exception e) {
            onFailure(call, e);
        }
    }
}
