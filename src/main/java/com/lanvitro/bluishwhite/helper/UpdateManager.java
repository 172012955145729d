/*
 * Runs the app-update flow as a process-wide singleton whose package-private fields are shared
 * with the listener, handler and callback classes beside it. checkVersion stores the caller's
 * context, handler and three message codes, adds auth headers and sends a GET that
 * VersionCheckCallback answers. When that yields a download URL, message 0 goes to the internal
 * UpdateHandler, which shows the prompt. Confirming opens the progress dialog and starts
 * UpdateDownloadThread, and handler messages 1 to 3 then update progress, install or report an
 * error. Declining sends exitMsg or skipMsg to the caller.
 */
package com.lanvitro.bluishwhite.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonAppCheck;
import com.lanvitro.bluishwhite.util.AppUtils;

import java.io.File;

/**
 * 客户端升级管理类
 * 
 */
public class UpdateManager {
	private static UpdateManager instance;
	static {
		instance = new UpdateManager();
	}

	public static UpdateManager getInstance() {
		return instance;
	}

	/**
	 * Gates checkVersion. Skipping an optional update sets it false, so later checks in this
	 * process return at once until setEnabled(true) is called.
	 */
	static boolean enabled = true;

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	boolean cancelled = false;

	/* 1：当前版本不可用，必须更新；2：可选更新 */
	protected int updateType;

	/* 下载包安装路径 */
	String savePath;

	/* 更新包存放路径名 */
	protected String apkName = "appdemo.apk";

	protected String downloadUrl;

	Dialog progressDialog;

	private Dialog promptDialog;

	Handler callback;

	int exitMsg;

	int skipMsg;

	int errorMsg;

	Context context;

	/* 进度条 */
	ProgressBar progressBar;

	/* 进度条控件的文字描述 */
	TextView progressText;

	/**
	 * Built with Handler's no-argument constructor during class initialization, so it is bound to
	 * the Looper of the thread that first loads UpdateManager.
	 */
	final Handler handler = new UpdateHandler(this);

	JsonAppCheck appCheck;

	/**
	 * 显示进度条
	 */
	final void showProgressDialog() {
		AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(context);
		builder.setTitle(R.string.msg_downloading);

		View v = LayoutInflater.from(context).inflate(R.layout.layout_download_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		progressText = (TextView) v.findViewById(R.id.progress_text);

		builder.setView(v);
		builder.setCancelable(false);
		// A forced update (updateType 1) labels this button cancel; an optional one labels it
		// later.
		builder.setNegativeButton(updateType == 1 ? R.string.msg_cancel : R.string.msg_later, new UpdateCancelListener(this));
		progressDialog = builder.create();
		progressDialog.show();

		// 开启子线程下载最新版本
		startDownload();
	}

	/**
	 * 开启子线程下载最新版本
	 */
	private void startDownload() {
		// Cleared before each new download thread starts.
		cancelled = false;
		new UpdateDownloadThread(this).start();
	}

	/**
	 * 安装应用程序
	 */
	final void installApk() {
		File apkFile = new File(savePath, apkName);
		if (!apkFile.exists()) {
			return;
		}

		// 启动安装程序
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	/**
	 * 显示是否更新客户端对话框
	 */
	public void showPrompt(Context context, String desc) {
		int msgId = R.string.msg_has_update;
		int btn = R.string.msg_later;
		if (updateType == 1) {
			msgId = R.string.msg_must_update;
			btn = R.string.msg_cancel;
		}

		// Builds on the stored context rather than the parameter, so checkVersion must have set
		// it.
		AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(this.context);
		builder.setTitle(R.string.msg_updating);
		if (TextUtils.isEmpty(desc)) {
			builder.setMessage(msgId);
		} else {
			builder.setMessage(desc);
		}
		builder.setCancelable(false);

		// 确认更新
		builder.setPositiveButton(R.string.msg_ok, new StartDownloadListener(this));
		// 取消更新
		builder.setNegativeButton(btn, new SkipClickListener(this));

		promptDialog = builder.create();
		promptDialog.show();
	}

	/**
	 * @param url
	 *            版本检测地址
	 * @param callback
	 *            主线程接收下面决定消息的handle
	 * @param exitMsg
	 *            必须更新却取消时发出的Handle消息
	 * @param skipMsg
	 *            可选更新时点击后续操作，发出的Handle消息
	 * @param errMsg
	 *            检测出错或无需更新时发出的Handle消息
	 */
	public void checkVersion(BaseActivity context, String url, Handler callback, int exitMsg, int skipMsg, int errMsg) {
		if (!enabled) {
			return;
		}
		this.context = context;
		this.callback = callback;
		this.exitMsg = exitMsg;
		this.skipMsg = skipMsg;
		this.errorMsg = errMsg;

		// 初始化更新信息
		downloadUrl = "";

		ApiUrls.addAuthHeaders(context.httpClient);

		context.httpClient.get(url, new VersionCheckCallback(this));
	}
}
