/*
 * A Button with four states, each mapped to a label. setState swaps the label and redraws, and
 * subclasses read the protected state when drawing.
 */
package com.brivivel.linquan.view.progressbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带状态的按钮：普通、加载中、完成、出错，每个状态显示自己的文字
 */
public class ProcessButton extends Button {

	public enum ButtonState {
		normal, loading, complete, error
	}

	public interface OnLoadCompleteListener {
		void onLoadComplete();
	}

	protected ButtonState state = ButtonState.normal;
	private CharSequence normalText;
	private String loadingText = "加载中...";
	private String completeText = "完成";
	private String errorText = "出错了,请重试";
	private OnLoadCompleteListener onLoadCompleteListener;

	public ProcessButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Captures the label from the layout so that the normal state can restore it later.
		normalText = getText();
	}

	public void setState(ButtonState state) {
		this.state = state;
		switch (state) {
		case normal:
			setText(normalText);
			break;
		case loading:
			setText(loadingText);
			break;
		case complete:
			setText(completeText);
			break;
		case error:
			setText(errorText);
			break;
		}
		invalidate();
		// Reaching complete calls the listener with no null check, so setOnLoadCompleteListener
		// must be called before that state is set.
		if (state == ButtonState.complete) {
			onLoadCompleteListener.onLoadComplete();
		}
	}

	/** 加载中不接受再次点击 */
	@Override
	public boolean performClick() {
		if (state == ButtonState.loading) {
			// Returning false drops the click, so click listeners do not fire again while loading.
			return false;
		}
		return super.performClick();
	}

	public void setLoadingText(String loadingText) {
		this.loadingText = loadingText;
	}

	public void setErrorText(String errorText) {
		this.errorText = errorText;
	}

	public void setOnLoadCompleteListener(OnLoadCompleteListener listener) {
		this.onLoadCompleteListener = listener;
	}
}
