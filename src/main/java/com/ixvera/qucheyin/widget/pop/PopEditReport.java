/*
 * Lets the user report a video. The caller passes the user and video ids through setData. The
 * cancel button dismisses the popup, and the confirm button posts the trimmed text with both ids
 * to the REPORT endpoint. Success shows the server's message and closes the popup; a server error
 * or a network failure shows a toast and keeps the popup open with the text.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

import razerdp.basepopup.BasePopupWindow;

/**
 * Report of a video: the typed text goes to the server.
 */
public class PopEditReport extends BasePopupWindow {
    /**
     * Field initialisers run only after the superclass constructor returns, so this lookup happens
     * after super(context).
     */
    private final EditText etReport = findViewById(R.id.et_report);
    /**
     * These stay null until setData is called, so callers should set them before the popup can be
     * confirmed.
     */
    private String userId;
    private String videoId;

    public PopEditReport(Context context) {
        super(context);
        findViewById(R.id.disagree_discount).setOnClickListener(v -> dismiss());
        // Each tap on confirm calls submit, and each call sends its own request.
        findViewById(R.id.consent_discount).setOnClickListener(v -> submit());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_edit_report);
    }

    public void setData(String userId, String videoId) {
        this.userId = userId;
        this.videoId = videoId;
    }

    private void submit() {
        String content = etReport.getText().toString().trim();
        // After the trim, whitespace-only text counts as empty and gets the prompt without any
        // request.
        if (content.isEmpty()) {
            ToastUtils.show(getContext(), "请输入举报内容");
            return;
        }
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.REPORT)
                .addParam("user_id", userId)
                .addParam("video_id", videoId)
                .addParam("content", content)
                .post()
                .build().enqueue(getContext(), new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                ToastUtils.show(getContext(), msg);
                dismiss();
            }

            @Override
            public void onError(int code, String msg) {
                // The server refused the report; the popup stays open so the text can be changed
                // and sent again.
                ToastUtils.show(getContext(), msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.show(getContext(), e.getMessage());
            }
        });
    }
}
