/*
 * Lets the user choose between a public live and a password-protected one. It preselects the
 * choice and password from the viewType and passWord extras. On confirm it returns RESULT_OK with
 * permissionType and, for the password option, passwordcontent.
 */
package com.galmetra.android.defaults.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.mc.character.StringUtils;

/**
 * 直播权限：公开，或凭密码观看
 */
public class CreateLivePermissionActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_live_permission);
        initFinishBtn(R.id.return_btn);
        final RadioButton passwordRadioButton = (RadioButton) findViewById(R.id.permission_password);
        final EditText passwordEditText = (EditText) findViewById(R.id.permission_password_edittext);
        // Checked only when viewType is exactly "PRIVATE". A missing extra leaves it unchecked
        // because equals is called on the literal.
        passwordRadioButton.setChecked("PRIVATE".equals(getIntent().getStringExtra("viewType")));
        passwordEditText.setText(getIntent().getStringExtra("passWord"));
        findViewById(R.id.permission_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                if (passwordRadioButton.isChecked()) {
                    String password = passwordEditText.getText().toString().trim();
                    // A blank password shows a toast and returns without setting a result, so the
                    // screen stays open.
                    if (StringUtils.isBlank(password)) {
                        ActivityUtils.showShortToast(CreateLivePermissionActivity.this, "请输入密码");
                        return;
                    }
                    data.putExtra("permissionType", "permission_password");
                    data.putExtra("passwordcontent", password);
                } else {
                    // The public choice returns no password extra, even if the box has text in it.
                    data.putExtra("permissionType", "permission_public");
                }
                // Only the confirm path sets RESULT_OK. Leaving any other way returns whatever
                // result the base activity gives.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
