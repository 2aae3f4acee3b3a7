package com.miravik.wdb.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import host.App;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Test
	public void splashChecksTheVersionThenOpensLogin() {
		App.launch();
		assertEquals(LoginActivity.class, App.top().getClass());
	}

	@Test
	public void demoAccountSignsInToTheDashboard() {
		App.home();
		assertEquals(IndexActivity.class, App.top().getClass());
		assertEquals("演示店", ((TextView) App.view("tv_index_wxmc")).getText().toString());
	}
}
