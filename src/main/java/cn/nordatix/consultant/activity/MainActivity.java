/*
 * Hosts the home screen: a list of function-module entries headed by the user's avatar, name, work
 * type and authentication flag, plus a start-side drawer with a matching header, a menu and an
 * exit footer. The user fields are read from SessionStore both in loadData and in
 * refreshUserViews. fetchUserInfo asks ApiClient for fresh data on every onResume and on each
 * UserInfoChangedEvent. The activity registers with EventBus in initLayout and unregisters in
 * onDestroy, so the two calls stay paired over its lifetime. Clicks on header views, drawer menu
 * rows and the footer button are all handled by this activity's own onClick and onItemClick.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.adapter.DrawerMenuAdapter;
import cn.nordatix.consultant.adapter.FunctionModuleAdapter;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanFunctionModule;
import cn.nordatix.consultant.event.UserInfoChangedEvent;
import cn.nordatix.consultant.session.ImageLoader;
import cn.nordatix.consultant.session.SessionManager;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.ToastUtil;
import cn.nordatix.consultant.widget.CircleImageView;
import cn.nordatix.consultant.widget.dialog.ActionDialog;
import cn.nordatix.consultant.widget.dialog.DialogContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static list of the module entries shown in the main list; the constructor replaces it with a
     * new list on every instance, so each MainActivity starts with the same four entries in the
     * same order.
     */
    private static List<BeanFunctionModule> functionModules;

    private ListView moduleListView;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private CircleImageView avatarView;
    private TextView userNameView;
    private TextView workTypeView;
    private TextView authFlagView;
    private View headerView;
    private FunctionModuleAdapter functionModuleAdapter;
    private RelativeLayout drawerHeaderView;
    private RelativeLayout drawerFooterView;
    private CircleImageView drawerAvatarView;
    private TextView drawerUserNameView;
    private TextView drawerAuthFlagView;
    private TextView drawerWorkTypeView;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it is 0 until then,
     * so the first press always falls outside the two-second window.
     */
    private long lastBackPressTime;

    /**
     * Each entry pairs an icon, a name string and a detail string with the activity class it
     * opens; insertion order is display order in the module list.
     */
    public MainActivity() {
        functionModules = new ArrayList<BeanFunctionModule>();
        functionModules.add(new BeanFunctionModule(R.drawable.step_ahead_entry,
                R.string.func_module_name_step_ahead,
                R.string.func_module_detail_step_ahead,
                StepAheadActivity.class));
        functionModules.add(new BeanFunctionModule(R.drawable.order_list_entery,
                R.string.func_module_name_client_list,
                R.string.func_module_detail_client_list,
                OrderListListActivity.class));
        functionModules.add(new BeanFunctionModule(R.drawable.order_has_transform_entry,
                R.string.func_module_name_project_tracking,
                R.string.func_module_detail_project_tracking,
                ClientsHasTransformedtActivity.class));
        functionModules.add(new BeanFunctionModule(R.drawable.order_recycle_pool_entry,
                R.string.func_module_name_client_recycle_pool,
                R.string.func_module_detail_client_recycle_pool,
                OrdersRecyclePoolActivity.class));
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
        // This registration is undone in onDestroy; skipping either side would leave EventBus
        // holding the activity or stop user-info events from arriving.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // event bus
    public void onEvent(UserInfoChangedEvent event) {
        // EventBus finds this handler by its onEvent name and parameter type; each posted
        // UserInfoChangedEvent triggers a fresh user-info request instead of reading SessionStore
        // directly.
        fetchUserInfo();
    }

    @Override
    protected void initViews() {
        moduleListView = (ListView) findViewById(R.id.listview_function_module);
        // The header is added to moduleListView before loadData calls setAdapter, an order older
        // ListView versions require for header views.
        headerView = getLayoutInflater().inflate(R.layout.header_func_module_list, null, false);
        avatarView = (CircleImageView) headerView.findViewById(R.id.im_user_avatar);
        userNameView = (TextView) headerView.findViewById(R.id.tv_user_name);
        workTypeView = (TextView) headerView.findViewById(R.id.tv_user_work_type_name);
        authFlagView = (TextView) headerView.findViewById(R.id.tv_auth_flag);
        moduleListView.addHeaderView(headerView);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_main_activity);
        drawerListView = (ListView) findViewById(R.id.left_drawer_listView);
        //noinspection InflateParams
        drawerHeaderView = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.header_left_drawer_main_activity, drawerListView, false);
        // Header and footer are inflated against drawerListView for layout params but not attached
        // yet; loadData adds them, and the header reuses the main header's view ids so onClick
        // serves both.
        drawerFooterView = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.footer_left_drawer_main_activity, drawerListView, false);
        drawerAvatarView = (CircleImageView) drawerHeaderView.findViewById(R.id.im_user_avatar);
        drawerUserNameView = (TextView) drawerHeaderView.findViewById(R.id.tv_user_name);
        drawerAuthFlagView = (TextView) drawerHeaderView.findViewById(R.id.tv_auth_flag);
        drawerWorkTypeView = (TextView) drawerHeaderView.findViewById(R.id.tv_user_work_type_name);
    }

    @Override
    protected void bindListeners() {
        // Only the main header's avatar gets a listener here; its im_user_avatar id opens the
        // drawer in onClick.
        avatarView.setOnClickListener(this);
        drawerListView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        // The header added in initViews takes position 0 of moduleListView, so module rows start
        // at position 1.
        functionModuleAdapter = new FunctionModuleAdapter(MainActivity.this,
                R.layout.item_function_module, functionModules);
        moduleListView.setAdapter(functionModuleAdapter);

        // ui
        ImageLoader.getInstance().displayImage(SessionStore.getInstance().getHeadImage(), avatarView);
        userNameView.setText(SessionStore.getInstance().getNickname());

        // An authenticated user has the flag hidden; otherwise the flag keeps its layout
        // visibility and a tap on it opens UserInfoActivity through onClick.
        if (SessionStore.getInstance().getAuthStatus())
            authFlagView.setVisibility(View.GONE);
        else
            authFlagView.setOnClickListener(this);

        // getAdviserType must return a non-null value here, or this line throws before the drawer
        // is set up.
        workTypeView.setText(SessionStore.getInstance().getAdviserType().getName());

        // drawer menu
        drawerHeaderView.findViewById(R.id.layout).setOnClickListener(this);
        drawerHeaderView.findViewById(R.id.tv_auth_flag).setOnClickListener(this);
        drawerFooterView.findViewById(R.id.btn_footer_exit).setOnClickListener(this);
        // Header and footer are added before setAdapter so the drawer reads header, menu rows,
        // footer.
        drawerListView.addHeaderView(drawerHeaderView);
        drawerListView.addFooterView(drawerFooterView);
        drawerListView.setAdapter(new DrawerMenuAdapter(MainActivity.this));
        // The update check runs on each loadData with its automatic popup turned off.
        com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
        com.umeng.update.UmengUpdateAgent.update(this);
        ImageLoader.getInstance().displayImage(SessionStore.getInstance().getHeadImage(),
                drawerAvatarView);
        drawerUserNameView.setText(SessionStore.getInstance().getNickname());
        drawerWorkTypeView.setText(SessionStore.getInstance().getAdviserType().getName());

        // Unlike the main header, the drawer flag is set to gone or visible explicitly in both
        // branches.
        if (SessionStore.getInstance().getAuthStatus())
            drawerAuthFlagView.setVisibility(View.GONE);
        else
            drawerAuthFlagView.setVisibility(View.VISIBLE);
    }

    /**
     * Repeats the user-field part of loadData without touching adapters, headers or footers, so it
     * can run any number of times; it reads the same SessionStore fields and has the same non-null
     * adviser type precondition.
     */
    public void refreshUserViews() {
        // ui
        ImageLoader.getInstance().displayImage(SessionStore.getInstance().getHeadImage(), avatarView);
        userNameView.setText(SessionStore.getInstance().getNickname());

        if (SessionStore.getInstance().getAuthStatus())
            authFlagView.setVisibility(View.GONE);
        else
            authFlagView.setOnClickListener(this);

        workTypeView.setText(SessionStore.getInstance().getAdviserType().getName());

        // drawer
        ImageLoader.getInstance().displayImage(SessionStore.getInstance().getHeadImage(),
                drawerAvatarView);
        drawerUserNameView.setText(SessionStore.getInstance().getNickname());
        drawerWorkTypeView.setText(SessionStore.getInstance().getAdviserType().getName());

        if (SessionStore.getInstance().getAuthStatus())
            drawerAuthFlagView.setVisibility(View.GONE);
        else
            drawerAuthFlagView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The main and drawer headers share the im_user_avatar and tv_auth_flag ids, so one case
        // serves both views; the layout id exists only in the drawer header.
        switch (v.getId()) {
            case R.id.im_user_avatar:
                drawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.tv_auth_flag:
                UserInfoActivity.start(this);
                break;
            case R.id.btn_footer_exit:
                // The drawer is closed before the bottom logout dialog appears.
                drawerLayout.closeDrawers();
                showLogoutDialog();
                break;
            case R.id.layout:
                UserInfoActivity.startFromMain(this, this);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from the adapter's getItemId cast to int: id 0 clears the image cache, id 1
        // runs a forced update check, and any other id does nothing.
        switch ((int) id) {
            case 0:
                // A fresh DrawerMenuAdapter replaces the current one before the cache is cleared.
                drawerListView.setAdapter(new DrawerMenuAdapter(MainActivity.this));
                ImageLoader.getInstance().clearCache();
                ToastUtil.show(R.string.clear_disk_cache);
                break;
            case 1:
                // With automatic popups off, results of the forced check reach only
                // UpdateCheckListener.
                com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(MainActivity.this));
                com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
                com.umeng.update.UmengUpdateAgent.forceUpdate(this);
                break;
        }
    }

    private void showLogoutDialog() {
        //noinspection InflateParams
        View view = getLayoutInflater().inflate(R.layout.action_logout_yes_or_not, null, false);
        // The bottom-anchored, cancelable dialog passes its clicks to LogoutDialogListener, which
        // holds this activity.
        ActionDialog.newDialog(MainActivity.this).setGravity(Gravity.BOTTOM)
                .setContentView(new DialogContentView(view))
                .setOnClickListener(new LogoutDialogListener(MainActivity.this))
                .setCancelable(true).create().show();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the user info is requested again each time this screen returns
        // to the foreground.
        fetchUserInfo();
        super.onResume();
    }

    // 获取最新的用户信息
    private void fetchUserInfo() {
        // The request is keyed by the user id stored in SessionStore, and the reply goes to
        // UserInfoCallback, which is given this activity.
        ApiClient.getUserInfo(this, SessionStore.getInstance().getUserId(), new UserInfoCallback(this));
    }

    @Override
    public void onBackPressed() {
        // An open drawer consumes the back press; the double-press exit logic runs only with the
        // drawer closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // 连续双击返回键退出
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                // Example: a press at 10000 ms after lastBackPressTime 0 shows this hint and
                // stores 10000; a press at 11500 is 1500 ms later and calls SessionManager.exit,
                // while one at 12500 (2500 ms later) shows the hint again.
                ToastUtil.show(R.string.click_again_to_exit_app);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Exit goes through SessionManager.exit rather than finish on this activity.
                SessionManager.exit();
            }
        }
    }

    /**
     * Launches this screen with a plain intent carrying no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
