// Stand-in for the materialprogressbar library (material-dialogs' progress drawables; no registry
// serves it): the shared part, a solid bar or circle in the tint colour.
package me.zhanghai.android.materialprogressbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

abstract class TintedShapeDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean circle;

    TintedShapeDrawable(boolean circle) {
        this.circle = circle;
        paint.setColor(0xFF009688);
    }

    @Override
    public void setTint(int tintColor) {
        paint.setColor(tintColor);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (circle) {
            canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, paint);
        } else {
            // Level 0 draws a full bar here. In the library, level 0 shows no progress and the
            // indeterminate drawables animate, which this stub never does.
            int level = getLevel() == 0 ? 10000 : getLevel();
            canvas.drawRect(b.left, b.top, b.left + b.width() * level / 10000f, b.bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
