/*
 * Rewrites the scheme-and-host prefix of a URL to newHost when that prefix ends with the
 * configured nosDownload host. Returns origUrl unchanged when newHost or the server addresses are
 * missing, or when parsing fails.
 */
package com.netease.nimlib.media.storage;

import android.text.TextUtils;

public final class NosUrlHelper
{
  public static final String replaceHost(String origUrl, String newHost)
  {
    if ((TextUtils.isEmpty(newHost)) || (com.netease.nimlib.NimCore.getInstance().serverAddresses == null) || (TextUtils.isEmpty(com.netease.nimlib.NimCore.getInstance().serverAddresses.nosDownload)))
    {
      return origUrl;
    }
    try
    {
      int host_start = origUrl.indexOf("://") + 3;
      int host_end = origUrl.indexOf("/", host_start);
      String origHost = origUrl.substring(0, host_end);
      if (origHost.endsWith(com.netease.nimlib.NimCore.getInstance().serverAddresses.nosDownload))
      {
        return origUrl.replace(origHost, newHost);
      }
      return origUrl;
    }
    catch (Exception e)
    {
    }
    return origUrl;
  }
}
