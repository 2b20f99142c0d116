/*
 * Feeds an ExpandableListView from one list of comments. Each group row shows a comment's
 * nickname, text and time, and each child row shows one reply as a single "nickname：text" line.
 * The list is kept by reference, so changes to it show after notifyDataSetChanged.
 */
package com.ixvera.qucheyin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.bean.CommentListBean;

import java.util.List;

/**
 * Comments as groups, each with its replies as children.
 */
public class CommentExpandAdapter extends BaseExpandableListAdapter {
    private final Context context;
    /**
     * Held as given; the adapter never copies or changes it.
     */
    private final List<CommentListBean.DataBean> commentList;

    public CommentExpandAdapter(Context context, List<CommentListBean.DataBean> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    @Override
    public int getGroupCount() {
        return commentList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CommentListBean.DataBean> child = commentList.get(groupPosition).getChild();
        // A comment with no child list counts as having zero replies.
        return child == null ? 0 : child.size();
    }

    @Override
    public CommentListBean.DataBean getGroup(int groupPosition) {
        return commentList.get(groupPosition);
    }

    @Override
    public CommentListBean.DataBean getChild(int groupPosition, int childPosition) {
        // This is reached only with a child index below getChildrenCount, which is zero when child
        // is null.
        return commentList.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; the base adapter combines them with the group id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CommentListBean.DataBean comment = getGroup(groupPosition);
        // A fresh view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        ((TextView) view.findViewById(R.id.tv_name_comment)).setText(comment.getUser_nickname());
        ((TextView) view.findViewById(R.id.tv_content_comment)).setText(comment.getContent());
        ((TextView) view.findViewById(R.id.tv_time_comment)).setText(comment.getCreate_time());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CommentListBean.DataBean reply = getChild(groupPosition, childPosition);
        // A full-width colon joins the nickname and the reply text, for example "Ann：Nice car".
        View view = LayoutInflater.from(context).inflate(R.layout.item_reply, parent, false);
        ((TextView) view.findViewById(R.id.tv_reply)).setText(reply.getUser_nickname() + "：" + reply.getContent());
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children accept clicks, so a child click listener on the list can fire.
        return true;
    }
}
