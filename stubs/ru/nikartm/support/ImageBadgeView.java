// A small working stand-in for the image-badge-view library (ru.nikartm.support), which no package
// registry serves: an ImageView that draws its badge count in its top-right corner.
package ru.nikartm.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageBadgeView extends AppCompatImageView {
    private int badgeValue = 0;
    private int maxBadgeValue = 99;
    private float badgeTextSize = 12f;
    private boolean ovalAfterFirst = false;
    private boolean showCounter = true;
    private Drawable badgeBackground;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageBadgeView(Context context) {
        super(context);
    }

    public ImageBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageBadgeView setBadgeValue(int value) {
        badgeValue = value;
        invalidate();
        return this;
    }

    public int getBadgeValue() {
        return badgeValue;
    }

    public ImageBadgeView setBadgeOvalAfterFirst(boolean oval) {
        ovalAfterFirst = oval;
        invalidate();
        return this;
    }

    public ImageBadgeView setBadgeTextSize(float size) {
        badgeTextSize = size;
        invalidate();
        return this;
    }

    public ImageBadgeView setMaxBadgeValue(int max) {
        maxBadgeValue = max;
        invalidate();
        return this;
    }

    public ImageBadgeView setBadgeBackground(Drawable background) {
        badgeBackground = background;
        invalidate();
        return this;
    }

    public ImageBadgeView setShowCounter(boolean show) {
        showCounter = show;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeValue <= 0) {
            return;
        }
        // Without the counter only a small dot is drawn; above the maximum the text is "max+".
        String text = showCounter ? (badgeValue > maxBadgeValue ? maxBadgeValue + "+" : String.valueOf(badgeValue)) : "";
        paint.setTextSize(badgeTextSize * getResources().getDisplayMetrics().scaledDensity);
        float height = showCounter ? paint.getTextSize() * 1.5f : paint.getTextSize() * 0.75f;
        float width = ovalAfterFirst && text.length() > 1 ? Math.max(height, paint.measureText(text) + height / 2) : height;
        RectF bounds = new RectF(getWidth() - width, 0, getWidth(), height);
        if (badgeBackground != null) {
            badgeBackground.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            badgeBackground.draw(canvas);
        } else {
            paint.setColor(Color.RED);
            canvas.drawOval(bounds, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, bounds.centerX(), bounds.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
