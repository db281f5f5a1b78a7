/*
 * Looks up a BitrateRange in a fixed table, indexed by a resolution level from 1 to 9 and by a
 * mode that picks one of two columns.
 */
package com.netease.rtc.device;

import com.netease.rtc.video.BitrateRange;

public final class VideoConfigTable
{
    private static final BitrateRange[][] configTable = {
            {new BitrateRange(80000, 100000, 120000), new BitrateRange(80000, 120000, 200000)},
            {new BitrateRange(80000, 120000, 120000), new BitrateRange(80000, 150000, 200000)},
            {new BitrateRange(80000, 150000, 200000), new BitrateRange(80000, 200000, 300000)},
            {new BitrateRange(80000, 200000, 250000), new BitrateRange(80000, 300000, 400000)},
            {new BitrateRange(80000, 200000, 400000), new BitrateRange(150000, 400000, 600000)},
            {new BitrateRange(80000, 400000, 600000), new BitrateRange(200000, 700000, 800000)},
            {new BitrateRange(80000, 400000, 600000), new BitrateRange(300000, 800000, 900000)},
            {new BitrateRange(80000, 400000, 600000), new BitrateRange(350000, 700000, 1000000)},
            {new BitrateRange(80000, 400000, 600000), new BitrateRange(400000, 800000, 1200000)},
    };
    
    public static BitrateRange getConfig(int resolution, int mode)
    {
        // Out-of-range levels fall back to 4, which is row index 3.
        if (resolution <= 0 || resolution > 9)
        {
            resolution = 4;
        }
        
        // Modes 1 and 2 read the first column, modes 3 and 10 the second. Any other mode returns
        // row 3, column 1 whatever the level, so getConfig(12, 3) and getConfig(6, 7) both give
        // BitrateRange(80000, 300000, 400000). Every call returns the same shared table instance.
        switch (mode)
        {
            case 1:
            case 2:
                return configTable[resolution - 1][0];
            case 3:
            case 10:
                return configTable[resolution - 1][1];
        }
        
        return configTable[3][1];
    }
}
