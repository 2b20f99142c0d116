/*
 * Shows a rules page. initData sets the title, starts a GET request for the text and makes the web
 * view background transparent. The callback parses the JSON reply and renders its HTML fragment
 * with the class stylesheet placed in front of it.
 */
package com.ixvera.qucheyin.ui.discount;

import android.graphics.Color;
import android.webkit.WebView;

import butterknife.BindView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.base.BaseActivity;
import com.ixvera.qucheyin.bean.IntimacyBean;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;

import java.io.IOException;

import okhttp3.Call;

public class PlayingActivity extends BaseActivity {


    @BindView(R.id.web)
    WebView web;

    //css样式，具体的css写在style 标签内
    public final static String CSS_STYLE = "<style>" + "* {font-size:16px;line-height:20px;}" + "p {color:#FFFFFF;}" + "</style>";

    @Override
    protected void initData() {
        initTitle("玩法介绍");
        // The request is enqueued without a loading dialog, so initData returns before any content
        // arrives.
        getData();
        //背景色设为透明
        web.setBackgroundColor(Color.TRANSPARENT);

    }




    /**
     * The content comes from protocol.game_info.value in the IntimacyBean reply. An empty result
     * leaves the page blank, and onError and onFailure leave it unchanged.
     */
    public void getData(){
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.INTIMACY)
                .get().build().
                enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result, String msg) {
                        if (!result.isEmpty()) {
                            IntimacyBean intimacyBean = JSONUtils.jsonString2Bean(result, IntimacyBean.class);
                            String value = intimacyBean.getProtocol().getGame_info().getValue();
                            // The style tag goes first so its rules cover the fragment that
                            // follows, for example white 16px paragraph text on the transparent
                            // background. With a null base URL, relative links in the HTML have no
                            // page address to resolve against.
                            web.loadDataWithBaseURL(null, CSS_STYLE + value, "text/html", "utf-8", null);
                        }
                    }
                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_policy;
    }

}
