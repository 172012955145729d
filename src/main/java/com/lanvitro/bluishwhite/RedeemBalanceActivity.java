/*
 * Redeems a card code in two steps. While the field is editable, the save button verifies the
 * typed code; once the field is locked, it redeems the stored code. The enabled state of cardInput
 * is the only mode flag, read by isLocked. setEditMode switches that state together with the
 * title, font, text watcher and button label, and back from the locked state returns to editing
 * instead of closing.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;
import com.lanvitro.bluishwhite.util.ViewUtils;

public class RedeemBalanceActivity extends BaseActivity {

	static int maxDigits = 16;

	static int groupSize = 4;

	EditText cardInput;

	private String cardNumber;

	private Typeface numberTypeface;

	int editCount = 0;

	/**
	 * Attached in initData and by setEditMode(false), and detached by setEditMode(true).
	 */
	private final TextWatcher textWatcher = new RedeemCodeTextWatcher(this);

	public static void start(BaseActivity caller, int reqCode) {
		caller.launchActivityForResultWithAnim(new Intent(caller,
				RedeemBalanceActivity.class), reqCode, true);
	}

	/**
	 * true locks the field for confirmation and shows the number font. false puts back the stored
	 * cardNumber, moves the cursor to the end and re-enables input. The text is set before the
	 * watcher is added back, so the restore does not pass through the watcher.
	 */
	void setEditMode(boolean editMode) {
		if (editMode) {
			titleView.setText(R.string.title_redeem_verify);
			cardInput.setEnabled(false);
			cardInput.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.common_content_number_text_size));
			// numberTypeface is loaded in loadData; while it is null the current face is kept.
			if (numberTypeface != null) {
				cardInput.setTypeface(numberTypeface);
			}

			cardInput.removeTextChangedListener(textWatcher);
			ViewUtils.setTextResource(this, R.id.buttonSave,
					R.string.btn_redeem_pos);
		} else {
			titleView.setText(R.string.title_redeem);
			cardInput.setText(cardNumber);
			ViewUtils.moveCursorToEnd(cardInput);
			cardInput.setEnabled(true);
			cardInput.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(
							R.dimen.common_content_remark_text_size));
			cardInput.setTypeface(Typeface.DEFAULT);
			cardInput.addTextChangedListener(textWatcher);
			ViewUtils.setTextResource(this, R.id.buttonSave,
					R.string.btn_redeem_next);
		}
	}

	/**
	 * A disabled field means the code is in the confirmation step.
	 */
	private boolean isLocked() {
		return !cardInput.isEnabled();
	}

	/**
	 * Keeps the typed text in cardNumber for redeemCard and for restoring the field. Dashes are
	 * removed only in the request, so 1234-5678 is sent as 12345678.
	 */
	private void verifyCardNumber() {
		cardNumber = cardInput.getText().toString();

		if (TextUtils.isEmpty(cardNumber)) {
			showToast(R.string.tip_input_recharge_code);
		} else {
			String value = cardNumber.replaceAll("-", "");
			String url = ApiUrls.buildRedeemCodeUrl(getTelephone(), value);
			ApiUrls.addAuthHeaders(httpClient);
			setLoadingVisible(true);
			httpClient.get(url, new CheckRedeemCallback(this, url));
		}
	}

	/**
	 * Uses cardNumber as stored by verifyCardNumber, not the current field text.
	 */
	private void redeemCard() {
		String cardNo = cardNumber.replaceAll("-", "");
		String url = ApiUrls.buildRedeemUrl(getTelephone(), cardNo);
		ApiUrls.addAuthHeaders(httpClient);
		setLoadingVisible(true);
		httpClient.get(url, new RedeemSubmitCallback(this, url));
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_redeem);
	}

	@Override
	public boolean handleBizMessage(Message message) {
		return false;
	}

	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}

	@Override
	public void initListeners() {
		cardInput = (EditText) findViewById(R.id.cardInput);
	}

	@Override
	public void loadData() {
		titleView.setText(R.string.title_redeem);
		ViewUtils.showIndentedText(leftView);
		// The bound phone is shown masked after the label.
		String tel = getString(R.string.tip_bind_tel_is)
				+ SpanTextBuilder.maskPhone(getTelephone());
		ViewUtils.setText(this, R.id.textTel, tel);
		// The number font is loaded once here; the field starts in the default face until it is
		// locked.
		numberTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/DINAlternateBold.ttf");
		cardInput.setTypeface(Typeface.DEFAULT);
	}

	@Override
	public void initData() {
		cardInput.addTextChangedListener(textWatcher);
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.buttonLeft:
			onBackPressed();
			break;
		case R.id.buttonSave:
			// buttonSave redeems when locked and verifies otherwise.
			if (isLocked()) {
				redeemCard();
			} else {
				verifyCardNumber();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (isLocked()) {
			setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}
}
