/*
 * Callback interface the engine reports to once it is set with setObserver. It covers server
 * connection, call setup, users joining or leaving, device and protocol errors, network status and
 * incoming raw data.
 */
package com.netease.rtc.sdk;

public interface RtcEngineObserver
{
    void onDisconnectServer();
    void onCallEstablished();
    void onConnectedServer(int id);
    void onUserJoin(long uid);
    void onUserLeave(long uid, int reason);
    void onOpenDeviceError(int type);
    void onProtocolIncompatible(int status);
    void onNetworkStatusChange(int status);
    void onReceiveRawData(byte[] data, int size);
}
