/*
 * Both methods send the same GET request to one log URL built from phone number, app version,
 * source type and command; the Arrownock variant forwards to the Umeng one, so only the arguments
 * differ.
 */
package com.lanvitro.bluishwhite.helper;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.callback.TextResponseHandler;

/**
 * 把推送服务的状态（开启、关闭、注册结果）上报到日志接口，服务器的回复不处理。
 */
public class PushNotifier {

	/**
	 * 上报友盟推送的命令，type 是日志来源（log_from）。
	 */
	public static void sendUmengMessage(BaseActivity activity, String tel, String appVersion, int type, String cmd) {
		String url = ApiUrls.buildLogUrl(tel, appVersion, type, cmd);
		// Headers are applied to the activity's shared client before the GET is sent; the text
		// response handler receives the reply.
		ApiUrls.addAuthHeaders(activity.httpClient);
		activity.httpClient.get(url, new TextResponseHandler());
	}

	/**
	 * 上报 Arrownock 推送的命令，参数同 sendUmengMessage。
	 */
	public static void sendArrowNockMessage(BaseActivity activity, String tel, String appVersion, int type, String cmd) {
		sendUmengMessage(activity, tel, appVersion, type, cmd);
	}
}
