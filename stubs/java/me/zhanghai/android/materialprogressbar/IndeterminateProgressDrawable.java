// Stand-in for the materialprogressbar library's IndeterminateProgressDrawable (material-dialogs' progress drawable; no
// registry serves that library): an indeterminate circular progress, drawn as one solid shape in the tint colour.
package me.zhanghai.android.materialprogressbar;

import android.content.Context;

public class IndeterminateProgressDrawable extends TintedShapeDrawable {

    public IndeterminateProgressDrawable(Context context) {
        super(true);
    }
}
