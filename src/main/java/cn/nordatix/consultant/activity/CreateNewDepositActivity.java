/*
 * Screen showing the offline-payment layout, where only the back button is wired, to finish.
 */
package cn.nordatix.consultant.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import cn.nordatix.consultant.R;

public class CreateNewDepositActivity extends BaseActivity {

    private ImageButton backButton;

    @Override
    protected void initLayout() {
        // Reuses the offline-payment entry layout. initViews requires ivBtn_back to be in it.
        setContentView(R.layout.activity_add_payment_offline);
    }

    @Override
    protected void initViews() {
        backButton = (ImageButton) findViewById(R.id.ivBtn_back);
    }

    @Override
    protected void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtn_back:
                finish();
                break;
        }
    }

    /**
     * Takes no extras. The screen needs no order or step.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateNewDepositActivity.class));
    }
}
