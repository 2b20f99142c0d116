/*
 * Checks the login state and runs the login dialog. A user counts as logged in when UserUtils has
 * a stored login answer. showLoginDialog checks phone and password for empty input and posts them
 * to the LOGIN endpoint. On success it stores the raw answer through UserUtils, saves the user id
 * and token in the application's PreferenceProvider, and closes the dialog. On a server error or a
 * network failure it only shows a toast, leaving the dialog open for another try.
 */
package com.ixvera.qucheyin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.qucheyin.MyApplication;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.bean.LoginBean;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

public class LoginCheckUtils {

    public static boolean checkUserIsLogin(Context context) {
        // Any non-empty stored answer counts; the token is not checked with the server here.
        return UserUtils.getUserInfo(context) != null;
    }

    /**
     * Phone and password; a login stores the answer, so the user id and token are kept.
     */
    public static void showLoginDialog(Context context, boolean cancelable) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        EditText etPhone = view.findViewById(R.id.et_phone);
        EditText etPassword = view.findViewById(R.id.et_password);
        // Only onSuccess dismisses the dialog, so when cancelable is false the dialog stays until
        // a login succeeds.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(cancelable).create();
        view.findViewById(R.id.btn_login).setOnClickListener(v -> {
            // Because of the trim, an entry of only spaces counts as empty and gets the prompt.
            String phone = etPhone.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (phone.isEmpty()) {
                ToastUtils.show(context, "请输入手机号");
                return;
            }
            if (password.isEmpty()) {
                ToastUtils.show(context, "请输入密码");
                return;
            }
            BaseOkHttpClient.newBuilder().url(NetUrlUtils.LOGIN)
                    .addParam("mobile", phone)
                    .addParam("password", password)
                    .post()
                    .build().enqueue(context, new BaseCallBack<String>() {
                @Override
                public void onSuccess(String data, String msg) {
                    LoginBean bean = JSONUtils.jsonString2Bean(data, LoginBean.class);
                    // The raw data string is what gets stored, so a later getUserInfo parses this
                    // same JSON.
                    UserUtils.saveUserInfo(context, data);
                    // The numeric id is stored as text; for example, id 42 becomes "42".
                    MyApplication.mPreferenceProvider.setId(bean.getUserinfo().getId() + "");
                    MyApplication.mPreferenceProvider.setToken(bean.getToken());
                    ToastUtils.show(context, msg);
                    dialog.dismiss();
                }

                @Override
                public void onError(int code, String msg) {
                    // The server rejected the login; its message is shown and the fields keep what
                    // was typed.
                    ToastUtils.show(context, msg);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // The request failed before any answer came back, so the toast shows the
                    // exception's message.
                    ToastUtils.show(context, e.getMessage());
                }
            });
        });
        dialog.show();
    }
}
