/*
 * Row model for the usage samples, carrying one text value.
 */
package com.dorrivio.common.easyadapter.usage;

import com.dorrivio.common.easyadapter.ItemBase;

/**
 * (ListView中的行)
 */
public class ItemTest extends ItemBase
{
	/** 测试文本值 */
	public String text;

	public ItemTest(String text)
	{
		this.text = text;
	}
}
