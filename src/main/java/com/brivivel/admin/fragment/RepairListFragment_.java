/*
 * Subclass of RepairListFragment that inflates a fixed refresh-list layout, binds the mask layout
 * and the pull-to-refresh list fields once the view exists, and then calls init(). onCreate swaps
 * in this fragment's OnViewChangedNotifier around super.onCreate so that init_ registers the
 * fragment with it. onViewCreated later fires that notifier, which runs onViewChanged. builder()
 * produces instances whose arguments carry an int type.
 */
package com.brivivel.admin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepairListFragment_ extends RepairListFragment implements HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The previous notifier is saved and restored at the end, so registrations made during
		// this onCreate land on this fragment's notifier while the outer one is back in place
		// afterwards.
		OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier_);
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public View findViewById(int id) {
		// Callable only once the view exists, since getView() returns null until onCreateView has
		// returned.
		return getView().findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.common_refresh_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires after super.onViewCreated, so the superclass sees the view before the fields are
		// bound and init() runs.
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static RepairListFragment_.FragmentBuilder_ builder() {
		return new RepairListFragment_.FragmentBuilder_();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		mask_Layout = ((View) hasViews.findViewById(R.id.mask_Layout));
		pull_refresh_list = ((PullToRefreshListView) hasViews.findViewById(R.id.pull_refresh_list));
		// init() is called only after both fields have been assigned from the view.
		init();
	}

	public static class FragmentBuilder_ extends FragmentBuilder<RepairListFragment_.FragmentBuilder_, RepairListFragment> {

		@Override
		public RepairListFragment build() {
			RepairListFragment_ fragment_ = new RepairListFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}

		public RepairListFragment_.FragmentBuilder_ type(int type) {
			// Stored under the key "type" in the arguments bundle that build() attaches to the new
			// fragment.
			args.putInt("type", type);
			return this;
		}

	}

}
