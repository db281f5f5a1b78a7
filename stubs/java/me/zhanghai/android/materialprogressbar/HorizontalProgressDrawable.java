// Stand-in for the materialprogressbar library's HorizontalProgressDrawable (material-dialogs' progress drawable; no
// registry serves that library): a horizontal progress bar, drawn as one solid shape in the tint colour.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;

public class HorizontalProgressDrawable extends TintedShapeDrawable {

    public HorizontalProgressDrawable(Context context) {
        super(false);
    }
}
