/*
 * Builds and shows centered ActionDialog instances from three layouts: a message with one button,
 * a message with two buttons, and an authorization prompt. Each show method inflates a fresh view,
 * fills in its text, wraps the view in a DialogContentView and attaches one of the package's click
 * listeners. Those listeners turn raw view clicks into the caller's SingleButtonListener or
 * DoubleButtonListener callbacks and dismiss the dialog. The message dialogs share a static
 * inflater, so init must be called before any of them. showAuthDialog inflates from its own
 * context and does not need init.
 */
package cn.nordatix.consultant.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.widget.dialog.ActionDialog;
import cn.nordatix.consultant.widget.dialog.DialogContentView;

public class DialogUtil {
    /**
     * Created in init from the stored context and shared by the five message-dialog methods. Until
     * init runs it is null, and those methods throw NullPointerException at inflate.
     */
    private static LayoutInflater inflater;
    private static Context context;

    private DialogUtil() {

    }

    /**
     * Must run before the message-dialog methods, because the context kept here is the source of
     * the shared inflater.
     */
    public static void init(Context context) {
        DialogUtil.context = context;
        DialogUtil.inflater = LayoutInflater.from(DialogUtil.context);
    }

    /**
     * 单按钮对话框
     *
     * @param activity   活动句柄
     * @param msgId      消息资源ID
     * @param btnTextId  按钮文本资源ID
     * @param cancelable 能否取消
     * @param listener   点击事件监听器
     */
    public static void showSingleButtonDialog(Activity activity, int msgId, int btnTextId,
                                              boolean cancelable, SingleButtonListener listener) {
        // The root is null and attachToParent is false, so the inflated view has no parent when it
        // is passed on as the dialog's content.
        View customView = inflater.inflate(R.layout.dialog_single_button, null, false);
        TextView messageText = (TextView) customView.findViewById(R.id.tv_message);
        Button singleButton = (Button) customView.findViewById(R.id.btn_dialog_single);
        // setText(int) looks msgId up as a string resource, while the String overloads below show
        // their text as given.
        messageText.setText(msgId);
        singleButton.setText(btnTextId);
        // SingleButtonClickListener calls listener only for a click on btn_dialog_single and then
        // dismisses the dialog. With a null listener, the button still closes the dialog.
        ActionDialog.newDialog(activity)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .setOnClickListener(new SingleButtonClickListener(listener))
                .setContentView(new DialogContentView(customView))
                .create()
                .show();
    }

    /**
     * 单按钮对话框
     *
     * @param activity   活动句柄
     * @param msg        消息
     * @param btnTextId  按钮文本资源ID
     * @param cancelable 能否取消
     * @param listener   点击事件监听器
     */
    public static void showSingleButtonDialog(Activity activity, String msg, int btnTextId, boolean cancelable, SingleButtonListener listener) {
        // Same dialog as above, but the message is a ready string while the button label is still
        // a resource id.
        View customView = inflater.inflate(R.layout.dialog_single_button, null, false);
        TextView messageText = (TextView) customView.findViewById(R.id.tv_message);
        Button singleButton = (Button) customView.findViewById(R.id.btn_dialog_single);
        messageText.setText(msg);
        singleButton.setText(btnTextId);
        ActionDialog.newDialog(activity)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .setOnClickListener(new SingleButtonClickListener(listener))
                .setContentView(new DialogContentView(customView))
                .create()
                .show();
    }

    /**
     * 单按钮对话框
     * @param activity  活动句柄
     * @param msg   消息
     * @param btnText   按钮文本
     * @param cancelable    是否可取消
     * @param listener  点击事件监听器
     */
    public static void showSingleButtonDialog(Activity activity, String msg, String btnText,
                                              boolean cancelable, SingleButtonListener listener) {
        // Variant in which both the message and the button label are plain strings.
        View customView = inflater.inflate(R.layout.dialog_single_button, null, false);
        TextView messageText = (TextView) customView.findViewById(R.id.tv_message);
        Button singleButton = (Button) customView.findViewById(R.id.btn_dialog_single);
        messageText.setText(msg);
        singleButton.setText(btnText);
        ActionDialog.newDialog(activity)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .setOnClickListener(new SingleButtonClickListener(listener))
                .setContentView(new DialogContentView(customView))
                .create()
                .show();
    }

    /**
     * 双按钮对话框
     *
     * @param activity      活动句柄
     * @param msgId         消息资源ID
     * @param positiveButtonTextId 按钮1文本资源ID
     * @param negativeButtonTextId 按钮2文本资源ID
     * @param cancelable    能否取消
     * @param doubleButtonListener  点击事件监听器
     */
    public static void showDoubleButtonDialog(Activity activity, int msgId, int positiveButtonTextId, int negativeButtonTextId,
                                              boolean cancelable, DoubleButtonListener doubleButtonListener) {
        // The two-button layout uses the ids btn_dialog_positive and btn_dialog_negtive.
        // DoubleButtonClickListener matches these ids to route clicks to onPositiveClick and
        // onNegativeClick.
        View customView = inflater.inflate(R.layout.dialog_double_button, null, false);
        TextView messageText = (TextView) customView.findViewById(R.id.tv_message);
        Button positiveButton = (Button) customView.findViewById(R.id.btn_dialog_positive);
        Button negativeButton = (Button) customView.findViewById(R.id.btn_dialog_negtive);
        messageText.setText(msgId);
        positiveButton.setText(positiveButtonTextId);
        negativeButton.setText(negativeButtonTextId);
        // DoubleButtonClickListener dismisses the dialog after every click it receives, whether or
        // not a listener was given.
        ActionDialog.newDialog(activity)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .setOnClickListener(new DoubleButtonClickListener(doubleButtonListener))
                .setContentView(new DialogContentView(customView))
                .create()
                .show();
    }

    /**
     * 双按钮对话框
     * @param activity  活动句柄
     * @param msg   消息
     * @param positiveButtonText 按钮文本1
     * @param negativeButtonText 按钮文本2
     * @param cancelable    能否取消
     * @param doubleButtonListener  点击事件监听器
     */
    public static void showDoubleButtonDialog(Activity activity, String msg, String positiveButtonText, String negativeButtonText,
                                              boolean cancelable, DoubleButtonListener doubleButtonListener) {
        // String variant of the two-button dialog, which shows each text as passed.
        View customView = inflater.inflate(R.layout.dialog_double_button, null, false);
        TextView messageText = (TextView) customView.findViewById(R.id.tv_message);
        Button positiveButton = (Button) customView.findViewById(R.id.btn_dialog_positive);
        Button negativeButton = (Button) customView.findViewById(R.id.btn_dialog_negtive);
        messageText.setText(msg);
        positiveButton.setText(positiveButtonText);
        negativeButton.setText(negativeButtonText);
        ActionDialog.newDialog(activity)
                .setGravity(Gravity.CENTER)
                .setCancelable(cancelable)
                .setOnClickListener(new DoubleButtonClickListener(doubleButtonListener))
                .setContentView(new DialogContentView(customView))
                .create()
                .show();
    }

    /**
     * 需要授权对话框
     * @param context   上下文
     */
    public static void showAuthDialog(Context context) {
        // Inflates from the given context instead of the shared inflater, so this dialog works
        // even if init was never called.
        View customView = LayoutInflater.from(context).inflate(R.layout.dialog_pls_auth, null, false);
        // The dialog is always created cancelable. AuthPromptClickListener opens GoToAuthActivity
        // from the how-to-auth view, and no callback reaches the caller.
        ActionDialog.newDialog(context)
                .setGravity(Gravity.CENTER)
                .setContentView(new DialogContentView(customView))
                .setCancelable(true)
                .setOnClickListener(new AuthPromptClickListener(context))
                .create()
                .show();
    }

    /**
     * 单按钮监听器
     */
    public static interface SingleButtonListener {
        /**
         * 点击事件触发时
         * @param dialog    对话框
         */
        public void onClick(ActionDialog dialog);
    }

    /**
     * 双按钮监听器
     */
    public static interface DoubleButtonListener {
        /**
         * 正面按钮点击时
         * @param dialog    对话框
         */
        public void onPositiveClick(ActionDialog dialog);

        /**
         * 反面按钮点击时
         * @param dialog    对话框
         */
        public void onNegativeClick(ActionDialog dialog);
    }
}
