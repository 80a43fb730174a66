/*
 * Subclass of MainActivity that binds its views and click handlers and then runs its setup hooks.
 * onCreate installs this instance's OnViewChangedNotifier while init_ registers the activity as a
 * listener, restores the previous notifier, and then sets the layout. Each setContentView override
 * notifies listeners, which leads to onViewChanged. onViewChanged looks up the view fields, wires
 * the click targets to buttonClicked or logout, and only then calls setListener and initData, so
 * both hooks run after the fields are assigned. IntentBuilder_ builds intents that start this
 * class from a Context or a support Fragment.
 */
package com.brivivel.admin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

	/**
	 * Per-instance notifier; the listener registered during init_ lands here rather than in
	 * whatever notifier was current.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap must wrap both init_ and super.onCreate so registration targets this instance's
		// notifier; restoring it afterwards leaves any outer notifier as it was.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
		// The layout is set after super.onCreate, and the notification it causes is what triggers
		// onViewChanged and so setListener and initData.
		setContentView(R.layout.activity_main);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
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

	public static MainActivity_.IntentBuilder_ intent(Context context) {
		return new MainActivity_.IntentBuilder_(context);
	}

	public static MainActivity_.IntentBuilder_ intent(Fragment supportFragment) {
		return new MainActivity_.IntentBuilder_(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// mask_layout and error_layout are not declared in MainActivity, so they are inherited
		// fields; they are assigned here along with MainActivity's own views.
		mask_layout = ((View) hasViews.findViewById(R.id.mask_layout));
		error_layout = ((View) hasViews.findViewById(R.id.error_layout));
		ll_location = ((View) hasViews.findViewById(R.id.ll_location));
		ll_owner = ((View) hasViews.findViewById(R.id.ll_owner));
		tv_user = ((TextView) hasViews.findViewById(R.id.tv_user));
		ll_visit = ((View) hasViews.findViewById(R.id.ll_visit));
		tv_areaName = ((TextView) hasViews.findViewById(R.id.tv_areaName));
		ll_repair = ((View) hasViews.findViewById(R.id.ll_repair));
		tv_loc_setting = ((TextView) hasViews.findViewById(R.id.tv_loc_setting));
		tv_logout = ((TextView) hasViews.findViewById(R.id.tv_logout));
		ll_carport = ((View) hasViews.findViewById(R.id.ll_carport));
		ll_car = ((View) hasViews.findViewById(R.id.ll_car));
		home_layout = ((View) hasViews.findViewById(R.id.home_layout));
		{
			View view = hasViews.findViewById(R.id.ll_repair);
			// Each target is wired only if the layout contains it, so a missing view is skipped.
			// Eight targets route to buttonClicked, which tells them apart by view id; tv_logout
			// routes to logout.
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MainActivity_.this.buttonClicked(view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.ll_owner);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MainActivity_.this.buttonClicked(view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.ll_car);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MainActivity_.this.buttonClicked(view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.ll_carport);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MainActivity_.this.buttonClicked(view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.ll_visit);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MainActivity_.this.buttonClicked(view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.ll_location);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MainActivity_.this.buttonClicked(view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.tv_loc_setting);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MainActivity_.this.buttonClicked(view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.tv_user);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MainActivity_.this.buttonClicked(view);
					}

				});
			}
		}
		{
			View view = hasViews.findViewById(R.id.tv_logout);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						MainActivity_.this.logout();
					}

				});
			}
		}
		// setListener runs before initData. Because every setContentView variant notifies, a later
		// setContentView call would look up the views again and run both hooks again.
		setListener();
		initData();
	}

	public static class IntentBuilder_ extends ActivityIntentBuilder<MainActivity_.IntentBuilder_> {

		/**
		 * Set only by the Fragment constructor; whether it is present decides how startForResult
		 * launches.
		 */
		private Fragment fragmentSupport_;

		public IntentBuilder_(Context context) {
			super(context, MainActivity_.class);
		}

		public IntentBuilder_(Fragment fragment) {
			// The context passed up is the fragment's host activity.
			super(fragment.getActivity(), MainActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// Launching through the fragment returns the result to that fragment; otherwise the
			// context must be an Activity for the cast to succeed.
			if (fragmentSupport_!= null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				((android.app.Activity) context).startActivityForResult(intent, requestCode);
			}
		}

	}

}
