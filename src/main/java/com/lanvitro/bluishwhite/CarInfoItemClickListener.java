/*
 * Dispatches item taps from four CarInfoActivity lists by the parent view's id: choosing a model
 * in the brand search results, picking a saved car, typing on the plate keypad, and choosing from
 * the overlay grid. Each branch checks the position against its backing list before reading it and
 * ignores anything out of range. All state it reads and writes lives in the activity.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanvitro.bluishwhite.adapter.IconTextItem;
import com.lanvitro.bluishwhite.data.bean.CarBrand;
import com.lanvitro.bluishwhite.data.bean.UserCar;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;

import java.util.ArrayList;

/**
 * 汽车信息列表Item点击事件
 * 
 *
 */
class CarInfoItemClickListener implements AdapterView.OnItemClickListener {

	final CarInfoActivity activity;

	CarInfoItemClickListener(CarInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.listview_brand_result:
			if (activity.searchAdapter != null) {
				ArrayList<CarBrand.Model> models = (ArrayList<CarBrand.Model>) activity.searchAdapter.getItems();
				if (models != null && !models.isEmpty()) {
					// The list view may hold header rows before the adapter's items
					int headerCount = parent.getAdapter().getCount() - activity.searchAdapter.getCount();
					// Worked example: with 2 extra rows and 10 models the list reports 12, so
					// headerCount is 2, and a tap at position 3 selects models.get(1).
					int actualPosition = position - headerCount;
					if (actualPosition >= 0 && actualPosition < models.size()) {
						activity.selectedModel = models.get(actualPosition);
						if (activity.selectedModel != null) {
							// The label joins the previously chosen brand with this model, so
							// selectedBrand must already be set when a model is tapped.
							activity.brandText.setText(SpanTextBuilder.prefixIfMissing(activity.selectedBrand.carBrand, activity.selectedModel.carModel));
							// Each watcher is detached while its field is cleared, so the reset
							// does not run the watcher's own handling. It is then reattached for
							// later typing.
							activity.plateEdit.removeTextChangedListener(activity.numberTextWatcher);
							activity.plateEdit.setText("");
							activity.plateEdit.addTextChangedListener(activity.numberTextWatcher);
							activity.searchBrands("");

							activity.searchEdit.removeTextChangedListener(activity.searchTextWatcher);
							activity.searchEdit.setText("");
							activity.searchEdit.addTextChangedListener(activity.searchTextWatcher);
							if (activity.searchAdapter != null) {
								activity.searchAdapter.setSearchText("");
								activity.searchAdapter.notifyDataSetChanged();
							}

							activity.titleView.setText(R.string.car_number_input_text);
							activity.brandPanel.setVisibility(View.GONE);
							activity.searchPanel.setVisibility(View.GONE);
						}
					}
				}
			}
			break;
		case R.id.listview_car:
			if (activity.carList != null && !activity.carList.isEmpty() && position >= 0 && position < activity.carList.size()) {
				UserCar car = (UserCar) activity.carList.get(position);
				// In edit mode the tap does nothing. Otherwise the car's plate, brand, model and
				// colour go to finishWithResult, with false as the last argument.
				if (car != null && !activity.editMode) {
					activity.finishWithResult(car.getCarNo(), car.getBrandName(), car.getModalName(), car.getColor(), false);
				}
			}
			break;
		case R.id.gridview_keypad:
			ArrayList<String> numbers = activity.keypadAdapter.getItems();
			if (numbers != null && !numbers.isEmpty() && position >= 0 && position < numbers.size()) {
				String number = numbers.get(position);
				if (!TextUtils.isEmpty(number.trim())) {
					// The first tap on an empty input (a province) swaps the keypad to the plate
					// characters. The tapped value still comes from the list read before the swap.
					if (activity.keypadAdapter != null && TextUtils.isEmpty(activity.keypadInput.getText())) {
						activity.keypadAdapter.setItems(activity.keypadChars);
						activity.keypadAdapter.notifyDataSetChanged();
					}
					int currentCount = activity.keypadInput.getText().toString().length();
					// While the input holds 1 to 5 characters, positions where position % 8 == 7
					// are dropped. For example, position 15 is ignored at 3 characters but
					// appended at 0 or 6 characters.
					if (currentCount > 0 && currentCount < 6 && position % 8 == 7) {
						return;
					}
					activity.keypadInput.append(number);
				}
			}
			break;
		case R.id.gridview_overlay:
			// gridview_overlay is indexed into brandIconItems. A pick sets the colour text and hides
			// the overlay.
			if (activity.brandIconItems != null && !activity.brandIconItems.isEmpty() && position >= 0 && position < activity.brandIconItems.size()) {
				IconTextItem item = (IconTextItem) activity.brandIconItems.get(position);
				if (item != null) {
					activity.colorText.setText(item.text);
					activity.infoOverlay.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;

		}
	}

}
