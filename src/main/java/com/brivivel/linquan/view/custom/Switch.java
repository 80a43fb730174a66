/*
 * A ToggleButton whose on and off labels are fixed in code. Re-applying the current checked state
 * refreshes the shown label, because super set the label before these texts existed.
 */
package com.brivivel.linquan.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * 开关控件，打开显示“开”，关闭显示“关”
 */
public class Switch extends ToggleButton {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTextOn("开");
		setTextOff("关");
		setChecked(isChecked());
	}
}
