/*
 * A LinearLayout that holds one EditText built in code. The EditText is configured from the
 * android-namespace attributes on this view's XML tag, and its text is exposed as a plain String.
 */
package com.brivivel.linquan.view.custom;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 包着一个输入框的控件，布局里的android:hint和android:inputType交给内部的输入框
 */
public class CustomEditTextView extends LinearLayout {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private EditText editText;

	public CustomEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		// A hint given as a resource reference is read as an id. Otherwise the literal attribute
		// string is used, which is null when the tag has no hint.
		int hintRes = attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0);
		if (hintRes != 0) {
			editText.setHint(hintRes);
		} else {
			editText.setHint(attrs.getAttributeValue(ANDROID_NS, "hint"));
		}
		// Falls back to plain text input when the tag has no inputType.
		editText.setInputType(attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_TEXT));
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public EditText getEditText() {
		return editText;
	}
}
