/*
 * A horizontal row holding a single-line EditText and a search button. Tapping the button and
 * pressing the keyboard's search action both call the same listener. That listener takes no
 * arguments, so it reads the query through getEditText.
 */
package com.brivivel.linquan.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索框：输入框加搜索按钮，按钮和键盘的搜索键都触发搜索
 */
public class CustomSearchLayout extends LinearLayout {

	public interface OnSearchButtonClickListener {
		void onSearchButtonClick();
	}

	private EditText editText;
	private OnSearchButtonClickListener listener;

	public CustomSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		editText = new EditText(context);
		editText.setSingleLine();
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.hint });
		// Uses the tag's android:hint when present, otherwise the default search text.
		editText.setHint(a.hasValue(0) ? a.getText(0) : "搜索");
		a.recycle();
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The listener is called without a null check, so
					// setOnSearchButtonClickListener has to run before the user can search.
					listener.onSearchButtonClick();
					// Returning true consumes the action, so the keyboard does not handle it
					// further.
					return true;
				}
				return false;
			}
		});
		// Zero width with weight 1 lets the text box take all the space the button leaves.
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		Button button = new Button(context);
		button.setText("搜索");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onSearchButtonClick();
			}
		});
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getEditText() {
		return editText;
	}

	public void setOnSearchButtonClickListener(OnSearchButtonClickListener listener) {
		this.listener = listener;
	}
}
