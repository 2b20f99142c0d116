/*
 * Popup for picking up to three labels from a list loaded from the server and shown in a
 * TagFlowLayout. The request fills list, builds the label strings and hands them to getTag. getTag
 * sets the adapter, preselects any labels passed in, and installs a listener that rebuilds
 * selectedTags and the matching id string tags on every change. On confirm, a non-empty
 * selectedTags is posted together with tags as an EventBusBean3, and the popup closes. The
 * constructor passes an empty string, so the preselect path stays idle here.
 */
package com.ixvera.qucheyin.widget.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.commoncore.utils.ToastUtils;
import com.ixvera.qucheyin.R;
import com.ixvera.qucheyin.api.NetUrlUtils;
import com.ixvera.qucheyin.bean.EventBusBean3;
import com.ixvera.qucheyin.bean.VipLabelBean;
import com.ixvera.qucheyin.http.BaseCallBack;
import com.ixvera.qucheyin.http.BaseOkHttpClient;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

/***
 * 标签选择
 */
public class PopTag extends BasePopupWindow implements View.OnClickListener {

    private final TextView disagree = findViewById(R.id.disagree_discount);
    private final TextView consent = findViewById(R.id.consent_discount);
    private final TagFlowLayout mMobileFlowTagLayout = findViewById(R.id.id_flowlayout);
    /**
     * Comma-joined labels with a trailing comma, for example "A,B,"; it stays null until the first
     * selection change.
     */
    private String selectedTags;
    private List<VipLabelBean> list;
    /**
     * split and the three index fields are set only when initMobileData gets non-empty
     * selectedData; an index keeps 0 when its label is not found.
     */
    private String[] split;
    private int firstIndex;
    private int secondIndex;
    private int thirdIndex;
    /**
     * Comma-joined tag ids in list order, with no trailing comma.
     */
    private String tags = "";

    public PopTag(Context context) {
        super(context);
        // Caps the selection at three, matching the one-, two- and three-element branches in the
        // select listener.
        mMobileFlowTagLayout.setMaxSelectCount(3);
        setViewClickListener(this, consent, disagree);

        initMobileData("");
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consent_discount:

                if (selectedTags == null || selectedTags.isEmpty()) {
                    ToastUtils.show(getContext(), "请选择标签");
                } else {
                    EventBus.getDefault().post(new EventBusBean3(selectedTags, tags));
                    dismiss();
                }

                break;

            case R.id.disagree_discount:
                dismiss();
                break;
        }
    }

    private void initMobileData(String selectedData) {
        BaseOkHttpClient
                .newBuilder()
                .url(NetUrlUtils.VIP_LABEL)
                .get()
                .build().enqueue(getContext(), new BaseCallBack<String>() {
            @Override
            public void onSuccess(String data, String message) {

                // An empty body skips everything, and the layout is then left without an adapter.
                if (!data.isEmpty()) {

                    list = JSONUtils.jsonString2Beans(data, VipLabelBean.class);
                    // mVals[i] is the label of list.get(i), so a position in the layout is also an
                    // index into list.
                    String[] mVals = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        String tag = list.get(i).getTag();
                        mVals[i] = tag;
                    }

                    if (selectedData != null && !selectedData.isEmpty()) {
                        // Clears a previous selection string before it is rebuilt from
                        // selectedData.
                        if (selectedTags != null && selectedTags.length() > 0) selectedTags = "";


                        // For example "A,B" splits into two entries, which gives selectedTags
                        // "A,B,".
                        split = selectedData.split(",");
                        for (int i = 0; i < split.length; i++) {
                            selectedTags += split[i];
                            selectedTags += ",";
                        }

                        // For each label position, records where each requested label matches; if
                        // a label appears more than once in mVals, the last matching position
                        // wins.
                        for (int i = 0; i < mVals.length; i++) {

                            if (split.length == 3) {
                                if (split[0].equals(mVals[i])) {
                                    firstIndex = i;
                                }
                                if (split[1].equals(mVals[i])) {
                                    secondIndex = i;
                                }
                                if (split[2].equals(mVals[i])) {
                                    thirdIndex = i;
                                }
                            }
                            if (split.length == 2) {
                                if (split[0].equals(mVals[i])) {
                                    firstIndex = i;
                                }
                                if (split[1].equals(mVals[i])) {
                                    secondIndex = i;
                                }
                            }

                            if (split.length == 1) {
                                if (split[0].equals(mVals[i])) {
                                    firstIndex = i;
                                }
                            }

                        }
                    }

                    // Called inside the callback, so the adapter is built only once the labels are
                    // known.
                    getTag(getContext(), mVals);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void getTag(Context context, String[] mVals) {
        LayoutInflater mInflater = LayoutInflater.from(context);

        TagAdapter<String> adapter = new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Inflated with the flow layout as parent but not attached, so layout params come
                // from it while the flow layout adds the view itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mMobileFlowTagLayout, false);
                tv.setText(o);
                return tv;
            }
        };

        mMobileFlowTagLayout.setAdapter(adapter);
        // split is non-null only after the preselect path has run; with the constructor's empty
        // argument, no preselection is applied.
        if (split != null && split.length > 0) {
            if (split.length == 3) {
                adapter.setSelectedList(firstIndex, secondIndex, thirdIndex);
            }
            if (split.length == 2) {
                adapter.setSelectedList(firstIndex, secondIndex);
            }
            if (split.length == 1) {
                adapter.setSelectedList(firstIndex);
            }

        }


        mMobileFlowTagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilt from scratch on every change, using the full current selection set in
                // list order, the order in which the ids below are joined.
                selectedTags = "";
                for (int selectIndex : new TreeSet<>(selectPosSet)) {
                    String label = (String) mMobileFlowTagLayout.getAdapter().getItem(selectIndex);
                    selectedTags += label;
                    selectedTags += ",";
                }


                // Empty when every tag has been deselected; tags then keeps its previous value,
                // but confirm rejects the empty selectedTags anyway.
                if (!selectedTags.isEmpty()) {

                    // split drops the trailing empty string, so "A,B," yields two entries, and
                    // that count picks the branch.
                    String[] tagsArr = selectedTags.split(",");

                    if (tagsArr.length == 1) {
                        String tagId = "";
                        // Scans the whole list; for a single label A with id 7, tags becomes "7".
                        // If several entries share the label, their ids are joined with no
                        // separator.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getTag().equals(tagsArr[0])) {
                                tagId += (list.get(i).getTag_id());
                            }
                        }
                        tags = tagId;
                    } else if (tagsArr.length == 2) {
                        String tagIds = "";
                        // Selection is sorted by list position, so tagsArr[0] also comes first in
                        // list; labels A (id 3) and B (id 5) at positions 0 and 1 give "3,5", with
                        // the comma written after the first id.
                        for (int i = 0; i < list.size(); i++) {
                            String tag = list.get(i).getTag();
                            if (tag.equals(tagsArr[0])) {
                                tagIds += list.get(i).getTag_id();
                                tagIds += ",";
                            }
                            if (tag.equals(tagsArr[1])) {
                                tagIds += list.get(i).getTag_id();
                            }

                        }
                        tags = tagIds;
                    } else if (tagsArr.length == 3) {
                        String tagIds = "";
                        // Same scheme for three labels: positions 0, 2 and 4 with ids 3, 8 and 9
                        // give "3,8,9".
                        for (int i = 0; i < list.size(); i++) {
                            String tag = list.get(i).getTag();
                            if (tag.equals(tagsArr[0])) {
                                tagIds += list.get(i).getTag_id();
                                tagIds += ",";
                            }
                            if (tag.equals(tagsArr[1])) {
                                tagIds += list.get(i).getTag_id();
                                tagIds += ",";
                            }
                            if (tag.equals(tagsArr[2])) {
                                tagIds += list.get(i).getTag_id();
                            }

                        }
                        tags = tagIds;
                    }
                }
            }
        });
    }


}
