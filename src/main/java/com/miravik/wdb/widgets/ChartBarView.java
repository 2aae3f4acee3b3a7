/*
 * Layout container that, once its XML children are inflated, finds a bar chart and a label by id
 * and applies fixed styling. That styling turns off the description, vertical grid, grid
 * background, bar shadow and legend, and turns on 3D bars. The x labels are centered at the bottom
 * and the y axis shows five labels.
 */
package com.miravik.wdb.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.YLabels;
import com.miravik.wdb.R;

public class ChartBarView extends LinearLayout{

	private BarChart barChart;
	private TextView typeLabel;
	private Typeface typeface;

	public ChartBarView(Context context) {
		super(context);
	}

	public ChartBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("NewApi")
	public ChartBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * Must run after inflation, because it looks up children by id that exist only once the
	 * layout's children are added.
	 */
	private void initChart() {
		this.barChart = (BarChart) findViewById(R.id.bc_chart_bar);
		this.typeLabel = (TextView) findViewById(R.id.tv_barchart_type);
		
		this.barChart.setValueTypeface(this.typeface);
		
		this.barChart.setDescription("");
		this.barChart.setDrawVerticalGrid(false);
		this.barChart.setDrawGridBackground(false);
		this.barChart.setDrawBarShadow(false);
		this.barChart.set3DEnabled(true);
		
		this.barChart.setDrawLegend(false);

		// 横轴
		com.github.mikephil.charting.utils.XLabels xAxis = this.barChart.getXLabels();
		xAxis.setCenterXLabelText(true);
		xAxis.setPosition(com.github.mikephil.charting.utils.XLabels.XLabelPosition.BOTTOM);
		xAxis.setTypeface(this.typeface);

		// 纵轴
		YLabels yAxis1 = this.barChart.getYLabels();
		yAxis1.setTypeface(this.typeface);
		yAxis1.setLabelCount(5);
	}

	@Override
	protected void onFinishInflate() {
		// super runs first so inflation handling completes before initChart looks up the children.
		super.onFinishInflate();
		initChart();
	}

}
