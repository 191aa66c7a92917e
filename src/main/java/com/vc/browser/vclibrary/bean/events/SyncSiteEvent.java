package com.vc.browser.vclibrary.bean.events;

/**
 * 同步站点数据
 */
public class SyncSiteEvent {
}
