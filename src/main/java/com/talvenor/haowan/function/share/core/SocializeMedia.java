package com.talvenor.haowan.function.share.core;

/**
 * 分享的平台; GENERIC 为系统的分享面板
 */
public enum SocializeMedia {
    GENERIC
}
