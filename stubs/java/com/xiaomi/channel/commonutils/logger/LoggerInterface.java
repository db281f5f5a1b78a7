// Stand-in for the Xiaomi MiPush SDK (not served by any registry): where the push client writes
// its log lines.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
