/*
 * Lets the Enter key submit the login form. On key release it calls submitLogin, hides the soft
 * keyboard if the input method is active and consumes the event. Every other key, and Enter's
 * key-down, returns false so the view handles it normally.
 */
package com.lanvitro.bluishwhite;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class LoginKeyListener implements View.OnKeyListener {
	final LoginActivity activity;

	LoginKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;
		// Enter key released
		if (keyCode == 66 && event.getAction() == 1) {
			activity.submitLogin();
			InputMethodManager imm = (InputMethodManager) v.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
						0);
			}
			handled = true;
		}
		return handled;
	}

}
