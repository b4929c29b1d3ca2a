/*
 * Keeps AddReturnVisitActivity's character counter in step with its text input after every edit.
 */
package cn.nordatix.consultant.activity;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher {
    final AddReturnVisitActivity activity;

    CharCountWatcher(final AddReturnVisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start,
            final int before, final int count) {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start,
            final int count, final int after) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // countHint is used as a format pattern with the length passed as a String, so 12
        // characters fill its placeholder with "12".
        activity.countText.setText(String.format(activity.countHint, s.length() + ""));
    }
}
