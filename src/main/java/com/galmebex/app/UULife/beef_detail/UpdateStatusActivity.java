/*
 * Screen for posting a text status. The commit view in the title bar is relabelled 发送 and made
 * visible, and tapping it sends the trimmed input to the server. Empty input only shows a prompt.
 * On success the screen sets UIUtils.update to 1 and closes; a nonzero status or a network failure
 * shows a toast and keeps the text.
 */
package com.galmebex.app.UULife.beef_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galmebex.app.UULife.R;
import com.galmebex.app.UULife.base.BaseActivity;
import com.galmebex.app.UULife.model.SimpleResponse;
import com.galmebex.app.UULife.service.ApiService;
import com.galmebex.app.UULife.utils.UIUtils;
import com.galmebex.app.UULife.view.LoadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 发表状态
 */
public class UpdateStatusActivity extends BaseActivity {
    @ViewInject(R.id.et_status)
    private EditText mEtStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_update_status);
        initActionBar("发表状态");
        // Must follow initActionBar, which creates the commit view that this call makes visible.
        setCommitVisi();
        ViewUtils.inject(this);
    }

    @Override
    protected String setTitCommitName(String titCommitName) {
        return "发送";
    }

    private void send(String text) {
        // The dialog is created on the first send and reused when the user retries.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.loadingDialog(this);
        }
        loadingDialog.show();
        mApiService.apiUpdateMessage(text, new ApiService.ApiResponseHandler<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                loadingDialog.dismiss();
                // Status 0 means the post was accepted; any other value shows the server's message
                // and leaves the screen open.
                if (response.getStatus() != 0) {
                    Toast.makeText(UpdateStatusActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(UpdateStatusActivity.this, "发表成功", Toast.LENGTH_SHORT).show();
                    // 回到广场时刷新
                    UIUtils.update = 1;
                    finish();
                }
            }

            @Override
            public void onFailure(HttpException exception, String text) {
                loadingDialog.dismiss();
                Toast.makeText(UpdateStatusActivity.this, "发表失败，请检查您的网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void setMyClickListenner() {
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The commit view is hidden by default; setCommitVisi in onCreate shows it.
        getSupportActionBar().getCustomView().findViewById(R.id.tv_tbb_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // not sent.
                String text = mEtStatus.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(UpdateStatusActivity.this, "请输入要发表的内容", Toast.LENGTH_SHORT).show();
                } else {
                    send(text);
                }
            }
        });
    }
}
