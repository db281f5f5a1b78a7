package com.dorrivio.common.easyadapter;

/**
 * (ListView中的行)
 */
public class ItemBase
{
}
