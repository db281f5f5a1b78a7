// Stand-in for the Baidu mobile statistics SDK (not served by any registry): when logs would be
// sent. The stand-in sends nothing.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
