/*
 * Asks for a token and returns it to the caller. OK sends the trimmed text as the "token" extra
 * with RESULT_OK and closes. Cancel closes without setting a result.
 */
package com.zalnera.androidpad.ui.dmc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;

public class TokenActivity extends BaseActivity implements View.OnClickListener {

    private EditText tokenField;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

            case R.id.cancel:
                finish();
                break;

            case R.id.ok:

                String validValues = tokenField.getText().toString().trim();
                // Empty or whitespace-only input is ignored and the screen stays open.
                if (!TextUtils.isEmpty(validValues)) {

                    Intent data = new Intent();
                    data.putExtra("token", validValues);
                    TokenActivity.this.setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.token_dialog);

        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        tokenField = (EditText) findViewById(R.id.token);
    }
}
