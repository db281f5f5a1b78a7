// Stand-in for the materialprogressbar library's IndeterminateHorizontalProgressDrawable (material-dialogs' progress drawable; no
// registry serves that library): an indeterminate horizontal progress bar, drawn as one solid shape in the tint colour.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;

public class IndeterminateHorizontalProgressDrawable extends TintedShapeDrawable {

    public IndeterminateHorizontalProgressDrawable(Context context) {
        super(false);
    }
}
