/*
 * Handles the reply to the error-report upload. After a text reply it passes the uploaded file to
 * FileUtil.renameAndDelete. On failure it only defers to the parent, so the file stays where it
 * is.
 */
package com.lanvitro.bluishwhite.helper;

import com.lanvitro.bluishwhite.callback.TextResponseHandler;

import java.io.File;

class ErrorReportCallback extends TextResponseHandler {
	
	private final File errorFile;
	
	ErrorReportCallback(File errorFile) {
		this.errorFile = errorFile;
	}

	@Override
	public void onText(String content) {
		super.onText(content);
		FileUtil.renameAndDelete(errorFile);
	}

	@Override
	public void onTextFailure(Throwable error, String content) {
		super.onTextFailure(error, content);
	}
}
