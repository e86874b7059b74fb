/*
 * Shows one month of study check-ins as a seven-column grid inside a ViewFlipper, limited to the
 * months of a single year. Each page built by getCalendarview gets its own adapter over the shared
 * dayList, clears monthList and asks the server for that month's record. The reply fills dayList
 * with blank and day cells, and intentHandler then marks the days the reply lists and refreshes
 * the adapter. The left and right bars are rebound on every new page so that a click builds the
 * neighbouring month, updates the three header labels and flips after a delay. dayList, monthList,
 * bean, adapter and the two count labels always belong to the newest page.
 */
package com.minetra.word_module.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.minetra.common_module.common.BaseFragment;
import com.minetra.common_module.common.JsonPaser;
import com.minetra.common_module.utils.DateUtils;
import com.minetra.common_module.utils.T;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.protocol.PomeloMessage;
import com.minetra.word_module.R;
import com.minetra.word_module.adapter.DateAdapter;
import com.minetra.word_module.entity.DateRecordBean;
import com.minetra.word_module.entity.StudyRecordBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class StudyCalendarFragment extends BaseFragment {


    /**
     * Cells of the newest page: leading blanks with date 0, then one cell per day. It is emptied
     * on every page change.
     */
    private List<DateRecordBean> dayList = new ArrayList<>();
    private ViewFlipper viewFlipper;
    /**
     * Today's date, with the month 1-based; mMonth and mDay are passed to every adapter, whatever
     * month the page shows.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int selectedYear;
    private TextView tvTodayMonth;
    private TextView tvNextMonth;
    private TextView tvUpMonth;
    private LinearLayout llLeft;
    private LinearLayout llRight;
    private DateAdapter adapter;
    private TextView tvClockTotal;
    private TextView tvClockNum;
    /**
     * Day numbers the server lists for the month being loaded; cleared before each request.
     */
    private List<Integer> monthList = new ArrayList<>();
    private int selectedMonth;
    /**
     * Last parsed reply; intentHandler reads the two totals from it.
     */
    private StudyRecordBean bean;
    private int daysInMonth;
    /**
     * Month given to the marked cells that intentHandler creates.
     */
    private int loadedMonth;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater,ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_study_calendar,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added: January gives 1.
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        selectedYear = mYear;
        selectedMonth = mMonth;

        viewFlipper =  view.findViewById(R.id.vflp_help);

        tvTodayMonth = view.findViewById(R.id.tv_today_month);
        tvNextMonth = view.findViewById(R.id.tv_next_month);
        tvUpMonth = view.findViewById(R.id.tv_up_month);
        llLeft = view.findViewById(R.id.ll_left);
        llRight = view.findViewById(R.id.ll_right);

        // The first page is built and its request sent before the header labels are set.
        viewFlipper.addView(getCalendarview(selectedYear,selectedMonth));

        // The middle label shows month and year and the side labels show the adjacent months. At
        // January the left label becomes mYear - 1, and at December the right label becomes mYear
        // + 1.
        if (mMonth != 1 &&  mMonth != 12){
            tvTodayMonth.setText(mMonth+"月"+mYear);
            tvNextMonth.setText(mMonth+1+"月");
            tvUpMonth.setText(mMonth - 1+"月");
        }else if (mMonth == 1){

            tvTodayMonth.setText(mMonth+"月"+mYear);
            tvNextMonth.setText(mMonth+1+"月");
            tvUpMonth.setText(mYear - 1+"");
        }else if (mMonth == 12){

            tvTodayMonth.setText(mMonth+"月"+mYear);
            tvNextMonth.setText(mYear + 1+"");
            tvUpMonth.setText(mMonth - 1+"月");
        }
    }

    /**
     * Appends this month's cells to dayList without clearing it. A week value n from 2 to 7 from
     * DateUtils.getWeek adds n-1 blank cells of date 0 before day 1; any other value adds none.
     * Example: week 4 and a 30-day month give 3 blanks, then days 1 to 30, for 33 cells.
     */
    private void addDayCells(int year,int month){

        this.loadedMonth = month;

        // Also stored in a field, loadedMonth, so the handler can rebuild marked cells with the month
        // that was actually loaded.
        daysInMonth = DateUtils.getMonthOfDay(year,month);

        // leading blank cells before the first day of the month
        int week = DateUtils.getWeek(year+"-"+month+"-01");
        switch (week){
            case 2:
                dayList.add(new DateRecordBean(month,0,false));
                break;
            case 3:
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                break;
            case 4:
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                break;
            case 5:
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                break;
            case 6:
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                break;
            case 7:
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                dayList.add(new DateRecordBean(month,0,false));
                break;
        }

        // Day cells start unmarked; intentHandler marks them once the reply's days are known.
        for (int i = 1;i <= daysInMonth;i++){
            DateRecordBean bean = new DateRecordBean(month,i,false);
            dayList.add(bean);
        }
    }

    /**
     * The reply arrives on the network callback thread and is handled on the main thread, which
     * lays the grid out from dayList; a reply for a page that is no longer the newest is dropped.
     */
    private void getStudyRecord(int year, final int month) {

        // the page this request is for, whose adapter getCalendarview has just made
        DateAdapter page = adapter;
        NetManager.getmMyPomeloClient().send(JsonPaser.requestMonthRecord(year,month), "lobby.courseHandler.dayTaskInfo", (PomeloMessage message) -> intentHandler.post(() -> {
                // Every getCalendarview call replaces adapter, so a mismatch means another page
                // was built after this request was sent.
                if (page != adapter) {
                    return;
                }
                JSONObject jsonObject = message.getBodyJson();

                Log.e("bodyJson",jsonObject.toString());

                // Kept in a field so intentHandler can read the totals when message 0 arrives.
                bean = JSON.parseObject(jsonObject.toString(), StudyRecordBean.class);

                // A nonzero server code is sent as the message number and shown as a toast; in
                // that case dayList gets no cells.
                if (bean.getCode() != 0){
                    intentHandler.sendEmptyMessage(bean.getCode());
                }else {
                    // Only on success are the listed days stored and the cells built; message 0
                    // then triggers the marking and redraw.
                    monthList.addAll(bean.getInfo().getItems().getThisMonth());
                    addDayCells(year,month);
                    intentHandler.sendEmptyMessage(0);


                }

        }));
    }

    /**
     * Message 0 means success; any other number is the server's error code.
     */
    private Handler intentHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg .what == 0){

                // These labels belong to the newest page, because getCalendarview rebinds them
                // each time.
                tvClockTotal.setText(bean.getInfo().getCompleteDayTask()+"");
                tvClockNum.setText(bean.getInfo().getContinuousCompleteDayTask()+"");

                if (monthList.size() != 0){

                    // Each cell whose date equals a listed day is replaced by a marked cell.
                    // Example: with 2 leading blanks and days 3 and 5 listed, the cells at index 4
                    // and 6 are marked. Blank cells have date 0 and would match only if 0 were
                    // listed.
                    for (int i = 0; i < dayList.size();i++){
                        for (int j = 0;j < monthList.size();j++){
                            if (monthList.get(j) == dayList.get(i).getDate()){
                                dayList.set(i,new DateRecordBean(loadedMonth,dayList.get(i).getDate(),true));
                            }
                        }
                    }
                }

                // adapter is the newest page's adapter, and it is bound to the same dayList that
                // was just changed.
                adapter.notifyDataSetChanged();

            }else if (getActivity() != null){
                // the screen may have been left before the reply came
                T.showShort(getActivity(),"服务器错误码="+msg.what);
            }

        }
    };

    private View getCalendarview(final int year, final int month){
        // Inflated without a parent; the caller adds the page to the flipper.
        View currentView = View.inflate(getActivity(), R.layout.item_calendar,null);
        RecyclerView recyclerView = currentView.findViewById(R.id.rv_data);

        // Rebound to this page so that later replies write into the page being shown.
        tvClockTotal = currentView.findViewById(R.id.tv_clock_in_total);
        tvClockNum = currentView.findViewById(R.id.tv_clock_in_num);

        // Seven columns, one per weekday, so the leading blanks push day 1 under its weekday.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),7));
        // Each page gets a new adapter over the shared dayList. It receives today's month and day,
        // not the page's month.
        adapter = new DateAdapter(R.layout.item_date,dayList,mMonth, mDay);
        recyclerView.setAdapter(adapter);

        // Cleared before the request so days from the previous month are not marked on this one.
        monthList.clear();
        getStudyRecord(year,month);
        // Replaces the previous page's listener, so each click works from the year and month
        // captured here.
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refused at December on the right and at January on the left; both show the same
                // year-only message.
                if (month == 12){

                    T.showShort(getActivity(),"只能查看当前年数据");
                }else {

                    flipToLeftLater();
                    // Cleared before the new page is built, because addDayCells only appends.
                    dayList.clear();
                    // Builds next month's page in the same year and starts its request; the flip
                    // itself runs later.
                    viewFlipper.addView(getCalendarview(year,month + 1));
                    tvTodayMonth.setText(month + 1+"月"+year);
                    // After the move, the right label shows the next year when the new month is
                    // December. Example: from 11 the labels read 12月 with the year, year + 1, and
                    // 11月.
                    tvNextMonth.setText(month + 1 == 12 ? year + 1 + "" : month + 2+"月");
                    tvUpMonth.setText(month+"月");
                }

            }
        });
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (month == 1){
                    T.showShort(getActivity(),"只能查看当前年数据");
                }else {

                    flipToRightLater();
                    // Cleared before the page is built, as on the right side.
                    dayList.clear();
                    viewFlipper.addView(getCalendarview(year,month -1));
                    tvTodayMonth.setText(month - 1+"月"+year);
                    tvNextMonth.setText(month +"月");
                    // The left label switches to the previous year when the new month is January.
                    // Example: from 2 the labels read 1月 with the year, 2月, and year - 1.
                    tvUpMonth.setText(month - 1 == 1 ? year - 1 + "" : month - 2+"月");
                }
            }
        });

        return currentView;
    }

    private void flipToLeftLater(){
        // Runs 500 ms later so the new page has been added before flipping; the old page at index
        // 0 is then removed so the flipper keeps a single page. The animations are loaded with the
        // flipper's own context, which stays when the screen is left within the 500 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                viewFlipper.setInAnimation(viewFlipper.getContext(), R.anim.right_in);
                viewFlipper.setOutAnimation(viewFlipper.getContext(), R.anim.right_out);
                // The old page is at index 0 and the new page at index 1, so showPrevious wraps
                // from 0 to the last child, which is the new page.
                viewFlipper.showPrevious();
                viewFlipper.removeViewAt(0);
            }
        }, 500);

    }

    /**
     * Works like flipToLeftLater but uses the left_in and left_out animations. showPrevious still
     * wraps to the newly added last page, and index 0 is removed after it.
     */
    private void flipToRightLater(){
        new Handler().postDelayed(new Runnable() {
            public void run() {
                viewFlipper.setInAnimation(viewFlipper.getContext(), R.anim.left_in);
                viewFlipper.setOutAnimation(viewFlipper.getContext(), R.anim.left_out);
                viewFlipper.showPrevious();
                viewFlipper.removeViewAt(0);
            }
        }, 500);

    }
}
