/*
 * Binds each BeanFunctionModule to its cell. It resolves the item's image, name and detail
 * resource ids through the context's resources, then attaches a click listener that carries the
 * item to FunctionModuleClickListener.
 */
package cn.nordatix.consultant.adapter;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.bean.BeanFunctionModule;
import cn.nordatix.consultant.util.adapter.CommonAdapter;
import cn.nordatix.consultant.util.adapter.CommonViewHolder;

import java.util.List;

public class FunctionModuleAdapter extends CommonAdapter<BeanFunctionModule> {
    /**
     * Kept alongside the base class's mContext. FunctionModuleClickListener reads it to show the
     * auth dialog.
     */
    Context context;

    public FunctionModuleAdapter(Context context, int layoutId, List<BeanFunctionModule> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    protected void convert(CommonViewHolder helper, BeanFunctionModule item) {
        // The item holds only resource ids, so the drawable and both strings are looked up again
        // on every bind.
        helper.setImageDrawable(R.id.iv_func_module_image, mContext.getResources().getDrawable(item.imgResId))
                .setText(R.id.tv_func_module_name, mContext.getResources().getString(item.moduleNameResId))
                .setText(R.id.tv_func_module_detail, mContext.getResources().getString(item.moduleDetailResId))
                .setOnClickListener(R.id.item_function_module_container, new FunctionModuleClickListener(this, item));
    }
}
