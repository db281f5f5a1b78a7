package com.ralsavo.common.easyadapter;

/**
 * 空项目类型
 */
public class ItemDummy {
}
