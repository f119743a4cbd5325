package com.obbetix.indian.army.suits.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * One bitmap of the editor, drawn through a matrix over the whole content area. In edit mode it
 * has a frame with a delete handle (top left) and a scale/rotate handle (bottom right); touching
 * the bitmap moves it. Touches outside the bitmap are not taken, so the views beneath get them.
 */
public class StickerView extends View {

    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    private Bitmap mBitmap;
    private Matrix matrix = new Matrix();
    /**
     * Draws the bitmap; its alpha is the sticker's opacity, set through onEditChange.
     */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isMain;
    private boolean isInEdit;
    private OperationListener operationListener;
    private float handleRadius;
    private int mode = MODE_NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        framePaint.setStrokeWidth(2);
    }

    /**
     * A sticker that already stands somewhere keeps its place; a new one, or the main sticker, is
     * placed anew.
     */
    public void setBitmap(Bitmap bitmap) {
        boolean placed = mBitmap != null && !isMain;
        mBitmap = bitmap;
        if (!placed) {
            place();
        }
        invalidate();
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    public void setInEdit(boolean inEdit) {
        isInEdit = inEdit;
        invalidate();
        operationListener.onEditChange(this, paint, inEdit);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * The main sticker fits whole into the view; any other starts at half the view's smaller side.
     * Both are centred. Nothing happens before the view has its size: onSizeChanged places it.
     */
    private void place() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int w = mBitmap.getWidth();
        int h = mBitmap.getHeight();
        float scale = isMain ? Math.min(getWidth() / (float) w, getHeight() / (float) h)
                : Math.min(getWidth(), getHeight()) / 2f / Math.max(w, h);
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /**
     * The bitmap's corners in view coordinates: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, paint);
        if (isInEdit) {
            float[] c = corners();
            framePaint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            framePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, framePaint);
            framePaint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, framePaint);
        }
    }

    private boolean isOnBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= mBitmap.getWidth() && point[1] <= mBitmap.getHeight();
    }

    private boolean isOnHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mBitmap == null) {
                    return false;
                }
                float[] c = corners();
                if (isInEdit && isOnHandle(x, y, c[0], c[1])) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (isInEdit && isOnHandle(x, y, c[4], c[5])) {
                    mode = MODE_SCALE_ROTATE;
                } else if (isOnBitmap(x, y)) {
                    if (!isInEdit) {
                        operationListener.onEdit(this);
                    }
                    operationListener.onTop(this);
                    mode = MODE_MOVE;
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_SCALE_ROTATE) {
                    // Scales by the change of the finger's distance from the centre and turns by
                    // the change of its angle about the centre.
                    float[] centre = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1])
                            / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(degrees, centre[0], centre[1]);
                }
                invalidate();
                break;
            default:
                mode = MODE_NONE;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);

        void onEditChange(StickerView stickerView, Paint paint, boolean edit);
    }
}
