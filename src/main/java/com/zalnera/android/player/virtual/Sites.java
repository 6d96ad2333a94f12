package com.zalnera.android.player.virtual;

public enum Sites {
    // 优酷
    YOUKU,
    // 土豆
    TUDOU,
    // 搜狐
    SOHU,
    // 新浪
    SINA,
    // 奇艺
    QIYI,
    // 乐视
    LETV,
    // QQ
    QQ,
    // CNTV
    CNTV,
    // PPS
    PPS,
    // 迅雷
    XUNLEI,
    // 56
    I56,
    // 酷6
    KU6,
    // 电影网
    M1905,
    // 风行
    FENGXING,
    PPTV,
    // 天翼
    TIANYI,
    TAOMI,
    // 酷米
    KUMI,
    PPTV_SPIDER;
}
