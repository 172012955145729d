/*
 * Builds the strings both payment SDKs need. For Alipay, buildSignedAlipayOrder assembles quoted
 * key=value pairs, signs them with RSA and appends the URL-encoded signature and sign type. For
 * WeChat, buildPrepayXml produces a signed prepay request in XML, parseXmlToMap reads the reply
 * into a map, and fillPayRequest turns its prepay_id into a signed PayReq. Both WeChat signatures
 * come from the private sign method, which concatenates parameters in insertion order.
 */
package com.lanvitro.bluishwhite.helper;

import android.util.Xml;

import com.lanvitro.bluishwhite.crypto.RsaSigner;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.lanvitro.bluishwhite.wxapi.Constants;
import com.lanvitro.bluishwhite.wxapi.HashUtil;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * 支付宝、微信支付的参数生成
 */
public class PayUtil {
	// 支付宝商户PID
	private static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER";
	// 支付宝收款账号
	private static final String ALIPAY_SELLER = "YOUR_ALIPAY_SELLER";
	// 商户私钥，pkcs8格式（占位：本项目自己生成的RSA密钥，不是商户的；上线前换成商户私钥）
	private static final String ALIPAY_RSA_PRIVATE = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgAGPxWCCTHXpDSnTY7LhKl8UlFlDliKH8VmJn6vYkLdv//yNKVoPE4PPn2haG8rFIKQYaWZchl/YyNNS+kuu0Av/HPD6gDdr3+/yXzZxfGlA7gwR8Deh+GQKPgeWApxBL2VplgjPK2iiwQ6CwYy9KEib9kjHwiokMOc2nuhmAwgf0fXen8/DaLGXZCIcWUQfcN4/yRxqkRYhHSA+mJ3jU23+u18z+LF2q1RmhFL2GuJCNlAafUbdMw5Rv+X40vn6g/DBztj0aTEYKmKtscCLbRBeRwQ5T1g8Ftn22NRQs6UkMFI3dSopbPzj6eBuNTThJstIw/lTsdkEaORm9couN4u38HSYaC8RDeWLJviZSCVLUQji9yBnBeChGiKCRtdcFYjebLfQyD6FPvhbqTaAYNCYP3ueaUwxWYV9PHayuO7OIS3zVQzo2trvS4OO0kBwqF/MkCN2AtoV03rnsHNlT2NNjfUotYGJuQ95rBiHf/gOJ0r48MbNmUi7ynPIn+tAczgtSo6gE8ldcn8lzptOBgOiCfXIZDDR8erUlU7KEXS2o8s/VUM0wJeRxDKQhgjaiYz7FOMBfgp3W4OoiJDEzVs/k6G0L13NWe/qipz6wLvDkkhSwRP7eJCMJIDLdgJFqoMMCY69u8yoU3mMwL6Ee692ZpJOgBE4ri0a8hh0vv3AGBTT5cb0azKwtsVlj9k4KrWGYH0MQGQCUAHESSBlJ/xkl+4Nhx5rQRATaJvx5DCUwtma/61jeWH7PuBroHRXHnMoGUt1TovEqSddMsxwo3NH5RPUrkMDOP1lh6v";

	/**
	 * 随机字符串（微信支付）
	 */
	public static String generateNonceStr() {
		Random random = new Random();
		// The nonce is the hash of the decimal text of a random value from 0 to 9999, for example
		// the bytes of "42".
		return HashUtil.hash(String.valueOf(random.nextInt(10000)).getBytes());
	}

	/**
	 * 当前时间戳，单位秒
	 */
	public static long unixTimeSeconds() {
		// Integer division drops the milliseconds: 12,999 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}

	/**
	 * 创建支付宝订单信息
	 * @param paySn 商户订单号
	 * @param subject 商品名称
	 * @param body 商品详情
	 * @param price 金额（元）
	 */
	public static String buildAlipayOrderInfo(String paySn, String subject, String body, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + ALIPAY_PARTNER + "\"";
		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + ALIPAY_SELLER + "\"";
		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + paySn + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";
		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";
		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + ApiUrls.zhifubaoNotifyUrl + "\"";
		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";
		// 未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";
		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";
		// The result is one string of key="value" pairs joined by &, with each value inserted
		// verbatim, e.g. out_trade_no="P100"; rsaSign must receive exactly this text.
		return orderInfo;
	}

	/**
	 * 对订单信息进行RSA签名
	 */
	public static String rsaSign(String content) {
		// Delegates to RsaSigner with the PKCS8 key constant; the signature covers the exact
		// string passed in.
		return RsaSigner.sign(content, ALIPAY_RSA_PRIVATE);
	}

	/**
	 * 带签名的支付宝订单信息：订单信息、URL编码后的签名和签名方式
	 */
	public static String buildSignedAlipayOrder(String paySn, String subject, String body, String price) {
		String orderInfo = buildAlipayOrderInfo(paySn, subject, body, price);
		// 对订单做签名
		String sign = rsaSign(orderInfo);
		// UTF-8 is a charset every Java runtime must support, so this catch is not reached in
		// practice; if it were, the unencoded signature would be appended.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The sign and sign_type pairs come after orderInfo and are not part of the signed text.
		return orderInfo + "&sign=\"" + sign + "\"&" + signTypeParam();
	}

	/**
	 * 由统一下单的结果填写微信支付请求并签名
	 */
	public static void fillPayRequest(PayReq payReq, Map<String, String> prepayResult, StringBuffer signLog) {
		payReq.appId = Constants.APP_ID;
		payReq.partnerId = Constants.MCH_ID;
		// prepay_id is read twice, once as the raw id and once inside packageValue as
		// prepay_id=<id>.
		payReq.prepayId = prepayResult.get("prepay_id");
		payReq.packageValue = "prepay_id=" + prepayResult.get("prepay_id");
		// A new nonce and timestamp are made for every request and are part of the signed fields.
		payReq.nonceStr = generateNonceStr();
		payReq.timeStamp = String.valueOf(unixTimeSeconds());

		// LinkedHashMap keeps insertion order and the keys go in alphabetically, which is the
		// order sign concatenates them in.
		Map<String, String> signParams = new LinkedHashMap<String, String>();
		signParams.put("appid", payReq.appId);
		signParams.put("noncestr", payReq.nonceStr);
		signParams.put("package", payReq.packageValue);
		signParams.put("partnerid", payReq.partnerId);
		signParams.put("prepayid", payReq.prepayId);
		signParams.put("timestamp", payReq.timeStamp);
		// sign appends the exact string it hashed to signLog first, so the log shows that string
		// and then the resulting sign.
		payReq.sign = sign(signParams, signLog);

		signLog.append("sign\n" + payReq.sign + "\n\n");
	}

	/**
	 * 微信签名：参数按名称排序，末尾加上API密钥，MD5后转大写
	 */
	private static String sign(Map<String, String> params, StringBuffer signLog) {
		StringBuilder sb = new StringBuilder();
		// Builds k1=v1&k2=v2&...&key=<API key> in the map's iteration order with no sorting here,
		// e.g. appid=A&noncestr=N&key=K.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
		}
		sb.append("key=").append(Constants.API_KEY);
		signLog.append("sign str\n" + sb.toString() + "\n\n");
		try {
			// Hashing the UTF-8 bytes makes the Chinese body text hash the same way it is sent;
			// the catch returning null is not reached since UTF-8 is always available.
			return HashUtil.hash(sb.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 签名方式参数
	 */
	public static String signTypeParam() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 生成微信统一下单的XML
	 * @param outTradeNo 商户订单号
	 * @param money 金额（元）
	 */
	public static String buildPrepayXml(String outTradeNo, double money) {
		// Keys go in alphabetically so sign sees them in order; total_fee is converted to whole
		// fen with Math.round, so 19.99 yuan, which is 1998.9999999999998 after multiplying, still
		// gives 1999.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("appid", Constants.APP_ID);
		params.put("body", "上门洗车服务");
		params.put("mch_id", Constants.MCH_ID);
		params.put("nonce_str", generateNonceStr());
		params.put("notify_url", ApiUrls.weixinNotifyUrl);
		params.put("out_trade_no", outTradeNo);
		params.put("spbill_create_ip", "127.0.0.1");
		// 金额单位为分
		params.put("total_fee", String.valueOf(Math.round(money * 100)));
		params.put("trade_type", "APP");

		// sign runs before the sign key is put, so the signature covers every other field; its log
		// goes into a throwaway StringBuffer.
		params.put("sign", sign(params, new StringBuffer()));

		StringBuilder xml = new StringBuilder();
		xml.append("<xml>");
		// Each entry becomes <key>value</key> in insertion order with sign last, e.g.
		// <total_fee>1999</total_fee>.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			xml.append('<').append(entry.getKey()).append('>');
			xml.append(entry.getValue());
			xml.append("</").append(entry.getKey()).append('>');
		}
		xml.append("</xml>");
		return xml.toString();
	}

	/**
	 * 解析微信返回的XML，解析失败时返回null
	 */
	public static Map<String, String> parseXmlToMap(String content) {
		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				String nodeName = parser.getName();
				// Every start tag except the root xml becomes a key holding its text; nextText
				// leaves the parser on the end tag, so next() continues after it. A repeated tag
				// keeps its last value, and an element with child elements makes nextText throw.
				if (event == XmlPullParser.START_TAG && !"xml".equals(nodeName)) {
					xml.put(nodeName, parser.nextText());
				}
				event = parser.next();
			}
			return xml;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any parse error yields null rather than a partially filled map.
		return null;
	}
}
