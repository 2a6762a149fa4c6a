/*
 * The constructors build nothing, so initStyle must run once before the view is used; it creates
 * the cells and the EditText. Input flows from the EditText's TextWatcher to the cells array,
 * which is redrawn on every change. When the length reaches pwdlength, the text also goes to the
 * listener. The listener can be set before or after initStyle, since it is read at each change.
 */
package com.jalreto.shareholder.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Payment password box: a row of digit cells over which lies a transparent EditText that takes the
 * input. Each typed digit shows as a dot in its cell; the last digit hands the whole text to the
 * OnTextFinishListener.
 */
public class PayPwdEditText extends RelativeLayout {
	private EditText editText;
	private TextView[] cells;
	private OnTextFinishListener onTextFinishListener;

	public interface OnTextFinishListener {
		void onFinish(String str);
	}

	public PayPwdEditText(Context context) {
		super(context);
	}

	public PayPwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param bgdrawable     背景 drawable
	 * @param pwdlength      密码位数
	 * @param splilinewidth  分割线宽度 (dp)
	 * @param splilinecolor  分割线颜色 (color 资源)
	 * @param pwdcolor       密码点颜色 (color 资源)
	 * @param pwdTextSize    密码点大小 (sp)
	 */
	public void initStyle(int bgdrawable, final int pwdlength, float splilinewidth, int splilinecolor, int pwdcolor, int pwdTextSize) {
		LinearLayout cellLayout = new LinearLayout(getContext());
		cellLayout.setBackgroundResource(bgdrawable);
		cells = new TextView[pwdlength];
		// Turns the divider width from dp into pixels and keeps at least 1: 0.5 dp at density 1
		// truncates to 0 and becomes 1.
		int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splilinewidth, getResources().getDisplayMetrics()));
		for (int i = 0; i < pwdlength; i++) {
			// A divider goes before every cell but the first, so 6 digits give 6 cells and 5
			// dividers.
			if (i > 0) {
				View line = new View(getContext());
				line.setBackgroundResource(splilinecolor);
				cellLayout.addView(line, new LinearLayout.LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
			}
			cells[i] = new TextView(getContext());
			cells[i].setGravity(Gravity.CENTER);
			cells[i].setTextColor(getResources().getColor(pwdcolor));
			cells[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdTextSize);
			cellLayout.addView(cells[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		addView(cellLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Added after the cells so it lies on top and takes the taps; its transparent text and
		// background leave only the dots in view.
		editText = new EditText(getContext());
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextColor(Color.TRANSPARENT);
		editText.setCursorVisible(false);
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter stops input at pwdlength, so the watcher never sees a longer text.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pwdlength) });
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Redraws every cell, so a deletion clears the last dot: a 3-digit text fills
				// cells 0 to 2 and blanks the rest.
				for (int i = 0; i < cells.length; i++) {
					cells[i].setText(i < s.length() ? "●" : "");
				}
				// Fires each time the text reaches full length, again after a digit is deleted and
				// retyped.
				if (s.length() == pwdlength && onTextFinishListener != null) {
					onTextFinishListener.onFinish(s.toString());
				}
			}
		});
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
		this.onTextFinishListener = onTextFinishListener;
	}
}
