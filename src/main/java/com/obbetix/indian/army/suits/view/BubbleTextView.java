package com.obbetix.indian.army.suits.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.obbetix.indian.army.suits.R;

/**
 * A text bubble: a sticker whose bitmap is its text on a white rounded bubble.
 */
public class BubbleTextView extends StickerView {

    private String text;

    public BubbleTextView(Context context) {
        super(context);
        setText(context.getString(R.string.bubble_prompt));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().density);
        float padding = textPaint.getTextSize() / 2;
        int width = (int) (textPaint.measureText(text) + 2 * padding);
        int height = (int) (textPaint.getFontSpacing() + 2 * padding);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, width, height), padding, padding, bubblePaint);
        canvas.drawText(text, padding, padding - textPaint.ascent(), textPaint);
        setBitmap(bitmap);
    }
}
