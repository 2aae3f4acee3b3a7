/*
 * Full-screen shake screen: onCreate removes the title bar, sets the layout and calls initViews.
 * initViews gets the vibrator, attaches a ShakeDetector to shakeListener and makes the back button
 * finish the activity. The drawable arrays, random source, counters and shakeHandler are
 * package-visible state held on the activity. Field initializers run at construction, so
 * shakeListener exists before initViews registers it.
 */
package com.miravik.wdb.ui;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.OnShakeListener;
import com.miravik.wdb.net.ShakeDetector;

import java.util.Random;

public class IndexShakeActivity extends Activity {


	Random random;

	ImageView imgMiddle;
	ImageView imgNothing;
	ImageView imgTitle;

	int[] imageResIds = { R.drawable.image_left, R.drawable.image_middle,
			R.drawable.image_right };

	int[] resultResIds = { R.drawable.lottery_result,
			R.drawable.lottery_head_2, R.drawable.lottery_nothing,
			R.drawable.lottery_something };

	int frameIndex = 0;

	public void initViews() {
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		imgMiddle = (ImageView) findViewById(R.id.imgmiddle);
		imgTitle = (ImageView) findViewById(R.id.imgtit);
		imgNothing = (ImageView) findViewById(R.id.imgnoth);

		random = new Random();

		shakeDetector = new ShakeDetector(this);
		shakeDetector.setOnShakeListener(shakeListener);

		// 返回按钮
		backButton = (Button) findViewById(R.id.shakeback);
		backButton.setOnClickListener(new FinishClickListener(this));
	}

	// 震动效果
	public void shakeVibrate() {
		// The first value is the wait before starting: wait 500 ms, vibrate 300 ms, wait 500 ms,
		// vibrate 300 ms; a repeat index of -1 plays the pattern once.
		this.vibrator.vibrate(new long[] { 500, 300, 500, 300 }, -1);
	}

	ShakeDetector shakeDetector;
	private Vibrator vibrator;

	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or Android rejects the
		// request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shake);

		// initViews needs the layout set first because it looks up the views by id.
		initViews();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	int shakeCount = 0;

	// 摇动事件
	private OnShakeListener shakeListener = new ShakeResultCallback(this);

	Handler shakeHandler = new ShakeHandler(this);

}
