/*
 * Calls a SOAP share service through ksoap2. requestShare picks the operation name, adds the id
 * and token, wraps them in a SOAP 1.1 envelope and posts it synchronously to the fixed server,
 * returning the response as text.
 */
package com.lanvitro.bluishwhite.utils;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceHelper {

	private static final String TAG = "WebServiceHelper";
	private static final String SERVERURL = "http://www.newsapp.example/WS_MicroBlog.asmx";
	private static final String NAMESPACE = "http://tempuri.org/";

	public static String requestShare(String id, String token, boolean isLocalNews) {
		String str = null;
		SoapObject request;
		String methodName = "Send";
		// The chosen name also forms the SOAPAction below, so both change together.
		if (isLocalNews) {
			methodName = "Sendjn";// 本地新闻调接口名称变化
		}
		request = new SoapObject(NAMESPACE, methodName);
		request.addProperty("id", id);
		request.addProperty("sinatoken", token);
		Log.d(TAG, "id-->" + id);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// This switches ksoap2 to the encoding an ASP.NET service expects.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE ht = new HttpTransportSE(SERVERURL);
		ht.debug = true;
		try {
			String url = NAMESPACE+methodName;
			Log.d(TAG, "url-->" + url);
			ht.call(url, envelope);
			if (envelope.getResponse() != null) {
				Log.d(TAG, "result--->"+envelope.getResponse().toString());
				str = envelope.getResponse().toString();
			}
		} catch (IOException e) {
			Log.d(TAG, e.toString());
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			Log.d(TAG, e.toString());
			e.printStackTrace();
		}
		// Returns null if the response is null or if an IOException or XmlPullParserException
		// occurs; the exceptions are only logged.
		return str;
	}
}
