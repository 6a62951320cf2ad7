/*
 * Builds one HTTP GET or form POST for a foreground download and keeps both the HttpClient and the
 * last request built. A caller passes a URL to parseUrl, may set the method and add form fields,
 * then takes the request from buildRequest and a client from getClient. abort interrupts the
 * stored request, and shutdownClient releases the connections so the next getClient starts fresh.
 * Cookies take effect only if enableCookies runs before the first getClient call.
 */
package com.galsanix.downloader;

import android.net.Uri;

import com.galsanix.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public final class ContentsDownloadRequest {
	final ContentsDownload download;
	
	// クッキー
	private boolean cookiesEnabled;
	// ベースURL
	private Uri.Builder uriBuilder;
	// プロトコル
	private String scheme;
	// メソッド	
	private int method;
	// ポストデータ
	private ArrayList params;
	
	// HTTPリクエスト
	private HttpUriRequest request;
	// クライアント
	private HttpClient client;
	
	ContentsDownloadRequest(ContentsDownload d) {
		this.download = d;
		this.scheme = "http";
		this.method = 1;
		this.cookiesEnabled = false;
		this.client = null;
		this.request = null;
		
		this.params = new ArrayList();
		this.uriBuilder = new Uri.Builder();
		this.uriBuilder.scheme(this.scheme);
	}
	
	// リクエストを中止する
	public final void abort() {
		// Aborting the stored request interrupts an execute in progress on it; clearing the field
		// makes a second call do nothing until buildRequest runs again.
		if (this.request != null) {
			this.request.abort();
			this.request = null;
		}
	}
	
	public final void shutdownClient() {
		if (this.client != null) {
			this.client.getConnectionManager().shutdown();
			this.client = null;
		}
	}
	
	public final HttpClient getClient() {
		if (this.client != null) {
			return this.client;
		}
		else {
			this.client = new DefaultHttpClient();
		}
		// The 30000 ms (30 s) timeouts and the cookie policy are applied only when the client is
		// created; a cached client is returned as it is.
		this.client.getParams().setParameter("http.connection.timeout", new Integer(30000));
		this.client.getParams().setParameter("http.socket.timeout", new Integer(30000));
		if (this.cookiesEnabled) {
			this.client.getParams().setParameter("http.protocol.cookie-policy", "netscape");
		}
		return this.client;
	}
	
	public final HttpUriRequest buildRequest() {
		// Only method 2 gives a POST, and every other value, including the default 1, gives a GET.
		// Storing the request is what lets abort reach it.
		if (this.method == 2) {
			this.request = this.buildPost();
		}
		else {
			this.request = new HttpGet(this.uriBuilder.toString());
		}
		return this.request;
	}
	
	public final void enableCookies() {
		this.cookiesEnabled = true;
	}
	
	/**
	 * Returns false only when UTF-8 decoding is reported unsupported; by then the builder has
	 * already been reset to the scheme, authority and path with no query.
	 */
	public final boolean parseUrl(String url) {
		Uri uri = Uri.parse(url);
		this.uriBuilder = new Uri.Builder();
		this.uriBuilder.scheme(uri.getScheme());
		this.uriBuilder.authority(uri.getAuthority());
		this.uriBuilder.path(uri.getPath());
		HashMap map = new HashMap();
		
		// Only the text between the first and second '?' is read as the query.
		String[] p = url.split("\\?");
		try {
			if (p.length > 1) {
				String[] pairs = p[1].split("&");
				for (String pair : pairs) {
					// Empty pairs, as from "a=1&&b=2" or a trailing '&', are skipped instead of
					// becoming a parameter with an empty name.
					if (pair.length() == 0) {
						continue;
					}
					// Splitting on the first '=' only turns "a=b=c" into name "a" and value "b=c";
					// a pair without '=' gets an empty value.
					String[] fields = pair.split("=", 2);
					String name = URLDecoder.decode(fields[0], "UTF-8");
					// The first occurrence of a repeated name wins and later values are dropped.
					if ((String)map.get(name) == null) {
						map.put(name, URLDecoder.decode(fields.length > 1 ? fields[1] : "", "UTF-8"));
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			Logger2.error("ContentsDownload", "parseUrl ecode = " + e.getMessage());
			return false;
		}
		// Parameters are re-appended in HashMap iteration order, which need not match the input
		// order.
		for (Iterator i = map.entrySet().iterator();; i.hasNext()) {
			if (!i.hasNext())
				break;
			Map.Entry entry = (Map.Entry)i.next();
			Logger2.debug("ContentsDownload", "key : " + (String)entry.getKey() + ", value : " + (String)entry.getValue());
			this.uriBuilder.appendQueryParameter((String)entry.getKey(), (String)entry.getValue());
		}
		
		Logger2.debug("ContentsDownload", "parseUrl : " + this.uriBuilder.toString());
		return true;
	}
	
	public final void setMethod(int m) {
		this.method = m;
	}
	
	public final void addParam(String key, String val) {
		this.params.add(new BasicNameValuePair(key, val));
	}
	
	private HttpPost buildPost() {
		// Posts to the full rebuilt URL, query string included, with the accumulated fields
		// form-encoded as UTF-8; if that encoding fails the post is returned with no body.
		HttpPost post = new HttpPost(this.uriBuilder.toString());
		post.setHeader("Content-Type", "application/x-www-form-urlencoded");
		try {
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(this.params, "UTF-8");
			post.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			Logger2.error("ContentsDownload", "genHttpPost ecode=" + e.getMessage());
		}
		return post;
	}
}
