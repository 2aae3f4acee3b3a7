/*
 * Volley POST request that form-posts a parameter map and delivers the response parsed as a
 * JSONObject. The constructor adds __NOTOKEN__ and the session token to the caller's map, which
 * must be non-null and modifiable. No t or k signature is added.
 */
package com.miravik.wdb.net;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.miravik.wdb.session.AppConfig;

public class JsonMapRequest extends Request {
	private Map params;

	private Response.Listener listener;

	public JsonMapRequest(String url, Map params, Response.Listener listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.listener = listener;
		this.params = params;
		this.params.put("__NOTOKEN__", "1");
		this.params.put("token", AppConfig.getToken());
	}

	@Override
	protected Map getParams() {
		return params;
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		Response result = null;
		try {
			// Decodes the body with the charset from the response headers; a bad encoding or
			// invalid JSON becomes a ParseError for the error listener.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			JSONObject jNode = new JSONObject(jsonString);
			result = Response.success(jNode,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JSONException je) {
			result = Response.error(new ParseError(je));
		}
		return result;
	}
	
	protected void deliverJson(JSONObject response) {
		listener.onResponse(response);
	}

	@Override
	protected void deliverResponse(Object response) {
		// parseNetworkResponse only succeeds with a JSONObject, so this cast holds.
		deliverJson((JSONObject) response);
	}

}
