/*
 * Holds base bitrate, frame rate, queue depth and packet count, plus four stored sets of primary
 * and secondary low and high values, one set per mode. applyMode copies one set into the public
 * current fields, so those fields hold the result of the latest call. The no-argument constructor
 * supplies default values.
 */
package com.netease.rtc.device;

public final class VideoProfile
{
    public int baseBitrate;
    public int baseFrameRate;
    public int baseQueueDepth;
    public int basePacketCount;
    private int mode1PrimaryLow;
    private int mode2PrimaryLow;
    private int mode3PrimaryLow;
    private int mode10PrimaryLow;
    private int mode1PrimaryHigh;
    private int mode2PrimaryHigh;
    private int mode3PrimaryHigh;
    private int mode10PrimaryHigh;
    private int mode1SecondaryLow;
    private int mode2SecondaryLow;
    private int mode3SecondaryLow;
    private int mode10SecondaryLow;
    private int mode1SecondaryHigh;
    private int mode2SecondaryHigh;
    private int mode3SecondaryHigh;
    private int mode10SecondaryHigh;
    /**
     * Code set by applyMode: 11, 1, 12 and 2 for modes 1, 2, 3 and 10, and 0 for any other mode.
     */
    public int currentMode;
    /**
     * The mode exactly as passed to applyMode, unlike the translated currentMode.
     */
    public int requestedMode;
    public int primaryLow;
    public int primaryHigh;
    public int secondaryLow;
    public int secondaryHigh;
    
    public VideoProfile()
    {
        // Defaults in parameter order: primary low 14000/20000/20000/26000 for modes 1/2/3/10,
        // primary high 10000 for all four, secondary low 900/800/800/700 and secondary high
        // 400/300/300/300.
        this(27000, 6, 10, 10, 14000, 20000, 20000, 26000, 10000, 10000, 10000, 10000, 900, 800,
            800, 700, 400, 300, 300, 300);
    }
    
    public VideoProfile(int baseBitrate, int baseFrameRate, int baseQueueDepth, int basePacketCount,
            int mode1PrimaryLow, int mode2PrimaryLow, int mode3PrimaryLow, int mode10PrimaryLow,
            int mode1PrimaryHigh, int mode2PrimaryHigh, int mode3PrimaryHigh,
            int mode10PrimaryHigh, int mode1SecondaryLow, int mode2SecondaryLow,
            int mode3SecondaryLow, int mode10SecondaryLow, int mode1SecondaryHigh,
            int mode2SecondaryHigh, int mode3SecondaryHigh, int mode10SecondaryHigh)
    {
        this.baseBitrate = baseBitrate;
        this.baseFrameRate = baseFrameRate;
        this.baseQueueDepth = baseQueueDepth;
        this.basePacketCount = basePacketCount;
        this.mode1PrimaryLow = mode1PrimaryLow;
        this.mode2PrimaryLow = mode2PrimaryLow;
        this.mode3PrimaryLow = mode3PrimaryLow;
        this.mode10PrimaryLow = mode10PrimaryLow;
        this.mode1PrimaryHigh = mode1PrimaryHigh;
        this.mode2PrimaryHigh = mode2PrimaryHigh;
        this.mode3PrimaryHigh = mode3PrimaryHigh;
        this.mode10PrimaryHigh = mode10PrimaryHigh;
        this.mode1SecondaryLow = mode1SecondaryLow;
        this.mode2SecondaryLow = mode2SecondaryLow;
        this.mode3SecondaryLow = mode3SecondaryLow;
        this.mode10SecondaryLow = mode10SecondaryLow;
        this.mode1SecondaryHigh = mode1SecondaryHigh;
        this.mode2SecondaryHigh = mode2SecondaryHigh;
        this.mode3SecondaryHigh = mode3SecondaryHigh;
        this.mode10SecondaryHigh = mode10SecondaryHigh;
    }
    
    public final void applyMode(int mode, int useCase)
    {
        switch (mode)
        {
            case 1:
                currentMode = 11;
                primaryLow = mode1PrimaryLow;
                primaryHigh = mode1PrimaryHigh;
                secondaryLow = mode1SecondaryLow;
                secondaryHigh = mode1SecondaryHigh;
                break;
            case 2:
                currentMode = 1;
                primaryLow = mode2PrimaryLow;
                primaryHigh = mode2PrimaryHigh;
                secondaryLow = mode2SecondaryLow;
                secondaryHigh = mode2SecondaryHigh;
                break;
            case 3:
                currentMode = 12;
                primaryLow = mode3PrimaryLow;
                primaryHigh = mode3PrimaryHigh;
                secondaryLow = mode3SecondaryLow;
                secondaryHigh = mode3SecondaryHigh;
                break;
            case 10:
                currentMode = 2;
                primaryLow = mode10PrimaryLow;
                primaryHigh = mode10PrimaryHigh;
                secondaryLow = mode10SecondaryLow;
                secondaryHigh = mode10SecondaryHigh;
                break;
            // Unknown modes reuse the mode 1 values but report currentMode 0.
            default:
                currentMode = 0;
                primaryLow = mode1PrimaryLow;
                primaryHigh = mode1PrimaryHigh;
                secondaryLow = mode1SecondaryLow;
                secondaryHigh = mode1SecondaryHigh;
        }
        
        requestedMode = mode;
        
        // Use case 4 lowers both primary values by 2000. Each call first reloads them from the
        // stored per-mode fields, so repeated calls do not add up. With the defaults, applyMode(3,
        // 4) gives primaryLow 18000, primaryHigh 8000, secondaryLow 800, secondaryHigh 300 and
        // currentMode 12.
        if (useCase == 4)
        {
            primaryLow -= 2000;
            primaryHigh -= 2000;
        }
    }
}
