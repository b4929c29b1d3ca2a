/*
 * Clips the ImageView's normal drawing to a circle centred in the view, then strokes the ring over
 * it. The clip path and border paint are reused on every draw, and the border values are read once
 * from the XML attributes.
 */
package cn.nordatix.consultant.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.nordatix.consultant.R;

/**
 * ImageView that draws its image clipped to a circle, with an optional ring around it
 * (attributes border_width, border_color, border_overlay). Without overlay the image sits inside
 * the ring; with it the ring is drawn over the image's edge.
 */
public class CircleImageView extends ImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    private boolean borderOverlay;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK));
        borderOverlay = a.getBoolean(R.styleable.CircleImageView_border_overlay, false);
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // CENTER_CROP fills the whole view, so no gap appears inside the circle.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the shorter side, e.g. 100x80 px gives cx 50, cy 40 and radius 40.
        float outerRadius = Math.min(cx, cy);
        // With a 4 px border and no overlay the image radius is 36, so the image ends where the
        // ring begins.
        float imageRadius = borderOverlay ? outerRadius : outerRadius - borderWidth;

        clipPath.reset();
        clipPath.addCircle(cx, cy, imageRadius, Path.Direction.CW);
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);

        if (borderWidth > 0) {
            // A stroke is centred on its circle, so radius 40 - 2 = 38 with width 4 covers 36 to
            // 40 and stays inside the view.
            canvas.drawCircle(cx, cy, outerRadius - borderWidth / 2f, borderPaint);
        }
    }
}
