/*
 * Wraps one MPAndroidChart LineChart and sets up its axes, gestures, legend and animations, and
 * builds its line data. Curves queued with addData reach the chart only when setData puts them, in
 * cubic Bezier mode, into one LineData. setData must run before refreshData or any change method,
 * because those read the chart's current data. refreshData swaps new entry lists into the existing
 * data sets by index. Each change method toggles one drawing option on every data set and then
 * redraws. X axis labels look up timestamps in the list given to setXAxis, so entry x values act
 * as indexes into that list.
 */
package com.minetra.common_module.common;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.minetra.common_module.R;
import com.minetra.common_module.bean.StudyLineBean;
import com.minetra.common_module.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class MPLineChartManager {

    private LineChart mLineChart;
    /**
     * Holds the data sets queued by addData, in call order. It is never cleared, so each setData
     * call includes every set added so far, and refreshData matches its slots by index.
     */
    private List<LineDataSet> setList;

    private int index = 0;
    /**
     * Holds the last timestamp read by the X axis formatter and is overwritten on every label it
     * formats.
     */
    private int time;

    public MPLineChartManager(LineChart mLineChart) {
        this.mLineChart = mLineChart;
        setList = new ArrayList<>();
    }

    /**
     * 初始化X轴的展示格式，标签显示为对应数据的日期
     */
    public void setXAxis(List<StudyLineBean.ItemsBean> learnTimes, boolean enabled, boolean drawGridLines, float dashedLine,
                         int textColor, XAxis.XAxisPosition position, float labelRotationAngle) {
        // 设置X轴
        XAxis xAxis = mLineChart.getXAxis();

        xAxis.setEnabled(enabled);

        xAxis.setDrawGridLines(drawGridLines);
        // dashedLine sets both the dash length and the gap length, so 10f gives 10-unit dashes
        // with 10-unit gaps, starting at phase 0.
        xAxis.enableGridDashedLine(dashedLine, dashedLine, 0f); // 网格虚线

        xAxis.setDrawLabels(true); // 设置坐标值是否显示
        xAxis.setPosition(position); // 控制文字位置 top & bottom
        xAxis.setTextColor(textColor);
        xAxis.setTypeface(Typeface.DEFAULT_BOLD);
        xAxis.setAvoidFirstLastClipping(true); // 避免由于轴的宽度裁剪第一个和最后一个轴标签
        xAxis.setLabelRotationAngle(labelRotationAngle); // 旋转后防止锯齿化
        // Each label value is cast to int and used as an index into learnTimes, so entry x values
        // must run from 0 to size-1. For example, x = 2.0, or 2.7 truncated to 2, shows the date
        // of learnTimes.get(2). A value outside the list throws IndexOutOfBoundsException.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                time = learnTimes.get((int)value).getTimeStamp();
                return DateTimeUtil.stampDate(String.valueOf(time));
            }
        });
    }

    /**
     * 设置左y轴
     */
    public void setYLeftAndLimit(List<LimitLine> limitLines, float dashedLine) {
        // 设置右侧不显示
        mLineChart.getAxisRight().setEnabled(false);
        // Only the left axis stays visible, and its text color comes from the current skin.
        YAxis yAxis = mLineChart.getAxisLeft();
        yAxis.setTextColor(SkinResourcesUtils.getColor(R.color.discovery_second_text_color));
        yAxis.setTypeface(Typeface.DEFAULT_BOLD);

        // 先清除灰色虚线警界线
        yAxis.removeAllLimitLines();
        // Clearing the old limit lines first keeps repeated calls from stacking duplicates. A null
        // list therefore leaves the axis with no limit lines at all.
        if(limitLines != null) {
            for (LimitLine limitLine : limitLines) {
                yAxis.addLimitLine(limitLine);
            }
        }

        // 虚线
        yAxis.enableGridDashedLine(dashedLine, dashedLine, 0f); // 网格虚线
        // Limit lines are drawn underneath the curves so they do not cover data points.
        yAxis.setDrawLimitLinesBehindData(true);
    }

    /**
     * 设置右y轴
     */
    public void setYRightAndLimit(List<LimitLine> limitLines, float dashedLine) {
        // Mirrors setYLeftAndLimit for the right axis, but has no null check, so limitLines must
        // be non-null here. The right axis keeps the chart's default text color and typeface.
        mLineChart.getAxisLeft().setEnabled(false);
        YAxis yAxis = mLineChart.getAxisRight();
        yAxis.removeAllLimitLines();
        for (LimitLine limitLine : limitLines) {
            yAxis.addLimitLine(limitLine);
        }

        // 虚线
        yAxis.enableGridDashedLine(dashedLine, dashedLine, 0f); // 网格虚线
        yAxis.setDrawLimitLinesBehindData(true);
    }

    /**
     * 设置交互
     */
    public void setInteraction(boolean touchEnabled, boolean isDrag, boolean xZoom, boolean yZoom,
                               boolean pinchZoom, boolean isZoom, boolean perdrag, boolean isdrag) {
        // 可以拖拽滑动或进行缩放
        mLineChart.setTouchEnabled(touchEnabled);
        // 是否可以拖拽/移动图表
        mLineChart.setDragEnabled(isDrag);
        // 设置所有方向都缩放
        mLineChart.setScaleEnabled(false);
        // 可以使X轴缩放
        mLineChart.setScaleXEnabled(xZoom);
        // 可以使Y轴缩放
        mLineChart.setScaleYEnabled(yZoom);
        // 缩放所有
        mLineChart.setPinchZoom(pinchZoom);
        // 双指双击缩放
        mLineChart.setDoubleTapToZoomEnabled(isZoom);
        // 拖动时候 选择对应Highlight的高亮显示
        mLineChart.setHighlightPerDragEnabled(perdrag);
        // 开启拖动减速效果
        mLineChart.setDragDecelerationEnabled(isdrag);
        // 拖动减速系数 -- 小于1
        mLineChart.setDragDecelerationFrictionCoef(0.99f);
    }

    /**
     * 设置图例
     */
    public void setLegend(Legend.LegendPosition position, float formSize, int textColor, Legend.LegendForm form) {
        Legend legend = mLineChart.getLegend();
        // false 隐藏右下角的标志
        legend.setEnabled(false);
    }

    /**
     * XY坐标轴动画
     * @param duration 动画时间
     * @param easingX X轴动画模式 可选
     * @param easingY Y轴动画模式
     */
    public void animationX(int duration) { mLineChart.animateX(duration); }
    /**
     * Each overload passes straight to the chart's animate methods, with durations in
     * milliseconds. The X and Y variants animate along one axis, and animateXY runs both at once.
     */
    public void animationX(int duration, Easing.EasingOption easing) { mLineChart.animateX(duration, easing); }
    public void animationY(int duration) { mLineChart.animateY(duration); }
    public void animationY(int duration, Easing.EasingOption easing) { mLineChart.animateY(duration, easing); }
    public void animationXY(int durationX, int durationY) { mLineChart.animateXY(durationX, durationY);}
    public void animationXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        mLineChart.animateXY(durationX, durationY, easingX, easingY);
    }

    /**
     * 添加曲线
     */
    public void addData(List<Entry> yVals, String name, float disLen, int color, float valTextSize, boolean highlight,
                        float highlightDisLen, int highLightColor, boolean isFill, int fillColor) {

        // The same color paints both the line and its point circles, while the value text color
        // comes from the skin. The set reaches the chart only when setData runs.
        LineDataSet set = new LineDataSet(yVals, name);
        // disLen is used as both dash and gap length for the curve itself.
        set.enableDashedLine(disLen, disLen, 0f);  // 虚线 -- 绘制取点之间家丁的虚线
        set.setColor(color); // 着色
        set.setCircleColor(color); // 圆形点
        set.setValueTextColor(SkinResourcesUtils.getColor(R.color.font_3black_color)); // 字体色
        set.setLineWidth(2f); // 线宽
        // 绘制圆 -- 构造函数支持绘制空心圆
        set.setCircleRadius(5f); // 圆半径
        set.setValueTypeface(Typeface.DEFAULT_BOLD);
        // 字体大小
        set.setValueTextSize(valTextSize);
        // 是否能高亮
        set.setHighlightEnabled(highlight);
        // 高亮的辅线色
        set.enableDashedHighlightLine(highlightDisLen, highlightDisLen, 0f); // 高亮辅轴
        set.setHighlightLineWidth(2f); // 辅轴线宽
        set.setHighLightColor(highLightColor); // 辅线色

        // 模拟填充
        set.setDrawFilled(isFill);
        // On devices below API 18, a black fill is used instead of fillColor.
        if(Utils.getSDKInt() >= 18) {
            // set填充颜色
            set.setFillColor(fillColor);
        } else {
            set.setFillColor(Color.BLACK);
        }

        // The set is appended, not replaced, so its position here is the index refreshData later
        // uses for the matching entry list.
        setList.add(set);
    }

    /**
     * 设置数据集合
     * List -- LineDataSet
     */
    public void setData() {
        // Every queued set is switched to cubic Bezier here, which overrides any mode set earlier.
        // changeMode can switch it again afterwards.
        final ArrayList<ILineDataSet> sets = new ArrayList<>();
        for(LineDataSet set : setList) {
            // 设置曲线
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            sets.add(set);
        }

        // Replaces whatever data the chart held with one LineData that holds every queued set.
        LineData data = new LineData(sets);
        // 组装数据
        mLineChart.setData(data);
    }

    /**
     * Requires setData to have run and list to hold at least setList.size() entry lists, matched
     * by index, so list.get(0) becomes the values of the first curve. Each slot is first
     * re-pointed to the chart's own data set, so later edits act on the objects the chart draws.
     */
    public void refreshData(List<ArrayList<Entry>> list) {
        for (int i = 0; i < setList.size(); i++) {
            setList.set(i, (LineDataSet)mLineChart.getData().getDataSetByIndex(i));
            setList.get(i).setValues(list.get(i));
        }

        // The data recomputes its value ranges first, then the chart recomputes from that data. No
        // invalidate is called here, so the caller redraws with invalidate().
        mLineChart.getData().notifyDataChanged();
        mLineChart.notifyDataSetChanged();
    }

    public void invalidate() {
        mLineChart.invalidate();
    }

    /**
     * Like the other change methods, this reads the chart's current data sets, so setData must
     * have run first. Each set is cast to LineDataSet, which holds for sets added through setData.
     */
    public void changeTheVerValue(boolean drawValues) {
        List<ILineDataSet> iLineDataSets = mLineChart.getData().getDataSets();
        for (ILineDataSet iLineDataSet : iLineDataSets) {
            LineDataSet set = (LineDataSet)iLineDataSet;
            set.setDrawValues(drawValues);
        }
        invalidate();
    }

    /**
     * Turns the area fill under every curve on or off and then redraws.
     */
    public void changeFilled(boolean filled){
        List<ILineDataSet> iLineDataSets = mLineChart.getData().getDataSets();
        for (ILineDataSet iLineDataSet : iLineDataSets) {
            LineDataSet set = (LineDataSet)iLineDataSet;
            set.setDrawFilled(filled);
        }
        invalidate();
    }

    /**
     * Shows or hides the point circles on every curve and then redraws.
     */
    public void changeTheVerCircle(boolean drawCircles) {
        List<ILineDataSet> iLineDataSets = mLineChart.getData().getDataSets();
        for (ILineDataSet iLineDataSet : iLineDataSets) {
            LineDataSet set = (LineDataSet)iLineDataSet;
            set.setDrawCircles(drawCircles);
        }
        invalidate();
    }

    /**
     * The mode set here lasts only until the next setData call, which forces cubic Bezier again.
     */
    public void changeMode(LineDataSet.Mode mode) {
        List<ILineDataSet> iLineDataSets = mLineChart.getData().getDataSets();
        for (ILineDataSet iLineDataSet : iLineDataSets) {
            LineDataSet set = (LineDataSet)iLineDataSet;
            set.setMode(mode);
        }
        invalidate();
    }

    /**
     * 绑定监听器
     */
    public void setListener(OnChartGestureListener gestureListener,
                            OnChartValueSelectedListener valueSelectedListener) {
        mLineChart.setOnChartGestureListener(gestureListener);
        mLineChart.setOnChartValueSelectedListener(valueSelectedListener);
    }
}
