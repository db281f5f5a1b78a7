package com.dorrivio.common.easyadapter;

/**
 * 
 * 空的ListView Item
 */
public class ItemDummy
{	
}
