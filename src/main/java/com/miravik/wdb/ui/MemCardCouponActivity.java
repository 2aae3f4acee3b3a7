/*
 * Edit form for one card coupon. onCreate reads the coupon map passed under "data" and its "type",
 * then bindViews fills the fields and hides the reduce and least-cost rows unless the type is "0".
 * Save, cancel and the picture share one click listener. saveCoupon checks the name and both
 * dates, writes every field back into couponData and starts SaveCouponTask, and returnResult
 * returns that map to the caller. Image picks come back through onActivityResult, which keeps a
 * locally edited file path in the picture view's tag or stores a network URL in couponData.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.DateFormatter;
import com.miravik.wdb.net.DatePickerHelper;
import com.miravik.wdb.net.ImageLoader;
import com.miravik.wdb.net.ImagePicker;
import com.miravik.wdb.net.ResultHolder;
import com.miravik.wdb.session.AppConfig;

import java.util.Map;

/**
 * couponData is changed in place by saveCoupon and by network image picks, so returnResult sends
 * back every edit made on this screen.
 */
public class MemCardCouponActivity extends Activity {
	// 优惠券参数
	Map couponData;
	// 单击事件监听
	View.OnClickListener clickListener = new MemCardCouponClickListener(this);
	// 优惠券类型
	private RadioButton normalTypeRadio = null;
	private RadioButton specialTypeRadio = null;
	// 日期选择
	private TextView startDateView = null;
	private TextView endDateView = null;
	private TextView infoView = null;
	private TextView nameView = null;
	private TextView peopleView = null;
	// 图片
	ImageView picView = null;
	private TextView totalView = null;
	private TextView leastCostView = null;
	private TextView reduceCostView = null;
	// 保存、取消
	private Button saveButton = null;
	private Button cancelButton = null;
	// 优惠券类型
	String couponType = "0";
	// 优惠额度
	LinearLayout reduceLayout = null;
	// 最低消费限制
	LinearLayout leastCostLayout = null;
	// 图片用途
	String picKey = "pic";
	// 图片数据是否改变
	boolean picChanged = false;
	// 图片采集来源
	int pickSource = 0;
	// 数据是否改变
	boolean dirty = false;
	// 图片加载器
	ImageLoader imageLoader = ImageLoader.getInstance();
	// 图片采集工具类
	ImagePicker imagePicker = null;

	/**
	 * 绑定程序中的视图对象 填充各显示组件的数据
	 */
	private void bindViews() {
		nameView = (TextView) findViewById(R.id.et_card_coupon_name);
		endDateView = (TextView) findViewById(R.id.et_card_coupon_date_end);
		startDateView = (TextView) findViewById(R.id.et_card_coupon_date_start);
		infoView = (TextView) findViewById(R.id.et_card_coupon_sm);
		peopleView = (TextView) findViewById(R.id.et_card_coupon_num);
		totalView = (TextView) findViewById(R.id.et_card_coupon_kcsl);
		leastCostView = (TextView) findViewById(R.id.et_card_coupon_qyje);
		reduceCostView = (TextView) findViewById(R.id.et_card_coupon_jmje);
		// 图片
		picView = (ImageView) findViewById(R.id.iv_card_coupon_pic);

		reduceLayout = (LinearLayout) findViewById(R.id.ll_card_coupon_jmje);
		leastCostLayout = (LinearLayout) findViewById(R.id.ll_card_coupon_qyje);

		// 普通类型
		normalTypeRadio = (RadioButton) findViewById(R.id.rb_card_coupon_ptkq);
		// 抵扣卷
		specialTypeRadio = (RadioButton) findViewById(R.id.rb_card_coupon_kkzsq);

		// The title bar's add button has no role on this form.
		findViewById(R.id.bt_title_bar_add_add).setVisibility(View.GONE);
		// Type "0" keeps every input and is titled as a voucher. Any other value, including null
		// when the map has no "type", hides the reduce and least-cost rows.
		if ("0".equals(couponType)) {
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("代金券");

		} else {
			((TextView) findViewById(R.id.tv_title_bar_add_title)).setText("优惠券");
			reduceLayout.setVisibility(View.GONE);
			leastCostLayout.setVisibility(View.GONE);
		}
		// 保存、取消按钮
		saveButton = (Button) findViewById(R.id.bt_save_bar_item_save);
		cancelButton = (Button) findViewById(R.id.bt_save_bar_item_cancel);
		// The same clickListener instance serves save, cancel and the picture.
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		picView.setOnClickListener(clickListener);
		// 如果存在优惠券数据 则显示到界面上
		if (couponData != null) {

			// 有效期
			String startDateString = (String) couponData.get("statdate");
			// An absent or empty date leaves the field blank; a stored date is passed through
			// DateFormatter before display.
			if (startDateString != null && !startDateString.equals("")) {
				String date = DateFormatter.formatDate((String) couponData
						.get("statdate"));
				startDateView.setText(date);
			}
			String endDateString = (String) couponData.get("enddate");
			if (endDateString != null && !endDateString.equals("")) {
				String date = DateFormatter.formatDate((String) couponData
						.get("enddate"));
				endDateView.setText(date);
			}

			String attr = (String) couponData.get("attr");
			// 如果是抵扣卷直接选中，否则选中普通类型
			if (attr != null && attr.trim().equals("1")) {
				specialTypeRadio.setChecked(true);
			} else {
				normalTypeRadio.setChecked(true);
			}

			// 名称
			nameView.setText((CharSequence) couponData.get("title"));
			// 描述
			infoView.setText((CharSequence) couponData.get("info"));
			// 每人限领
			peopleView.setText((CharSequence) couponData.get("people"));
			// 满足最低购买金额
			leastCostView.setText((CharSequence) couponData.get("least_cost"));
			// 总数量
			totalView.setText((CharSequence) couponData.get("total"));
			// 减免金额
			reduceCostView.setText((CharSequence) couponData.get("reduce_cost"));
			// 图片
			String picPath = (String) couponData.get(picKey);
			// A blank or missing picture path shows the placeholder drawable instead of loading an
			// image.
			if (picPath != null && !picPath.trim().equals("")) {
				imageLoader.displayImageNoSize(picView, picPath);
			} else {
				picView.setImageResource(R.drawable.empty_image);
			}

		}

	}

	/**
	 * 保存优惠券信息
	 */
	final void saveCoupon() {

		// 优惠券名称不能为空
		String couponName = nameView.getText().toString();
		// getText().toString() gives a string, so the empty check is what counts here; a name made
		// only of spaces still passes.
		if (couponName == null || couponName.equals("")) {
			Toast.makeText(MemCardCouponActivity.this, "优惠劵名称不能为空!",
					Toast.LENGTH_SHORT).show();
			nameView.requestFocus();
			return; // 如果名称为空则直接返回
		}

		// 有效期起不能为空
		String startDateString = startDateView.getText().toString();
		// Same rule for the start date: the first empty required field gets focus, and the save
		// stops there.
		if (startDateString == null || startDateString.equals("")) {
			Toast.makeText(MemCardCouponActivity.this, "有效期起不能为空!",
					Toast.LENGTH_SHORT).show();
			startDateView.requestFocus();
			return;
		}
		// 有效期止不能为空
		String endDateString = endDateView.getText().toString();
		// Same rule for the end date.
		if (endDateString == null || endDateString.equals("")) {
			Toast.makeText(MemCardCouponActivity.this, "有效期止不能为空!",
					Toast.LENGTH_SHORT).show();
			endDateView.requestFocus();
			return;
		}

		// 最低限消费
		String leastCost = leastCostView.getText().toString();
		// 优惠券总数量
		String total = totalView.getText().toString();
		// 减免金额
		String reduceCost = reduceCostView.getText().toString();
		// 优惠券类型
		String couponType;
		// The radio state, not the couponType field, decides attr; this local variable shadows the
		// field.
		if (specialTypeRadio.isChecked()) {
			couponType = "1";
		} else {
			couponType = "0";
		}
		// 设置人员数量
		String people = peopleView.getText().toString();
		String desc = infoView.getText().toString();

		if (desc == null) {
			desc = "";
		}

		// 将数据暂时保存到全局变量中
		couponData.put("least_cost", leastCost);
		couponData.put("total", total);
		couponData.put("reduce_cost", reduceCost);
		couponData.put("company_id", AppConfig.getCid());
		couponData.put("title", couponName);
		couponData.put("usetime", "0");
		couponData.put("attr", couponType);
		couponData.put("statdate", startDateString);
		couponData.put("enddate", endDateString);
		couponData.put("info", desc);
		couponData.put("people", people);

		// 在后台任务中保存
		new SaveCouponTask(this).execute();
	}

	/**
	 * 返回保存优惠券数据
	 */
	void returnResult() {
		// Reuses the launching intent as the result, so its other extras go back as well, with
		// "data" replaced by the updated couponData.
		Intent intent = getIntent();
		ResultHolder data = new ResultHolder();
		data.setValues(couponData);
		Bundle b = new Bundle();
		b.putSerializable("data", data);
		intent.putExtras(b);
		setResult(RESULT_OK, intent);

		MemCardCouponActivity.this.finish();
	}

	// 图片选择返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Every result goes through imagePicker, which gives a result kind in result[0] and a path
		// in result[1].
		super.onActivityResult(requestCode, resultCode, intent);
		// 处理图片选择的返回结果
		String[] result = imagePicker
				.onActivityResult(requestCode, resultCode, intent);
		// A local pick needs no action at this point.
		if (result[0] == ImagePicker.RESULT_LOCAL) {
			;
		}
		// 图片编辑完成返回
		else if (result[0] == ImagePicker.RESULT_EDITED) {
			// An edited local file is shown, its path is kept in the view's tag and picChanged is
			// set; couponData is not touched on this path.
			String imagePath = result[1];
			if (imagePath != null) {
				picChanged = true;
				imageLoader.displayFileImage(picView, imagePath);
				picView.setTag(imagePath);
			}
		}
		// 网络图片选择完成
		else if (result[0] == ImagePicker.RESULT_URL) {
			// A network image goes straight into couponData under picKey, and the tag and
			// picChanged are cleared so an earlier local edit is discarded.
			String imagePath = result[1];
			picChanged = false;
			picView.setTag(null);
			imageLoader.displayImageNoSize(picView, imagePath);
			couponData.put(picKey, imagePath);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_card_coupon);

		// The caller must pass a ResultHolder under "data"; its "type" value decides what
		// bindViews shows.
		Bundle bundle = getIntent().getExtras();
		ResultHolder data = (ResultHolder) bundle.get("data");
		couponData = data.getValues();
		couponType = (String) couponData.get("type");

		// 初始化数据绑定
		bindViews();
		// 创建图片选择器
		imagePicker = new ImagePicker(this, 6, 1);

		// 初始化日期选择组件
		new DatePickerHelper(this, startDateView);
		// Both date pickers are attached only after bindViews has assigned the date views they
		// work on.
		new DatePickerHelper(this, endDateView);
	}
}
