/*
 * Inserts '-' separators into cardInput while a redeem code is typed at its end. beforeTextChanged
 * records the old length in activity.editCount, and afterTextChanged compares the new length
 * against it so that deletions are not reformatted.
 */
package com.lanvitro.bluishwhite;

import android.text.Editable;
import android.text.TextWatcher;

// 兑换码输入格式化
class RedeemCodeTextWatcher implements TextWatcher {
    final RedeemBalanceActivity activity;

    RedeemCodeTextWatcher(RedeemBalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 记录修改前的个数
        activity.editCount = s.toString().length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // 输入兑换码时自动加入分隔符
    @Override
    public void afterTextChanged(Editable s) {
        final int count = s.toString().length();
        // 光标不在末尾，则直接返回
        if (count != activity.cardInput.getSelectionStart()) {
            // A cursor away from the end means an edit in the middle, and the text is left as
            // typed.
            return;
        }
        // 如果本次为删除操作，不进行格式化，直接返回
        if (count <= activity.editCount) {
            return;
        }
        // 已经到达最大长度
        if (count >= RedeemBalanceActivity.maxDigits) {
            return;
        }

        // With group size g, the dashes sit at indexes g, 2g+1 and 3g+2, because each dash shifts
        // the later groups by one. Reaching length g appends a dash. That append re-enters this
        // watcher at length g+1, where the dash check below stops a second one.
        if (count == RedeemBalanceActivity.groupSize || count == RedeemBalanceActivity.groupSize * 2 + 1
                || count == RedeemBalanceActivity.groupSize * 3 + 2) {
            // 加入分隔符
            s.append('-');
        } else if (count == RedeemBalanceActivity.groupSize + 1 || count == RedeemBalanceActivity.groupSize * 2 + 2
                || count == RedeemBalanceActivity.groupSize * 3 + 3) {
            // This branch is reached when a character lands where a dash belongs, for example
            // after deleting a dash and typing again. A dash is then inserted before the new
            // character at index g.
            if (s.charAt(count - 1) != '-') {
                s.insert(count - 1, "-");
            }
        }
    }
}
