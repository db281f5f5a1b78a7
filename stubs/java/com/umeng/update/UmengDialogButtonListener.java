// Stand-in for the Umeng update SDK (not served by any registry): told which button of the
// update dialog was pressed (5 立即更新, 6 以后再说).
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
