/*
 * Line-chart container: after inflation it finds a line chart and a type label by id and styles
 * them. setChartData turns parallel lists of series values, series names and x labels into
 * LineData, sets the label and description, shows a legend below the chart and redraws.
 * buildLineData makes one LineDataSet per inner list, and each point's x index is its position in
 * that list. Colours depend on how many series there are and on each series' position.
 */
package com.miravik.wdb.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.utils.YLabels;
import com.miravik.wdb.R;

import java.util.ArrayList;
import java.util.List;

public class ChartLineView extends LinearLayout {
	private LineChart lineChart;
	private TextView typeLabel;
	private Typeface typeface;

	public ChartLineView(Context context) {
		super(context);
	}

	public ChartLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public ChartLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * values is a list of ArrayLists of Float, names holds one String per series at the same
	 * index, and xVals supplies the x labels. A non-Float element, or a names list shorter than
	 * values, makes the casts or get calls throw.
	 */
	private com.github.mikephil.charting.data.ChartData buildLineData(List values, List names, List xVals) {
		// Each array repeats one colour resource id; setColors with a Context resolves the ids, so
		// each series gets a single colour.
		int[] greenScyaln = new int[] {R.color.colorful_1, R.color.colorful_1, R.color.colorful_1, R.color.colorful_1, R.color.colorful_1};
		int[] lightGreen = new int[] {R.color.colorful_2, R.color.colorful_2, R.color.colorful_2, R.color.colorful_2, R.color.colorful_2};
		int[] yellowShade = new int[] {R.color.colorful_3, R.color.colorful_3, R.color.colorful_3, R.color.colorful_3, R.color.colorful_3};
		int[] red = new int[] {R.color.colorful_4, R.color.colorful_4, R.color.colorful_4, R.color.colorful_4, R.color.colorful_4};
		int[] blue = new int[] {R.color.colorful_5, R.color.colorful_5, R.color.colorful_5, R.color.colorful_5, R.color.colorful_5};
		int[] azure = new int[] {R.color.greens_1, R.color.greens_1, R.color.greens_1, R.color.greens_1, R.color.greens_1, R.color.greens_1};
		int[] deepPink = new int[] {R.color.greens_2, R.color.greens_2, R.color.greens_2, R.color.greens_2, R.color.greens_2, R.color.greens_2};
		

		ArrayList<com.github.mikephil.charting.data.LineDataSet> sets = new ArrayList<com.github.mikephil.charting.data.LineDataSet>();

		// A lone series uses the library's COLORFUL_COLORS template for both its line and its
		// circles.
		if (values.size() == 1) {
			ArrayList DATA = (ArrayList) values.get(0);
			ArrayList<com.github.mikephil.charting.data.Entry> valsComp1 = new ArrayList<com.github.mikephil.charting.data.Entry>();

			for (int i = 0; i < DATA.size(); i++) {
				// Entry takes the value, then the x index, so element i sits at x label i. For
				// example, [3.0, 5.5] plots (0, 3.0) and (1, 5.5).
				valsComp1.add(new com.github.mikephil.charting.data.Entry(((Float) DATA.get(i)).floatValue(), i));
			}

			com.github.mikephil.charting.data.LineDataSet dataSet = new com.github.mikephil.charting.data.LineDataSet(valsComp1, (String) names.get(0));
			dataSet.setLineWidth(3.0F);
			dataSet.setCircleSize(5.0F);
			dataSet.setColors(com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS, getContext());
			dataSet.setCircleColors(com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS, getContext());
			sets.add(dataSet);

		} else {
			// An empty values list also reaches this branch, and its loop adds no sets, so the
			// LineData has none.
			for (int j = 0; j < values.size(); j++) {
				ArrayList HealthData = (ArrayList) values.get(j);
				ArrayList<com.github.mikephil.charting.data.Entry> valsComp1 = new ArrayList<com.github.mikephil.charting.data.Entry>();

				for (int j2 = 0; j2 < HealthData.size(); j2++) {
					valsComp1.add(new com.github.mikephil.charting.data.Entry(((Float) HealthData.get(j2)).floatValue(), j2));
				}

				com.github.mikephil.charting.data.LineDataSet dataSet = new com.github.mikephil.charting.data.LineDataSet(valsComp1, (String) names.get(j));
				dataSet.setLineWidth(3.0F);
				dataSet.setCircleSize(5.0F);
				
				// Series 0 to 4 get blue, light green, yellow, the second greens colour and light
				// green. Series 5 and later use FRESH_COLORS.
				if(j == 0){
					dataSet.setColors(blue, getContext());
					dataSet.setCircleColors(blue, getContext());
				}else if(j == 1){
					dataSet.setColors(lightGreen, getContext());
					dataSet.setCircleColors(lightGreen, getContext());
				}else if(j == 2){
					dataSet.setColors(yellowShade, getContext());
					dataSet.setCircleColors(yellowShade, getContext());
				}else if(j == 3){
					dataSet.setColors(deepPink, getContext());
					dataSet.setCircleColors(deepPink, getContext());
				}else if(j == 4){
					dataSet.setColors(lightGreen, getContext());
					dataSet.setCircleColors(lightGreen, getContext());
				}else{
					dataSet.setColors(com.github.mikephil.charting.utils.ColorTemplate.FRESH_COLORS, getContext());
					dataSet.setCircleColors(com.github.mikephil.charting.utils.ColorTemplate.FRESH_COLORS, getContext());
				}
				
				sets.add(dataSet);
			}
		}

		// The x labels are copied into a new ArrayList<String>, the type this LineData constructor
		// takes.
		com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(new ArrayList<String>(xVals), sets);
		return data;
	}

	@SuppressLint("NewApi")
	private void initChart() {
		this.lineChart = (LineChart) findViewById(R.id.lc_chart_line);
		this.typeLabel = (TextView) findViewById(R.id.tv_linechart_type);

		this.lineChart.setValueTypeface(this.typeface);
		this.lineChart.setDescription("");

		this.lineChart.setDrawVerticalGrid(false);
		this.lineChart.setDrawGridBackground(false);
		this.lineChart.setDrawLegend(false);
		

		// 横轴
		com.github.mikephil.charting.utils.XLabels xAxis = this.lineChart.getXLabels();
		xAxis.setCenterXLabelText(true);
		xAxis.setPosition(com.github.mikephil.charting.utils.XLabels.XLabelPosition.BOTTOM);
		xAxis.setTypeface(this.typeface);

		// 纵轴
		YLabels yAxis1 = this.lineChart.getYLabels();
		yAxis1.setTypeface(this.typeface);
		yAxis1.setLabelCount(5);
	}
	
	/**
	 * Requires initChart to have run, because it uses the chart and label found there. type goes
	 * to the label, and title replaces the empty description set in initChart.
	 */
	public void setChartData(List values, List names, String type, String title,List xVals) {
		this.typeLabel.setText(type);
		this.lineChart.setData(buildLineData(values, names, xVals));
		this.lineChart.setDescription(title);
		this.lineChart.notifyDataSetChanged();
		this.lineChart.getLegend().setPosition(com.github.mikephil.charting.utils.Legend.LegendPosition.BELOW_CHART_CENTER);
		this.lineChart.setDrawLegend(true);
		this.lineChart.invalidate();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initChart();
	}
}
