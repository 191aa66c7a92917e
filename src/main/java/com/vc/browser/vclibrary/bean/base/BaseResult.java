package com.vc.browser.vclibrary.bean.base;

/**
 * 返回数据的父类
 */
public class BaseResult {
}
