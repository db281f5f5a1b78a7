/*
 * Tests whether the lowest bit of a flags value is set.
 */
package com.netease.nimlib.team;

public final class BitFlags
{
    public static boolean isBitSet(long flag)
    {
        return (1 & flag) != 0;
    }
}
