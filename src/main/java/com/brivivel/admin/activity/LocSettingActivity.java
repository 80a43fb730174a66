/*
 * Edits when the background location service runs. The switch starts or stops the service at once
 * and saves the on/off flag. The time window and the seven weekday toggles are held in fields and
 * in the buttons' selected state. Only btn_sure writes the window and the days to preferences,
 * after checking that the end is later than the start, and then sets the start and end clocks
 * through ClockUtils. The isStartTime field links openTimePicker with onTimeSet, so the picked
 * time lands in the right field.
 */
package com.brivivel.admin.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brivivel.admin.app.MyApplication_;
import com.brivivel.linquan.common.utils.ClockUtils;
import com.brivivel.linquan.common.utils.TipUtil;
import com.brivivel.linquan.view.custom.Switch;
import com.brivivel.quanlinadmin.R;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_loc_setting)
public class LocSettingActivity extends BaseActivity implements TimePickerDialog.OnTimeSetListener {

    @ViewById
    TextView action_bar_title;
    @ViewById
    Button btn_sure;
    @ViewById
    Switch switch_loc;
    @ViewById
    View date_setting_layout;
    @ViewById
    Button btn_one;
    @ViewById
    Button btn_two;
    @ViewById
    Button btn_three;
    @ViewById
    Button btn_four;
    @ViewById
    Button btn_five;
    @ViewById
    Button btn_six;
    @ViewById
    Button btn_seven;
    @ViewById
    Button btn_start_time;
    @ViewById
    Button btn_end_time;

    /**
     * Starts the application's location service; the View argument is not used.
     */
    public void start(View v) {
        MyApplication_.getInstance().startLocationService();
    }

    public void stop(View v) {
        MyApplication_.getInstance().stopLocationService();
    }

    /**
     * Shows whether the location service is running, as the text true or false.
     */
    public void status(View v) {
        TipUtil.showShort(this, MyApplication_.getInstance().isLocationServiceRunning() + "");
    }

    /**
     * Times are kept as hour:minute text, the same form stored in preferences, and parsed only
     * when needed.
     */
    private String startTime;
    private String endTime;

    @Override
    protected void initData() {
        action_bar_title.setText("定位设置");
        // Restores the switch, and shows the day and time settings only when location is enabled.
        if (mPrefs.needLocate().get()) {
            switch_loc.setChecked(true);
            date_setting_layout.setVisibility(View.VISIBLE);
        } else {
            switch_loc.setChecked(false);
            date_setting_layout.setVisibility(View.GONE);
        }
        startTime = mPrefs.locStartTime().get();
        btn_start_time.setText(startTime);
        endTime = mPrefs.locEndTime().get();
        btn_end_time.setText(endTime);
        initDateBtnColor(btn_one, mPrefs.MondayOn().get());
        initDateBtnColor(btn_two, mPrefs.TuesdayOn().get());
        initDateBtnColor(btn_three, mPrefs.WednesdayOn().get());
        initDateBtnColor(btn_four, mPrefs.ThursdayOn().get());
        initDateBtnColor(btn_five, mPrefs.FridayOn().get());
        initDateBtnColor(btn_six, mPrefs.SaturdayOn().get());
        initDateBtnColor(btn_seven, mPrefs.SundayOn().get());
    }

    /**
     * The selected state of each day button serves as its on/off flag, which btn_sure later reads.
     */
    private void initDateBtnColor(View btn, boolean tag) {
        btn.setSelected(tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Shared by both time buttons. It records in isStartTime which button was tapped, then opens a
     * 24-hour picker preset to that field's current time.
     */
    @Click({
            R.id.btn_start_time, R.id.btn_end_time
    })
    void openTimePicker(View v) {
        String timestr;
        if (v == btn_start_time) {
            isStartTime = true;
            timestr = startTime;
        } else {
            timestr = endTime;
            isStartTime = false;
        }
        int time[] = getTimeFromString(timestr);
        TimePickerDialog dialog = new TimePickerDialog(context, this, time[0],
                time[1], true);
        dialog.show();
    }

    /**
     * Splits hour:minute text into numbers, so 8:05 gives [8, 5]. Text without a colon, or with
     * parts that are not numbers, throws.
     */
    private int[] getTimeFromString(String string) {
        String[] strings = string.split(":");
        return new int[] {
                Integer.parseInt(strings[0]), Integer.parseInt(strings[1])
        };
    }

    /**
     * Pads only the minute, so 8 and 5 give 8:05 and 14 and 30 give 14:30; getTimeFromString reads
     * this form back.
     */
    private String getStringFromTime(int hour, int min) {
        String minstr = min + "";
        if (min < 10)
            minstr = "0" + min;
        return hour + ":" + minstr;
    }

    @Click({
            R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven
    })
    void toggleBtn(View btn) {
        btn.setSelected(!btn.isSelected());
    }

    @Click
    void btn_sure() {
        int start[] = getTimeFromString(startTime);
        int end[] = getTimeFromString(endTime);
        // Compares minutes since midnight: 8:30 is 510 and 17:00 is 1020. An end equal to or
        // before the start is rejected, so a window cannot run past midnight.
        if ((start[0] * 60 + start[1]) >= (end[0] * 60 + end[1])) {
            TipUtil.show("关闭时间应该大于开启时间!");
            return;
        }

        mPrefs.locStartTime().put(startTime);
        mPrefs.locEndTime().put(endTime);
        mPrefs.MondayOn().put(btn_one.isSelected());
        mPrefs.TuesdayOn().put(btn_two.isSelected());
        mPrefs.WednesdayOn().put(btn_three.isSelected());
        mPrefs.ThursdayOn().put(btn_four.isSelected());
        mPrefs.FridayOn().put(btn_five.isSelected());
        mPrefs.SaturdayOn().put(btn_six.isSelected());
        mPrefs.SundayOn().put(btn_seven.isSelected());
        // These calls receive only the context, so the times and days are written to preferences
        // before them.
        ClockUtils.setLocStartClock(context);
        ClockUtils.setLocEndClock(context);
        finish();
    }

    @Override
    protected void setListener() {
        // Toggling takes effect at once and saves the flag without waiting for btn_sure, unlike
        // the time and day edits.
        switch_loc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyApplication_.getInstance().startLocationService();
                    date_setting_layout.setVisibility(View.VISIBLE);
                    TipUtil.show("定位服务已开启");
                } else {
                    MyApplication_.getInstance().stopLocationService();
                    TipUtil.show("定位服务已关闭");
                    date_setting_layout.setVisibility(View.GONE);
                }
                mPrefs.needLocate().put(isChecked);
            }
        });
    }

    /**
     * Set by openTimePicker before the dialog opens, and read in onTimeSet to pick the time field
     * that receives the result.
     */
    private boolean isStartTime;

    /**
     * Stores the picked time as text and shows it on the matching button; nothing is saved until
     * btn_sure runs.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String timestr = getStringFromTime(hourOfDay, minute);
        if (isStartTime) {
            startTime = timestr;
            btn_start_time.setText(timestr);
        } else {
            endTime = timestr;
            btn_end_time.setText(timestr);
        }
    }
}
