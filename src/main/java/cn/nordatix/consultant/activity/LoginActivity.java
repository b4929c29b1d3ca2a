/*
 * Phone-number login with an SMS verification code. Requesting a code validates the phone number
 * and network, disables the code button, and starts a CountdownThread before sending the SMS
 * request. The countdown thread and the handler's VerifyCodeCountdownHandler both receive this
 * activity and share the isCountingDown flag. Login runs the same checks plus a non-empty code,
 * then calls ApiClient.login under a loading dialog. Leaving by the back key or the title-bar back
 * button resets the countdown first. Resize callbacks hide the logo and label when the layout gets
 * shorter.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.NetworkUtil;
import cn.nordatix.consultant.util.PhoneCallUtil;
import cn.nordatix.consultant.widget.CustomTitleBar;
import cn.nordatix.consultant.widget.ResizeLayout;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements CustomTitleBar.TitleBarListener, ResizeLayout.OnResizeListener {

    static final String TAG = LoginActivity.class.getSimpleName();
    private static final int INITIAL_CODE = 0;

    private CustomTitleBar titleBar;
    private EditText phoneInput, codeInput;
    private Button loginButton;
    private TextView meijiabanText;
    private ImageView logoImage;
    Button getCodeButton;

    ResizeLayout resizeLayout;

    /**
     * Filled from resources in loadData, before any countdown can start.
     */
    String remainSecondText;
    /**
     * startCountdown sets this; resetCountdown clears it when the button is restored, on back or
     * the title-bar back.
     */
    boolean isCountingDown = true;

    /**
     * Built during field initialisation, so it binds to the looper of the thread that creates the
     * activity. Messages go to VerifyCodeCountdownHandler.
     */
    Handler handler = new Handler(new VerifyCodeCountdownHandler(this));

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(R.string.login);
        titleBar.setButtonsVisible(true, false);

        phoneInput = (EditText) findViewById(R.id.edt_input_telephone);
        codeInput = (EditText) findViewById(R.id.edt_input_verification_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_verification_code);
        loginButton = (Button) findViewById(R.id.btn_login);

        resizeLayout = (ResizeLayout) findViewById(R.id.resize_layout);

        logoImage = (ImageView) findViewById(R.id.iv_login_logo);
        meijiabanText = (TextView) findViewById(R.id.tv_string_meijiaban);
    }

    @Override
    protected void bindListeners() {
        titleBar.setTitleBarListener(this);

        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        resizeLayout.setOnResizeListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
        remainSecondText = getResources().getString(R.string.remain_second);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verification_code:
                requestVerificationCode();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void requestVerificationCode() {
        String phone = phoneInput.getText().toString();

        // The checks run in order and stop at the first failure, each with its own top alert, so
        // an empty number never reaches the format check.
        if (TextUtils.isEmpty(phone)) {
            MsgUtil.showAlert(this, R.string.please_input_your_telephone, MsgUtil.MsgGravity.TOP);
            return;
        }
        if (!PhoneCallUtil.isValidPhoneNumber(phone)) {
            MsgUtil.showAlert(this, R.string.illegal_phone_num, MsgUtil.MsgGravity.TOP);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            MsgUtil.showAlert(this, R.string.network_is_not_avaliable, MsgUtil.MsgGravity.TOP);
            return;
        }

        // The countdown starts before the request is sent, so the button stays disabled whether or
        // not the SMS request succeeds.
        startCountdown();
        ApiClient.requestSmsCode(this, phone, new SendSmsResponseHandler(this));
    }

    private void login() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            MsgUtil.showAlert(this, R.string.please_input_your_telephone, MsgUtil.MsgGravity.TOP);
            return;
        }
        if (!PhoneCallUtil.isValidPhoneNumber(phone)) {
            MsgUtil.showAlert(this, R.string.illegal_phone_num, MsgUtil.MsgGravity.TOP);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            MsgUtil.showAlert(this, R.string.please_enter_verification_code, MsgUtil.MsgGravity.TOP);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable()) {
            MsgUtil.showAlert(this, R.string.network_is_not_avaliable, MsgUtil.MsgGravity.TOP);
            return;
        }

        // The dialog opens only after every check passes. LoginResponseHandler receives this
        // activity.
        LoadingDialog.show(this, R.string.on_loging);
        ApiClient.login(this, phone, code, new LoginResponseHandler(this));
    }

    // 当发现有返回上一页事件，重置倒计时
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press is handled here. Repeats and other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            resetCountdown();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Each call starts a new CountdownThread. The disabled button prevents another tap while a
     * countdown runs.
     */
    private void startCountdown() {
        getCodeButton.setEnabled(false);
        isCountingDown = true;
        new Thread(new CountdownThread(this)).start();
    }

    /**
     * Restores the button's enabled state and its original label, and clears the flag the
     * countdown shares.
     */
    final void resetCountdown() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText(R.string.get_verification_code);
        isCountingDown = false;
    }

    @Override
    public void onTitleBarAction(int position) {
        if (CustomTitleBar.BUTTON_LEFT == position) {
            // The title-bar path also calls setDebugMode before resetting. The back-key path in
            // onKeyDown does not.
            ApiClient.setDebugMode();
            resetCountdown();
            finish();
        }
    }

    @Override
    public void onResizeChanged(int w, int h, int oldw, int oldh) {
        // A shorter height, as when the soft keyboard opens, hides the logo and label. An equal or
        // taller height shows them. Example: oldh 1200 and h 700 hides them; going back to 1200
        // shows them again.
        if (h < oldh) {
            meijiabanText.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
        } else {
            meijiabanText.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.VISIBLE);
        }

        // Runs the relayout after this resize callback returns rather than inside it.
        new Handler().post(new RelayoutRunnable(this));
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }
}
