/*
 * Formats phone-number input as groups of 3, 4 and 4 characters by keeping spaces only at
 * positions 3 and 8, and rewrites the EditText when the text differs.
 */
package com.brivetec.carcrm.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneTextWatcher implements TextWatcher  {

	private EditText _text;

	public PhoneTextWatcher(EditText text) {
		this._text = text;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		if (sequence == null || sequence.length() == 0) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		// 空格只保留在第3、8位，并补齐缺失的空格
		for (int i = 0; i < sequence.length(); i++) {
			if (i != 3 && i != 8 && sequence.charAt(i) == ' ') {
				continue;
			} else {
				sb.append(sequence.charAt(i));
				if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
					sb.insert(sb.length() - 1, ' ');
				}
			}
		}
		// setText fires this watcher again, but the rebuilt text then matches its input, which
		// ends the recursion. The cursor moves past an inserted space or back over a deleted one.
		if (!sb.toString().equals(sequence.toString())) {
			int index = start + 1;
			if (start < sb.length() && sb.charAt(start) == ' ') {
				if (before == 0) {
					index++;
				} else {
					index--;
				}
			} else {
				if (before == 1) {
					index--;
				}
			}
			_text.setText(sb.toString());
			_text.setSelection(Math.min(index, sb.length()));
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}
}
