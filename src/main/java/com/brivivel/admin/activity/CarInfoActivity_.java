/*
 * Extends CarInfoActivity so that its views are bound from R.layout.activity_car_info and the
 * vehicleId extra is read. onCreate registers this object as the view-change listener, runs the
 * parent onCreate and then sets the layout. Each setContentView overload then triggers
 * onViewChanged, which looks up every field by id and ends by calling initData and setListener.
 * Those two methods therefore run only after the fields are assigned.
 */
package com.brivivel.admin.activity;

import android.content.Intent;
import android.os.Bundle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CarInfoActivity_ extends CarInfoActivity implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static current notifier is replaced by this instance's own one while init_ and
		// super.onCreate run. This makes the registration in init_ land on this activity's
		// notifier. The previous notifier is put back afterwards.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		// setContentView comes after super.onCreate, so BaseActivity has already set context and
		// mPrefs by the time initData runs.
		setContentView(R.layout.activity_car_info);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		injectExtras_();
	}

	private void injectExtras_() {
		Bundle extras_ = getIntent().getExtras();
		// If there are no extras, or no "vehicleId" key, vehicleId keeps whatever value it had
		// before.
		if (extras_ != null) {
			if (extras_.containsKey("vehicleId")) {
				vehicleId = extras_.getInt("vehicleId");
			}
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Reading the extras again here keeps vehicleId in step with an intent that is replaced
		// after creation.
		super.setIntent(newIntent);
		injectExtras_();
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		mask_layout = ((View) hasViews.findViewById(R.id.mask_layout));
		error_layout = ((View) hasViews.findViewById(R.id.error_layout));
		action_bar_title = ((TextView) hasViews.findViewById(R.id.action_bar_title));
		owner_name = ((TextView) hasViews.findViewById(R.id.owner_name));
		owner_phone = ((TextView) hasViews.findViewById(R.id.owner_phone));
		owner_type = ((TextView) hasViews.findViewById(R.id.owner_type));
		car_number = ((TextView) hasViews.findViewById(R.id.car_number));
		car_type = ((TextView) hasViews.findViewById(R.id.car_type));
		car_card_type = ((TextView) hasViews.findViewById(R.id.car_card_type));
		is_car = ((TextView) hasViews.findViewById(R.id.is_car));
		car_brand = ((TextView) hasViews.findViewById(R.id.car_brand));
		car_brand_type = ((TextView) hasViews.findViewById(R.id.car_brand_type));
		car_color = ((TextView) hasViews.findViewById(R.id.car_color));
		car_detail = ((TextView) hasViews.findViewById(R.id.car_detail));
		car_part_number = ((TextView) hasViews.findViewById(R.id.car_part_number));
		start_time = ((TextView) hasViews.findViewById(R.id.start_time));
		end_time = ((TextView) hasViews.findViewById(R.id.end_time));
		owner_phone_call = ((TextView) hasViews.findViewById(R.id.owner_phone_call));
		initData();
		setListener();
	}
}
