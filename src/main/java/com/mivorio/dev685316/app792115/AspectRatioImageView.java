/*
 * Sizes an ImageView so its dimensions follow the drawable's intrinsic aspect ratio, reading
 * adjust flags, an optional ancestor id and width/height ratios from styled XML attributes once in
 * the constructor. onMeasure first takes the spec sizes minus padding as the available box,
 * optionally shrinks that box to a fraction of a matching ancestor's size, then chooses exact
 * dimensions according to which adjust flags are set and passes them on to ImageView's own
 * measuring. Without a drawable, or with a non-positive intrinsic size on the side the ratio
 * divides by, the incoming specs are used unchanged.
 */
package com.mivorio.dev685316.app792115;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An {@link android.widget.ImageView} that adjusts its width and/or height to keep the
 * aspect ratio of the image in it.
 * The available size can further be limited to a ratio of the size of an ancestor view.
 */
public class AspectRatioImageView extends ImageView {

    /**
     * Set from bit value 1 of adjustFlags; when it is the only flag set, the width spec is kept
     * and the height is derived from the width.
     */
    private final boolean adjustWidth;
    /**
     * Set from bit value 2 of adjustFlags; when it is the only flag set, the height spec is kept
     * and the width is derived from the height.
     */
    private final boolean adjustHeight;

    /**
     * Id of the ancestor whose size limits this view; -1 means no ancestor is looked up.
     */
    private final int parentId;
    /**
     * Multiplies the ancestor's width; with both ratios at their default of 1.0 the ancestor is
     * skipped even when parentId is set.
     */
    private final double widthRatio;
    private final double heightRatio;

    /**
     * Create an aspect ratio image view
     *
     * @param context event handling and UI interaction
     */
    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Create an aspect ratio image view
     *
     * @param context   event handling and UI interaction
     * @param attrs     image attributes
     * @param defStyle  default style
     */
    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // Adjust flags: bit 1 adjusts the width, bit 2 the height
        int adjustViewBounds = typedArray.getInt(R.styleable.AspectRatioImageView_adjustFlags, 0);
        // For example, adjustFlags 3 sets both flags, 1 only adjustWidth and 0 neither.
        adjustWidth = (adjustViewBounds & 1) == 1;
        adjustHeight = (adjustViewBounds & 0x02) == 0x02;

        // Get percentage base parent and ratio
        parentId = typedArray.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);

        typedArray.recycle();
    }

    /**
     * Determine the dimensions to use.
     *
     * @param widthMeasureSpec  The desired width contract
     * @param heightMeasureSpec The desired height contract
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        
        // The spec mode is not consulted, so the spec size is used as the bound in every mode.
        double maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double maxHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;

        // Take relation to parent into account
        if (parentId != -1 && (widthRatio != 1 || heightRatio != 1)) {
            // Walks up the hierarchy until an ancestor with the matching id is found, stopping
            // when a parent is not a View.
            View parent = getParent() instanceof View ? (View) getParent() : null;
            while (parent != null) {
                if (parent.getId() == parentId) {
                    ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
                    double parentMaxWidth = -1;
                    double parentMaxHeight = -1;
                    if (layoutParams != null) {
                        // A positive layout width is a fixed pixel size; MATCH_PARENT and
                        // WRAP_CONTENT are negative and fall back to the measured width, which
                        // comes from an earlier measure pass. Example: width 400, ratio 0.5,
                        // padding 20 gives 180.
                        if (layoutParams.width > 0) {
                            parentMaxWidth = layoutParams.width * widthRatio;
                        } else {
                            parentMaxWidth = parent.getMeasuredWidth() * widthRatio;
                        }
                        parentMaxWidth -= paddingWidth;

                        if (layoutParams.height > 0) {
                            parentMaxHeight = layoutParams.height * heightRatio;
                        } else {
                            parentMaxHeight = parent.getMeasuredHeight() * heightRatio;
                        }
                        parentMaxHeight -= paddingHeight;
                    }

                    // The ancestor can only shrink the box; values of zero or less, including -1
                    // when there are no layout params, are ignored.
                    if (parentMaxWidth > 0 && maxWidth > parentMaxWidth) {
                        maxWidth = parentMaxWidth;
                    }
                    if (parentMaxHeight > 0 && maxHeight > parentMaxHeight) {
                        maxHeight = parentMaxHeight;
                    }

                    break;
                }
                parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
            }
        }

        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (adjustWidth && adjustHeight) {

                double width = drawable.getIntrinsicWidth();
                double height = drawable.getIntrinsicHeight();

                if (width > 0 && height > 0) {
                    // Scale by the smaller factor so the image fits in both directions
                    double scaleX = Math.abs(maxWidth / width);
                    double scaleY = Math.abs(maxHeight / height);
                    double scale = Math.min(scaleX, scaleY);

                    width = width * scale;
                    height = height * scale;

                    // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
                    width = width + 0.5;
                    height = height + 0.5;

                    // Padding is added back because the EXACTLY specs cover the whole view.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(((int) width) + paddingWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(((int) height) + paddingHeight, MeasureSpec.EXACTLY));

                    return;
                }

            } else if (adjustWidth) {
                double width = drawable.getIntrinsicWidth();

                if (width > 0) {

                    double intrinsicHeight = drawable.getIntrinsicHeight();
                    // Example: maxWidth 300 and a 200x100 drawable give a height of 150.
                    double height = maxWidth * intrinsicHeight / width;

                    height = height + 0.5;

                    super.onMeasure(
                            widthMeasureSpec,
                            MeasureSpec.makeMeasureSpec(((int) height) + paddingHeight, MeasureSpec.EXACTLY));

                    return;
                }

            } else if (adjustHeight) {
                double height = drawable.getIntrinsicHeight();

                if (height > 0) {

                    double intrinsicWidth = drawable.getIntrinsicWidth();
                    // Mirror of the width case: maxHeight 150 and a 200x100 drawable give a width
                    // of 300.
                    double width = maxHeight * intrinsicWidth / height;

                    width = width + 0.5;

                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec(((int) width) + paddingWidth, MeasureSpec.EXACTLY),
                            heightMeasureSpec);

                    return;
                }
            }
        }

        // Reached without a drawable or when the needed intrinsic size is zero or negative.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
