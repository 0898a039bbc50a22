/*
 * Builds a horizontal row of an EditText that takes all spare width and a TextView button, reading
 * hint and inputType from the layout attributes. The widget watches its own EditText:
 * afterTextChanged regroups phone input, then reports the length to the listener. The caller
 * configures the right-hand button through setRightText, setRightClick and setRightEnable.
 */
package com.dalvario.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An input field with a text button on its right. The layout gives hint and inputType; a phone
 * field shows the number in 3-4-4 groups ("138 0013 8000") and getText() returns it without spaces.
 */
public class LoginEditext extends LinearLayout implements TextWatcher {
	private final EditText editText;
	private final TextView rightText;
	private final boolean phone;
	private OnTextLengthChangeListener listener;

	public LoginEditext(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		editText = new EditText(context);
		rightText = new TextView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint, android.R.attr.inputType });
		editText.setHint(a.getText(0));
		// Without an inputType attribute the field is plain text, so phone stays false.
		int inputType = a.getInt(1, InputType.TYPE_CLASS_TEXT);
		a.recycle();
		editText.setInputType(inputType);
		// Only the class bits are compared, so flags added to the phone type do not hide it.
		phone = (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE;
		editText.addTextChangedListener(this);
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(rightText);
	}

	public String getText() {
		return editText.getText().toString().replace(" ", "");
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setRightText(String text) {
		rightText.setText(text);
	}

	public void setRightClick(OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}

	public void setRightEnable(boolean enable) {
		rightText.setEnabled(enable);
		// A disabled button stays visible but is drawn at 40% opacity.
		rightText.setAlpha(enable ? 1f : 0.4f);
	}

	public void setTextLengthChangeListener(OnTextLengthChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (phone) {
			// Existing spaces are stripped first so the groups are rebuilt from the digits alone;
			// for example, "13800138000" gets a space at 7, giving "1380013 8000", and then at 3,
			// giving "138 0013 8000".
			StringBuilder grouped = new StringBuilder(s.toString().replace(" ", ""));
			// The space at 7 is inserted before the one at 3, so index 7 still counts digits only.
			if (grouped.length() > 7) {
				grouped.insert(7, ' ');
			}
			if (grouped.length() > 3) {
				grouped.insert(3, ' ');
			}
			if (!grouped.toString().equals(s.toString())) {
				// Calls this method again with the grouped text, which then reaches the listener.
				s.replace(0, s.length(), grouped);
				return;
			}
		}
		// The length includes the grouping spaces, so a full 11-digit number reports 13.
		if (listener != null) {
			listener.onTextLengthChanged(s.length());
		}
	}

	public abstract static class OnTextLengthChangeListener {
		public abstract void onTextLengthChanged(int length);
	}
}
