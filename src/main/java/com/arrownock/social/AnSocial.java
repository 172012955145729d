package com.arrownock.social;

import android.content.Context;
import android.util.Log;

import com.arrownock.exception.ArrownockException;
import com.arrownock.internals.bl;
import com.arrownock.internals.co;
import com.arrownock.internals.cu;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnSocial{
	private co client = null;

	public AnSocial(Context context, String appKey) throws ArrownockException {
		if (appKey == null || "".equals(appKey.trim())) {
			throw new ArrownockException("Invalid value of com.arrownock.APP_KEY",
					-200000);
		}
		client = new co(appKey, context);
		client.a(60000);
		if (cu.a_4) {
			try {
				bl DeviceManager = bl
				.a(context, appKey);
				DeviceManager.a_5();
			} catch (Exception e) {
				Log.w("DeviceManager", e.getMessage());
			}
		}
		
	}
		
	/**
	 * Send an API request
	 * 
	 * @param uri API Uri
	 * @param method HTTP Method, currently support GET and POST
	 * @param params API parameters
	 * @param callback implementation of {@link IAnSocialCallback} interface for callback. 
	 */
	public void sendRequest(String uri,AnSocialMethod method, Map<String, Object> params, IAnSocialCallback callback) {
		co api = this.client;
		if (callback == null) {
			co.a("Invalid callback", -200001, callback);
			return;
		}
		if(cu.a_4){
		   if("users/create.json".equals(uri) || "users/auth.json".equals(uri)){
			   bl DeviceManager = bl
				.a(this.client.a, this.client.a_4);
			   String deviceTokenString = DeviceManager.a_4();		   
			   if(!"".equals(deviceTokenString)){
				   params.put("device_id", deviceTokenString);
			   }
			   
		   }
		}
		JSONObject jsonParams = co.a(method, params, uri, callback);
		
		if (jsonParams != null) {
			if (AnSocialMethod.GET == method) {
				api.a_5.a(uri, jsonParams, callback);
			} else if (AnSocialMethod.POST == method) {
				if (params.get("photo") != null) {
					AnSocialFile phptoObj = (AnSocialFile) params.get("photo");
					try {
						jsonParams.put("photo", phptoObj.getFileName());
					} catch (JSONException e) {
						co.a("Invalid photo", -200007, callback);
						return;
					}
					if (phptoObj.getData() != null) {
						api.a_5.a(uri, jsonParams, phptoObj.getData(),
								callback);
					} else if (phptoObj.getInputStream() != null) {
						api.a_5.a(uri, jsonParams, phptoObj
								.getInputStream(), callback);
					}

				} else if (params.get("file") != null) {
					AnSocialFile fileObj = (AnSocialFile) params.get("file");
					try {
						jsonParams.put("file", fileObj.getFileName());
					} catch (JSONException e) {
						co.a("Invalid file", -200008, callback);
						return;
					}
					if (fileObj.getData() != null) {
						api.a_5.a(uri, jsonParams, fileObj.getData(),
								callback);
					} else if (fileObj.getInputStream() != null) {
						api.a_5.a(uri, jsonParams, fileObj
								.getInputStream(), callback);
					}
					
				} else {
					api.a_5.b(uri, jsonParams, callback);
				}
			}
		}
	}
	  
	/**
	 * Set the API secret key
	 * 
	 * @param key  secret key value 
	 * @throws ArrownockException if the key is empty
	 */
	public void setAPISecret(String key) throws ArrownockException {
		co api = this.client;
		if (key == null || "".equals(key.trim())) {

			throw new ArrownockException("Invalid API secret ",
					-200011);

		}
		api.a_5.b(key);
	}

	/**
	 * Set host of the API
	 * 
	 * @param serverName host
	 * @throws ArrownockException if the host is empty
	 */
	public void setHost(String serverName) throws ArrownockException {
		co api = this.client;
		if (serverName == null || "".equals(serverName.trim())) {
			throw new ArrownockException("Invalid host ",
					-200003);
		}

		api.a_5.c(serverName);
	}

	/**
	 * Set flag to test whether use secure connection (HTTPS)
	 * 
	 * @param isSecure true- Secure connection, false - Non-secure connection
	 */
	public void setSecureConnection(Boolean isSecure) {
		client.a_5.a(isSecure);
	}

	/**
	 * Set timeout of each request.
	 */
	public void setTimeout(int timeout) {
		client.a(timeout);
	}
}
