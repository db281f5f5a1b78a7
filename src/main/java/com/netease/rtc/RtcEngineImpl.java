/*
 * Runs one real-time audio and video call by tying a native network layer, a voice engine and a
 * video engine to a session whose integer status moves 1 to 2 to 3 in start and 3 to 4 to 1 in
 * stop. The constructor loads the native libraries and initialises the network and voice engines.
 * setRtcConfig must then store a validated configuration before start asks the network layer to
 * connect. Network events then arrive through the NetEngine.Callback methods: onCallEstablished
 * picks codecs and starts audio and video, user join and leave events add or drop per-user
 * streams, and stop tears the media down and fills the statistics. The renderViews map, keyed by
 * user id string, acts as the shared list of call members for all these paths.
 */
package com.netease.rtc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.netease.rtc.device.AudioRouter;
import com.netease.rtc.device.DeviceInfo;
import com.netease.rtc.device.NetworkUtil;
import com.netease.rtc.device.ProxySettings;
import com.netease.rtc.device.VideoConfigTable;
import com.netease.rtc.device.VideoProfile;
import com.netease.rtc.net.Netlib;
import com.netease.rtc.net.NetEngine;
import com.netease.rtc.net.net_config;
import com.netease.rtc.net.rtc_parameter;
import com.netease.rtc.sdk.ExperimentalConfig;
import com.netease.rtc.sdk.IRtcEngine;
import com.netease.rtc.sdk.RtcConfig;
import com.netease.rtc.sdk.RtcEngineObserver;
import com.netease.rtc.sdk.StatisticInfo;
import com.netease.rtc.sdk.toolbox.ScreenLocker;
import com.netease.rtc.trace.OrcTrace;
import com.netease.rtc.video.BitrateRange;
import com.netease.rtc.video.VideoEngineManager;
import com.netease.rtc.video.util.CaptureDeviceManager;
import com.netease.rtc.video.util.ScreenResolutions;
import com.netease.rtc.video.util.SizeLimit;
import com.netease.rtc.video.util.ViewFactory;
import com.netease.rtc.voice.VoiceEngineManager;
import com.netease.rtc.voice.codec.CodecSetting;
import com.netease.rtc.voice.codec.FullbandCodec;
import com.netease.rtc.voice.codec.NarrowbandCodec;
import com.netease.rtc.voice.codec.SuperWidebandCodec;
import com.netease.rtc.voice.codec.WidebandCodec;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Serves at once as audio route listener, audio data sink and network callback, so route changes,
 * captured and played PCM, and server events all land on this object. The session-level callbacks
 * drop their event with a log line unless status is 3.
 */
public final class RtcEngineImpl extends IRtcEngine implements AudioRouteController.RouteListener,
        AudioDataSink, NetEngine.Callback {
    private RtcEngineObserver observer;
    /**
     * Session state. start moves it from 1 to 2, then to 3 when connectNet succeeds or back to 1
     * when it fails; stop moves it from 3 to 4 and finally back to 1. Most callbacks and setters
     * treat 3 as a live call, and getStatistic answers only in state 1.
     */
    private AtomicInteger status = new AtomicInteger(1);
    private AudioRouteController audioDeviceManager;
    private Context context;
    private StatisticInfo statistic;
    /**
     * Created in the constructor and registered with the native layer through Netlib.setcallback;
     * the PCM forwarding callbacks check it for null before pushing data.
     */
    private NetEngine netCallback;
    /**
     * Network type last passed to getNetworkQuality, which records it as a side effect; reconnect
     * and startVideoSend reuse it to derive quality levels.
     */
    private int networkType;
    private RtcConfig rtcConfig;
    private String logPath;
    /**
     * Device rotation in degrees as given by setDeviceOrientation. The starting value of -1 rounds
     * to 0 in startVideoSend, so an unset orientation acts as upright.
     */
    private int deviceOrientation = -1;
    private boolean debugMode;
    private boolean frontCamera;
    private boolean speakerOn;
    /**
     * Codec and resolution values copied from the peer negotiation in onCallEstablished; they keep
     * Java's default of 0 until then.
     */
    private int audioCodec;
    private int videoCodec;
    private int videoResolution;
    /**
     * Requested mute state. It is kept even while voice is stopped so that onCallEstablished can
     * apply it once the voice engine starts sending.
     */
    private boolean muted;
    private VoiceEngineManager voiceEngine;
    private VideoEngineManager videoEngine;
    /**
     * Network thresholds built in setRtcConfig. connectNet, onCallEstablished,
     * onPeerNetworkChanged and reconnect all call applyMode on it, so setRtcConfig has to run
     * before any of them.
     */
    private VideoProfile netParams;
    /**
     * Index of the proxy or TURN server passed to connectNet on a retry; onServerConnected
     * advances it on error 101 and resets it when the proxy list is dropped.
     */
    private int reconnectCount = 0;
    /**
     * Quality levels derived in the constructor from the device performance level and sent to the
     * server in connectNet as audio_parameter, video_parameter and video_resolution.
     */
    private int audioQuality;
    private int videoQuality;
    private int videoResolutionLevel;
    /**
     * Gates the whole codec and voice start block in onCallEstablished; the constructor sets it to
     * true and nothing else in this class changes it.
     */
    private boolean codecSetupEnabled;
    private boolean voiceStarted;
    /**
     * True when the configured rtc_type is 2. Without it startVideoSend reports success without
     * building a sender.
     */
    private boolean videoMode;
    /**
     * True once startVideo has succeeded; gates receiving, bitrate changes and key frame requests.
     */
    private boolean videoStarted;
    /**
     * Tracks whether a sender was actually started, which can differ from videoStarted when
     * sending is disallowed or the call is audio only.
     */
    private boolean sendingVideo;
    /**
     * Optional preview surface supplied by the host; it is handed only to a newly built sender.
     */
    private SurfaceView capturePreview;
    /**
     * Call members keyed by user id string, local user included. A value is null in audio mode
     * until a receiver needs a view. Every remote key is parsed as a long when streams start, so
     * remote ids must be numeric strings.
     */
    private Map<String, SurfaceView> renderViews;
    /**
     * Host switch for outgoing video, kept separately so a later startVideo or camera switch
     * honours it.
     */
    private boolean videoSendAllowed;
    /**
     * Size limit for the peer's screen looked up in onCallEstablished; null before then and
     * whenever the negotiated protocol version is below 10.
     */
    private SizeLimit otherScreenConfig;

    /**
     * Builds the engines in a fixed order and throws RuntimeException when the network or voice
     * engine fails to initialise, so a constructed instance always has both initialised. Logging
     * is set up first so that every later step is traced.
     */
    public RtcEngineImpl(Context context, boolean debugMode, String logPath) {
        boolean engine = false;
        // Loading the native libraries comes before anything touches the trace, network or voice
        // engines; a failed load throws UnsatisfiedLinkError out of the constructor.
        loadNativeLibraries();
        this.context = context.getApplicationContext();
        this.debugMode = debugMode;
        this.logPath = logPath;
        OrcTrace.acquire();
        // Debug mode raises the trace filter to debug level; otherwise only info and above are
        // written.
        OrcTrace.setTraceFilter(this.debugMode ? OrcTrace.TraceLevel.kTraceDebug.level
                : OrcTrace.TraceLevel.kTraceInfo.level);
        // A log path makes the directory if it is missing and points the trace at avchat_a.log
        // inside it; an empty or null path leaves file tracing off.
        if (!TextUtils.isEmpty(this.logPath)) {
            File dir = new File(this.logPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File log = new File(this.logPath, "avchat_a.log");
            OrcTrace.setTraceFile(log.getAbsolutePath(), false);
        }
        //获取应用信息
        try {
            // The host app's package name and version are logged for diagnostics; any failure
            // while reading them is logged as Unknown and does not stop construction.
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(
                    this.context.getPackageName(), 0);
            OrcTrace.info(
                    "RtcEngine_Java",
                    "Host -> {[" + packageInfo.packageName + "]#version:" + packageInfo.versionName
                            + "#build:" + packageInfo.versionCode + "}");
        } catch (Exception exception2) {
            OrcTrace.info("RtcEngine_Java", "Host -> {Unknown}");
        }
        //创建实体
        netCallback = new NetEngine(this);
        voiceEngine = new VoiceEngineManager(this.context, this);
        codecSetupEnabled = true;
        voiceStarted = false;
        audioDeviceManager = new AudioRouteController(this.context, this);
        videoEngine = new VideoEngineManager(this.context, this);
        capturePreview = null;
        videoMode = false;
        otherScreenConfig = null;
        videoSendAllowed = true;
        videoStarted = false;
        sendingVideo = false;
        renderViews = new HashMap<String, SurfaceView>();
        //对象初始化
        frontCamera = videoEngine.deviceManager.hasFrontCamera();
        OrcTrace.acquire();
        OrcTrace.info("NetEngine_Java", "init start");
        boolean native_engine;
        // Netlib.init returns 0 on success. Only then is the callback registered, and the static
        // NetEngine logout flags are reset so that dispose starts from a clean state.
        if (Netlib.init() == 0) {
            native_engine = Netlib.setcallback(netCallback, new rtc_parameter()) == 0;
            NetEngine.uninitRequested = false;
            NetEngine.logoutFinished = false;
            NetEngine.logoutStarted = false;
        } else {
            native_engine = false;
        }
        OrcTrace.info("NetEngine_Java", "init -> " + native_engine);
        if (!checkCondition(native_engine, "net engine init error")) {
            throw new RuntimeException("net engine init error");
        }

        // Takes a voice engine reference with acquireRef(true) and initialises it with CPU
        // features and the audio sample rate, channel count and buffer size. engine becomes true
        // only when init returns 0; a failed acquire leaves it false.
        boolean acquired = voiceEngine.engine.acquireRef(true);
        if (acquired) {
            if (voiceEngine.engine.init(DeviceInfo.getCpuFeatures(), DeviceInfo.getCpuCoreCount(),
                    DeviceInfo.getCpuMaxFrequency(), voiceEngine.audioParams.sampleRate,
                    voiceEngine.audioParams.channels, voiceEngine.audioParams.bufferSize) == 0) {
                engine = true;
            }
        } else {
            engine = acquired;
        }

        if (!checkCondition(engine, "voe create error")) {
            throw new RuntimeException("voe create error");
        }

        if (videoEngine != null) {
            checkCondition(true, "vie create error");
        }
        // For one fixed host package name the video engine's HEVC flag is turned on;
        // onCallEstablished clears it again when the negotiated protocol version is 10 or more.
        if ("im.yixin".equals(this.context.getPackageName())) {
            videoEngine.useHevc = true;
        }

        // Maps the device performance level to an audio quality value that connectNet sends to the
        // server. Levels 4 and above share the first value, and levels below 1 leave audioQuality
        // at 0.
        int level = DeviceInfo.getPerformanceLevel();
        if (level >= 4) {
            audioQuality = Integer.parseInt("4652");
        }

        if (level == 3) {
            audioQuality = Integer.parseInt("524");
        }

        if (level == 2) {
            audioQuality = Integer.parseInt("52");
        }

        if (level == 1) {
            audioQuality = Integer.parseInt("25");
        }

        // The video parameter is fixed at 5. The resolution level follows performance: levels up
        // to 2 give 1, level 3 gives 3, level 4 gives 4, and 5 or more give 5. For example, a
        // level 6 device ends up with resolution level 5 and the top audio value.
        videoQuality = 5;
        if (level <= 2) {
            videoResolutionLevel = 1;
        }

        if (level == 3) {
            videoResolutionLevel = 3;
        }

        if (level == 4) {
            videoResolutionLevel = 4;
        }

        if (level == 5) {
            videoResolutionLevel = 5;
        }

        if (level == 6) {
            videoResolutionLevel = 5;
        }

        if (level >= 7) {
            videoResolutionLevel = 5;
        }
    }

    /**
     * Loads a native library by plain name, falling back to ABI-suffixed names. Example: if
     * rtc_engine is missing on a device whose first ABI is arm64-v8a, it next tries
     * rtc_engine_arm64-v8a, then each other ABI in order, then rtc_engine_armeabi. It throws only
     * when every attempt fails.
     */
    private void loadNativeLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError linkError) {
            String[] supportedAbis = null;
            // SUPPORTED_ABIS exists only from API 21; older devices fall back to the single
            // CPU_ABI value.
            if (Build.VERSION.SDK_INT >= 21) {
                supportedAbis = Build.SUPPORTED_ABIS;
            }
            if (supportedAbis == null) {
                supportedAbis = new String[]{Build.CPU_ABI};
            }

            boolean successful = false;
            String[] abis = supportedAbis;
            int count = supportedAbis.length;
            int index = 0;

            String abi;
            while (index < count) {
                abi = abis[index];

                // A failure for one ABI is printed and the loop moves on; the first successful
                // load ends the loop.
                try {
                    System.loadLibrary(libName + "_" + abi);
                    successful = true;
                } catch (UnsatisfiedLinkError error) {
                    error.printStackTrace();
                }

                if (successful) {
                    break;
                }

                ++index;
            }


            // Last resort is the armeabi variant. If that also fails, the thrown error lists the
            // device ABIs and any files in the app's lib directory that start with the library
            // name, so a mismatched build can be spotted from the message alone.
            if (!successful) {
                try {
                    System.loadLibrary(libName + "_" + "armeabi");
                } catch (UnsatisfiedLinkError fallbackError) {
                    StringBuilder msg = (new StringBuilder(" Supported ABI[ "));
                    String[] availables = supportedAbis;
                    count = supportedAbis.length;

                    for (index = 0; index < count; ++index) {
                        abi = availables[index];
                        msg.append(abi);
                        msg.append(" ");
                    }

                    msg.append("]");
                    StringBuilder foundDiffABI = (new StringBuilder(" Available library[ "));
                    Set<String> libs = findLibraryFiles(libName);
                    Iterator<String> iterator = libs.iterator();

                    String lib;
                    while (iterator.hasNext()) {
                        lib = iterator.next();
                        foundDiffABI.append(lib);
                        foundDiffABI.append(" ");
                    }

                    foundDiffABI.append("]");
                    lib = "Can not load " + libName + " library. \n" + msg + foundDiffABI + "\n" + "Please use lib" + libName + "_" +
                            "{@link #Build.SUPPORTED_ABIS}" + ".so";
                    throw new UnsatisfiedLinkError(lib);
                }
            }

        }
    }

    //检查条件，不满足时记录错误
    private static boolean checkCondition(boolean condition, String message) {
        if (!condition) {
            OrcTrace.error("RTC-CHECK", message);
        }

        return condition;
    }

    /**
     * Returns the names of files in the app's private lib directory that start with libName; the
     * set is empty when the directory holds none or cannot be listed. It is used only to build the
     * load error message.
     */
    private Set<String> findLibraryFiles(String libName) {
        // Context.getDir creates the directory when it does not exist, so the isDirectory check
        // normally passes.
        String dir = this.context.getDir("lib", 0).getAbsolutePath();
        File libDir = new File(dir);
        HashSet<String> result = new HashSet<String>();
        if (libDir.isDirectory()) {
            File[] files = libDir.listFiles();
            if (files != null) {
                File[] allFiles = files;
                int count = files.length;

                for (int index = 0; index < count; ++index) {
                    File file = allFiles[index];
                    String fileName = file.getName();
                    if (fileName.startsWith(libName)) {
                        result.add(fileName);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Starts receiving video from one peer, or from every remote member when peer is -1. The local
     * user's id never gets a receiver and yields false. A single peer is started only if it
     * already has a renderViews entry, that is, after onUserJoined.
     */
    private boolean startVideoReceive(long peer) {
        boolean result = false;
        if (!rtcConfig.user_id.equals(String.valueOf(peer))) {
            if (peer == -1L) {
                // With peer -1 every non-local entry gets a receiver and the result is true
                // whatever each startReceiver returns.
                Iterator<Map.Entry<String, SurfaceView>> userid = renderViews.entrySet().iterator();

                while (userid.hasNext()) {
                    Map.Entry<String, SurfaceView> surface = userid.next();
                    if (!surface.getKey().equals(rtcConfig.user_id)) {
                        if (surface.getValue() == null) {
                            // A missing view is created on demand. Replacing the value of an
                            // existing key is not a structural change to the HashMap, so the entry
                            // iteration can continue.
                            renderViews.put(surface.getKey(), ViewFactory.createSurfaceView(context));
                        }

                        videoEngine.startReceiver(Long.parseLong(surface.getKey()), videoCodec, renderViews.get(surface.getKey()));
                    }
                }
                result = true;
            } else if (renderViews.containsKey(String.valueOf(peer))) {
                if (renderViews.get(String.valueOf(peer)) == null) {
                    renderViews.put(String.valueOf(peer), ViewFactory.createSurfaceView(context));
                }

                result = videoEngine.startReceiver(peer, videoCodec, renderViews.get(String.valueOf(peer)));
            }
        }

        return result;
    }

    /**
     * The network library loads before the engine library; if either fails to load, construction
     * stops.
     */
    private void loadNativeLibraries() {
        this.loadNativeLibrary("rtc_network");
        this.loadNativeLibrary("rtc_engine");
    }

    /**
     * Mirror of startVideoReceive. peer -1 stops and clears every receiver and returns true; a
     * single peer returns true only if a receiver existed for it. The local id is ignored and
     * yields false.
     */
    private boolean stopVideoReceive(long peer) {
        boolean result = false;
        if (!rtcConfig.user_id.equals(String.valueOf(peer))) {
            if (peer != -1L) {
                VideoEngineManager.Receiver receiver = videoEngine.receivers.get(peer);
                if (receiver != null) {
                    receiver.stop();
                    videoEngine.receivers.remove(Long.valueOf(peer));
                    result = true;
                }
            } else {
                for (Map.Entry<Long, VideoEngineManager.Receiver> entry : videoEngine.receivers.entrySet()) {
                    entry.getValue().stop();
                }
                videoEngine.receivers.clear();
                result = true;
            }
        }

        return result;
    }

    /**
     * Registers every remote member from renderViews with the voice engine and starts receiving
     * from it, then starts playout. The result is true only when startPlayout returns zero or more
     * after a successful acquireRef.
     */
    private boolean startVoicePlayout() {
        boolean result = false;
        Iterator<String> userIds = renderViews.keySet().iterator();

        while (userIds.hasNext()) {
            // The loop variable is a user id string that shadows the voiceEngine field, which is
            // why the engine is reached through this. A non-numeric id throws inside the try and
            // is printed, skipping only that user.
            String voiceEngine = userIds.next();
            if (!voiceEngine.equals(rtcConfig.user_id)) {
                try {
                    this.voiceEngine.addRemoteUser(Long.parseLong(voiceEngine));
                    long id = Long.parseLong(voiceEngine);
                    // Each voice engine call in this class is wrapped in acquireRef(false) and
                    // followed by releaseRef, whether or not the acquire succeeded.
                    if (this.voiceEngine.engine.acquireRef(false)) {
                        this.voiceEngine.engine.startReceiving(id);
                    }
                    this.voiceEngine.engine.releaseRef();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        result = this.voiceEngine.engine.acquireRef(false) ? this.voiceEngine.engine.startPlayout() >= 0 : false;
        this.voiceEngine.engine.releaseRef();
        return result;
    }

    /**
     * Reverses startVoicePlayout: each remote member is removed from and reconfigured on the voice
     * engine, then playout stops. A parse failure for one id is printed and skipped.
     */
    private boolean stopVoicePlayout() {
        boolean result = false;
        Iterator<String> userIds = renderViews.keySet().iterator();

        while (userIds.hasNext()) {
            String voiceEngine = userIds.next();
            if (!voiceEngine.equals(rtcConfig.user_id)) {
                try {
                    this.voiceEngine.removeRemoteUser(Long.parseLong(voiceEngine));
                    this.voiceEngine.configureRemoteUser(Long.parseLong(voiceEngine));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

        result = this.voiceEngine.engine.acquireRef(false) ? this.voiceEngine.engine.stopPlayout() >= 0 : false;
        this.voiceEngine.engine.releaseRef();
        return result;
    }

    /**
     * Starts sending, then receiving from all peers, but only when video is not already running; a
     * second call just logs and returns the current flag. videoStarted follows the send result
     * alone, and startVideoSend returns true without a sender when video mode is off or sending is
     * disallowed.
     */
    private boolean startVideo() {
        if (checkCondition(!videoStarted, "ViE already started")) {
            videoStarted = checkCondition(startVideoSend(), "ViE start send failed");
            startVideoReceive(-1L);
        }

        return videoStarted;
    }

    /**
     * Failures are only logged; videoStarted is cleared regardless, so a later startVideo can run
     * again.
     */
    private void stopVideo() {
        checkCondition(videoStarted, "ViE not started");
        checkCondition(stopVideoSend(), "ViE stop send failed");
        checkCondition(stopVideoReceive(-1L), "ViE stop receive failed");
        videoStarted = false;
    }

    /**
     * Builds the sender when video mode is on and sending is allowed; otherwise it returns true
     * with nothing started. The bitrate range comes from the negotiated resolution and the current
     * network quality. The local user's view is created if missing, because the sender renders
     * into it.
     */
    private boolean startVideoSend() {
        boolean result = false;
        if (videoMode && videoSendAllowed) {
            int config = getNetworkQuality(networkType);
            BitrateRange surface = VideoConfigTable.getConfig(videoResolution, config);
            SurfaceView remote = renderViews.get(rtcConfig.user_id);
            if (remote == null) {
                remote = ViewFactory.createSurfaceView(context);
                renderViews.put(rtcConfig.user_id, remote);
            }

            int cameraId = getCameraId();
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(getCameraId(), info);
            int orientation = info.orientation;
            // device orientation snapped to a multiple of 90 degrees
            int deviceRotation = (int) (Math.round(deviceOrientation / 90.0) * 90L) % 360;
            // Front cameras are rotated against the device turn, back cameras with it. Example: a
            // device at 90 degrees with a front camera of orientation 270 gives (270 + 270) % 360
            // = 180; a back camera of orientation 90 gives (90 + 90) % 360 = 180.
            int rotation = frontCamera ? (orientation + (360 - deviceRotation) % 360) % 360
                    : (orientation + deviceRotation) % 360;
            // A new sender is built only when none exists. A running sender counts as success. A
            // stopped but still present sender gives false until stopVideoSend clears it.
            if (videoEngine.sender == null) {
                videoEngine.sender = videoEngine.new Sender(videoCodec, cameraId, rotation, videoResolution,
                        capturePreview, remote, surface, otherScreenConfig);
                result = videoEngine.sender.start();
            } else if (videoEngine.sender.running.get()) {
                OrcTrace.info("VideoEngine-Java", "video sender is running");
                result = true;
            } else {
                result = false;
            }

            if (result) {
                sendingVideo = true;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Clears sendingVideo first, then stops and drops the sender; returns false when there was no
     * sender, which stopVideo logs as a failure.
     */
    private boolean stopVideoSend() {
        boolean result = false;
        sendingVideo = false;
        if (videoEngine.sender != null) {
            videoEngine.sender.stop();
            videoEngine.sender = null;
            result = true;
        }
        return result;
    }

    /**
     * Fills a net_config from rtcConfig, device state and netParams and asks NetEngine to connect.
     * proxyIndex chooses which proxy or TURN server to use and wraps to entry 0 when out of range.
     * start uses the returned boolean to set the status.
     */
    private boolean connectNet(int proxyIndex) {
        net_config config = new net_config();
        config.checkproxy = 0;
        config.client_type = rtcConfig.user_type;
        config.peer_client_type = rtcConfig.peer_user_type;
        // Example: with two proxies and proxyIndex 3, proxy 0 is used. In proxy mode TURN is
        // always the first entry; without proxies the index selects the TURN server instead.
        if (ProxySettings.isEnabled(rtcConfig)) {
            if (proxyIndex < rtcConfig.proxy.size()) {
                config.proxyip = rtcConfig.proxy.get(proxyIndex);
            } else {
                config.proxyip = rtcConfig.proxy.get(0);
            }

            config.checkproxy = 1;
            config.turnip = rtcConfig.turn.get(0);
        } else {
            config.proxyip = null;
            if (proxyIndex < rtcConfig.turn.size()) {
                config.turnip = rtcConfig.turn.get(proxyIndex);
            } else {
                config.turnip = rtcConfig.turn.get(0);
            }
        }

        config.stunip1 = rtcConfig.stun.get(0);
        // A single STUN server is used for both STUN slots.
        config.stunip2 = rtcConfig.stun.size() > 1 ? rtcConfig.stun.get(1) : config.stunip1;
        config.id = rtcConfig.user_id;
        config.channel = rtcConfig.channel + "";
        // An empty proxy address is replaced by the chosen TURN address.
        if (TextUtils.isEmpty(config.proxyip)) {
            config.proxyip = config.turnip;
        }

        config.checkp2p = 1;
        // Connectivity type 0 is ConnectivityManager.TYPE_MOBILE. No active network is treated as
        // type 1, which is Wi-Fi, so the operator check below is skipped.
        NetworkInfo info = NetworkUtil.getActiveInfo(context);
        int netType = 1;
        if (info == null) {
            netType = 1;
        } else {
            netType = info.getType();
        }

        if (netType == 0) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
            String operator = null;
            if (manager != null) {
                operator = manager.getNetworkOperator();
            }

            // On mobile data, peer-to-peer is disabled when the current network operator code is
            // in the configured disable list.
            if (!TextUtils.isEmpty(operator) && rtcConfig.disable_p2p_mobile_operator != null && rtcConfig.disable_p2p_mobile_operator.contains(operator)) {
                config.checkp2p = 0;
            }
        }

        // Proxy mode always turns peer-to-peer off, overriding the operator check.
        if (config.checkproxy != 0) {
            config.checkp2p = 0;
        }

        config.checkpull = 0;
        config.checkstun = 1;
        if (TextUtils.isEmpty(logPath)) {
            config.log_path = "";
        } else {
            config.log_path = logPath;
        }

        config.client_name = "avchat_n";
        // Native log level 7 in debug mode, 6 otherwise.
        config.log_level = debugMode ? 7 : 6;
        config.video_parameter = videoQuality;
        config.video_resolution = videoResolutionLevel;
        config.audio_parameter = audioQuality;
        config.voip_mode = rtcConfig.rtc_type;
        config.encrypt_token = rtcConfig.encrypt_token;
        config.encrypt_type = rtcConfig.encrypt_type;
        // applyMode must run before the thresholds are read, because it recomputes netParams for
        // the current system network type and audio codec.
        netParams.applyMode(NetworkUtil.getNetworkType(context), audioCodec);
        config.net_type = netParams.currentMode;
        config.bandwidth_threshold = netParams.baseBitrate;
        config.packetloss_threshold = netParams.baseFrameRate;
        config.codec_rate_max_threshold = netParams.primaryLow;
        config.codec_rate_min_threshold = netParams.primaryHigh;
        config.rate_down_weight = netParams.baseQueueDepth;
        config.rate_up_weight = netParams.basePacketCount;
        config.rtt_max_threshold = netParams.secondaryLow;
        config.rtt_min_threshold = netParams.secondaryHigh;
        // isp_type defaults to 255. When the SIM operator code starts with 460 and the rest is all
        // digits, that rest becomes isp_type; for example a code of 460 followed by 07 gives 7.
        config.isp_type = 255;
        TelephonyManager simManager = (TelephonyManager) context.getSystemService("phone");
        String simOperator = simManager != null ? simManager.getSimOperator() : null;
        if (!TextUtils.isEmpty(simOperator) && simOperator.startsWith("460")) {
            String subIsp = simOperator.substring(3);
            if (TextUtils.isDigitsOnly(subIsp)) {
                config.isp_type = Integer.parseInt(subIsp);
            }
        }

        config.os_type = 1;
        // Display size is reduced to a resolution code through ScreenResolutions before being sent
        // to the server.
        Display display = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        config.screen_resolution = ScreenResolutions.resolutionOf(display.getWidth(), display.getHeight());
        return NetEngine.connect(config);
    }

    /**
     * Returns the id of the first camera whose facing matches frontCamera, or 0 when no camera
     * matches.
     */
    private int getCameraId() {
        boolean front = frontCamera;
        // facing: 1 is the front camera, 0 the back camera
        for (CaptureDeviceManager.CameraInfo camera : videoEngine.deviceManager.cameras) {
            if (front) {
                if (camera.facing != 1) {
                    continue;
                }
            } else {
                if (camera.facing != 0) {
                    continue;
                }
            }
            return camera.cameraId;
        }
        return 0;
    }

    /**
     * Combines the system network type with a peer-reported type and keeps the lower, stores type
     * in networkType, and returns the system value when either is 0. The peer codes map as 1 to 2,
     * 11 to 1, 12 to 3 and 2 to 10. Example: peer type 1 on a system value of 10 gives min(10, 2)
     * = 2; an unknown peer type such as 5 returns the system value unchanged.
     */
    private int getNetworkQuality(int type) {
        this.networkType = type;
        int system = NetworkUtil.getNetworkType(this.context);
        int custom = 0;
        if (type == 1) {
            custom = 2;
        } else if (type == 11) {
            custom = 1;
        } else if (type == 12) {
            custom = 3;
        } else if (type == 2) {
            custom = 10;
        }

        return system != 0 && custom != 0 ? Math.min(system, custom) : system;
    }

    @Override
    public final void onServerDisconnected() {
        OrcTrace.info("RtcEngine_Java", "onDisconnectServer");
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        } else {
            if (this.observer != null) {
                this.observer.onDisconnectServer();
            }

        }
    }

    @Override
    public final void onServerConnected(int errCode) {
        OrcTrace.info("RtcEngine_Java", "onConnectedServer->" + errCode);
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        } else {
            boolean connected = false;
            if (errCode == 101) {
                ++this.reconnectCount;
                if (this.reconnectCount < ProxySettings.getCount(this.rtcConfig)) {
                    connected = this.connectNet(this.reconnectCount);
                }

                if (ProxySettings.isEnabled(this.rtcConfig)) {
                    if (this.reconnectCount >= ProxySettings.getCount(this.rtcConfig)) {
                        this.rtcConfig.proxy = null;
                        this.reconnectCount = 0;
                        connected = this.connectNet(this.reconnectCount);
                    }
                }
            }

            if (!connected && this.observer != null) {
                this.observer.onConnectedServer(errCode);
            }

        }
    }

    @Override
    public final void onUserJoined(long id) {
        OrcTrace.info("RtcEngine_Java", "onUserJoin->" + id);
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        } else {
            SurfaceView item = null;
            if (this.videoMode) {
                item = ViewFactory.createSurfaceView(this.context);
            }

            this.renderViews.put(String.valueOf(id), item);
            if (this.voiceStarted) {
                if (this.voiceStarted) {
                    this.voiceEngine.addRemoteUser(id);
                    this.voiceEngine.configureRemoteUser(id);
                    if (this.voiceEngine.engine.acquireRef(false)) {
                        this.voiceEngine.engine.startPlayoutOnChannel(id);
                    }
                    this.voiceEngine.engine.releaseRef();
                }
            }

            if (this.videoStarted) {
                this.startVideoReceive(id);
            }

            if (this.observer != null) {
                this.observer.onUserJoin(id);
            }

        }
    }

    @Override
    public final void onUserLeft(long id, int errCode) {
        OrcTrace.info("RtcEngine_Java", "onUserLeave->" + id);
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        } else {
            if (this.voiceStarted) {
                if (this.voiceStarted) {
                    if (this.voiceEngine.engine.acquireRef(false)) {
                        this.voiceEngine.engine.stopPlayoutOnChannel(id);
                    }
                    this.voiceEngine.engine.releaseRef();
                    this.voiceEngine.configureRemoteUser(id);
                    this.voiceEngine.removeRemoteUser(id);
                }
            }

            if (this.videoStarted) {
                this.stopVideoReceive(id);
            }

            this.renderViews.remove(String.valueOf(id));
            OrcTrace.info("RtcEngine_Java", "user remained->" + this.renderViews.size());
            if (this.observer != null) {
                this.observer.onUserLeave(id, errCode);
            }

        }
    }

    @Override
    public final void onCallEstablished(rtc_parameter params) {
        CodecSetting codecSetting = null;
        boolean started = false;
        OrcTrace.info("RtcEngine_Java", "onCallEstablished");
        OrcTrace.info("RtcEngine_Java", params.toString());
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        } else {
            if (this.observer != null) {
                this.observer.onCallEstablished();
            }

            this.audioCodec = params.audio_parameter;
            this.videoCodec = params.video_parameter;
            this.videoResolution = params.video_resolution;

            int other_screen_resolution = params.other_screen_resolution;
            // The screen resolution table is loaded lazily on first use.
            if (ScreenResolutions.table == null) {
                ScreenResolutions.load();
            }

            this.otherScreenConfig = ScreenResolutions.table.get(other_screen_resolution);
            // The lower of the two protocol versions decides features. Below 10 the peer screen
            // limit is ignored; at 10 or more HEVC is turned off.
            int ver = Math.min(params.my_protocal_version, params.other_protocal_version);
            if (ver < 10) {
                this.otherScreenConfig = null;
            } else if (this.videoEngine != null) {
                this.videoEngine.useHevc = false;
            }

            // Below version 3 the legacy codec table and engine manual mode are used.
            boolean legacyProtocol = ver < 3;
            // Peer network type and local network are merged into one quality level, which sets
            // both netParams and the video bitrate range passed to NetEngine.configure.
            int netQuality = this.getNetworkQuality(params.other_net_type);
            this.netParams.applyMode(netQuality, this.audioCodec);
            BitrateRange config = VideoConfigTable.getConfig(this.videoResolution, netQuality);
            NetEngine.configure(this.netParams.primaryLow, this.netParams.primaryHigh,
                    this.netParams.secondaryLow, this.netParams.secondaryHigh, config.maxBitrate, config.minBitrate,
                    config.initBitrate);
            this.audioDeviceManager.start();
            if (this.videoMode && !this.startVideo() && this.observer != null) {
                this.observer.onOpenDeviceError(4);
            }

            // Chooses the codec from the negotiated payload type, where 2, 4, 5 and 6 pick
            // narrowband, fullband, wideband and super wideband. The legacy table has no fullband.
            // Modes 0 and 1 use the alternate fullband setup, modes 2 and 3 the standard one, and
            // mode 10 builds each codec with an explicit argument.
            if (this.codecSetupEnabled) {
                int payloadType = this.audioCodec;
                int maxRate = this.netParams.primaryLow;
                int compatMode = this.netParams.requestedMode;
                if (legacyProtocol) {
                    switch (payloadType) {
                        case 2:
                            codecSetting = NarrowbandCodec.create();
                            break;
                        case 5:
                            codecSetting = WidebandCodec.create();
                            break;
                        case 6:
                            codecSetting = SuperWidebandCodec.create();
                    }
                } else {
                    switch (compatMode) {
                        case 0:
                            switch (payloadType) {
                                case 2:
                                    codecSetting = NarrowbandCodec.create();
                                    break;
                                case 4:
                                    codecSetting = FullbandCodec.createAlternate();
                                    break;
                                case 5:
                                    codecSetting = WidebandCodec.create();
                                    break;
                                case 6:
                                    codecSetting = SuperWidebandCodec.create();
                            }
                            break;
                        case 1:
                            switch (payloadType) {
                                case 2:
                                    codecSetting = NarrowbandCodec.create();
                                    break;
                                case 4:
                                    codecSetting = FullbandCodec.createAlternate();
                                    break;
                                case 5:
                                    codecSetting = WidebandCodec.create();
                                    break;
                                case 6:
                                    codecSetting = SuperWidebandCodec.create();
                            }
                            break;
                        case 2:
                            switch (payloadType) {
                                case 2:
                                    codecSetting = NarrowbandCodec.create();
                                    break;
                                case 4:
                                    codecSetting = FullbandCodec.create();
                                    break;
                                case 5:
                                    codecSetting = WidebandCodec.create();
                                    break;
                                case 6:
                                    codecSetting = SuperWidebandCodec.create();
                            }
                            break;
                        case 3:
                            switch (payloadType) {
                                case 2:
                                    codecSetting = NarrowbandCodec.create();
                                    break;
                                case 4:
                                    codecSetting = FullbandCodec.create();
                                    break;
                                case 5:
                                    codecSetting = WidebandCodec.create();
                                    break;
                                case 6:
                                    codecSetting = SuperWidebandCodec.create();
                            }
                            break;
                        case 10:
                            switch (payloadType) {
                                case 2:
                                    codecSetting = new NarrowbandCodec(30);
                                    break;
                                case 4:
                                    codecSetting = new FullbandCodec(40);
                                    break;
                                case 5:
                                    codecSetting = new WidebandCodec(30);
                                    break;
                                case 6:
                                    codecSetting = new SuperWidebandCodec(30);
                            }
                    }
                }

                // Any payload type or mode missing from the tables falls back to the wideband
                // codec.
                if (codecSetting == null) {
                    codecSetting = WidebandCodec.create();
                }

                // Packet size is four fifths of netParams.primaryLow in integer arithmetic; for
                // example 40 gives 32 and 33 gives 132 / 5 = 26.
                codecSetting.packetSize = maxRate * 4 / 5;
                if (this.voiceEngine.engine.acquireRef(false)) {
                    this.voiceEngine.engine.setSendCodec(codecSetting.payloadType, codecSetting.channels,
                            codecSetting.sampleRate, codecSetting.bitrate, codecSetting.packetSize);
                }
                this.voiceEngine.engine.releaseRef();
                if (legacyProtocol) {
                    if (this.voiceEngine.engine.acquireRef(false)) {
                        this.voiceEngine.engine.setEngineManualMode(codecSetting.payloadType, codecSetting.channels);
                    }
                    this.voiceEngine.engine.releaseRef();
                }

                // Applies the mute state requested before the call started.
                this.voiceEngine.setMute(this.muted);
                // Voice starts only if not already running. Playout starts first, then the capture
                // device is created or reused, then the engine starts sending. voiceStarted
                // becomes true only when all three steps succeed.
                if (checkCondition(!this.voiceStarted, "VoE already started")) {
                    if (checkCondition(this.startVoicePlayout(), "VoE start playout failed")) {
                        if (this.voiceEngine.audioDevice == null) {
                            this.voiceEngine.audioDevice = this.voiceEngine.new AudioDevice();
                        }
                        boolean sending;
                        if (!this.voiceEngine.audioDevice.isRunning()) {
                            sending = this.voiceEngine.audioDevice.start();
                        } else {
                            sending = true;
                        }
                        if (sending) {
                            if (this.voiceEngine.engine.acquireRef(false)) {
                                sending = this.voiceEngine.engine.startSend() == 0;
                            }
                            this.voiceEngine.engine.releaseRef();
                        }
                        if (checkCondition(sending, "VoE start send failed")) {
                            started = true;
                        }
                    }
                    this.voiceStarted = started;
                }

                if (!this.voiceStarted && this.observer != null) {
                    this.observer.onOpenDeviceError(1);
                }
            }

        }
    }

    @Override
    public final void onSpeakerChanged(boolean speakerOn) {
        if (this.voiceStarted) {
            int mode = 3;
            if (!speakerOn) {
                mode = AudioRouter.getInstance(this.audioDeviceManager.context).isHeadsetPlugged() ? 1 : 2;
            }

            if (this.voiceEngine.engine.acquireRef(false)) {
                this.voiceEngine.engine.setAecmMode(mode);
            }
            this.voiceEngine.engine.releaseRef();
        }
    }

    @Override
    public final void onControlMessage(byte[] data) {
        if (data != null) {
            try {
                String message = new String(data);
                JSONObject parser = new JSONObject(message);
                switch (parser.getInt("c")) {
                    case 1:
                        if (this.videoStarted) {
                            if (this.videoEngine.sender != null) {
                                VideoEngineManager.Sender sender = this.videoEngine.sender;
                                if (sender.engine.acquireRef(false)) {
                                    sender.engine.forceIntraFrame();
                                }
                                sender.engine.releaseRef();
                            }
                        }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    }

    @Override
    public final void onRawDataReceived(byte[] data, int length) {
        if (this.observer != null) {
            this.observer.onReceiveRawData(data, length);
        }

    }

    @Override
    public final void onRecordData(byte[] data, int bitPerSample,
                                   int channels) {
        if (this.netCallback != null) {
            NetEngine.pushRecordData(data, bitPerSample, channels);
        }

    }

    @Override
    public final void onVideoPacketReceived(byte[] data, long user_id, int buffer_type,
                                            int path_in) {
        if (this.videoStarted) {
            VideoEngineManager.Receiver receiver = this.videoEngine.receivers.get(user_id);
            if (receiver != null) {
                receiver.onPacket(buffer_type, data, path_in);
                this.videoEngine.captureState++;
            }
        }

    }

    @Override
    public final void onPeerDisconnected() {
        OrcTrace.info("RtcEngine_Java", "onPeerDisconnected");
    }

    @Override
    public final void onP2PStateChanged(int state) {
        OrcTrace.info("RtcEngine_Java", "onP2PState->" + state);
    }

    @Override
    public final void onPlayData(byte[] data, int bitPerSampe,
                                 int channels) {
        if (this.netCallback != null) {
            NetEngine.pushPlayData(data, bitPerSampe, channels);
        }

    }

    @Override
    public final void onAudioPacketReceived(byte[] data, long user_id, int buffer_type,
                                            int path_in) {
        if (this.voiceStarted) {
            long bufferType = buffer_type;
            if (this.voiceEngine.engine.acquireRef(false)) {
                this.voiceEngine.engine.receivePacket(user_id, data, 0, path_in, bufferType);
            }
            this.voiceEngine.engine.releaseRef();
        }

    }

    @Override
    public final void onNetworkChanged(int errCode) {
        OrcTrace.info("RtcEngine_Java", "onNetChange->" + errCode);
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        } else {
            if (this.observer != null) {
                this.observer.onNetworkStatusChange(errCode);
            }

        }
    }

    @Override
    public final int setVoiceBitrate(int bitrate) {
        OrcTrace.info("RtcEngine_Java", "Voice bitrate->" + bitrate);
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        }

        if (this.voiceEngine != null && this.voiceStarted) {
            long rate = bitrate;
            if (this.voiceEngine.engine.acquireRef(false)) {
                this.voiceEngine.engine.setSendCodecRate(rate);
            }
            this.voiceEngine.engine.releaseRef();
        }

        return 0;
    }

    @Override
    public final void dispose() {
        OrcTrace.info("NetEngine_Java", "uninit start");
        // The uninit request is always recorded. If a logout has started but not finished, the
        // actual uninit is skipped here.
        NetEngine.uninitRequested = true;
        if (NetEngine.logoutStarted) {
            if (NetEngine.logoutFinished) {
                NetEngine.uninit();
            } else {
                OrcTrace.info("NetEngine_Java", "uninit -> logout not finish");
            }
        } else {
            NetEngine.uninit();
        }
        checkCondition(true, "net destroy error");
        if (this.voiceEngine.audioDevice != null) {
            this.voiceEngine.audioDevice.stop();
        }
        this.voiceEngine.engine.releaseRef();
        if (this.videoEngine.receivers != null) {
            for (Map.Entry<Long, VideoEngineManager.Receiver> entry : this.videoEngine.receivers.entrySet()) {
                entry.getValue().stop();
            }
            this.videoEngine.receivers.clear();
        }
        if (this.videoEngine.sender != null) {
            this.videoEngine.sender.stop();
            this.videoEngine.sender = null;
        }
        OrcTrace.info("VideoEngine-Java", "frame send: " + this.videoEngine.encodedFrameCount +
                " frame receive:" + this.videoEngine.captureState + " frame rende:" +
                this.videoEngine.captureFlags);
        this.audioDeviceManager.stop();
        OrcTrace.release();
    }

    @Override
    public final void onPeerNetworkChanged(int errCode) {
        OrcTrace.info("RtcEngine_Java", "onPeerNetChange->" + errCode);
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        } else {
            int netValue = this.getNetworkQuality(errCode);
            this.netParams.applyMode(netValue, this.audioCodec);
            BitrateRange config = VideoConfigTable.getConfig(this.videoResolution, netValue);
            NetEngine.configure(this.netParams.primaryLow, this.netParams.primaryHigh,
                    this.netParams.secondaryLow, this.netParams.secondaryHigh, config.maxBitrate, config.minBitrate,
                    config.initBitrate);
        }
    }

    @Override
    public final void enableApmDump() {
        if (this.voiceEngine != null) {
            if (this.voiceEngine.engine.acquireRef(false)) {
                this.voiceEngine.engine.enableApmDump();
            }
            this.voiceEngine.engine.releaseRef();
        }

    }

    @Override
    public final void enableLocalReceive() {
        if (this.voiceEngine != null) {
            if (this.voiceEngine.engine.acquireRef(false)) {
                this.voiceEngine.engine.enableLocalReceive();
            }
            this.voiceEngine.engine.releaseRef();
        }

    }

    @Override
    public final void enableRecordDump() {
        if (this.voiceEngine != null) {
            if (this.voiceEngine.engine.acquireRef(false)) {
                this.voiceEngine.engine.enableRecordDump();
            }
            this.voiceEngine.engine.releaseRef();
        }

    }

    @Override
    public final void enableRenderDump() {
        if (this.voiceEngine != null) {
            if (this.voiceEngine.engine.acquireRef(false)) {
                this.voiceEngine.engine.enableRenderDump();
            }
            this.voiceEngine.engine.releaseRef();
        }

    }

    @Override
    public final void onProtocolIncompatible(int errCode) {
        OrcTrace.info("RtcEngine_Java", "onProtocolIncompatible->" + errCode);
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
        } else {
            if (this.observer != null) {
                this.observer.onProtocolIncompatible(errCode);
            }

        }
    }

    @Override
    public final boolean frontCameraIsSet() {
        return this.frontCamera;
    }

    @Override
    public final int adjustPacketSize(int size) {
        OrcTrace.info("RtcEngine_Java", "Video packet size->" + size);
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return -1;
        } else {
            int result = -1;
            if (this.voiceStarted) {
                result = 0;
                boolean decrease = size < 0;
                if (this.voiceEngine.engine.acquireRef(false)) {
                    result = this.voiceEngine.engine.adjustPacketSize(decrease);
                }
                this.voiceEngine.engine.releaseRef();
            }

            return result;
        }
    }

    @Override
    public final int getAudioMode() {
        return AudioRouter.getInstance(this.audioDeviceManager.context).getAudioMode();
    }

    @Override
    public final int getCallVolume() {
        Context context = this.audioDeviceManager.context;
        AudioRouter router = AudioRouter.getInstance(context);
        return router.audioManager != null ? router.audioManager.getStreamVolume(0) : -1;
    }

    @Override
    public final StatisticInfo getStatistic() {
        return this.status.get() == 1 ? this.statistic : null;
    }

    @Override
    public final SurfaceView getSurfaceRender(String userId) {
        return this.renderViews.get(userId);
    }

    @Override
    public final int setVideoBitrate(int bitrate) {
        OrcTrace.info("RtcEngine_Java", "Video bitrate->" + bitrate);
        if (this.status.get() != 3) {
            OrcTrace.info("RtcEngine_Java", "status not running");
            return -1;
        } else {
            int result = 0;
            if (this.videoStarted) {
                if (this.videoEngine.sender != null) {
                    VideoEngineManager.Sender sender = this.videoEngine.sender;
                    if (sender.engine.acquireRef(false)) {
                        sender.engine.setSendRate(bitrate, 15);
                    }
                    sender.engine.releaseRef();
                }
            }

            return result;
        }
    }

    @Override
    public final boolean hasMultipleCameras() {
        return this.videoEngine.deviceManager.cameras.size() > 1;
    }

    @Override
    public final boolean isVideoRunning() {
        return this.videoStarted;
    }

    @Override
    public final boolean isVoiceRunning() {
        return this.voiceStarted;
    }

    @Override
    public final boolean muteEnabled() {
        boolean result = false;
        if (this.voiceStarted) {
            if (this.voiceEngine.engine.acquireRef(false)) {
                result = this.voiceEngine.engine.isMute();
            }
            this.voiceEngine.engine.releaseRef();
        } else {
            result = this.muted;
        }

        return result;
    }

    @Override
    public final boolean receiveVideo() {
        return !this.videoEngine.receivers.isEmpty();
    }

    @Override
    public final void reconnect() {
        if (this.status.get() == 3) {
            NetEngine.resetNetwork();
            int netType = this.getNetworkQuality(this.networkType);
            this.netParams.applyMode(netType, this.audioCodec);
            int newtype = 11;
            switch (NetworkUtil.getNetworkType(this.context)) {
                case 2:
                    newtype = 1;
                    break;
                case 3:
                    newtype = 12;
                    break;
                case 10:
                    newtype = 2;
                    break;
            }

            NetEngine.setNetworkType(newtype);
            BitrateRange config = VideoConfigTable.getConfig(this.videoResolution, netType);
            NetEngine.configure(this.netParams.primaryLow, this.netParams.primaryHigh, this.netParams.secondaryLow, this.netParams.secondaryHigh, config.maxBitrate, config.minBitrate, config.initBitrate);
        }
    }

    @Override
    public final boolean sendRawData(byte[] data, int flags, int channels) {
        return NetEngine.sendRawData(data, flags);
    }

    @Override
    public final boolean sendVideo() {
        return this.sendingVideo;
    }

    @Override
    public final void setAudioMode(int mode) {
        AudioRouter.getInstance(this.audioDeviceManager.context).setAudioMode(mode);
    }

    @Override
    public final void setCallVolume(int volume) {
        Context context = this.audioDeviceManager.context;
        AudioRouter router = AudioRouter.getInstance(context);
        if (router.audioManager != null) {
            router.audioManager.setStreamVolume(0, volume, 1);
        }
    }

    @Override
    public final void setCapturePreview(SurfaceView surfaceView) {
        this.capturePreview = surfaceView;
    }

    @Override
    public final void setDeviceOrientation(int rotation) {
        this.deviceOrientation = rotation;
    }

    @Override
    public final void setExperimentalConfig(ExperimentalConfig experimentalConfig) {
        if (this.voiceEngine.engine.acquireRef(false)) {
            this.voiceEngine.engine.setJitterType(0);
        }
        this.voiceEngine.engine.releaseRef();
    }

    @Override
    public final void setMute(boolean mute) {
        if (this.voiceStarted) {
            this.voiceEngine.setMute(mute);
        }

        this.muted = mute;
    }

    @Override
    public final void setObserver(RtcEngineObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void setRtcConfig(RtcConfig config) {
        if (config.rtc_type != 2 && config.rtc_type != 1) {
            throw new IllegalArgumentException("RtcConfig invalid [rtc_type]");
        } else if (TextUtils.isEmpty(config.user_id)) {
            throw new IllegalArgumentException("RtcConfig invalid [id]");
        } else if (config.turn != null && config.turn.size() != 0) {
            if (config.stun != null && config.stun.size() != 0) {
                if (config.channel == 0L) {
                    throw new IllegalArgumentException("RtcConfig invalid [channel]");
                } else if (config.user_type != 201 && config.user_type != 101 && config.user_type != 1 && config.user_type != 0 && config.user_type != 2) {
                    throw new IllegalArgumentException("RtcConfig invalid [user_type]");
                } else if (config.encrypt_token == null) {
                    throw new IllegalArgumentException("RtcConfig invalid [encrypt_token]");
                } else if (config.encrypt_type != 1 && config.encrypt_type != 2 && config.encrypt_type != 0) {
                    throw new IllegalArgumentException("RtcConfig invalid [encrypt_type]");
                } else {
                    this.rtcConfig = config;
                    // With disable_default_net_param the thresholds come from the config per
                    // network generation; otherwise defaults are used.
                    if (config.disable_default_net_param) {
                        this.netParams = new VideoProfile(config.bandwidth_threshold, config.packet_loss_threshold, config.rate_down_weight, config.rate_up_weight, config.codec_rate_max_threshold_2g, config.codec_rate_max_threshold_3g, config.codec_rate_max_threshold_4g, config.codec_rate_max_threshold_wifi, config.codec_rate_min_threshold_2g, config.codec_rate_min_threshold_3g, config.codec_rate_min_threshold_4g, config.codec_rate_min_threshold_wifi, config.rtt_max_threshold_2g, config.rtt_max_threshold_3g, config.rtt_max_threshold_4g, config.rtt_max_threshold_wifi, config.rtt_min_threshold_2g, config.rtt_min_threshold_3g, config.rtt_min_threshold_4g, config.rtt_min_threshold_wifi);
                    } else {
                        this.netParams = new VideoProfile();
                    }

                    // The route controller receives the call type, and the local user gets a
                    // renderViews entry, with a view only for video calls.
                    this.audioDeviceManager.mode = config.rtc_type;
                    SurfaceView view = null;
                    this.videoMode = false;
                    if (config.rtc_type == 2) {
                        this.videoMode = true;
                        view = ViewFactory.createSurfaceView(this.context);
                    }

                    this.renderViews.put(config.user_id, view);
                }
            } else {
                throw new IllegalArgumentException("RtcConfig invalid [stun]");
            }
        } else {
            throw new IllegalArgumentException("RtcConfig invalid [turn]");
        }
    }

    @Override
    public final void setScreenLocker(ScreenLocker locker) {
        this.audioDeviceManager.observer.screenLocker = locker;
    }

    @Override
    public final void setSpeaker(boolean speaker) {
        this.speakerOn = speaker;
        this.audioDeviceManager.setSpeakerOn(this.speakerOn);
    }

    @Override
    public final boolean setVideoReceive(long peer, boolean on) {
        boolean result = true;
        if (this.videoStarted) {
            if (!on) {
                result = this.stopVideoReceive(peer);
            } else {
                result = this.startVideoReceive(peer);
            }
        }

        return result;
    }

    @Override
    public final boolean setVideoSend(boolean on) {
        boolean result = true;
        this.videoSendAllowed = on;
        if (this.videoStarted) {
            if (!this.videoSendAllowed) {
                result = this.stopVideoSend();
            } else {
                result = this.startVideoSend();
            }
        }

        return result;
    }

    @Override
    public final boolean speakerEnabled() {
        return this.audioDeviceManager.isSpeakerOn();
    }

    @Override
    public final synchronized boolean start() {
        boolean started = false;
        OrcTrace.info("RtcEngine_Java", "starting");
        if (this.rtcConfig == null) {
            OrcTrace.error("RtcEngine_Java", "start error->config is null");
        } else if (!this.status.compareAndSet(1, 2)) {
            OrcTrace.error("RtcEngine_Java", "start error, status not stop");
        } else {
            this.statistic = new StatisticInfo();
            started = this.connectNet(0);
            if (started) {
                this.status.set(3);
            } else {
                this.status.set(1);
            }

            OrcTrace.info("RtcEngine_Java", "starting->" + (started ? "OK" : "Failed"));
        }

        return started;
    }

    @Override
    public final synchronized void stop() {
        OrcTrace.info("RtcEngine_Java", "stopping");
        if (!this.status.compareAndSet(3, 4)) {
            OrcTrace.error("RtcEngine_Java", "stop error, status not running");
            return;
        }
        boolean stopped = true;
        checkCondition(this.voiceStarted, "VoE not started");
        checkCondition(this.stopVoicePlayout(), "VoE stop playout failed");
        if (this.voiceEngine.audioDevice != null && this.voiceEngine.audioDevice.isRunning()) {
            this.voiceEngine.audioDevice.stop();
            this.voiceEngine.audioDevice = null;
        }
        if (this.voiceEngine.engine.acquireRef(false) && this.voiceEngine.engine.stopSend() != 0) {
            stopped = false;
        }
        this.voiceEngine.engine.releaseRef();
        checkCondition(stopped, "VoE stop send failed");
        this.voiceStarted = false;
        this.stopVideo();
        // Only the local user's entry survives, ready for the next start.
        Iterator<String> users = this.renderViews.keySet().iterator();
        while (users.hasNext()) {
            if (!users.next().equals(this.rtcConfig.user_id)) {
                users.remove();
            }
        }
        // Jitter statistics fill five slots, zeroed when the engine reports failure. Slots 2, 0
        // and 1 also feed the traffic query, whose results are read as received and sent byte
        // counts.
        int[] voeStat = new int[5];
        if (this.voiceEngine.engine.acquireRef(false) && !this.voiceEngine.engine.getJitterStatistics(voeStat)) {
            voeStat[4] = 0;
            voeStat[3] = 0;
            voeStat[2] = 0;
            voeStat[1] = 0;
            voeStat[0] = 0;
        }
        this.voiceEngine.engine.releaseRef();
        long[] tStat = NetEngine.collectTraffic(voeStat[2], voeStat[0], voeStat[1]);
        this.statistic.trafficStat.RX = tStat[0];
        this.statistic.trafficStat.TX = tStat[1];
        this.statistic.jitterStat.gap = voeStat[0];
        this.statistic.jitterStat.out = voeStat[1];
        this.statistic.jitterStat.freeze = voeStat[2];
        this.statistic.voiceStat.record = voeStat[3];
        this.statistic.voiceStat.receive = voeStat[4];
        this.status.set(1);
        OrcTrace.info("RtcEngine_Java", "stopping->OK");
    }

    @Override
    public final void switchCamera() {
        if (this.hasMultipleCameras()) {
            this.frontCamera = !this.frontCamera;
            if (this.voiceStarted && this.videoSendAllowed) {
                this.stopVideoSend();
                this.startVideoSend();
            }

        }
    }

    @Override
    public final void switchRender(String userA, String userB) {
        if (this.voiceStarted && this.renderViews.containsKey(userA) && this.renderViews.containsKey(userB)) {
            if (userA.equals(this.rtcConfig.user_id)) {
                this.videoEngine.setSenderSurface(null);
                this.videoEngine.setReceiverSurface(Long.parseLong(userB), null);
                SurfaceView v = null;
                v = this.renderViews.get(userA);
                this.renderViews.put(userA, this.renderViews.get(userB));
                this.renderViews.put(userB, v);
                this.videoEngine.setSenderSurface(this.renderViews.get(userA));
                this.videoEngine.setReceiverSurface(Long.parseLong(userB),
                        this.renderViews.get(userB));
            } else if (userB.equals(this.rtcConfig.user_id)) {
                this.videoEngine.setSenderSurface(null);
                this.videoEngine.setReceiverSurface(Long.parseLong(userA), null);
                SurfaceView v1 = null;
                v1 = this.renderViews.get(userA);
                this.renderViews.put(userA, this.renderViews.get(userB));
                this.renderViews.put(userB, v1);
                this.videoEngine.setSenderSurface(this.renderViews.get(userB));
                this.videoEngine.setReceiverSurface(Long.parseLong(userA),
                        this.renderViews.get(userA));
            } else {
                this.videoEngine.setReceiverSurface(Long.parseLong(userA), null);
                this.videoEngine.setReceiverSurface(Long.parseLong(userB), null);
                SurfaceView v1 = null;
                v1 = this.renderViews.get(userA);
                this.renderViews.put(userA, this.renderViews.get(userB));
                this.renderViews.put(userB, v1);
                this.videoEngine.setReceiverSurface(Long.parseLong(userA),
                        this.renderViews.get(userA));
                this.videoEngine.setReceiverSurface(Long.parseLong(userB),
                        this.renderViews.get(userB));
            }

        }
    }

    @Override
    public final boolean switchToAudioMode() {
        this.rtcConfig.rtc_type = 1;
        this.audioDeviceManager.mode = this.rtcConfig.rtc_type;
        this.audioDeviceManager.setSpeakerOn(false);
        this.stopVideo();
        NetEngine.setRtcType(this.rtcConfig.rtc_type);
        this.videoMode = false;
        return true;
    }

    @Override
    public final boolean switchToVideoMode() {
        this.rtcConfig.rtc_type = 2;
        this.audioDeviceManager.mode = this.rtcConfig.rtc_type;
        boolean result = false;
        if (this.audioDeviceManager.headsetPlugged && !this.audioDeviceManager.isSpeakerOn()) {
            this.audioDeviceManager.setSpeakerOn(false);
        } else {
            this.audioDeviceManager.setSpeakerOn(true);
        }

        this.videoMode = true;
        this.startVideo();
        result = true;
        NetEngine.setRtcType(this.rtcConfig.rtc_type);
        return result;
    }

    @Override
    public final int versionCode() {
        return 100;
    }

    @Override
    public final String versionName() {
        StringBuilder result = new StringBuilder();
        result.append("voe:");
        String voe = this.voiceEngine.engine.acquireRef(false) ? this.voiceEngine.engine.version() : "unknown";
        this.voiceEngine.engine.releaseRef();
        result.append(voe);
        result.append("vie:0.9.0");
        result.append("net:7");
        return result.toString();
    }
}
