package com.minetra.word_module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.minetra.word_module.R;
import com.minetra.word_module.StudyTest;
import com.minetra.word_module.adapter.DateAdapter;
import com.minetra.word_module.entity.DateRecordBean;
import com.minetra.wordpapa.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class StudyDataActivityTest extends StudyTest {

    /**
     * From the home avatar: the calendar marks today studied (on another device) and goes month by month
     * through the year, January to December; the chart shows the week's learned and known words. Quick taps
     * and a quick leave.
     */
    @Test
    public void calendarAndChartShowTheStudy() throws Exception {
        withCourse("13800000801", 1);
        // apple and cat right, banana wrong: 3 words learned, 2 known, and one check-in today.
        server("lobby.courseHandler.learn", "{\"section\":1,\"unit\":0,\"learnType\":1,\"words\":[{\"word\":\"apple\",\"correct\":1},"
                + "{\"word\":\"banana\",\"correct\":0},{\"word\":\"cat\",\"correct\":1}]}");
        toMain();
        click(R.id.iv_head);
        assertTrue(host.runUntil(() -> host.front() instanceof StudyDataActivity && text(R.id.tv_clock_in_total).equals("1"), 10000));
        assertEquals("1", text(R.id.tv_clock_in_num));
        View today = find(host.front().findViewById(R.id.vflp_help), "今");
        // Today's cell shows the cat mark because it was studied.
        assertEquals(View.VISIBLE, ((ViewGroup) today.getParent()).findViewById(R.id.iv_cat).getVisibility());
        // a blank cell before the 1st drawn where a checked-in day was, as the grid reuses its cells, shows no cat
        DateAdapter cells = new DateAdapter(R.layout.item_date, Arrays.asList(new DateRecordBean(5, 3, true), new DateRecordBean(5, 0, false)), 5, 3);
        BaseViewHolder cell = cells.createViewHolder((ViewGroup) today.getParent().getParent(), 0);
        cells.bindViewHolder(cell, 0);
        assertEquals(View.VISIBLE, cell.itemView.findViewById(R.id.iv_cat).getVisibility());
        cells.bindViewHolder(cell, 1);
        assertEquals("", ((TextView) cell.itemView.findViewById(R.id.tv_date)).getText().toString());
        assertNotEquals(View.VISIBLE, cell.itemView.findViewById(R.id.iv_cat).getVisibility());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so m starts at the month's number. In October (index 9), m
        // runs from 10 down to 2: nine taps, to January.
        for (int m = Calendar.getInstance().get(Calendar.MONTH) + 1; m > 1; m--) {
            click(R.id.ll_left);
            // Each tap is given time to settle; quick taps are tested further down.
            pass(500);
        }
        assertEquals("1月" + year, text(R.id.tv_today_month));
        // In January the left label shows the year before; in December the right label shows the
        // year after.
        assertEquals(String.valueOf(year - 1), text(R.id.tv_up_month));
        assertEquals("2月", text(R.id.tv_next_month));
        click(R.id.ll_left);
        // A tap past January only shows the toast, and the month stays.
        assertEquals("只能查看当前年数据", ShadowToast.getTextOfLatestToast());
        assertEquals("1月" + year, text(R.id.tv_today_month));
        // Eleven taps from January reach December.
        for (int m = 1; m < 12; m++) {
            click(R.id.ll_right);
            pass(500);
        }
        assertEquals("12月" + year, text(R.id.tv_today_month));
        assertEquals("11月", text(R.id.tv_up_month));
        assertEquals(String.valueOf(year + 1), text(R.id.tv_next_month));
        // Reset so the check below sees a new toast, not the one left from January.
        ShadowToast.reset();
        click(R.id.ll_right);
        assertEquals("只能查看当前年数据", ShadowToast.getTextOfLatestToast());
        // the chart: one point a day for the last week, today's last
        List<?> learned = ((LineDataSet) ((LineChart) host.front().findViewById(R.id.lineChart)).getData().getDataSetByIndex(0)).getValues();
        List<?> known = ((LineDataSet) ((LineChart) host.front().findViewById(R.id.lineChart)).getData().getDataSetByIndex(1)).getValues();
        assertEquals(7, learned.size());
        // 3 words learned, 2 of them answered right.
        assertEquals(3f, ((com.github.mikephil.charting.data.Entry) learned.get(6)).getY(), 0);
        assertEquals(2f, ((com.github.mikephil.charting.data.Entry) known.get(6)).getY(), 0);
        assertEquals("3词", text(R.id.tv_total_num));
        assertEquals("3词", text(R.id.tv_day_num));
        // two quick taps back: the month passed over answers late and its days stay out of October's grid
        backend.hold("lobby.courseHandler.dayTaskInfo");
        // Two taps from December: November, then October.
        click(R.id.ll_left);
        click(R.id.ll_left);
        backend.release();
        host.runUntil(() -> false, 2000);
        pass(600);
        assertEquals("10月" + year, text(R.id.tv_today_month));
        Calendar october = Calendar.getInstance();
        october.set(year, Calendar.OCTOBER, 1);
        // The grid holds the blanks before the 1st plus 31 days. DAY_OF_WEEK is 1 for Sunday, so a
        // Wednesday 1st (4) gives 3 blanks and 34 cells. November's days would give a different
        // count.
        assertEquals(october.get(Calendar.DAY_OF_WEEK) - 1 + 31, ((RecyclerView) ((ViewFlipper) host.front().findViewById(R.id.vflp_help))
                .getCurrentView().findViewById(R.id.rv_data)).getAdapter().getItemCount());
        // left at once after a tap on an arrow, before the chart's answer: nothing fails after it
        host.back();
        assertTrue(host.runUntilFront(MainActivity.class, 10000));
        // The log request is held so its answer arrives only after the screen is left.
        backend.hold("lobby.courseHandler.log");
        click(R.id.iv_head);
        assertTrue(host.runUntilFront(StudyDataActivity.class, 10000));
        click(R.id.ll_left);
        host.back();
        backend.release();
        host.runUntil(() -> false, 2000);
        pass(600);
        // Still on the main screen: the late answer neither fails nor brings the screen back.
        assertTrue(host.front() instanceof MainActivity);
    }
}
