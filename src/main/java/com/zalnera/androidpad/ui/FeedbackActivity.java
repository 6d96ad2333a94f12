/*
 * Collects feedback from category checkboxes, free text and a contact field, then submits it.
 * onClick joins the checked labels with "|", lets validateContent decide whether to stop and only
 * adjust the input hint, validates the contact as an e-mail or a number of at least five digits,
 * saves it, and runs FeedbackSubmitTask with a request built from the fields before finishing.
 * setFeedbackId stores a returned id in a static field and starts a unit check whose results go to
 * FeedbackListener. unitChecker must be set in onCreate before any unit check runs.
 */
package com.zalnera.androidpad.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.DeviceInfo;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.model.FeedbackRequest;
import com.zalnera.android.data.user.AccountManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.PreferenceUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.BigBackgroudDrawable;
import com.zalnera.androidpad.ui.check.CheckManager;
import com.zalnera.androidphone.ui.check.CancelToken;
import com.zalnera.androidphone.ui.check.CheckManager$Unit;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	EditText feedbackInput;
	private TextView tipView;
	private EditText contactEdit;
	private View submitButton;
	private String typeSummary;
	private String content;
	private String contact;
	com.zalnera.androidpad.ui.check.CheckManager unitChecker;
	
	private List<CheckBox> checkBoxes;

	private CheckBox checkBoxA;
	private CheckBox checkBoxB;
	private CheckBox checkBoxC;
	private final String contactPrefKey = "feedback_contact_info";

	private final int invalidId = -1;
	private final int typeZero = 0;
	private final int typeOne = 1;
	/**
	 * Static, so the last accepted id is shared by every instance of this activity.
	 */
	static int feedbackId = -1;

	/**
	 * An id of -1 is only logged and never starts a unit check.
	 */
	void setFeedbackId(int id) {
		if (id != invalidId) {
			feedbackId = id;
			startUnitCheck();
		} else {
			Logger.e("can not get a feedback ID");
		}
	}

	private void saveContact(String contact) {
		SharedPreferences.Editor editor = PreferenceUtil.getEditor(this);
		editor.putString(contactPrefKey, contact);
		editor.commit();
	}

	private int validateContact(String contact) {
		if (contact.length() > 0) {
			Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
			Matcher matcher = pattern.matcher(contact.toLowerCase());
			if (matcher.matches()) {
				return typeOne;
			} else if (contact.length() >= 5) {
				String numberPattern = "[0-9]+";
				if (contact.matches(numberPattern)) {
					return typeZero;
				}
			}
		}
		return invalidId;
	}

	private void initViews() {
		View layoutView = findViewById(R.id.feedback_root);
		layoutView.setBackgroundDrawable(new BigBackgroudDrawable(this));
		checkBoxA = (CheckBox) findViewById(R.id.ckbox_type_a);
		checkBoxB = (CheckBox) findViewById(R.id.ckbox_type_b);
		checkBoxC = (CheckBox) findViewById(R.id.ckbox_type_c);
		checkBoxes = new ArrayList<CheckBox>();
		checkBoxes.add((CheckBox) findViewById(R.id.ckbox_type_1));
		checkBoxes.add((CheckBox) findViewById(R.id.ckbox_type_2));
		checkBoxes.add((CheckBox) findViewById(R.id.ckbox_type_3));
		checkBoxes.add((CheckBox) findViewById(R.id.ckbox_type_4));
		checkBoxes.add((CheckBox) findViewById(R.id.ckbox_type_5));
		checkBoxes.add((CheckBox) findViewById(R.id.ckbox_type_6));
		checkBoxes.add((CheckBox) findViewById(R.id.ckbox_type_7));
		checkBoxes.add((CheckBox) findViewById(R.id.ckbox_type_8));
		// A, B and C are appended after the eight numbered boxes in the order C, B, A, and the
		// summary follows list order: with type_2 and A checked it reads "label2|labelA".
		checkBoxes.add(checkBoxC);
		checkBoxes.add(checkBoxB);
		checkBoxes.add(checkBoxA);

		tipView = (TextView) findViewById(R.id.tv_tip);
		feedbackInput = (EditText) findViewById(R.id.et_feedback_input);
		feedbackInput.setOnClickListener(new FeedbackInputClickListener(this));
		feedbackInput.setOnFocusChangeListener(new FeedbackFocusListener(this));
		contactEdit = (EditText) findViewById(R.id.et_contact_info);
		restoreContact();
		submitButton = findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
	}

	private void restoreContact() {
		SharedPreferences pref = PreferenceUtil.getPreferences(this);
		// A null default separates a contact that was never saved, in which case the field keeps
		// its layout text.
		String contact = pref.getString(contactPrefKey, null);
		if (contact != null) {
			contactEdit.setText(contact);
		}
	}

	private void startUnitCheck() {
		CheckManager$Unit[] auth = new CheckManager$Unit[] { CheckManager$Unit.UNIT_COMMON,
				CheckManager$Unit.UNIT_SERVER_RECOMMEND, CheckManager$Unit.UNIT_SERVER_LIST,
				CheckManager$Unit.UNIT_PLAYER, CheckManager$Unit.UNIT_SDK };
		// A fresh token is created on each call and kept only in this local variable.
		CancelToken request = new CancelToken();
		unitChecker.check(auth, listener, request);
	}

	private FeedbackRequest buildFeedbackRequest() {
		FeedbackRequest request = new FeedbackRequest();
		request.setType(typeSummary);
		request.setContent(content);
		request.setDeviceId(DeviceInfo.getDeviceId(this));
		request.setContact(contact);
		request.setUserId(UserSession.getUserId(this));
		request.setLoggedIn(Boolean.valueOf(UserSession.isLoggedIn(this)));
		request.setUsername(AccountManager.getInstance(this).getUsername());
		return request;
	}

	/**
	 * Returns true only when the text is empty and at least one of A, B or C is checked; onClick
	 * then stops without submitting. Example: empty text with only A checked sets a black hint
	 * colour and the detail_problem2 hint, then returns true.
	 */
	private boolean validateContent() {
		boolean res = true;
		content = feedbackInput.getEditableText().toString().trim();
		if (content == null || "".equals(content)) {
			boolean isA = checkBoxA.isChecked();
			boolean isB = checkBoxB.isChecked();
			boolean isC = checkBoxC.isChecked();
			if (!isA && !isB && !isC) {
				feedbackInput.setHint(R.string.input_something_hint);
				feedbackInput
						.setHintTextColor(getResources().getColor(R.color.hint));
			} else {
				feedbackInput.setHintTextColor(getResources().getColor(
						R.color.black));
			}
			// C, or A and B together, take precedence over A or B alone.
			if ((isA && isB) || isC) {
				feedbackInput.setHint(R.string.detail_problem);
			} else if (isA) {
				feedbackInput.setHint(R.string.detail_problem2);
			} else if (isB) {
				feedbackInput.setHint(R.string.detail_problem3);
			} else {
				// With empty text and none of A, B or C checked, the input_something hint set
				// above stays and false is returned, so submission goes on.
				res = false;
			}
		} else {
			res = false;
		}
		return res;
	}

	com.zalnera.androidpad.ui.check.CheckCallback listener = new FeedbackListener(this);
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View view) {
		List<CheckItem> types = new ArrayList<CheckItem>();
		for (CheckBox checkBox : checkBoxes) {
			if (checkBox.isChecked()) {
				CheckItem item = new CheckItem(this);
				item.id = checkBox.getId();
				item.text = checkBox.getText().toString();
				types.add(item);
			}
		}

		// Labels are joined in checkBoxes order, with no separator before the first.
		if (types.size() > 0) {
			typeSummary = types.get(0).text;
			for (int i = 1; i < types.size(); i++) {
				typeSummary += "|" + types.get(i).text;
			}
			tipView.setVisibility(View.INVISIBLE);
			content = feedbackInput.getEditableText().toString().trim();
			boolean validate = validateContent();
			// Submission goes ahead only when validateContent returns false: the text is
			// non-empty, or it is empty with none of A, B or C checked.
			if (!validate) {
				String str = contactEdit.getEditableText().toString().trim();
				int res = validateContact(str);
				if (res == invalidId) {
					contactEdit.setError(getResources().getString(R.string.contact_error));
					contactEdit.requestFocus();
				} else {
					contact = str;
					saveContact(contact);
					// The button is disabled before the task starts, so a second tap cannot queue
					// another submission while the activity finishes.
					submitButton.setEnabled(false);
					FeedbackSubmitTask feedbackTask = new FeedbackSubmitTask(this, this);
					// The request is built at click time from typeSummary, content and the contact
					// just validated.
					feedbackTask.execute(new FeedbackRequest[] {buildFeedbackRequest()});
					hideKeyboard();
					Toast.makeText(this, getResources().getString(R.string.submit_thanks), Toast.LENGTH_SHORT).show();
					// The activity finishes right after execute, while the task runs in the
					// background.
					finish();
				}
			}
		} else {
			// With no category checked, only the tip and the input hint are updated and nothing is
			// submitted.
			tipView.setVisibility(View.VISIBLE);
			validateContent();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		// Set before initViews so the checker exists before any setFeedbackId call leads to
		// startUnitCheck.
		unitChecker = CheckManager.getInstance(this);
		initViews();
	}
}
