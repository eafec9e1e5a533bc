/*
 * Image view that scales its bitmap uniformly to fill one dimension and pins it to one edge,
 * cropping the overflow on the opposite side. The crop edge comes from the cropType XML attribute
 * or from setCropType. The bitmap comes from setImageBitmap or, failing that, a drawing-cache
 * snapshot. Each change to the type, the bitmap or the view size recomputes the image matrix, and
 * nothing happens while the type is null.
 */
package com.yy.mobile.channelpk.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yy.mobile.plugin.pluginunionchannelpk.R;

public class CropImageView extends AppCompatImageView {
    private static final String TAG = CropImageView.class.getSimpleName();
    /**
     * Null until set from XML or setCropType; while null, updateCropMatrix returns without
     * touching the matrix.
     */
    private CropType mCropType;
    private Bitmap mBitmap;

    public enum CropType {
        LEFT_CROP,    //左对齐剪切
        RIGHT_CROP,   //右对齐剪切
        TOP_CROP,     //上对齐剪切
        BOTTOM_CROP   //下对齐剪切
    }


    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypeArray(context, attrs);
        initView();
    }

    private void initTypeArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        // Attribute values 0 to 3 follow the enum order; the -1 default and any other value leave
        // mCropType null.
        int type_crop = typedArray.getInt(R.styleable.CropImageView_cropType, -1);
        if (type_crop == 0) {
            mCropType = CropType.LEFT_CROP;
        } else if (type_crop == 1) {
            mCropType = CropType.RIGHT_CROP;
        } else if (type_crop == 2) {
            mCropType = CropType.TOP_CROP;
        } else if (type_crop == 3) {
            mCropType = CropType.BOTTOM_CROP;
        }
        typedArray.recycle();
    }

    private void initView() {
        if (mCropType != null) {
            updateCropMatrix();
        }
    }

    /**
     * Example for LEFT_CROP: a 300x100 content area and a 600x50 bitmap give scale 100/50 = 2, so
     * the bitmap is drawn 1200x100 from the left edge. RIGHT_CROP with the same numbers translates
     * by 300 - 1200 = -900, lining up the right edges. TOP and BOTTOM work the same way
     * vertically, using the width ratio.
     */
    private void updateCropMatrix() {
        final Bitmap bitmap = getImageBitmap();
        if (bitmap == null || mCropType == null) {
            return;
        }
        // The image matrix set below only applies under ScaleType.MATRIX.
        setScaleType(ImageView.ScaleType.MATRIX);
        Matrix mMatrix = new Matrix();
        float scaleX = 1f;
        float scaleY = 1f;
        float translateX = 0f;
        float translateY = 0f;

        // Padding is excluded so the fitted dimension matches the content area.
        final int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        final int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        final int dBitmapWidth = getImageBitmap().getWidth();
        final int dBitmapHeight = getImageBitmap().getHeight();

        if (mCropType == CropType.LEFT_CROP) {
            scaleX = scaleY = (float) viewHeight / dBitmapHeight;
            translateX = 0f;
        } else if (mCropType == CropType.RIGHT_CROP) {
            scaleX = scaleY = (float) viewHeight / dBitmapHeight;
            translateX = (viewWidth - dBitmapWidth * scaleX);
        } else if (mCropType == CropType.TOP_CROP) {
            scaleX = scaleY = (float) viewWidth / dBitmapWidth;
            translateY = 0f;
        } else if (mCropType == CropType.BOTTOM_CROP) {
            scaleX = scaleY = (float) viewWidth / dBitmapWidth;
            translateY = (viewHeight - dBitmapHeight * scaleY);
        }
        mMatrix.setScale(scaleX, scaleY);
        mMatrix.postTranslate(Math.round(translateX), Math.round(translateY));
        setImageMatrix(mMatrix);
    }


    public void setCropType(CropType cropType) {
        this.mCropType = cropType;
        updateCropMatrix();
    }

    /**
     * Super runs first so the drawable exists before the matrix is computed. Passing null clears
     * mBitmap, so later updates use the drawing-cache fallback.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.mBitmap = bm;
        updateCropMatrix();
    }

    /**
     * Without a stored bitmap, renders the view itself into the drawing cache and returns that
     * snapshot, or null when none is produced.
     */
    private Bitmap getImageBitmap() {
        if (mBitmap != null) {
            return mBitmap;
        }
        setDrawingCacheEnabled(true);
        Bitmap bitmap = getDrawingCache();
        setDrawingCacheEnabled(false);
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    /**
     * Scale and offsets depend on the view size, so the matrix is rebuilt on every size change.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCropMatrix();
    }
}
