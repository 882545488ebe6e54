/*
 * Builds its boxes once in the constructor from XML attributes and keeps them in a fixed array.
 * Each box's text watcher moves focus forward after a digit and then rebuilds the code. Each box's
 * key listener handles delete on an empty box by clearing the previous box and focusing it.
 * onCodeChanged joins the boxes in array order, so the code reads left to right whatever order the
 * boxes were filled in.
 */
package com.zalnolio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zalnolio.res.R;

/**
 * Row of one-character boxes for a verification code (vcv_et_number boxes, 6 by default). Typing
 * moves to the next box, delete on an empty box goes back. The listener hears every change of the
 * code and, once every box is filled, the whole code.
 */
public class VerificationCodeView extends LinearLayout {

  public interface OnCodeFinishListener {
    void onTextChange(View view, String content);

    void onComplete(View view, String content);
  }

  private final EditText[] boxes;
  private OnCodeFinishListener listener;

  public VerificationCodeView(Context context) {
    this(context, null);
  }

  public VerificationCodeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
    int number = a.getInteger(R.styleable.VerificationCodeView_vcv_et_number, 6);
    int width = a.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_et_width,
        (int) (40 * getResources().getDisplayMetrics().density));
    int spacing = a.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_et_spacing,
        (int) (8 * getResources().getDisplayMetrics().density));
    // 0 (attribute missing) keeps the EditText's default text size.
    float textSize = a.getDimension(R.styleable.VerificationCodeView_vcv_et_text_size, 0f);
    int background = a.getResourceId(R.styleable.VerificationCodeView_vcv_et_bg, 0);
    a.recycle();

    boxes = new EditText[number];
    for (int i = 0; i < number; i++) {
      EditText box = new EditText(context);
      LayoutParams params = new LayoutParams(width, width);
      // Only boxes after the first get spacing, so the row is number*width + (number-1)*spacing
      // wide; 6 boxes of 40 with spacing 8 give 280.
      if (i > 0) params.leftMargin = spacing;
      box.setLayoutParams(params);
      box.setGravity(Gravity.CENTER);
      box.setInputType(InputType.TYPE_CLASS_NUMBER);
      // One character per box; extra input into a full box is dropped, not carried to the next
      // box.
      box.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1)});
      if (textSize > 0) box.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      if (background != 0) box.setBackgroundResource(background);
      final int index = i;
      box.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override public void afterTextChanged(Editable s) {
          // Focus moves only when the box now holds a digit and is not the last box; emptying a
          // box leaves focus where it is.
          if (s.length() == 1 && index + 1 < boxes.length) boxes[index + 1].requestFocus();
          onCodeChanged();
        }
      });
      box.setOnKeyListener((v, keyCode, event) -> {
        // Only the key-down of delete on an already empty box goes back; delete on a filled box
        // falls through and removes its own digit.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
            && boxes[index].length() == 0 && index > 0) {
          // Clearing the previous box runs its watcher, which reports the shorter code before
          // focus moves there.
          boxes[index - 1].setText("");
          boxes[index - 1].requestFocus();
          return true;
        }
        return false;
      });
      boxes[i] = box;
      addView(box);
    }
  }

  public void setOnCodeFinishListener(OnCodeFinishListener listener) {
    this.listener = listener;
  }

  private void onCodeChanged() {
    StringBuilder code = new StringBuilder();
    for (EditText box : boxes) code.append(box.getText());
    // Every change is reported, including one that empties a box.
    if (listener == null) return;
    listener.onTextChange(this, code.toString());
    // Each box holds at most one character, so equal lengths mean every box is filled; with 6
    // boxes, "12345" reports only onTextChange.
    if (code.length() == boxes.length) listener.onComplete(this, code.toString());
  }
}
