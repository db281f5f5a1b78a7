// Stand-in for the Umeng update SDK (not served by any registry): the published version that an
// update check found newer than the installed app, as its dialog shows it.
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
}
