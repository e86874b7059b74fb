/*
 * Loads the learner's study log from the server as soon as the view is built and draws it as a
 * two-series line chart, with four word-count labels filled from stored preferences. getData sends
 * the request, and its callback parses the reply into the bean and list fields. The callback then
 * sends intentHandler either 0 for success or the server's nonzero code. The handler draws the
 * chart from list on 0 and otherwise shows the code as a toast.
 */
package com.minetra.word_module.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.minetra.common_module.bean.StudyLineBean;
import com.minetra.common_module.common.BaseFragment;
import com.minetra.common_module.common.MPLineChartManager;
import com.minetra.common_module.constant.Constant;
import com.minetra.common_module.utils.SPUtil;
import com.minetra.common_module.utils.T;
import com.minetra.net_module.NetManager;
import com.minetra.net_module.protocol.PomeloMessage;
import com.minetra.word_module.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class StudyDataFragment extends BaseFragment {


    private LineChart lineChart;
    private MPLineChartManager mpLineChartManager;

    private TextView tvTotal;
    private TextView tvDay;
    private TextView tvWeek;
    private TextView tvMonth;
    /**
     * Items from each successful reply are appended here, one chart point per item, in order.
     */
    private List<StudyLineBean.ItemsBean> list = new ArrayList<>();
    private StudyLineBean bean;

    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_study_data,container,false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {

        lineChart = view.findViewById(R.id.lineChart);
        tvTotal = view.findViewById(R.id.tv_total_num);
        tvDay = view.findViewById(R.id.tv_day_num);
        tvWeek = view.findViewById(R.id.tv_week_num);
        tvMonth = view.findViewById(R.id.tv_month_num);

        // The request is sent only after every view is bound, so the labels and chart exist when
        // the reply is handled.
        getData();


    }

    private Handler intentHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // the screen may have been left before the reply came
            if (getActivity() == null) {
                return;
            }

            // The counts come from stored preferences, not from this reply. A missing key gives
            // the default "", so that label shows only "词".
            if (msg .what == 0){

                showLineChart(list);

                tvTotal.setText((String) SPUtil.get(getActivity(), Constant.LEARNWORDNUM, "")+"词");
                tvDay.setText((String) SPUtil.get(getActivity(), Constant.TODAYLEARNWORDNUM, "")+"词");
                tvWeek.setText((String) SPUtil.get(getActivity(), Constant.WEEKLEARNWORDNUM, "")+"词");
                tvMonth.setText((String) SPUtil.get(getActivity(), Constant.MONTHLEARNWORDNUM, "")+"词");

            }else {
                T.showShort(getActivity(),"服务器错误码="+msg.what);
            }

        }
    };

    private void showLineChart(List<StudyLineBean.ItemsBean> entries) {
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);
        // A new manager is created for each draw and wraps the same chart.
        mpLineChartManager = new MPLineChartManager(lineChart);

        mpLineChartManager.setXAxis(entries,true,true,10f, SkinResourcesUtils.getColor(R.color.discovery_second_text_color), XAxis.XAxisPosition.BOTTOM,0);

        // Two dashed reference lines with empty labels at y 180 and 120, passed in with the left
        // axis settings.
        LimitLine limitLine = new LimitLine(180,"");
        limitLine.setLineWidth(1f);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        limitLine.setTextSize(10f);
        LimitLine limitLine2 = new LimitLine(120,"");
        limitLine2.setLineWidth(1f);
        limitLine2.enableDashedLine(10f, 10f, 0f);
        limitLine2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        limitLine2.setTextSize(10f);
        List<LimitLine> limitLineList = new ArrayList<>();
        limitLineList.add(limitLine);
        limitLineList.add(limitLine2);
        mpLineChartManager.setYLeftAndLimit(limitLineList, 10f);

        List<Entry> entryList = new ArrayList<Entry>();

        // x is the item's index, so item 0 sits at x 0; y is its learn count.
        for (int i = 0;i < entries.size();i++){
            entryList.add(new Entry(i,entries.get(i).getLearn()));
        }

        mpLineChartManager.addData(entryList,"新学词数",0,getActivity().getResources().getColor(R.color.color_line_yellow), 8f,false, 5,Color.GREEN,true,getActivity().getResources().getColor(R.color.color_line_40yellow));


        List<Entry> entryList2 = new ArrayList<Entry>();
        for (int i = 0;i < entries.size();i++){
            // The second series uses the same x positions with the grasp count, so both lines line
            // up item by item.
            entryList2.add(new Entry(i,entries.get(i).getGrasp()));
        }
        mpLineChartManager.addData(entryList2,"掌握词数",5,getActivity().getResources().getColor(R.color.color_line_blue), 8f,false, 5,Color.GREEN,true,getActivity().getResources().getColor(R.color.color_line_40blue));

        mpLineChartManager.setData();
        mpLineChartManager.setInteraction(true, true, false, false, false, false, false, true);
        mpLineChartManager.animationY(2500, Easing.EasingOption.EaseInBack);
        mpLineChartManager.setLegend(Legend.LegendPosition.BELOW_CHART_CENTER,10,SkinResourcesUtils.getColor(R.color.font_3black_color),Legend.LegendForm.CIRCLE);

        mpLineChartManager.invalidate(); // 刷新数据
        // Applied after drawing: the chart opens zoomed in at least 4.5 times along x, so 45 items
        // show roughly ten at a time.
        lineChart.setScaleMinima(4.5f, 0f);
    }

    private void getData() {
        // The request body is an empty string. The callback is not posted to the handler; only its
        // sendEmptyMessage calls pass work to intentHandler.
        NetManager.getmMyPomeloClient().send("", "lobby.courseHandler.log", (PomeloMessage message) -> {
                JSONObject jsonObject = message.getBodyJson();

                Log.e("bodyJson",jsonObject.toString());

                bean = JSON.parseObject(jsonObject.toString(),StudyLineBean.class);

                // A nonzero code becomes the message number, and list is left as it was.
                if (bean.getCode() != 0){
                    intentHandler.sendEmptyMessage(bean.getCode());
                }else {
                    list.addAll(bean.getItems());

                    intentHandler.sendEmptyMessage(0);

                }

        });
    }
}
