/*
 * Builds the JSON bodies the app sends to its news and user server. Every method creates a fresh
 * JSONObject and sets an "Event" group, a "Command" name, usually a "Params" string, and the
 * constant "QID" value "web_date". It then wraps the object in a RequestParams for the caller to
 * send. When a request needs several values, they are joined into one comma-separated Params
 * string in a fixed order. Login, registration and password requests instead send MobileNum and
 * UserPwd as separate keys. No method keeps state, so the calls are independent of each other.
 */
package com.lanvitro.bluishwhite.utils;

import android.text.TextUtils;

import com.lanvitro.bluishwhite.net.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamsHelper {

	/**
	 * Sends the city string as the whole Params value for the "GetPapers" command, which is the
	 * same request requestJournals builds. Android's JSONObject removes a key when its value is
	 * null, so a null city yields a request with no Params at all.
	 */
	public static RequestParams getJournalsParams(String city) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetPapers");
			jsonParams.put("Params", city);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			// put declares the checked JSONException. A failure is only printed, and the object is
			// still wrapped and returned with whatever keys were set before it.
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * Params joins the three values with commas in argument order, so ("12", "3", 1) gives
	 * "12,3,1". A null string is concatenated as the text "null" rather than dropping the key.
	 */
	public static RequestParams getNewsParams(String paper, String subject, int type) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetNewTitle");
			jsonParams.put("Params", paper + "," + subject + "," + type);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * Uses the same four-part Params as getDefaultNewsParams, "Pid,cid,id,type", so ("5", "2",
	 * "9", 0) gives "5,2,9,0". The only difference is the plural command "GetJnTitles" instead of
	 * "GetJnTitle".
	 */
	public static RequestParams getDefaultNewsParams2(String Pid, String cid, String id, int type) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetJnTitles");
			jsonParams.put("Params", Pid + "," + cid + "," + id + "," + type);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * Builds "GetJnTitle" with Params "Pid,cid,id,type". getDefaultNewsParams2 shares this exact
	 * layout for the plural command.
	 */
	public static RequestParams getDefaultNewsParams(String Pid, String cid, String id, int type) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetJnTitle");
			jsonParams.put("Params", Pid + "," + cid + "," + id + "," + type);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	public static RequestParams requestSearch(String key) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "Search");
			jsonParams.put("Params", key);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	public static RequestParams requestAreasOrSubAreas(String nid) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetArea");
			jsonParams.put("Params", nid);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * Unlike requestAreasOrSubAreas, which sends an id with "GetArea", this sends a phone number
	 * as Params with "GetNewArea".
	 */
	public static RequestParams requestGetNewSubAreas(String phone) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetNewArea");
			jsonParams.put("Params", phone);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * Builds exactly the same request as requestNewsJournals: "GetParentPapers" with the id as
	 * Params.
	 */
	public static RequestParams requestGetParentPapers(String nid) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetParentPapers");
			jsonParams.put("Params", nid);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * Takes no input and adds no Params key; only Event, Command and QID are sent.
	 */
	public static RequestParams requestGetNewTake() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetNewTake");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * Builds the same request as getJournalsParams: "GetPapers" with a single Params string, here
	 * named subject instead of city.
	 */
	public static RequestParams requestJournals(String subject) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetPapers");
			jsonParams.put("Params", subject);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	public static RequestParams requestNewsJournals(String nid) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetParentPapers");
			jsonParams.put("Params", nid);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * The caller chooses the Command, so one builder serves several account actions under the
	 * "GetUsers" event. The device string goes under the "IMEI" key next to separate MobileNum and
	 * UserPwd fields, and there is no Params key.
	 */
	public static RequestParams mobAndPwdRequest(String mob, String pwd, String device, String command) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetUsers");
			jsonParams.put("Command", command);
			jsonParams.put("MobileNum", mob);
			jsonParams.put("UserPwd", pwd);
			jsonParams.put("IMEI", device);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * Works like mobAndPwdRequest but without the IMEI key; the command is again supplied by the
	 * caller.
	 */
	public static RequestParams modifyPwdRequest(String mob, String pwd, String command) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetUsers");
			jsonParams.put("Command", command);
			jsonParams.put("MobileNum", mob);
			jsonParams.put("UserPwd", pwd);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * The command is fixed to "UpdateUser". The verification code goes under "CodeNum" and the
	 * channel under "Intro", alongside the mobile number and password.
	 */
	public static RequestParams requestCheckValidate(String account, String pwd, String validate, String channel) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetUsers");
			jsonParams.put("Command", "UpdateUser");
			jsonParams.put("MobileNum", account);// 手机号
			jsonParams.put("UserPwd", pwd);
			jsonParams.put("CodeNum", validate);// 验证码
			jsonParams.put("Intro", channel);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * Uses the "GetNewPaper" event rather than "GetPaper". Params is "paperId,newsId,type", so
	 * ("3", "10", 2) gives "3,10,2".
	 */
	public static RequestParams requestHomeNewsParams(String paperId, String newsId, int type) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetNewPaper");
			jsonParams.put("Command", "GetTitle");
			jsonParams.put("Params", paperId + "," + newsId + "," + type);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 登录请求
	 */
	public static RequestParams requestLogin(String mob, String pwd) {
		// Uses the same keys as modifyPwdRequest with the command fixed to "Login": MobileNum and
		// UserPwd as separate fields, and no Params.
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetUsers");
			jsonParams.put("Command", "Login");
			jsonParams.put("MobileNum", mob);
			jsonParams.put("UserPwd", pwd);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 更新积分
	 */
	public static RequestParams requestUpdateScore(String uid) {
		// Sends the user id alone as Params under the "UserAction" event. requestUserInfo uses the
		// same layout with the "GetUserMes" command.
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "GetNewScore");
			jsonParams.put("Params", uid);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace(); }
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 根据用户ID请求用户信息
	 */
	public static RequestParams requestUserInfo(String uid) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "GetUserMes");
			jsonParams.put("Params", uid);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 推送赠送好友信息
	 */
	public static RequestParams requestShareFriend(String friphone, String mirphone, String name) {
		JSONObject jsonParams = new JSONObject();
		// TextUtils.isEmpty is true for both null and "", so a missing name becomes "". Params
		// then ends in a trailing comma: ("111", "222", null) gives "111,222," rather than
		// "111,222,null". The two phone numbers get no such guard.
		if (TextUtils.isEmpty(name)) {
			name = "";
		}
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "UserToUser");
			jsonParams.put("Params", friphone + "," + mirphone + "," + name);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 反馈意见请求
	 */
	public static RequestParams requestFeedback(String id, String personName) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetUsers");
			jsonParams.put("Command", "GetUserPropose");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 兑换奖品请求
	 */
	public static RequestParams requestExchange(String id, int award) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "AddUserAward");
			// Params is "id,award", so ("7", 3) gives "7,3".
			jsonParams.put("Params", id + "," + award);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	public static RequestParams requestPrizes(String id, int count) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "GetAward");
			// Uses the same "id,count" layout as requestExchange, but with the "GetAward" command.
			jsonParams.put("Params", id + "," + count);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 版本更新
	 */
	public static RequestParams requestPublishing() {
		JSONObject jsonParams = new JSONObject();
		try {
			// Takes no input and sends no Params key. The "GetSystemMES" command is sent under the
			// "GetNewPaper" event.
			jsonParams.put("Event", "GetNewPaper");
			jsonParams.put("Command", "GetSystemMES");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 请求中奖列表
	 */
	public static RequestParams requestRecord(String id) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "GetUserAward");
			jsonParams.put("Params", id);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 删除全部中奖记录
	 */
	public static RequestParams requestDeleteAllRecord(String uid) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "DelAllUA");
			// Concatenating with "" turns a null uid into the text "null", so Params is always
			// present. The single-value builders that pass the string directly drop the key
			// instead.
			jsonParams.put("Params", uid + "");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 删除中奖记录
	 */
	public static RequestParams requestDeleteRecord(int id) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "DelUserAward");
			// The int id is sent as its decimal text, so 42 becomes "42".
			jsonParams.put("Params", id + "");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 中奖记录详情
	 */
	public static RequestParams requestRecordDetail(String id) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "GetUAbyID");
			jsonParams.put("Params", id);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 启动页(发现片)信息
	 */
	public static RequestParams requestWelcomeInfo(int type) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetNewPaper");
			jsonParams.put("Command", "GetStartLogo");
			// The int type is sent as text, so 1 becomes "1". requestWelcomeInfos asks for
			// "GetStartLogos" with no Params instead.
			jsonParams.put("Params", type + "");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 启动页(发现片)信息
	 */
	public static RequestParams requestWelcomeInfos() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetNewPaper");
			jsonParams.put("Command", "GetStartLogos");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 头条积分信息列表
	 */
	public static RequestParams requestJifenAction(String uid, int type) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "AddScore");
			// Params is "uid,type", so ("8", 2) gives "8,2" under the "AddScore" command.
			jsonParams.put("Params", uid + "," + type);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	public static RequestParams requestWetherInfo() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetNewPaper");
			jsonParams.put("Command", "GetWeather");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 请求精品期刊
	 */
	public static RequestParams requestFeatured() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetPP");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 请求不同id的奖品
	 */
	public static RequestParams requestSinglePrize(String id) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "GetAwardByID");
			jsonParams.put("Params", id);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 请求添加新闻、积分
	 */
	public static RequestParams requestCallback(String pid, String mob, String nid, String type) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "UserAction");
			jsonParams.put("Command", "NewCallBalck");
			// Params order differs from argument order, with mob first and then pid. So ("p1",
			// "138", "n5", "1") gives "138,p1,n5,1".
			jsonParams.put("Params", mob + "," + pid + "," + nid + "," + type);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 精品期刊如新闻详情
	 */

	public static RequestParams requestSingleArticle(String id) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetLogoTo");
			jsonParams.put("Params", id);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 根据手机号获取具体的反馈信息
	 */
	public static RequestParams getFeedbacks(String mRequestId) {
		JSONObject jsonParams = new JSONObject();
		try {
			// Uses the "GetUsers" event, but unlike the login and password builders it passes the
			// id as Params rather than as MobileNum.
			jsonParams.put("Event", "GetUsers");
			jsonParams.put("Command", "GetProposes");
			jsonParams.put("Params", mRequestId);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 请求优质自媒体列表
	 */
	public static RequestParams getQualityes() {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetSelfPaper");
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

	/**
	 * 请求具体自媒体信息列表
	 */
	public static RequestParams getSmartNewsParams(String mPaperId, String mRequestId, int type) {
		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Event", "GetPaper");
			jsonParams.put("Command", "GetSelfTitleA");
			// Params is "mPaperId,mRequestId,type". This is the same three-part shape as
			// getNewsParams and requestHomeNewsParams, but with the "GetSelfTitleA" command.
			jsonParams.put("Params", mPaperId + "," + mRequestId + "," + type);
			jsonParams.put("QID", "web_date");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams(jsonParams);
		return params;
	}

}
