/*
 * Subclass of LocSettingActivity that binds its views and click handlers and supplies builders for
 * launching it. During onCreate it registers itself with its own notifier, and setContentView then
 * triggers onViewChanged. onViewChanged looks up each view by id and attaches click listeners that
 * forward to btn_sure, toggleBtn or openTimePicker. Only after that does it call initData and
 * setListener, so both methods see the views already looked up. IntentBuilder_ starts the screen
 * from a Context or from a support Fragment.
 */
package com.brivivel.admin.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivel.linquan.view.custom.Switch;
import com.brivivel.quanlinadmin.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocSettingActivity_
        extends LocSettingActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_ and is notified each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one for a while, so that init_ registers this
        // activity with it; the previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and with it view
        // binding, initData and setListener.
        setContentView(R.layout.activity_loc_setting);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    /**
     * Each setContentView overload notifies after setting the content, so any later call binds the
     * views again and reruns initData and setListener.
     */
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

    /**
     * Entry point for launching this screen from any Context.
     */
    public static LocSettingActivity_.IntentBuilder_ intent(Context context) {
        return new LocSettingActivity_.IntentBuilder_(context);
    }

    public static LocSettingActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new LocSettingActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Assigns every view field from the current layout by id; an id missing from the layout leaves
     * its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // These two fields are inherited from the base class.
        mask_layout = ((View) hasViews.findViewById(R.id.mask_layout));
        error_layout = ((View) hasViews.findViewById(R.id.error_layout));
        {
            View view = hasViews.findViewById(R.id.btn_seven);
            btn_seven = ((Button) view);
        }
        {
            View view = hasViews.findViewById(R.id.btn_start_time);
            btn_start_time = ((Button) view);
        }
        {
            View view = hasViews.findViewById(R.id.btn_five);
            btn_five = ((Button) view);
        }
        {
            View view = hasViews.findViewById(R.id.btn_two);
            btn_two = ((Button) view);
        }
        {
            View view = hasViews.findViewById(R.id.action_bar_title);
            action_bar_title = ((TextView) view);
        }
        {
            View view = hasViews.findViewById(R.id.btn_four);
            btn_four = ((Button) view);
        }
        {
            View view = hasViews.findViewById(R.id.btn_one);
            btn_one = ((Button) view);
        }
        {
            View view = hasViews.findViewById(R.id.btn_six);
            btn_six = ((Button) view);
        }
        {
            View view = hasViews.findViewById(R.id.switch_loc);
            switch_loc = ((Switch) view);
        }
        {
            View view = hasViews.findViewById(R.id.btn_sure);
            btn_sure = ((Button) view);
        }
        {
            View view = hasViews.findViewById(R.id.btn_three);
            btn_three = ((Button) view);
        }
        {
            View view = hasViews.findViewById(R.id.date_setting_layout);
            date_setting_layout = ((View) view);
        }
        {
            View view = hasViews.findViewById(R.id.btn_end_time);
            btn_end_time = ((Button) view);
        }
        // Listeners are attached only to views that were found, so a layout without a button skips
        // that handler instead of failing here.
        if (btn_sure != null) {
            btn_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.btn_sure();
                }
            });
        }
        // All seven day buttons share toggleBtn, which flips the tapped view's selected state.
        if (btn_one != null) {
            btn_one.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.toggleBtn((View)view);
                }
            });
        }
        if (btn_two != null) {
            btn_two.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.toggleBtn((View)view);
                }
            });
        }
        if (btn_three != null) {
            btn_three.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.toggleBtn((View)view);
                }
            });
        }
        if (btn_four != null) {
            btn_four.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.toggleBtn((View)view);
                }
            });
        }
        if (btn_five != null) {
            btn_five.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.toggleBtn((View)view);
                }
            });
        }
        if (btn_six != null) {
            btn_six.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.toggleBtn((View)view);
                }
            });
        }
        if (btn_seven != null) {
            btn_seven.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.toggleBtn((View)view);
                }
            });
        }
        // Both time buttons share openTimePicker, which tells them apart by comparing the view
        // with btn_start_time.
        if (btn_start_time != null) {
            btn_start_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.openTimePicker((View)view);
                }
            });
        }
        if (btn_end_time != null) {
            btn_end_time.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    LocSettingActivity_.this.openTimePicker((View)view);
                }
            });
        }
        // Runs after every field is bound, because initData writes to the views and setListener
        // attaches the switch listener.
        initData();
        setListener();
    }

    /**
     * Builds the launch intent for this screen. When it is created from a Fragment it keeps that
     * fragment, so results go back to it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LocSettingActivity_.IntentBuilder_>
    {

        private Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LocSettingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Takes the fragment's activity as the context, so the fragment must be attached to an
            // activity.
            super(fragment.getActivity(), LocSettingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Goes through the fragment when one was given, so the fragment's onActivityResult gets
         * the result. Otherwise the context must be an Activity, or the cast fails.
         */
        @Override
        public void startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode);
            }
        }

    }

}
