/*
 * Runs the carrier account screen: it builds the layout, shows a progress dialog and starts a
 * LoadThread. The display is then filled through showAccount, showOrderInfo and updateButtons,
 * which read their state from DeviceChecker. The product type decides the next step: type 99 opens
 * the SMS-page activities and type 1 opens the OAuth page or a confirmation dialog. Each child
 * activity is started with its own request code: 0 for OAuth, 1 for SMS verification, 2 for
 * ordering and 3 for cancelling. onActivityResult maps those codes back, and an OK result runs
 * startLoading again so the screen reloads.
 */
package com.zalnera.androidpad.ui.unicom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.order.OrderInfo;
import com.zalnera.android.data.order.unicom.DeviceChecker;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.StringCodec;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuth20Activity;
import com.zalnera.androidpad.ui.unicom.auth.UnicomAuthProvider;
import com.zalnera.androidpad.ui.unicom.china.ChinaUnicomCancelOrderActivity;
import com.zalnera.androidpad.ui.unicom.china.ChinaUnicomOrderActivity;
import com.zalnera.androidpad.ui.unicom.china.ChinaUnicomSmsNumberActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UnicomActivity extends BaseActivity implements View.OnClickListener {

	private TextView headerText;
	private View infoLayout;
	private TextView titleText;
	private TextView subtitleText;
	private TextView dateText;
	private TextView priceText;
	private TextView statusText;
	private Button primaryButton;
	private Button secondaryButton;
	private TextView hintText;
	/**
	 * Created once in initViews and reused by every startLoading call, so the same dialog is shown
	 * on each reload.
	 */
	ProgressDialog progressDialog;

	private void initViews() {

		// Android requires requestWindowFeature before setContentView; calling it later throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oms_account);

		headerText = (TextView) findViewById(R.id.unicom_subtitle);
		findViewById(R.id.unicom_header_back).setOnClickListener(
				new BackListener(this));

		infoLayout = findViewById(R.id.unicom_info_layout);
		titleText = (TextView) findViewById(R.id.unicom_info_title);
		subtitleText = (TextView) findViewById(R.id.unicom_info_subtitle);
		dateText = (TextView) findViewById(R.id.unicom_info_date);
		priceText = (TextView) findViewById(R.id.unicom_info_price);
		statusText = (TextView) findViewById(R.id.unicom_info_status);

		primaryButton = (Button) findViewById(R.id.button1);
		// Hidden until updateButtons decides, from the order status, whether this button appears
		// and what it does.
		primaryButton.setVisibility(View.INVISIBLE);
		secondaryButton = (Button) findViewById(R.id.button2);
		// This default listener sends clicks to onClick and then cancelOrder, but updateButtons
		// may later replace it with an AccountListener or a CancelListener.
		secondaryButton.setOnClickListener(this);
		hintText = (TextView) findViewById(R.id.unicom_orderhint);
		hintText.setVisibility(View.INVISIBLE);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading_text));

		// Must run after progressDialog is created, because startLoading shows that dialog.
		startLoading();

		TextView contentText = (TextView) findViewById(R.id.unicom_content1);
		try {
			// The saved name is URL-decoded first and then passed to StringCodec.decode. If
			// decoding fails, only the stack trace is printed and the text keeps its layout value.
			if (DeviceChecker.getSavedName(this) != null) {
				contentText.setText(StringCodec.decode(URLDecoder
						.decode(DeviceChecker.getSavedName(this)), "DECODE_KEY_PLACEHOLDER"));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载线程
	 * 
	 * @see LoadThread
	 */
	private LoadThread mThread;

	/**
	 * 启动加载线程并弹出进度条
	 */
	final void startLoading() {
		progressDialog.show();
		// Each call creates a new LoadThread and overwrites mThread. startVerification also reads
		// this field to check whether loading has started at all.
		mThread = new LoadThread(this);
		mThread.start();
	}
	
	/**
	 * 根据产品类型启动验证页面：99 跳短信验证页，1 跳OAuth验证页，
	 * 其他情况只刷新账号显示
	 */
	final void startVerification() {
		// If startLoading has never run, this method does nothing.
		if (mThread != null) {
			int provider = DeviceChecker.getProductType(this);
			// For example, type 99 starts the SMS page with request code 1, type 1 starts the
			// OAuth page with code 0, and any other type, such as 5, only sends message 2.
			if (provider == 99) {
				startActivityForResult(new Intent(this,
						ChinaUnicomSmsNumberActivity.class), 1);
			} else if (provider == 1) {
				// The provider is handed over through a static field, so it has to be assigned
				// before the activity starts.
				OAuth20Activity.authProvider = new UnicomAuthProvider(this);
				startActivityForResult(
						new Intent(this, OAuth20Activity.class),
						0);
			} else {
				handler.sendEmptyMessage(2);
			}
		}
	}	
	
	final void showAccount() {
		String savedName = DeviceChecker.getAccountName(this);
		headerText.setText(getString(R.string.unicom_display_format, savedName));
	}

	
	final void showOrderInfo() {
		// A null orderInfo leaves the info layout and its texts as they were.
		if (orderInfo != null) {

			infoLayout.setVisibility(View.VISIBLE);

			String title = orderInfo.title;
			titleText.setText(title);

			String subtitle = orderInfo.subtitle;
			subtitleText.setText(subtitle);

			String date = orderInfo.date;
			dateText.setText(date);

			String price = orderInfo.price;
			priceText.setText(price);

			String status = orderInfo.status;
			statusText.setText(status);
		}
	}
	
	final void updateButtons() {
		// All three views are reset to GONE first, so a status other than 0, 1 or 2 leaves every
		// one of them hidden.
		hintText.setVisibility(View.GONE);
		primaryButton.setVisibility(View.GONE);
		secondaryButton.setVisibility(View.GONE);

		int orderStatus = DeviceChecker.getOrderStatus(this);
		// Status 1 shows only the verification button, plus the account button for product type
		// 99.
		if (orderStatus == 1) {

			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.oms_order_hint_invalid);

			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText(R.string.unicom_verification);
			primaryButton.setOnClickListener(new VerificationListener(this));

			int provider = DeviceChecker.getProductType(this);
			if (provider == 99) {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText(R.string.unicom_account_hint);
				secondaryButton.setOnClickListener(new AccountListener(this));
			}

		} else if (orderStatus == 0) {

			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.oms_order_hint);

			// With status 0, the order button appears only when the action flag equals 1.
			int actionFlag = DeviceChecker.getActionFlag(this);
			if (actionFlag == 1) {
				primaryButton.setVisibility(View.VISIBLE);
				primaryButton.setText(R.string.order);
				primaryButton.setOnClickListener(new OrderInfoListener(this));
			}

		} else if (orderStatus == 2) {

			// With status 2, the primary button is wired to OrderStartListener. The cancel button
			// is added only when the action flag equals 1.
			hintText.setVisibility(View.VISIBLE);
			hintText.setText(R.string.oms_order_hint);

			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setText(R.string.unicom_verification);
			primaryButton.setOnClickListener(new OrderStartListener(this));

			int actionFlag = DeviceChecker.getActionFlag(this);
			if (actionFlag == 1) {
				secondaryButton.setVisibility(View.VISIBLE);
				secondaryButton.setText(R.string.unicom_cancel);
				secondaryButton.setOnClickListener(new CancelListener(this));
			}
		}
	}

	OrderInfo orderInfo;

	/**
	 * Created when the field is initialized and bound to this activity; startVerification sends it
	 * message 2.
	 */
	final Handler handler = new UnicomHandler(this);
	
	/**
	 * While this is non-null, startOrder shows a toast instead of opening a second order dialog.
	 */
	OrderTask orderTask;
	ProgressDialog loadingDialog;

	final void startOrder() {
		// Type 99 opens the order web page with request code 2. Type 1 asks for confirmation in a
		// dialog, and any other type does nothing.
		int provider = DeviceChecker.getProductType(this);
		if (provider == 99) {
			startActivityForResult(new Intent(this,
					ChinaUnicomOrderActivity.class), 2);
		} else if (provider == 1) {
			if (orderTask != null) {
				Toast.makeText(this, "正在订购...", Toast.LENGTH_LONG).show();
				Logger.info("正在购买");
			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.unicom_order_title);
				builder.setMessage(R.string.unicom_order_hint);
				try {
					// The order message is decoded in the same two steps as the saved name and
					// replaces the default message. If decoding throws, the default message stays.
					if (DeviceChecker.getOrderMessage(this) != null) {
						builder.setMessage(StringCodec.decode(URLDecoder
								.decode(DeviceChecker.getOrderMessage(this)),
								"DECODE_KEY_PLACEHOLDER"));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setPositiveButton(2131427365,
						new OrderDialogListener(this));
				// A null listener means this button only dismisses the dialog.
				builder.setNegativeButton(2131427364, null);
				builder.create().show();
			}

		}
	}

	final void cancelOrder() {
		// Only product type 99 can cancel here; for every other type the call has no effect.
		if (DeviceChecker.getProductType(this) == 99) {
			startActivityForResult(new Intent(this,
					ChinaUnicomCancelOrderActivity.class), 3);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For the verification codes 0 and 1, any result other than OK finishes this screen. For
		// the order and cancel codes 2 and 3, only an OK result reloads, and anything else leaves
		// the screen unchanged.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				startLoading();
			} else {
				finish();
			}
		} else if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				startLoading();
			} else {
				finish();
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				startLoading();
			}
		} else if (requestCode == 3) {
			if (resultCode == RESULT_OK) {
				startLoading();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only button2 is handled here; button1 always gets its own listener from updateButtons.
		if (id == R.id.button2) {
			cancelOrder();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		return super.onCreateDialog(id, args);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

}
