/*
 * Click handler for a function module cell. If the session's auth status is false, it shows the
 * authorization dialog and does not navigate. Otherwise it starts the activity class stored in the
 * module.
 */
package cn.nordatix.consultant.adapter;

import android.content.Intent;
import android.view.View;

import cn.nordatix.consultant.bean.BeanFunctionModule;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.util.DialogUtil;

class FunctionModuleClickListener implements View.OnClickListener {
    private final BeanFunctionModule module;
    final FunctionModuleAdapter adapter;

    FunctionModuleClickListener(FunctionModuleAdapter adapter, BeanFunctionModule module) {
        this.adapter = adapter;
        this.module = module;
    }

    @Override
    public void onClick(View view) {
        if (!SessionStore.getInstance().getAuthStatus()) {
            DialogUtil.showAuthDialog(adapter.context);
        } else {
            // module.clazz must be an Activity declared in the manifest, or startActivity throws.
            Intent intent = new Intent(adapter.mContext, module.clazz);
            adapter.mContext.startActivity(intent);
        }
    }
}
