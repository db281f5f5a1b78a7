/*
 * Row model for the usage samples, holding a left and a right text; both start empty, but the
 * constructor overwrites them with whatever is passed.
 */
package com.dorrivio.common.easyadapter.usage;

import com.dorrivio.common.easyadapter.ItemBase;

/**
 * (ListView中的行)
 */
public class ItemTest1 extends ItemBase
{
	/** 测试文本值 */
	public String textLeft = "";
    public String textRight = "";

	public ItemTest1(String textleft, String textright)
	{
		this.textLeft = textleft;
        this.textRight = textright;
	}
}
