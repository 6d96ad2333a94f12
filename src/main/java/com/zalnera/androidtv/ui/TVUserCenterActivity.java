/*
 * Shows a TV user-center screen with four tabs, each a focusable radio button plus a clickable
 * label, over several panels and a download panel. While the views are set up, a QR image is drawn
 * from the device's MAC address and its manufacturer, model and device names, formatted as a
 * URL-encoded query and then Base64-encoded. Moving D-pad focus onto a tab radio checks it, so
 * selection flows to the group's shared checked-change listener, while focus on a label shows or
 * hides its detail view. updateDownloadTab reopens the tab stored as the download option by
 * clicking its label. Back presses go to the download panel while its static flag asks for them.
 */
package com.zalnera.androidtv.ui;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.ui.download.DownloadManager;
import com.zalnera.androidpad.utils.NetworkChecker;
import com.zalnera.androidtv.ui.download.TVDownload;
import com.zalnera.androidtv.utils.LayoutHelper;

import java.net.URLEncoder;
import java.util.EnumMap;
import java.util.Map;
import com.zalnera.androidtv.R;

public class TVUserCenterActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * Holds the four tab radios; initViews installs its checked-change listener, and onFocusChange
     * compares a focused radio's parent against it by id.
     */
    RadioGroup tabGroup;

    RadioButton tab1Radio, tab2Radio, tab3Radio, tab4Radio;
    View panel1, panel2, panel3;
    TVDownload downloadPanel;
    TextView tab1Label, tab2Label, tab3Label, tab4Label;
    /**
     * Boxed flags set by updateDownloadTab from the stored download option; while a flag is false,
     * onFocusChange resets the matching label's text color on every focus change.
     */
    Boolean tab1Selected = false, tab2Selected = false;
    private ImageView qrImage;
    /**
     * Screen density cached by initViews to turn the QR size into pixels.
     */
    private float density;
    /**
     * Last generated QR bitmap; it stays null when encoding fails or is skipped, and
     * setImageBitmap(null) then leaves the image view empty.
     */
    private Bitmap qrBitmap;
    
    /**
     * Shared by the tab group, so checking a radio in any way, including through focus in
     * onFocusChange, routes through this one listener.
     */
    private final RadioGroup.OnCheckedChangeListener listener = new TabCheckedChangeListener(this);

    /**
     * Renders input as a QR bitmap of the requested pixel size, with UTF-8 text and error
     * correction level Q. Returns null for null input or when ZXing rejects the arguments with
     * IllegalArgumentException; a WriterException is passed up to the caller.
     */
    private Bitmap encodeQrCode(String input, int width, int height) throws WriterException{
        Bitmap bm = null;
        if (input != null) {
            Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(
                    EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);

            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix result = null;
            try {
                result = writer.encode(input, BarcodeFormat.QR_CODE, width, height, hints);
            } catch (IllegalArgumentException iae) {
                return null;
            }

            // The pixel size is read from the result rather than the arguments, because ZXing may
            // return a larger matrix when the requested size is smaller than the code needs.
            int w = result.getWidth();
            int h = result.getHeight();
            int[] pixels = new int[w * h];
            // Fills pixels in row-major order: with w = 306, module (x=5, y=2) lands at index
            // 2*306+5 = 617, matching the stride w given to setPixels. Set modules become opaque
            // black and unset ones take the other constant.
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = result.get(x, y) ? 0xff000000 : 0x848688;
                }
            }

            // ARGB_8888 keeps the alpha byte of each int in the pixel array.
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, w, 0, 0, w, h);
        }

        return bm;
    }

    /**
     * Looks up all views, builds the QR code and wires click, focus and key listeners. It must run
     * after setContentView, as onCreate does, because every findViewById result is used without a
     * null check.
     */
    private void initViews() {

        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabGroup.setOnCheckedChangeListener(listener);

        panel1 = findViewById(R.id.panel_1);
        panel2 = findViewById(R.id.panel_2);
        panel3 = findViewById(R.id.panel_3);
        downloadPanel = (TVDownload) findViewById(R.id.download_panel);

        tab1Radio = (RadioButton) findViewById(R.id.tab_1);
        tab2Radio = (RadioButton) findViewById(R.id.tab_2);
        tab3Radio = (RadioButton) findViewById(R.id.tab_3);
        tab4Radio = (RadioButton) findViewById(R.id.tab_4);

        tab1Label = (TextView) findViewById(R.id.item_1);
        tab2Label = (TextView) findViewById(R.id.item_2);
        tab3Label = (TextView) findViewById(R.id.item_3);
        tab4Label = (TextView) findViewById(R.id.item_4);

        View item1Detail = findViewById(R.id.item_1_detail);
        View item2Detail = findViewById(R.id.item_2_detail);
        qrImage = (ImageView) findViewById(R.id.user_center_qr_image);
        

        // The QR size is 204 density-independent pixels, e.g. density 1.5 gives a 306 by 306
        // bitmap and density 2.0 gives 408 by 408.
        density = getResources().getDisplayMetrics().density;
        String macaddr = NetworkChecker.getMacAddress(this);
        // The name part joins three Build fields with pipes, e.g. MAKER, M1 and D1 give
        // name=MAKER%7CM1%7CD1 because URLEncoder turns the pipe into %7C; the single-argument
        // encode uses the platform default charset.
        String type = Build.MANUFACTURER+"|"+Build.MODEL+"|"+Build.DEVICE;
        String data = "id="+URLEncoder.encode(macaddr)+"&name="+URLEncoder.encode(type);
        try{
            // The query string is Base64-encoded so the QR content is that ASCII form; any failure
            // here is only logged and leaves qrBitmap as it was.
            data = new String(Base64.encode(data.getBytes("UTF-8")), "UTF-8");
            qrBitmap = encodeQrCode(data, (int)(density*204.0F), (int)(density*204.0F));
        }catch(Exception e){
            Logger.error(e.toString(), e);
        }
        qrImage.setImageBitmap(qrBitmap);
        
        LayoutHelper.getInstance(this).scaleView(findViewById(R.id.scale_root));

        // Labels 1 and 2 receive their detail views along with the activity; labels 3 and 4
        // receive only the activity.
        tab1Label.setOnClickListener(new Tab1LabelClickListener(this, item1Detail));
        
        tab2Label.setOnClickListener(new Tab2LabelClickListener(this, item2Detail));

        tab3Label.setOnClickListener(new Tab3LabelClickListener(this));

        tab4Label.setOnClickListener(new Tab4LabelClickListener(this));

        // 焦点效果
        tab1Radio.setOnFocusChangeListener(this);
        tab2Radio.setOnFocusChangeListener(this);
        tab3Radio.setOnFocusChangeListener(this);
        tab4Radio.setOnFocusChangeListener(this);

        // Labels share the activity's focus listener with the radios; the switch in onFocusChange
        // has no default, so only the tab and item ids listed there react.
        tab1Label.setOnFocusChangeListener(this);
        tab2Label.setOnFocusChangeListener(this);
        tab3Label.setOnFocusChangeListener(this);
        tab4Label.setOnFocusChangeListener(this);

        // Key handling is attached only to labels 1 and 3 and to radio 3; the other tabs keep the
        // default D-pad behaviour.
        tab1Label.setOnKeyListener(new Tab1LabelKeyListener(this));

        tab3Label.setOnKeyListener(new Tab1LabelKeyListener(this));

        tab3Radio.setOnKeyListener(new Tab3RadioKeyListener(this));

    }

    /**
     * Resets to the first panel, then reopens the tab stored by DownloadManager: option 1 marks
     * tab 1 selected and clicks its label, option 2 does the same for tab 2. Any other value,
     * including null, leaves both flags unchanged and clicks nothing.
     */
    protected void updateDownloadTab() {

        panel1.setVisibility(View.VISIBLE);
        panel2.setVisibility(View.GONE);
        panel3.setVisibility(View.GONE);
        downloadPanel.setVisibility(View.GONE);
        String tag = DownloadManager.getOption(this);
        
        if ("1".equals(tag)) {
            // The flags are set before performClick, so anything the click triggers already reads
            // the new selection.
            tab1Selected = true;
            tab2Selected = false;
            tab1Label.performClick();
            
        } else if ("2".equals(tag)) {
            tab2Selected = true;
            tab1Selected = false;
            tab2Label.performClick();
        }
    }

    /**
     * When f is false, hides v (keeping its space) and shows a one-button warning whose dismiss
     * listener receives v. f must not be null, because !f unboxes it.
     */
    protected void checkAvailability(View v, Boolean f) {

        if (!f) {
            v.setVisibility(View.INVISIBLE);
            new AlertDialog.Builder(this).setTitle(R.string.dialog_tips_title)
            .setMessage(R.string.user_center_tv_app_not_exist_warning)
            .setNeutralButton(R.string.ok, new DialogDismissListener(this, v)).show();
        }
    }

    @Override
    public void onBackPressed() {

        // Back is consumed only while the download panel is visible and the shared static flag is
        // set. The flag is cleared before handleBack, so the next press falls through to the
        // default unless it is set again.
        if (downloadPanel.getVisibility() == View.VISIBLE && TVDownload.interceptBack) {
            TVDownload.interceptBack = false;
            downloadPanel.handleBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_user_center_activity);

        if ("200".equals("230")) {
            findViewById(R.id.scale_root).setBackgroundResource(R.drawable.bg);
        }

        initViews();

        // Launching with this action focuses tab 4, and onFocusChange then checks it, which
        // selects that tab through the group listener.
        if ("download_from_detail".equals(getIntent().getAction())) {
            tab4Radio.requestFocus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {
            case R.id.tab_1:
            case R.id.tab_2:
            case R.id.tab_3:
            case R.id.tab_4:

                // A radio is checked on focus gain only when its direct parent is tabGroup, so
                // D-pad movement alone switches tabs; losing focus changes nothing.
                RadioGroup radioGroup = (RadioGroup) v.getParent();

                if (radioGroup.getId() == tabGroup.getId()) {

                    if (hasFocus) {
                        ((RadioButton) v).setChecked(true);
                    }
                }
                break;
            case R.id.item_1:

                // The detail view is looked up inside the label's parent, not the whole activity.
                // INVISIBLE keeps its space, so the layout does not shift as focus moves.
                View item1Detail = ((View) v.getParent()).findViewById(R.id.item_1_detail);

                TextView item1 = (TextView) v;
                // This color reset runs on both gain and loss of focus, as long as tab 1 is not
                // the stored selection.
                if(!tab1Selected)
                    item1.setTextColor(getResources().getColorStateList(R.color.color_tab));

                if (hasFocus) {
                    item1Detail.setVisibility(View.VISIBLE);
                } else {
 
                    item1Detail.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.item_2:

                View item2Detail = ((View) v.getParent()).findViewById(R.id.item_2_detail);

                TextView item2 = (TextView) v;
                if(!tab2Selected)
                    item2.setTextColor(getResources().getColorStateList(R.color.color_tab));

                if (hasFocus) {
                    item2Detail.setVisibility(View.VISIBLE);
                } else {
                    item2Detail.setVisibility(View.INVISIBLE);
                }
                break;
            // Items 3 and 4 only toggle their detail views; they have no selection flag and no
            // color reset.
            case R.id.item_3:
                View item3Detail = ((View) v.getParent()).findViewById(R.id.item_3_detail);
                if (hasFocus) {
                    item3Detail.setVisibility(View.VISIBLE);
                } else {

                    item3Detail.setVisibility(View.INVISIBLE);
                }

                break;
            case R.id.item_4:
                View item4Detail = ((View) v.getParent()).findViewById(R.id.item_4_detail);

                if (hasFocus) {
                    item4Detail.setVisibility(View.VISIBLE);
                } else {
                    item4Detail.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

}
