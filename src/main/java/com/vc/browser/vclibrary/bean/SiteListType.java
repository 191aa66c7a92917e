package com.vc.browser.vclibrary.bean;

/**
 * 列表类型
 */
public class SiteListType {
    /**
     * 主页常用站点
     */
    public static final int TYPE_HOMESITE = 0;
    /**
     * 自定义
     */
    public static final int TYPE_CUSTOM = 0;
    /**
     * 推荐
     */
    public static final int TYPE_RECOMMAND = 1;
    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 2;
    /**
     * 社会
     */
    public static final int TYPE_SOCIETY = 3;
    /**
     * 新闻
     */
    public static final int TYPE_NEWS = 4;
    /**
     * 游戏
     */
    public static final int TYPE_GAME = 5;
    /**
     * 体育
     */
    public static final int TYPE_SPORTS = 6;
    /**
     * 音乐
     */
    public static final int TYPE_MUSIC = 7;
    /**
     * 购物
     */
    public static final int TYPE_SHOPPING = 8;
    /**
     * 生活
     */
    public static final int TYPE_LIFE = 9;
}
