/*
 * Shows one post, identified by the int "id" intent extra, with its author header, image grid,
 * like and collect state, and a two-level comment list, and lets the user like, collect, comment
 * and reply. initData starts two independent async requests: getData fills the header and stores
 * user_id, is_zan and zan_count, and getCommentList stores data and rebuilds the expandable list.
 * Clicking a comment or a reply opens a bottom sheet whose send button posts to PUBLISH_COMMENT
 * and reloads the list on success, and a new top-level comment also reloads the header. Like and
 * collect post requests and set their icons from the server's reply message. The callbacks share
 * the fields id, user_id, data, adapter and dialog.
 */
package com.ixvera.qucheyin.ui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.commoncore.widget.CircleImageView;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.adapter.CommentExpandAdapter;
import com.ixvera.qucheyin.adapter.GridViewAdapter;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.base.BaseActivity;
import com.ixvera.qucheyin.bean.CommentListBean;
import com.ixvera.qucheyin.bean.DetailsBean;
import com.ixvera.qucheyin.config.CommonConfig;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;
import com.ixvera.qucheyin.widget.CommentExpandableListView;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Views are bound through the BindView annotations, and click dispatch goes through onViewClicked;
 * the layout comes from getLayoutId for BaseActivity.
 */
public class DetailsActivity extends BaseActivity {


    @BindView(R.id.iv_head_details)
    CircleImageView ivHeadDetails;
    @BindView(R.id.tv_name_details)
    TextView tvNameDetails;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_motorcycle_details)
    TextView tvMotorcycleDetails;
    @BindView(R.id.tv_content_details)
    TextView tvContentDetails;
    @BindView(R.id.rcl_imgList_details)
    RecyclerView rclImgListDetails;
    @BindView(R.id.iv_information_details)
    ImageView ivInformationDetails;
    @BindView(R.id.tv_message_details)
    TextView tvMessageDetails;
    @BindView(R.id.tv_count_details)
    TextView tvCountDetails;
    @BindView(R.id.iv_like_details)
    ImageView ivLikeDetails;
    @BindView(R.id.tv_quantity_details)
    TextView tvQuantityDetails;
    @BindView(R.id.iv_collect_details)
    ImageView ivCollectDetails;
    @BindView(R.id.rcl_comment_details)
    CommentExpandableListView expandableListView;
    @BindView(R.id.btn_publish_details)
    Button btnPublishDetails;
    @BindView(R.id.iv_back_particulars)
    ImageView ivBackParticulars;
    /**
     * Post id read once in initData, defaulting to 0 when the extra is absent; every request in
     * this screen sends it, as "id" or "dynamic_id".
     */
    private int id;
    /**
     * Group list from the latest comment list reply. The dialogs look comments up in it by
     * position when they open and again when send is pressed, so a reload in between makes the
     * same positions refer to the new list.
     */
    private List<CommentListBean.DataBean> data;
    /**
     * Starts at PAGE_INIT and changes only through resetPage and addPage; getCommentList receives
     * it from the callers in this screen.
     */
    private int mPage = CommonConfig.PAGE_INIT;
    /**
     * Replaced by a new instance on every comment list load; it stays null until the first load
     * succeeds.
     */
    private CommentExpandAdapter adapter;
    /**
     * Holds the bottom sheet opened most recently. Each show method overwrites it, and the success
     * callbacks dismiss whatever sheet it holds when the reply arrives.
     */
    private BottomSheetDialog dialog;
    private ArrayList<CommentListBean.DataBean> list;
    /**
     * Author of the post from the last getData. It is the recipient of likes and top-level
     * comments.
     */
    private int user_id;
    /**
     * Like state from getData, where 1 means the current user has liked the post; onViewClicked
     * uses it to pick getLikeCount or getLike.
     */
    private int is_zan;
    /**
     * Like count as loaded by getData. The like callbacks show values relative to it but never
     * change it.
     */
    private int zan_count;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_details;
    }

    /**
     * The two requests run independently, so the comment list can arrive before the header and
     * user_id may still be 0 when the first dialog opens.
     */
    @Override
    protected void initData() {
        list = new ArrayList<CommentListBean.DataBean>();
        id = getIntent().getIntExtra("id", 0);
        getData();
        getCommentList(mPage);
    }

    /**
     * Loads the post header and stores the author id and like baseline; it runs once from initData
     * and again after each new top-level comment.
     */
    public void getData() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_DETAILS)
                .addParam("id", id)
                .post()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                // The JSON is parsed straight into DetailsBean, and each field below is read from
                // it.
                DetailsBean bean = JSONUtils.jsonString2Bean(json, DetailsBean.class);
                user_id = bean.getUser_id();
                final String content = bean.getContent();
                final int comment_count = bean.getComment_count();
                final String create_time = bean.getCreate_time();
                final String car_info = bean.getCar_info();
                zan_count = bean.getZan_count();
                final List<String> images_url = bean.getImages_url();

                tvMotorcycleDetails.setText(car_info);
                // This baseline is what the like callbacks later display relative to.
                tvQuantityDetails.setText(zan_count + "");
                tvCountDetails.setText(comment_count + "");
                tvContentDetails.setText(content);
                tvMessageDetails.setText(create_time);
                // Placeholder name, replaced by the author's nickname a few steps further down in
                // this same callback.
                tvNameDetails.setText("无数据");

                // The grid is set up only when the post has at least one image, and each call
                // creates its own adapter with three columns per row.
                if (images_url.size() > 0) {
                    rclImgListDetails.setLayoutManager(new GridLayoutManager(mContext, 3));
                    GridViewAdapter adapter = new GridViewAdapter(mContext);
                    rclImgListDetails.setAdapter(adapter);
                    adapter.appendToList(images_url);
                }
                DetailsBean.UserinfoBean userinfo = bean.getUserinfo();
                // The avatar is loaded through Glide with the context cast to Activity.
                Glide.with((Activity) mContext).load(userinfo.getHead_img()).into(ivHeadDetails);

                tvNameDetails.setText(userinfo.getUser_nickname());

                // Only the liked case sets the icon here; the not-liked icon comes from the
                // layout.
                is_zan = bean.getIs_zan(); //获取点赞的状态
                if (is_zan == 1) {
                    ivLikeDetails.setImageResource(R.mipmap.iv_like_sel);
                }
                int is_collect = bean.getIs_collect();
                if (is_collect == 1)//获取收藏状态
                    ivCollectDetails.setImageResource(R.mipmap.iv_collect_sel);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * The request carries only dynamic_id; on success the whole list is replaced rather than
     * appended to.
     */
    public void getCommentList(int page) {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.COMMENT_LIST)
                .addParam("dynamic_id", id)
                .post()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                CommentListBean bean = JSONUtils.jsonString2Bean(json, CommentListBean.class);
                // data must be set before the list is built, because the click handlers and
                // dialogs read positions from this field.
                data = bean.getData();
                //展开二级列表
                initExpandableListView(data);
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * Single entry point for the bound clicks; each case maps a view id to its action.
     */
    @OnClick({2131297263, R.id.btn_publish_details, R.id.iv_back_particulars, R.id.iv_collect_details, R.id.iv_like_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_publish_details://发表评论
                showCommentDialog();
                break;
            case R.id.iv_back_particulars://关闭界面
                finish();
                break;
            case R.id.iv_like_details://点赞
                // Both branches post the same request to DYNAMIC_PRAISE. The server's reply
                // message decides whether it liked or cancelled. The branch only picks which
                // baseline the count is shown against. is_zan and zan_count change only in
                // getData, so the branch stays the same until the header is reloaded.
                if (is_zan == 1) {
                    getLikeCount();
                } else
                    getLike();
                break;
            case R.id.iv_collect_details://收藏

                getCollect(); //收藏动态
                break;

        }
    }

    /**
     * Used when the post was loaded as liked. Example with zan_count 5: the reply "点赞成功" shows 5,
     * and "取消成功" shows 4.
     */
    private void getLikeCount() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_PRAISE)
                .addParam("id", id)
                .addParam("to_user_id", user_id)
                .post()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                // Both the JSON and the message must be non-empty; any other message leaves the
                // icon and count untouched.
                if (!json.isEmpty() && !msg.isEmpty()) {
                    if (msg.equals("点赞成功")) {
                        ivLikeDetails.setImageResource(R.mipmap.iv_like_sel); //显示点赞图片
                        tvQuantityDetails.setText(zan_count + "");
                    } else if (msg.equals("取消成功")) {
                        ivLikeDetails.setImageResource(R.mipmap.iv_like);//点赞取消
                        tvQuantityDetails.setText((zan_count - 1) + "");
                    }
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

    /**
     * Keeps no local collect state: each click posts the same request, and the icon follows the
     * server's reply, selected for "收藏成功" and plain for "取消收藏成功".
     */
    private void getCollect() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_COLLECT)
                .addParam("id", id)
                .post()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                // Other or empty messages change nothing, and errors and failures are silent.
                if (!msg.isEmpty()) {
                    if (msg.equals("收藏成功")) {
                        ivCollectDetails.setImageResource(R.mipmap.iv_collect_sel);
                    } else if (msg.equals("取消收藏成功")) {
                        ivCollectDetails.setImageResource(R.mipmap.iv_collect);
                    }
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

    /**
     * Used when the post was loaded as not liked. Example with zan_count 5: the reply "点赞成功" shows
     * 6, and "取消成功" shows 5 again.
     */
    private void getLike() {
        BaseOkHttpClient.newBuilder().url(NetUrlUtils.DYNAMIC_PRAISE)
                .addParam("id", id)
                .addParam("to_user_id", user_id)
                .post()
                .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
            @Override
            public void onSuccess(String json, String msg) {
                if (!json.isEmpty() && !msg.isEmpty()) {
                    if (msg.equals("点赞成功")) {
                        ivLikeDetails.setImageResource(R.mipmap.iv_like_sel); //显示点赞图片
                        tvQuantityDetails.setText((zan_count + 1) + "");  //点赞数量加1
                    } else if (msg.equals("取消成功")) {
                        ivLikeDetails.setImageResource(R.mipmap.iv_like);   //显示未点赞
                        tvQuantityDetails.setText(zan_count + "");
                    }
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

    /**
     * True while mPage still equals PAGE_INIT, meaning no page has been added since the start or
     * the last reset.
     */
    public boolean isInitPage() {
        return mPage == CommonConfig.PAGE_INIT;
    }

    public void resetPage() {
        mPage = CommonConfig.PAGE_INIT;
    }

    /**
     * Moves to the next page by one; only the page field changes, and no request is sent.
     */
    public void addPage() {
        mPage++;
    }

    /*
     *初始化ListView
     * */
    private void initExpandableListView(final List<CommentListBean.DataBean> commentList) {
        //不显示分组旁边的箭头
        expandableListView.setGroupIndicator(null);
        // A fresh adapter is built from the given list on every load, so a list that arrives later
        // always replaces the one shown.
        adapter = new CommentExpandAdapter(DetailsActivity.this, commentList);
        expandableListView.setAdapter(adapter);

        // Every group is expanded at once, so all replies are visible without any user action.
        for (int i = 0; i < commentList.size(); i++) {
            expandableListView.expandGroup(i);
        }
        //保证每次点击都不会被关闭
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                Log.e("tag", "onGroupClick: 当前的评论id>>>" + commentList.get(groupPosition).getId());
                showReplyDialog(groupPosition);
                // Returning true consumes the group click, so the group never collapses; the click
                // opens a reply to that comment instead.
                return true;
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Log.e("tag", "onGroupClick: 当前的评论id>>>" + commentList.get(groupPosition).getChild().get(childPosition).getId());
                showChildDialog(groupPosition, childPosition);
                // Returning false lets the list run its default child click handling after the
                // dialog is shown.
                return false;
            }
        });


        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
    }

    /**
     * Opens a reply sheet for one nested reply. The post, the group comment and the reply's author
     * are all read from data by position.
     */
    private void showChildDialog(final int groupPosition, final int childPosition) {
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);

        final EditText commentText = view.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = view.findViewById(R.id.dialog_comment_bt);
        // The hint names the author of the reply that was clicked.
        commentText.setHint("回复 " + data.get(groupPosition).getChild().get(childPosition).getUser_nickname() + " 的评论:");


        dialog.setContentView(view);

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = commentText.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // parent_id and one_level are both the group comment's id, and to_user_id is
                    // the author of the clicked reply.
                    BaseOkHttpClient.newBuilder().url(NetUrlUtils.PUBLISH_COMMENT)
                            .addParam("dynamic_id", id)
                            .addParam("content", s)
                            .addParam("parent_id", data.get(groupPosition).getId())
                            .addParam("to_user_id", data.get(groupPosition).getChild().get(childPosition).getUser_id())
                            .addParam("one_level", data.get(groupPosition).getId())
                            .post()
                            .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String json, String msg) {
                            dialog.dismiss();
                            Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                            // The sheet is dismissed and the toast is shown before the message
                            // check, so an empty message only skips the reload.
                            if (!msg.isEmpty()) {
                                // The list reload is async; notifyDataSetChanged runs on the
                                // current adapter first, and the reloaded list replaces the
                                // adapter when it arrives.
                                getCommentList(mPage); //评论成功时才更新评论列表
                                adapter.notifyDataSetChanged();  //提醒adapter刷新数据
                            }
                        }


                        @Override
                        public void onError(int code, String msg) {
                            // The sheet stays open with the text, so it can be sent again.
                            ToastUtils.show(mContext, msg);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtils.show(mContext, e.getMessage());
                        }
                    });
                }
            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The colour changes at three or more characters, so "ab" keeps the grey button;
                // sending only requires non-empty trimmed text, so a short reply still goes out.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }

    /**
     * Opens a reply sheet for a top-level comment at the given group position.
     */
    private void showReplyDialog(final int position) {
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);

        final EditText commentText = view.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = view.findViewById(R.id.dialog_comment_bt);
        commentText.setHint("回复 " + data.get(position).getUser_nickname() + " 的评论:");


        dialog.setContentView(view);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = commentText.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // parent_id is the comment's id, to_user_id is its author, and one_level is 0,
                    // unlike replies to nested replies, which send the group id.
                    BaseOkHttpClient.newBuilder().url(NetUrlUtils.PUBLISH_COMMENT)
                            .addParam("dynamic_id", id)
                            .addParam("content", s)
                            .addParam("parent_id", data.get(position).getId())
                            .addParam("to_user_id", data.get(position).getUser_id())
                            .addParam("one_level", 0)
                            .post()
                            .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String json, String msg) {
                            dialog.dismiss();
                            Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
                            if (!msg.isEmpty()) {
                                getCommentList(mPage); //评论成功时才更新评论列表
                                adapter.notifyDataSetChanged();  //提醒adapter刷新数据
                            }
                        }


                        @Override
                        public void onError(int code, String msg) {
                            // The sheet stays open with the typed text, so the reply can be sent
                            // again.
                            ToastUtils.show(mContext, msg);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtils.show(mContext, e.getMessage());
                        }
                    });
                }
            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same threshold as the other sheets: grey up to two characters, orange from
                // three.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }

    /**
     * 显示评论弹窗
     */
    private void showCommentDialog() {
        // Opens the sheet for a new top-level comment on the post itself.
        dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.comment_dialog_layout, null);

        final EditText commentText = view.findViewById(R.id.dialog_comment_et);
        final Button bt_comment = view.findViewById(R.id.dialog_comment_bt);

        dialog.setContentView(view);

        //可根据需求解决bottomsheetDialog初始显示状态的问题，默认全展开
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) view.getParent());
        //按view的测量高度设置初始显示高度
        view.measure(0, 0);
        // measure(0, 0) measures with unspecified size, so the peek height equals the content's
        // natural height and the whole input row is shown at first.
        behavior.setPeekHeight(view.getMeasuredHeight());

        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = commentText.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(mContext, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // New top-level comment. parent_id and one_level are 0, and to_user_id is the
                    // post author loaded by getData. If the header has not loaded yet, user_id is
                    // still 0.
                    BaseOkHttpClient.newBuilder().url(NetUrlUtils.PUBLISH_COMMENT)
                            .addParam("dynamic_id", id)
                            .addParam("content", s)
                            .addParam("parent_id", 0)
                            .addParam("to_user_id", user_id)
                            .addParam("one_level", 0)
                            .post()
                            .build().enqueueNoDialog(mContext, new BaseCallBack<String>() {
                        @Override
                        public void onSuccess(String json, String msg) {
                            dialog.dismiss();
                            Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                            if (!msg.isEmpty()) {
                                getCommentList(mPage); //评论成功时才更新评论列表
                                // adapter is still null when the first comment list did not load.
                                if (adapter != null) adapter.notifyDataSetChanged();  //提醒adapter刷新数据
                                // The header is reloaded as well, so the displayed comment count
                                // and the like baseline come from the server again.
                                getData();
                            }
                        }


                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.show(mContext, msg);
                        }

                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtils.show(mContext, e.getMessage());
                        }
                    });
                }
            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the reply sheets: orange from three characters up, grey otherwise.
                if (!TextUtils.isEmpty(s) && s.length() > 2) {
                    bt_comment.setBackgroundColor(Color.parseColor("#FFB568"));
                } else {
                    bt_comment.setBackgroundColor(Color.parseColor("#D8D8D8"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dialog.show();
    }
}
