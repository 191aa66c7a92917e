package com.vc.browser.vclibrary.bean.base;

/**
 * The API's envelope around the data it returns.
 */
public class Result<T> extends BaseResult {

    private T data;

    public T getData() {
        return data;
    }
}
