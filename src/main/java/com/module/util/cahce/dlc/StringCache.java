package com.module.util.cahce.dlc;

/**
 * 字符串缓存
 */
public interface StringCache {
}
