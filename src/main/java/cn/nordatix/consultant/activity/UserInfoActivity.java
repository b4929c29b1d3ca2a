/*
 * Shows the signed-in user's profile and lets them rename themselves or upload a new avatar or ID
 * card image. Cached values from SessionStore are shown in loadData, and each onResume requests
 * fresh user info with UserInfoResponseHandler. Tapping an image sets isEditingIdCard, stores this
 * activity in ImgShowActivity's static uploadBinder and opens ImgShowActivity in single mode. The
 * UploadCallback methods here then use that flag to name the uploaded file's field and to pick
 * which view gets the new image, and a successful upload also saves the returned user and posts
 * UserInfoChangedEvent.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanUser;
import cn.nordatix.consultant.event.UserInfoChangedEvent;
import cn.nordatix.consultant.session.ImageLoader;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.upload.ImgShowActivity;
import cn.nordatix.consultant.upload.UploadCallback;
import cn.nordatix.consultant.util.DialogUtil;
import cn.nordatix.consultant.util.LoadingDialog;
import cn.nordatix.consultant.util.PhoneCallUtil;
import cn.nordatix.consultant.util.ToastUtil;
import cn.nordatix.consultant.widget.CustomTitleBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener
        ,UploadCallback,CustomTitleBar.TitleBarListener {
    public static final String WORK_TYPE_ID = "work_type_id";

    private static final String TAG = UserInfoActivity.class.getSimpleName();

    private CustomTitleBar titleBar;

    TextView usernameText;

    private RelativeLayout usernameEditLayout;

    TextView mobileText;
    ImageView headImage;
    ImageView idCardImage;
    /**
     * Set in onClick before the picker starts and read later by buildParams and handleResponse, so
     * the tap that opened the picker decides both the parameter name and the image view that is
     * updated.
     */
    private boolean isEditingIdCard;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void initViews() {
        titleBar = (CustomTitleBar)findViewById(R.id.titlebar);
        titleBar.reset();
        titleBar.setButtonsVisible(true, false);
        titleBar.setTitle(R.string.personal_info);
        titleBar.setLeftButtonImage(R.drawable.back_arrow_bg_selector);

        usernameText = (TextView)findViewById(R.id.tv_username_content);
        usernameEditLayout = (RelativeLayout)findViewById(R.id.rl_username_edit);

        mobileText = (TextView)findViewById(R.id.tv_mobile_content);
        headImage = (ImageView)findViewById(R.id.iv_cap_head_image);
        idCardImage = (ImageView)findViewById(R.id.iv_cap_idcard_image);
    }

    @Override
    protected void bindListeners() {
        usernameEditLayout.setOnClickListener(this);
        headImage.setOnClickListener(this);
        idCardImage.setOnClickListener(this);
        titleBar.setTitleBarListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        // Shows the values cached in SessionStore; nothing here waits for the server.
        usernameText.setText(SessionStore.getInstance().getNickname());
        mobileText.setText(SessionStore.getInstance().getMobile());

        ImageLoader.getInstance().displayImage(SessionStore.getInstance().getHeadImage(), headImage);
        ImageLoader.getInstance().displayImage(SessionStore.getInstance().getIdCard(), idCardImage);
    }

    void setUploadEnabled(boolean enabled) {
        usernameEditLayout.setEnabled(false);

        headImage.setEnabled(false);
        idCardImage.setEnabled(false);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including returns from ModifyUserNameActivity and ImgShowActivity,
        // so the loading dialog and request repeat each time.
        loadUserInfo();

        super.onResume();
    }

    private void loadUserInfo() {
        LoadingDialog.show(this, R.string.on_loading);

        // Requests the user stored as the session's user id, after showing the loading dialog.
        ApiClient.getUserInfo(this, SessionStore.getInstance().getUserId(), new UserInfoResponseHandler(this));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    public static void startFromMain(Context context,MainActivity activity) {
        context.startActivity(new Intent(context, UserInfoActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_username_edit:
                //已经认证不能修改个人信息
                if (SessionStore.getInstance().getAuthStatus()) {
                    DialogUtil.showSingleButtonDialog(this, R.string.you_has_auth_cannot_edit_your_profile, R.string.btn_confirm,true, new DismissDialogCallback(this));
                } else {
                    // Passes the username currently shown.
                    ModifyUserNameActivity.start(this, usernameText.getText().toString());
                }
                break;
            case R.id.iv_cap_head_image:
                isEditingIdCard = false;
                Intent intent =new Intent();
                intent.putExtra("UPLOAD_MODE", ImgShowActivity.MODE_SINGLE);
                // Assigned before startActivity, so the static field already points at this
                // activity when ImgShowActivity starts.
                ImgShowActivity.uploadBinder = this;
                intent.setClass(this,ImgShowActivity.class);
                startActivity(intent);

                break;
            case R.id.iv_cap_idcard_image:
                isEditingIdCard = true;
                intent =new Intent();
                intent.putExtra("UPLOAD_MODE", ImgShowActivity.MODE_SINGLE);
                ImgShowActivity.uploadBinder = this;
                intent.setClass(this,ImgShowActivity.class);
                startActivity(intent);

                isEditingIdCard = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void onTitleBarAction(int position) {
        // Only the left title button is handled; it closes the screen.
        if (CustomTitleBar.BUTTON_LEFT == position) {
            finish();
        }
    }

    @Override
    public RequestParams buildParams(String fileId) {
        RequestParams params = new RequestParams();
        if(isEditingIdCard) {
            params.put("picture_id",fileId);
        } else {
            params.put("avatar_id",fileId);
        }
        return params;
    }

    @Override
    public String getUploadUrl() {
        return "https://v5.adviser.example/api/user/edit";
    }

    @Override
    public void cancel() {

    }

    @Override
    public int getUploadType() {
        return 1;
    }

    @Override
    public void handleResponse(byte[] responseBody) {
        // The body bytes become a String with the platform default charset and pass through
        // PhoneCallUtil.decodeResponse before JSON parsing.
        JSONObject jsonResult = JSON.parseObject(PhoneCallUtil.decodeResponse(new String(responseBody)));
        int status = jsonResult.getInteger("status");
        String message = jsonResult.getString("message");
		// Status 200 applies the update, 402 only toasts the server message, and any other status
		// is ignored.
		if(status == 200){
            BeanUser user = JSON.parseObject(jsonResult.getString("data"), BeanUser.class);
            // The session is updated before the image loads, and the UserInfoChangedEvent then tells
            // listeners the user changed.
            SessionStore.getInstance().saveUser(user);
            // The same flag that named the upload parameter picks whether the card URL or the
            // avatar URL is displayed.
            if(isEditingIdCard) {
                ImageLoader.getInstance().displayImage(user.getCard().getUrl(), idCardImage);                            //设置图片
            } else {
                ImageLoader.getInstance().displayImage(user.getAvatar().getUrl(), headImage);                            //设置图片
            }
            EventBus.getDefault().post(new UserInfoChangedEvent());
        } else if(status == 402){
			ToastUtil.show(message);
		}

    }
}
