/*
 * Sends blocking GET and form-encoded POST requests through HttpURLConnection and returns every
 * outcome as an HttpRet holding a status code and body text. Both get and post build the URL with
 * addParams, which appends encoded query parameters. They open the connection with fixed timeouts,
 * read the body only on HTTP 200 through getStringFromInputStream, and always disconnect in a
 * finally block. Any exception, from a malformed URL to a timeout, is caught, logged and reported
 * as code -200 with the exception text as the message, so callers never see a throw and must check
 * code instead.
 */
package com.pelvenor.pro.utils;

import com.pelvenor.pro.MoleLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtil {

	private final static String METHOD_GET = "GET";
	private final static String METHOD_POST = "POST";

	/**
	 * Negative, so it cannot collide with a real HTTP status; set whenever a request throws.
	 */
	private final static int UNKNOWN_ERROR = -200;

	/**
	 * Milliseconds: 10 s to establish the connection, and at most 5 s of waiting on each read of
	 * the response.
	 */
	private final static int CONNECT_TIMEOUT = 10000;
	private final static int READ_TIMEOUT = 5000;

	/**
	 * Result of one request: code is the HTTP status or UNKNOWN_ERROR; message holds the body only
	 * when code is 200, the exception text on failure, and stays null for any other status.
	 */
	public static class HttpRet {
		public int code;
		public String message;
	}

	private static String addParams(String host,
									   Map<String, String> params )
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		sb.append( host);

		boolean first = true;
		if ( params != null ) {
			for ( Map.Entry<String, String> entry: params.entrySet() ) {
				if ( first ) {
					first = false;
					sb.append( "?");
				} else {
					sb.append( "&");
				}
				sb.append( URLEncoder.encode( entry.getKey(), "UTF-8" ) );
				sb.append( "=" );
				sb.append( URLEncoder.encode( entry.getValue(), "UTF-8" ) );
			}
		}

		return sb.toString();

	}

	public static HttpRet get( String host, Map<String, String> params )
	{
		HttpRet ret = new HttpRet();
		HttpURLConnection conn = null;

		try {
			if ( params != null ) {
				host = addParams( host,  params );
			}

			URL url = new URL( host );
			conn = (HttpURLConnection)url
					.openConnection();

			conn.setRequestMethod(METHOD_GET);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setConnectTimeout(CONNECT_TIMEOUT);

			// getResponseCode sends the request and waits for the reply; any status other than 200
			// leaves message null and its body unread.
			ret.code = conn.getResponseCode();
			if ( ret.code == HttpURLConnection.HTTP_OK ) {
				ret.message = getStringFromInputStream( conn
						.getInputStream() );
			}
		} catch (Exception e) {
			MoleLog.e("Http error:" + e.toString());
			e.printStackTrace();
			ret.code = UNKNOWN_ERROR;
			ret.message = e.toString();
		} finally {
			if ( conn != null ) {
				conn.disconnect();
			}
		}

		return ret;
	}

	/**
	 * Drains the stream in 1 KB chunks into memory, closes it, and decodes the bytes with the
	 * platform default charset through ByteArrayOutputStream.toString().
	 */
	private static String getStringFromInputStream(InputStream is)
			throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
		is.close();
		String s = os.toString();
		os.close();
		return s;
	}

	/**
	 * Form POST with no query parameters and no Authorization header.
	 */
	public static HttpRet post( String host, Map<String, String> bodyParams ) {
		return post( host, bodyParams, null );
	}

	public static HttpRet post( String host, Map<String, String> bodyParams, Map<String, String> urlParams ) {
		return post( host, bodyParams, urlParams, null );
	}

	/**
	 * urlParams go into the query string and bodyParams into the form-encoded body; a non-null
	 * authorization is sent verbatim as the Authorization header.
	 */
	public static HttpRet post( String host, Map<String, String> bodyParams, Map<String, String> urlParams, String authorization ) {
		HttpRet ret = new HttpRet();
		HttpURLConnection conn = null;

		try {
			if ( urlParams != null ) {
				host = addParams( host,  urlParams );
			}
			URL url = new URL( host );
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(METHOD_POST);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			// Must be set before getOutputStream so the connection accepts a request body.
			conn.setDoOutput(true);
			if ( authorization != null ) {
				conn.setRequestProperty ( "Authorization", authorization );
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

			String body = toBodyString( bodyParams );

			// The body is written and closed before getResponseCode, which sends the request and
			// then waits for the response.
			OutputStream os = conn.getOutputStream();
			os.write( body.getBytes() );
			os.flush();
			os.close();

			ret.code = conn.getResponseCode();
			if ( ret.code == HttpURLConnection.HTTP_OK ) {
				ret.message = getStringFromInputStream( conn.getInputStream() );
			}
		} catch (Exception e) {
			ret.code = UNKNOWN_ERROR;
			ret.message = e.toString();
			MoleLog.e("Http error:" + e.toString());
			e.printStackTrace();
		} finally {
			if ( conn != null ) {
				conn.disconnect();
			}
		}

		return ret;
	}

	/**
	 * Same encoding as addParams but without the leading '?': {a=1, b=2} becomes "a=1&b=2"; an
	 * empty map gives an empty string and a null map gives null.
	 */
	private static String toBodyString( Map<String, String> params )
			throws UnsupportedEncodingException {
		if ( params != null ) {
			boolean first = true;
			StringBuilder sb = new StringBuilder();
			for ( Map.Entry<String, String> entry: params.entrySet() ) {
				if ( first ) {
					first = false;
				} else {
					sb.append( "&" );
				}
				sb.append( URLEncoder.encode( entry.getKey(), "UTF-8" ) );
				sb.append( "=" );
				sb.append( URLEncoder.encode( entry.getValue(), "UTF-8" ) );
			}

			return sb.toString();
		} else {
			return null;
		}
	}
}
