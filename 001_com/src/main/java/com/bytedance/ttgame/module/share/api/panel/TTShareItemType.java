package com.bytedance.ttgame.module.share.api.panel;

/**
 * The platforms a share can go to.
 */
public enum TTShareItemType {
    WX,
    WX_TIMELINE,
    QQ,
    QZONE,
    WEIBO,
    DOUYIN,
    FACEBOOK,
    LINE,
    KAKAO
}
