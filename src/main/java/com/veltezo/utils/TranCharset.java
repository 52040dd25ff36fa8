package com.veltezo.utils;

/**
 * 字符集转换，ResultActivity 只构造它
 */
public class TranCharset {
}
