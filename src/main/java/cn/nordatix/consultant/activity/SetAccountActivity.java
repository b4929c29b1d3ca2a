/*
 * Registers a new account from a phone number, an SMS verification code and a role taken from the
 * worker type passed in by start. Requesting a code validates the number, disables the code
 * button, sets isCounting and starts a thread running SetAccountCountdownRunnable;
 * countdownHandler wraps SetAccountCountdownHandler, and resetCountdown undoes the button and the
 * flag. Registering validates the fields again, maps the worker type to a role and sends it with
 * SetAccountRegisterCallback.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.LogUtil;
import cn.nordatix.consultant.util.MsgUtil;
import cn.nordatix.consultant.util.NetworkUtil;
import cn.nordatix.consultant.util.PhoneCallUtil;
import cn.nordatix.consultant.widget.CustomTitleBar;

/**
 * 设置账号界面，用户输入手机号及收取的验证码后实现注册
 */
public class SetAccountActivity extends BaseActivity implements CustomTitleBar.TitleBarListener {
    static final String TAG = SetAccountActivity.class.getSimpleName();

    /**
     * Key shared by start, which writes the worker type, and initData, which reads it back.
     */
    private static final String WORKER_TYPE_ID_EXTRA = "workerTypeId";
    private static final int REQUEST_NONE = 0;

    /**
     * Filled from R.string.remain_second in loadData, so it stays null until then.
     */
    String countdownFormat;

    private CustomTitleBar titleBar;

    private EditText phoneEdit;
    private EditText codeEdit;
    Button getCodeButton;
    private Button registerButton;
    //工种id--->角色
    private long workerTypeId = -1;
    //验证码的状态
    boolean isCounting = true;
    /**
     * Built at field initialisation on the thread that constructs the activity, so it binds to
     * that thread's Looper, and messages sent to it from the countdown thread run there.
     */
    Handler countdownHandler = new Handler(new SetAccountCountdownHandler(this));

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_set_account);
    }

    @Override
    protected void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.titlebar);
        titleBar.reset();
        titleBar.setTitle(R.string.pls_set_your_account);
        titleBar.setButtonsVisible(true, false);

        phoneEdit = (EditText) findViewById(R.id.edt_input_telephone);
        codeEdit = (EditText) findViewById(R.id.edt_input_verification_code);
        getCodeButton = (Button) findViewById(R.id.btn_get_verification_code);
        registerButton = (Button) findViewById(R.id.btn_register);
    }

    @Override
    protected void bindListeners() {
        titleBar.setTitleBarListener(this);

        getCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves -1, which maps to no role, so register then asks the user to
            // choose a job.
            workerTypeId = intent.getLongExtra(WORKER_TYPE_ID_EXTRA, -1);
            LogUtil.log(TAG, "选择的工种ID是" + workerTypeId);
        }
    }

    @Override
    protected void loadData() {
        countdownFormat = getResources().getString(R.string.remain_second);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_verification_code:
                requestVerificationCode();
                break;
            case R.id.btn_register:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        String phoneNumber = phoneEdit.getText().toString();
        // Checks run in order: empty number, then format, then network. The first failure shows
        // its alert and stops.
        if (TextUtils.isEmpty(phoneNumber)) {
            MsgUtil.showAlert(this, R.string.please_input_your_telephone, MsgUtil.MsgGravity.TOP);
        } else if (!PhoneCallUtil.isValidPhoneNumber(phoneNumber)) {
            MsgUtil.showAlert(this, R.string.illegal_phone_num, MsgUtil.MsgGravity.TOP);
        } else if (!NetworkUtil.isNetworkAvailable()) {
            MsgUtil.showAlert(this, R.string.network_is_not_avaliable, MsgUtil.MsgGravity.TOP);
        } else {
            // The countdown starts before the request is sent, so the button is already disabled
            // while the request is in flight.
            startCountdown();
            ApiClient.requestSmsCode(this, phoneNumber, new SetAccountSmsCallback(this));

        }
    }

    /**
     * 注册账户
     */
    private void register() {
        String phoneNumber = phoneEdit.getText().toString();
        String verificationCode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            MsgUtil.showAlert(this, R.string.please_input_your_telephone, MsgUtil.MsgGravity.TOP);
        } else if (!PhoneCallUtil.isValidPhoneNumber(phoneNumber)) {
            MsgUtil.showAlert(this, R.string.illegal_phone_num, MsgUtil.MsgGravity.TOP);
        } else if (TextUtils.isEmpty(verificationCode)) {
            MsgUtil.showAlert(this, R.string.please_enter_verification_code, MsgUtil.MsgGravity.TOP);
        } else if (!NetworkUtil.isNetworkAvailable()) {
            MsgUtil.showAlert(this, R.string.network_is_not_avaliable, MsgUtil.MsgGravity.TOP);
        } else {
            // Shown before the role check, which is why the no-role branch below has to dismiss it
            // itself.
            LoadingDialog.show(this, R.string.on_registering);
            String role = null;
            // Worker type 1 maps to designer and 2 to sales; any other value, including the
            // default -1, leaves role null.
            if (workerTypeId == 1L) {
                role = "designer";
            } else if (workerTypeId == 2L) {
                role = "sales";
            }
            if (role == null) {
                LogUtil.log("没有角色类型","没有角色类型");
                LoadingDialog.dismiss();
                MsgUtil.showAlert(this, R.string.please_choose_your_job,MsgUtil.MsgGravity.TOP);
            } else {
                ApiClient.register(this, phoneNumber, verificationCode, role, new SetAccountRegisterCallback(this));
            }

        }
    }

    /**
     * 开始验证码倒计时
     */
    private void startCountdown() {
        // Disabling the button blocks further code requests until resetCountdown enables it again.
        getCodeButton.setEnabled(false);
        isCounting = true;

        new Thread(new SetAccountCountdownRunnable(this)).start();
    }

    /**
     * Restores the code button's label and enabled state and clears isCounting. It is
     * package-private, so other classes in this package can call it.
     */
    final void resetCountdown() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText(R.string.get_verification_code);
        isCounting = false;
    }

    @Override
    public void onTitleBarAction(int position) {
        // Only BUTTON_LEFT is handled. The countdown state is reset before the activity finishes.
        if (CustomTitleBar.BUTTON_LEFT == position) {
            ApiClient.setDebugMode();

            resetCountdown();
            finish();
        }
    }

    /**
     * The worker type travels as a long extra, and initData reads it with -1 as the default.
     */
    public static void start(Context context, long workerTypeId) {
        Intent intent = new Intent(context, SetAccountActivity.class);
        intent.putExtra(WORKER_TYPE_ID_EXTRA, workerTypeId);
        context.startActivity(intent);
    }

}
