/*
 * Settings screen for a daily study reminder kept as calendar events. A switch saved under
 * REMIND_SWITCH shows or hides the time row. Tapping the time checks calendar read and write
 * permissions, requests them if missing, and otherwise opens an hour-and-minute picker. Picking a
 * time saves it as "HH:mm", deletes the existing reminder event and adds a new one that repeats
 * daily three times from today's date. Switching off deletes the event if a time was saved and
 * clears the stored time and end stamp.
 */
package com.minetra.mine_module.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.minetra.common_module.common.BaseActivity;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.CalendarUtils;
import com.minetra.common_module.utils.DateTimeUtil;
import com.minetra.common_module.utils.PermissionUtil;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.mine_module.R;
import com.gyf.immersionbar.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import solid.ren.skinlibrary.SkinConfig;

public class RemindActivity extends BaseActivity {
    private Switch remindRing;
    private Switch remindSystem;
    private Switch remindAi;
    private LinearLayout remindLayout;
    private TextView remindTime;
    /**
     * Refreshed by both checkPermission and handlePermission; it is true only when READ_CALENDAR
     * and WRITE_CALENDAR are both granted.
     */
    private boolean mCalendarPermissionGranted = false;
    /**
     * Today's date, captured once in onCreate with a 1-based month. The reminder is scheduled on
     * this date even if the screen stays open past midnight.
     */
    private int day, month, year;
    private View divide;


    private void checkPermission() {//校验权限

        mCalendarPermissionGranted = ActivityCompat.checkSelfPermission(RemindActivity.this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(RemindActivity.this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;

        // If either permission is missing, both are requested with request code 0 and the picker
        // is not opened. After the user answers, onRequestPermissionsResult only reports a denial,
        // so the user must tap the time again to open the picker.
        if (!mCalendarPermissionGranted) {
            ActivityCompat.requestPermissions(RemindActivity.this, new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                    0);
        } else {
            //选择器
            TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
                remindTime.setText(getTime(date));
                SPUtil.put(this, Constant.REMIND_TIME, getTime(date));
                // getTime gives "HH:mm", so hourMinute[0] is the hour and hourMinute[1] the minute,
                // e.g. "08:30" gives 8 and 30.
                String[] hourMinute = getTime(date).split(":");
                //更改提醒记得先删除掉
                CalendarUtils.deleteCalendarEventRemind(this, "单词霸霸提醒您","该学习了~", new CalendarUtils.onCalendarRemindListener() {
                    @Override
                    public void onSuccess() {
                        Log.e("deleteCalendar","成功");
                    }

                    @Override
                    public void onFailed(Status status) {
                        Log.e("deleteCalendar",status.name());
                    }
                });
                // Deleting first keeps a single reminder event with this title and text. Start and
                // end are the same moment, built from today's date and the picked time; for
                // example 07:45 gives today at hour 7, minute 45. The rule FREQ=DAILY;COUNT=3
                // repeats it on three consecutive days.
                CalendarUtils.addCalendarEventRemind(this, "单词霸霸提醒您", "该学习了~",
                    CalendarUtils.remindTimeCalculator(year, month, day, Integer.parseInt(hourMinute[0]), Integer.parseInt(hourMinute[1])),
                    CalendarUtils.remindTimeCalculator(year, month, day, Integer.parseInt(hourMinute[0]), Integer.parseInt(hourMinute[1])),
                    1, "FREQ=DAILY;COUNT=3", new CalendarUtils.onCalendarRemindListener() {
                        @Override
                        public void onSuccess() {
                            try {
                                Log.e("getFor7Time", DateTimeUtil.dateToStamp(DateTimeUtil.getFor7Time())+"---"+System.currentTimeMillis());
                                // On success the stamp from DateTimeUtil.getFor7Time is stored
                                // under REMIND_END_STAMP. A ParseException is ignored and leaves
                                // the old stamp, and the success message still shows.
                                SPUtil.put(RemindActivity.this,Constant.REMIND_END_STAMP,DateTimeUtil.dateToStamp(DateTimeUtil.getFor7Time()));
                            } catch (ParseException e) { }
                            T.showShort(RemindActivity.this, "提醒添加成功，之后3天内每天会提醒您");
                        }
                        @Override
                        public void onFailed(Status status) {
                        }
                    });


            }).setSubmitColor(0xFF666666).setSubCalSize(16)
                    .setTitleText("提醒时间").setTitleColor(0xFF333333)
                    .setContentTextSize(16).setCancelColor(0xFF999999)
                    .setType(new boolean[]{false, false, false, true, true, false}).build();
            // The type flags turn on only the hour and minute columns, matching the "HH:mm" value
            // the callback splits.
            pvTime.show();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 matches the request made in checkPermission.
        if (requestCode == 0) {
            handlePermission();
        }
    }

    private void handlePermission() {
        boolean calendarReadGranted = ActivityCompat.checkSelfPermission(RemindActivity.this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        boolean calendarWriteGranted = ActivityCompat.checkSelfPermission(RemindActivity.this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
        mCalendarPermissionGranted = calendarReadGranted && calendarWriteGranted;
        // When either permission is still denied, PermissionUtil.neverAskAgainAlertDialog shows
        // the built message; a grant shows nothing.
        if (!mCalendarPermissionGranted) {
            StringBuilder sb = new StringBuilder();
            sb.append("单词霸霸");
            sb.append("需要");
            if (!mCalendarPermissionGranted) {
                sb.append("日历权限，");
            }
            sb.append("否则无法使用APP\n");
            PermissionUtil.neverAskAgainAlertDialog(RemindActivity.this, sb.toString());
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so adding 1 gives the calendar month; March is 2 and
        // becomes 3.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        // The default skin gets dark status bar text; other skins reset the bar.
        if (SkinConfig.isDefaultSkin(this)) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        } else {
            ImmersionBar.with(this).reset().init();
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_remind;
    }

    @Override
    public void initView() {
        setTitle();
        remindRing = findViewById(R.id.remindRing);
        remindSystem = findViewById(R.id.remindSystem);
        remindAi = findViewById(R.id.remindAi);
        remindTime = findViewById(R.id.remindTime);
        // An empty stored time shows the unset label instead.
        remindTime.setText("".equals(SPUtil.get(this, Constant.REMIND_TIME, "")) ? "未设置" : (String) SPUtil.get(this, Constant.REMIND_TIME, ""));
        // Each switch's thumbDrawable and trackDrawable attributes are registered through
        // dynamicAddView with R.drawable.thumb and R.drawable.track.
        dynamicAddView(remindRing, "thumbDrawable", R.drawable.thumb);
        dynamicAddView(remindSystem, "thumbDrawable", R.drawable.thumb);
        dynamicAddView(remindAi, "thumbDrawable", R.drawable.thumb);
        dynamicAddView(remindRing, "trackDrawable", R.drawable.track);
        dynamicAddView(remindSystem, "trackDrawable", R.drawable.track);
        dynamicAddView(remindAi, "trackDrawable", R.drawable.track);

        remindTime.setOnClickListener(v -> {
            //申请权限
            checkPermission();
        });

        // This listener is set before remindLayout and divide are looked up, but it only fires
        // after the setChecked call below, by which time both fields are assigned.
        remindRing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Turning on only shows the time row and resets the label; no calendar event exists
            // until a time is picked.
            if (isChecked) {
                SPUtil.put(RemindActivity.this, Constant.REMIND_SWITCH, true);
                remindLayout.setVisibility(View.VISIBLE);
                divide.setVisibility(View.VISIBLE);
                remindTime.setText("未设置");
            } else {
                SPUtil.put(RemindActivity.this, Constant.REMIND_SWITCH, false);
                remindLayout.setVisibility(View.GONE);
                divide.setVisibility(View.GONE);
                // The calendar event is deleted only when a time was saved. After that the time
                // and end stamp are cleared to "" and 0L in either case.
                if (!TextUtils.isEmpty((String) SPUtil.get(RemindActivity.this, Constant.REMIND_TIME, ""))) {
                    //删除已设置的日历提醒
                    CalendarUtils.deleteCalendarEventRemind(this, "单词霸霸提醒您","该学习了~", new CalendarUtils.onCalendarRemindListener() {
                        @Override
                        public void onSuccess() {
                            Log.e("deleteCalendar","成功");
                        }

                        @Override
                        public void onFailed(Status status) {
                            Log.e("deleteCalendar",status.name());
                        }
                    });
                }
                SPUtil.put(RemindActivity.this, Constant.REMIND_TIME, "");
                SPUtil.put(RemindActivity.this,Constant.REMIND_END_STAMP, 0L);
            }
        });

        remindLayout = findViewById(R.id.remindLayout);
        divide = findViewById(R.id.divide);
        // setChecked fires the listener only when the state changes. Restoring true runs the on
        // branch, which sets the unset label, so the lines below show the saved time again.
        // Restoring false leaves the listener silent, so the else branch hides the row.
        remindRing.setChecked((boolean) SPUtil.get(RemindActivity.this, Constant.REMIND_SWITCH,false));
        if (remindRing.isChecked()) {
            remindLayout.setVisibility(View.VISIBLE);
            divide.setVisibility(View.VISIBLE);
            remindTime.setText("".equals(SPUtil.get(this, Constant.REMIND_TIME, "")) ? "未设置" : (String) SPUtil.get(this, Constant.REMIND_TIME, ""));
        } else {
            remindLayout.setVisibility(View.GONE);
            divide.setVisibility(View.GONE);
        }
    }



    /**
     * 设置标题部分
     */
    public void setTitle() {
        TextView title = findViewById(R.id.title);
        title.setText("设置学习提醒");
        ImageView goBack = findViewById(R.id.goBack);
        goBack.setVisibility(View.VISIBLE);
        goBack.setOnClickListener(view -> finish());

        ImageView rightIcon = findViewById(R.id.rightIcon);
        rightIcon.setVisibility(View.INVISIBLE);
    }

    private String getTime(Date date) {
        // HH gives 24-hour time, so 8:05 pm becomes "20:05", which the picker callback splits on
        // the colon.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }


}
