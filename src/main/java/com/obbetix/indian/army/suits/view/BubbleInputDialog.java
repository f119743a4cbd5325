package com.obbetix.indian.army.suits.view;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.EditText;

import com.obbetix.indian.army.suits.R;

/**
 * Edits the text of one bubble. Done hands the typed text to the callback; an empty field leaves
 * the bubble as it was.
 */
public class BubbleInputDialog extends AppCompatDialog {

    private EditText etBubbleInput;
    private BubbleTextView bubbleTextView;
    private CompleteCallBack completeCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_bubble_input);
        etBubbleInput = findViewById(R.id.etBubbleInput);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = etBubbleInput.getText().toString();
                if (text.length() > 0) {
                    completeCallBack.onComplete(bubbleTextView, text);
                }
                dismiss();
            }
        });
    }

    /**
     * The bubble to edit, called before show(); its text goes into the field.
     */
    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
        etBubbleInput.setText(bubbleTextView.getText());
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public interface CompleteCallBack {
        void onComplete(View bubbleTextView, String text);
    }
}
