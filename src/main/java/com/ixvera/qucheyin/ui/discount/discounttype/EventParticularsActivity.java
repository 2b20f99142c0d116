/*
 * Shows one event that arrives as a serialized EventBean.DataBean in the launching intent, and
 * lets the user sign up for it. initData fills the views from that bean, then starts two
 * independent requests: getMember loads the event group's members into a five-column grid, and
 * getState fetches the user's certification status into state. Tapping the apply button requires a
 * login and state == 1. It then posts the registration; a success message updates the button, and
 * an already-registered reply opens the group chat. eventBean is read by every request and
 * callback, so it must be set in initData before any of them run.
 */
package com.ixvera.qucheyin.ui.discount.discounttype;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.activity.EmChatActivity;
import com.ixvera.qucheyin.adapter.AFinalRecyclerViewAdapter;
import com.ixvera.qucheyin.adapter.CrewListAdapter;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.base.BaseActivity;
import com.ixvera.qucheyin.bean.EventBean;
import com.ixvera.qucheyin.bean.ReferHealthBean;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;
import com.ixvera.qucheyin.ui.ParticularsActivity;
import com.ixvera.qucheyin.ui.message.bean.MemberListBean;
import com.ixvera.qucheyin.utils.LoginCheckUtils;
import com.ixvera.qucheyin.widget.PreferenceProvider;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class EventParticularsActivity extends BaseActivity {


    @BindView(R.id.tv_condition_event)
    TextView tvConditionEvent;
    @BindView(R.id.tv_count_event)
    TextView tvCountEvent;
    @BindView(R.id.tv_time_event)
    TextView tvTimeEvent;
    @BindView(R.id.iv_event)
    ImageView ivEvent;
    @BindView(R.id.tv_content_event)
    TextView tvContentEvent;
    @BindView(R.id.btn_apply_event)
    Button btnApplyEvent;
    @BindView(R.id.tv_title_event)
    TextView tvTitleEvent;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_crew)
    TextView tvCrew;
    @BindView(R.id.rel_crew)
    RecyclerView relCrew;


    /**
     * Set only from the "EventBean" intent extra; every later read assumes it is non-null.
     */
    private EventBean.DataBean eventBean;
    /**
     * Certification flag: 0 until getState succeeds, 1 once the server reply is not the
     * uncertified message; an error or network failure leaves it at 0.
     */
    private int state;
    /**
     * Receives the member list from getMember; its item clicks open a member's details.
     */
    private CrewListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_particulars;
    }


    @Override
    protected void initData() {
        // Five members per row in the crew grid.
        relCrew.setLayoutManager(new GridLayoutManager(mContext, 5));
        initTitle("活动详情");
        // If the extra is missing this is null, and the next line throws.
        eventBean = (EventBean.DataBean) getIntent().getSerializableExtra("EventBean");

        String img = eventBean.getImg();
        int num = eventBean.getNum();
        String title = eventBean.getTitle();
        String end_time = eventBean.getEnd_time();
        String condition = eventBean.getCondition();
        String content = eventBean.getContent();

        tvTitleEvent.setText(title);
        // Example: num 12 gives "人数：12人".
        tvCountEvent.setText("人数：" + num + "人");
        tvConditionEvent.setText("条件：" + condition);
        tvContentEvent.setText(content);
        Glide.with(mContext).load(img).into(ivEvent);
        tvTimeEvent.setText("截止时间：" + end_time);
        // Only 0 and 1 are handled; any other value keeps the layout's default button text and
        // status visibility.
        int is_join = eventBean.getIs_join();
        if (is_join == 1) {
            tv_status.setText("已报名");
            tv_status.setVisibility(View.VISIBLE);
            btnApplyEvent.setText("已报名");
        } else if (is_join == 0) {
            btnApplyEvent.setText("报名");
            tv_status.setVisibility(View.GONE);

        }

        int status = eventBean.getStatus();
        // Status 2 hides the apply button; every other status leaves it visible.
        if (status == 2) {
            btnApplyEvent.setVisibility(View.GONE);

        }
        // The adapter is attached before the requests start, so getMember's callback always has an
        // adapter to append to.
        mAdapter = new CrewListAdapter(mContext);
        relCrew.setAdapter(mAdapter);
        // getState and getMember run at the same time, and nothing orders their callbacks.
        getState();

        getMember();
    }

    private void getMember() {
        // Posts the event's group id as a string and fills the crew header and grid from the
        // returned JSON list.
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.GROUP_MEMBER_LIST)
                .addParam("group_id", eventBean.getGroup_id() + "")
                .post()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {
                        List<MemberListBean> memberListBeans = JSONUtils.jsonString2Beans(data, MemberListBean.class);
                        // A null or empty list leaves the header text and the grid unchanged.
                        if (memberListBeans != null && memberListBeans.size() > 0) {
                            tvCrew.setText("报名信息" + "（" + memberListBeans.size() + "人）：");
                            mAdapter.appendToList(memberListBeans);
                        }

                        // The click listener is set on every successful reply, even when the list
                        // is empty; a tap passes the member's id to ParticularsActivity.
                        mAdapter.setOnItemClickListener(new AFinalRecyclerViewAdapter.OnItemClickListener<MemberListBean>() {
                            @Override
                            public void onItemClick(View itemView, int position, MemberListBean item) {
                                int id = item.getId();
                                Intent intent = new Intent(mContext, ParticularsActivity.class);
                                intent.putExtra("id", id);
                                startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(View itemView, int position, MemberListBean item) {

                            }
                        });

                    }

                    // Errors and failures are ignored, so the crew grid simply stays empty.
                    @Override
                    public void onError(int code, String msg) {

                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });

    }

    private void getState() {
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.ATTESTATION_MESSAGE)
                .get()
                .build()
                .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {

                        // The decision comes from msg, not data: only this exact text keeps the
                        // user uncertified, and any other message counts as certified.
                        if (msg.equals("未认证")) {
                            state = 0;

                        } else {
                            state = 1;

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

    @OnClick(R.id.btn_apply_event)
    public void onViewClicked() {
        // Login is checked before certification, so a logged-out user sees the login dialog and
        // never the uncertified toast.
        if (!LoginCheckUtils.checkUserIsLogin(mContext)) {
            LoginCheckUtils.showLoginDialog(mContext, true);
            return;
        }

        // Also false while getState is still pending, because state starts at 0.
        if (state == 1) {
            int  group_id = eventBean.getGroup_id();
            BaseOkHttpClient.newBuilder()
                    .url(NetUrlUtils.APPLY_EVENT)
                    .addParam("group_id", group_id)
                    .post()
                    .build()
                    .enqueueNoDialog(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String data, String msg) {
                            // An empty data string ignores msg entirely, so nothing happens even
                            // on the duplicate or success message.
                            if (!data.isEmpty()) {
                                //已报名
                                if (msg.equals("您已报名，请不要重复报名")) {
                                    // Builds the chat target from the event itself: its group id
                                    // becomes both the id and the group id, its title becomes both
                                    // names, and group_im_id becomes the chat id.
                                    ReferHealthBean referHealthBean = new ReferHealthBean();
                                    referHealthBean.setAvatar(" ");
                                    referHealthBean.setEchat_id(eventBean.getGroup_im_id());
                                    referHealthBean.setId(eventBean.getGroup_id() + "");
                                    referHealthBean.setRealname(eventBean.getTitle());
                                    referHealthBean.setNickname(eventBean.getTitle());

                                    referHealthBean.setGroup_id(eventBean.getGroup_id() + "");
                                    // Chat type 1 is stored in preferences before the chat screen
                                    // starts.
                                    new PreferenceProvider(mContext).setChatType(1);
                                    Intent intent = new Intent(mContext, EmChatActivity.class);
                                    intent.putExtra("data_key", referHealthBean);
                                    // The chat screen is opened with type 4 and collection 0, and
                                    // the same extras are used in onError.
                                    intent.putExtra("type", 4);
                                    intent.putExtra("id", eventBean.getGroup_id());
                                    intent.putExtra("collection", 0);
                                    startActivity(intent);
                                } else if (msg.equals("报名成功")) {
                                    ToastUtils.show(mContext, msg);
                                    // Only the button text changes: tv_status stays hidden and the
                                    // member list is not reloaded.
                                    btnApplyEvent.setText("已报名");

                                }
                            }
                        }

                        @Override
                        public void onError(int code, String msg) {
                            //已报名
                            if (msg.equals("您已报名，请不要重复报名")) {
                                ReferHealthBean referHealthBean = new ReferHealthBean();
                                referHealthBean.setAvatar(" ");
                                referHealthBean.setEchat_id(eventBean.getGroup_im_id());
                                referHealthBean.setId(eventBean.getGroup_id() + "");
                                referHealthBean.setRealname(eventBean.getTitle());
                                referHealthBean.setNickname(eventBean.getTitle());
                                //设置群聊天
                                referHealthBean.setGroup_id(eventBean.getGroup_id() + "");
                                new PreferenceProvider(mContext).setChatType(1);
                                Intent intent = new Intent(mContext, EmChatActivity.class);
                                intent.putExtra("data_key", referHealthBean);
                                intent.putExtra("type", 4);
                                intent.putExtra("id", eventBean.getGroup_id());
                                intent.putExtra("collection", 0);
                                startActivity(intent);

                            } else {
                                // Any other error message is shown to the user as-is.
                                ToastUtils.show(mContext, msg);
                            }
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure shows the exception's message.
                            ToastUtils.show(mContext, e.getMessage());
                        }
                    });

        } else {
            // Reached when certification failed or has not yet been confirmed by getState.
            ToastUtils.show(mContext, "未认证，无法参加活动");
        }
    }


}
