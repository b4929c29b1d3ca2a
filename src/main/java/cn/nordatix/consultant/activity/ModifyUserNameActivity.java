/*
 * Lets the user edit their nickname: start passes the current name as an extra, loadData puts it
 * in the EditText, and the save button sends non-empty text through ApiClient.editNickname while a
 * loading dialog is shown. The clear icon empties the field and the title bar's left button
 * finishes the screen.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.widget.CustomTitleBar;

/**
 * 修改用户名
 */
public class ModifyUserNameActivity extends BaseActivity
        implements View.OnClickListener, CustomTitleBar.TitleBarListener {
    /**
     * Extra key shared by start and loadData; both must use it for the current name to be
     * prefilled.
     */
    private static final String EXTRA_USER_NAME = "user_name";
    private CustomTitleBar titleBar;
    private EditText userNameEdit;
    private ImageView clearButton;
    private Button saveButton;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_modify_username);
    }

    @Override
    protected void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.reset();
        titleBar.setButtonsVisible(true, false);
        titleBar.setTitle(R.string.modify_name);
        titleBar.setLeftButtonImage(R.drawable.back_arrow_bg_selector);

        userNameEdit = (EditText) findViewById(R.id.edt_username);
        clearButton = (ImageView) findViewById(R.id.iv_clear_input);
        saveButton = (Button) findViewById(R.id.btn_save);
    }

    @Override
    protected void bindListeners() {
        titleBar.setTitleBarListener(this);
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        final Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null, which leaves the field empty.
            userNameEdit.setText(intent.getStringExtra(EXTRA_USER_NAME));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_input:
                userNameEdit.setText(null);
                break;
            case R.id.btn_save:
                // TextUtils.isEmpty rejects only null or zero-length text, so a single space
                // passes and is sent; empty input shows a top alert and no request.
                if (TextUtils.isEmpty(userNameEdit.getText().toString()))
                    MsgUtil.showAlert(ModifyUserNameActivity.this, R.string.pls_input_your_username,
                            MsgUtil.MsgGravity.TOP);
                else
                    saveUserName(userNameEdit.getText().toString());
                break;
        }
    }

    private void saveUserName(String username) {
        // The loading dialog is shown before the request starts; ModifyUserNameCallback receives
        // this activity for the reply.
        LoadingDialog.show(this, R.string.on_saving);
        ApiClient.editNickname(ModifyUserNameActivity.this,
                username,
                new ModifyUserNameCallback(this));
    }

    @Override
    public void onTitleBarAction(int action) {
        switch (action) {
            // Only BUTTON_LEFT finishes the screen. Every other action value is ignored.
            case CustomTitleBar.BUTTON_LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    public static void start(Context context, String name) {
        Intent intent = new Intent(context, ModifyUserNameActivity.class);
        intent.putExtra(EXTRA_USER_NAME, name);
        context.startActivity(intent);
    }
}
