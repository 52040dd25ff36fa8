package com.veltezo.model;

/**
 * 积分列表项，MyJiFen 只声明它的列表
 */
public class ListMessage {
}
