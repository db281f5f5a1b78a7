/*
 * Snapshot returned by getStatistic that groups voice, jitter and traffic counters. Each group is
 * built at construction, so a new instance has no null groups.
 */
package com.netease.rtc.sdk;

public class StatisticInfo {
    public static class VoiceStat {
        public int record;
        public int receive;
    }

    public static class JitterStat {
        public int out;
        public int freeze;
        public int gap;
    }

    public static class TrafficStat {
        public long TX;
        public long RX;
    }

    public VoiceStat voiceStat = new VoiceStat();
    public JitterStat jitterStat = new JitterStat();
    public TrafficStat trafficStat = new TrafficStat();
}
