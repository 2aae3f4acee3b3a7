package com.miravik.wdb.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.miravik.wdb.session.AppConfig;

/** The request signature and URL rules every server call rests on. */
@RunWith(RobolectricTestRunner.class)
public class SigningTest {

	@Before
	public void signedIn() {
		Map<String, String> user = new HashMap<String, String>();
		user.put("token", "tok");
		AppConfig.cache = user;
		AppConfig.setVercheck("zz");
	}

	@Test
	public void signatureCoversSortedPairsModuleActionAndToken() {
		Map<String, String> params = HttpHelper.toMap("b", "2", "a", "1");
		Map signed = HttpUtils.signParams(params, "https://h/?g=Muser&m=Users&a=checkLogin&token=tok&v=1");
		String t = (String) signed.get("t");
		assertEquals(6, t.length());
		assertEquals(HttpUtils.digitSum("a1b2t" + t + "m=Usersa=checkLogintok"), signed.get("k"));
	}

	@Test
	public void ptokenLeavesTheTokenOutAndIsNotSent() {
		Map<String, String> params = HttpHelper.toMap("a", "1", "ptoken", "1");
		Map signed = HttpUtils.signParams(params, "?g=Muser&m=App&a=glv");
		assertFalse(signed.containsKey("ptoken"));
		assertEquals(HttpUtils.digitSum("a1t" + signed.get("t") + "m=Appa=glv"), signed.get("k"));
	}

	@Test
	public void namesHoldingAVercheckFragmentAreNotSigned() {
		AppConfig.setVercheck("info, ,text");
		assertEquals("[info, text]", AppConfig.getVersionList().toString());
		Map signed = HttpUtils.signParams(HttpHelper.toMap("info", "x", "title", "y"), "?g=Muser&m=A&a=b");
		assertEquals(HttpUtils.digitSum("t" + signed.get("t") + "titleym=Aa=btok"), signed.get("k"));
	}

	@Test
	public void digitSumAddsTheDigestsDigitsInGroupsOfSix() {
		// md5("x") = 9dd4e461268c8034f5c8564e155c67a6: 944612 + 688034 + 585641 + 55676 = 2273963
		assertEquals("2273963", HttpUtils.digitSum("x"));
	}

	@Test
	public void urlsJoinPathParamsTokenAndVersion() {
		AppConfig.setLocalVersion("3");
		Map<String, String> params = HttpHelper.toMap("q", "a b&c");
		assertEquals("https://www.shopadmin.example/?g=Muser&m=Users&a=checkLogin&q=a+b%26c&token=tok&v=3",
				ApiUrls.buildUrlWithParams("loginUrl", params));
		assertEquals("", ApiUrls.buildUrlWithParams("no_such_key", params));
	}

	@Test
	public void toMapPairsArgumentsAndDropsAnOddTrailingKey() {
		Map<String, String> m = HttpHelper.toMap("id", "5", "id", "6", "q");
		assertEquals(1, m.size());
		assertEquals("6", m.get("id"));
		assertTrue(HttpHelper.toMap().isEmpty());
	}
}
