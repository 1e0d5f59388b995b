/*
 * Shows a user's fans in a paged list seeded from the hosting activity's intent, and opens a
 * personal page when a fan is tapped. initView reads the first page and the user id from intent
 * extras, and only when that page has entries does initListView attach the adapter and the
 * load-more, scroll and click listeners. Each load-more bumps page and posts
 * queryActivFolloSecond, which appends results to the shared data list the rows read from. A tap
 * chains queryActivcolJian and then queryActivPersonalcon, whose parsed beans become extras for
 * PersonalCenterActivity, with a progress dialog dismissed in every callback path.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.attentionandfansimpl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.FollowFansBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivPersonalconBean;
import com.dorletor.futurescloudaccounts.bean.QueryactivcolJianBean;
import com.dorletor.futurescloudaccounts.ui.activity.PersonalCenterActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.ui.view.imageview.CircleImageView;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.S;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FansFragment extends RxBaseFragment implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    private NewBaseAdapter<FollowFansBean.Json> adapter;
    /**
     * Backing list for the rows: getView reads data.get(position) directly, so every batch handed
     * to the adapter is appended here as well.
     */
    protected List<FollowFansBean.Json> data = new ArrayList<>();
    /**
     * Starts at 1 because the intent supplies the first page, so the first onLoad requests page 2;
     * failed requests decrement it back so the next load retries the same page.
     */
    private int page = 1;//页数
    /**
     * Id of the user whose fans are listed; sent as userid on every load-more request.
     */
    String fauserid = "";//用户ID

    FollowFansBean followFan;//初次传递进来的数据

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both values come from the hosting activity's intent under these exact keys, so that
        // activity must put them there before this fragment starts.
        followFan = (FollowFansBean) getActivity().getIntent().getSerializableExtra("FansFragment");
        fauserid = getActivity().getIntent().getStringExtra("AttentionFansActivity");
        // A null bean, an error field or an empty json list each show iv_none and hide the list;
        // initListView then never runs, so adapter stays null and no load or click listeners are
        // attached.
        if (followFan == null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            if (followFan.getError() != null) {
                iv_none.setVisibility(View.VISIBLE);
                lv_list.setVisibility(View.GONE);
            } else {
                if (followFan.getJson().isEmpty()) {
                    iv_none.setVisibility(View.VISIBLE);
                    lv_list.setVisibility(View.GONE);
                } else {
                    //传递进来的数据
                    for (int i = 0; i < followFan.getJson().size(); i++) {
                        data.add(followFan.getJson().get(i));
                    }
                    initListView();
                }
            }
        }
    }

    private void initListView() {
        // Registering this fragment is what lets the list call onLoad for further pages and
        // onScroll.
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<FollowFansBean.Json>(getActivity()) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Rows are recycled: an existing convertView is reused and a new row is inflated
                // only when none is given.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attention_fans, parent, false);
                }
                CircleImageView iv_user_head = BaseViewHolder.get(convertView, R.id.iv_user_head);
                TextView tv_nick_name = BaseViewHolder.get(convertView, R.id.tv_nick_name);
                // String concatenation turns a null address into the text "null" rather than
                // passing null to setImagePic.
                ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, "" + data.get(position).getHeaderaddresss());
                // The text is set explicitly even for a null or empty nickname so a recycled row
                // does not keep the previous fan's name.
                if (TextUtils.isEmpty(data.get(position).getNickname())) {
                    tv_nick_name.setText("");
                } else {
                    tv_nick_name.setText(data.get(position).getNickname());
                }
                return convertView;
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same data list the rows were drawn from; that fan's userid
                // starts the two-request chain that opens the personal page.
                queryActivcolJian(data.get(position).getUserid());
            }
        });
        // The adapter receives the seeded list only after it and the listeners are attached to the
        // list view.
        adapter.setData(data);
    }

    /**
     * Posts for fans page number page of the given user with pagenum 20; the parameter shadows the
     * field, and onLoad passes the field.
     */
    public void queryActivFolloSecond(String fauserid) {
        OkHttpUtils
                .post()
                .url("https://www.server.example:6009/optiontreasure/articleser/queryactivfollobei")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("userid", fauserid)
                .addParams("sign", "2")
                .addParams("page", page + "")
                .addParams("pagenum", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            FollowFansBean followBean = GsonUtil.getObjectException(response, FollowFansBean.class);
                            // On a server error nothing is added to data, and a snackbar is shown
                            // whose click handler does nothing.
                            if (followBean.getError() != null) {//返回错误
                                L.e("", followBean.getError());
                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else {
                                // A non-empty batch goes into data before setMoreData, so data
                                // covers every position the adapter can ask for; an empty batch
                                // only shows the no-more toast.
                                if (!followBean.getJson().isEmpty()) {
                                    for (int i = 0; i < followBean.getJson().size(); i++) {
                                        data.add(followBean.getJson().get(i));
                                    }
                                    adapter.setMoreData(followBean.getJson());
                                } else {
                                    T.showL(getString(R.string.no_more));
                                }
                            }
                            // Called on each parsed branch so the list leaves its loading state
                            // whatever the response held.
                            lv_list.loadComplete();
                        } catch (Exception e) {
                            // A parse failure undoes the increment from onLoad, so page 3 failing
                            // leaves page at 2 and the next load asks for page 3 again.
                            page--;
                            T.showS("");
                            lv_list.loadComplete();
                            dismissDialog();
                            e.printStackTrace();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failure rolls page back and ends the loading state, the same as
                        // a parse failure.
                        page--;
                        lv_list.loadComplete();
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    //关注ID查询个人信息
    private void queryActivcolJian(final String fauserid) {
        // The dialog stays up until a callback here or in queryActivPersonalcon dismisses it.
        showDialog("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd...");

        OkHttpUtils
                .post()
                .url("https://www.server.example:6009/optiontreasure/articleser/queryactivcoljian")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("fauserid", fauserid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            QueryactivcolJianBean colJianBean = GsonUtil.getObjectException(response, QueryactivcolJianBean.class);
                            // Only a response without an error field continues to the second
                            // request, carrying the parsed bean and the tapped fan's id.
                            if (colJianBean.getError() != null) {//返回错误
                                T.showS("");
                            } else {
                                queryActivPersonalcon(fauserid, colJianBean);
                            }
                        } catch (Exception e) {
                            T.showS("");
                            L.e("", "" + e.getMessage());
                            e.printStackTrace();

                            dismissDialog();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");

                        dismissDialog();
                    }
                });
    }

    //查询个人主页详情
    private void queryActivPersonalcon(final String fauserid, final QueryactivcolJianBean queryactivcolJian) {
        // Fetches page 1 with pagenum 20 of the fan's personal page, then opens
        // PersonalCenterActivity with this result and the bean from queryActivcolJian.
        OkHttpUtils
                .post()
                .url("https://www.server.example:6009/optiontreasure/articleser/queryactivpersonalcon")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("fauserid", fauserid)
                .addParams("page", "1")
                .addParams("pagenum", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final QueryActivPersonalconBean personalBean = GsonUtil.getObjectException(response, QueryActivPersonalconBean.class);
                                // Log the response in chunks of 2000 characters, at most 100 chunks
                                int max_length = 2000;
                                int num = 0;
                                int j = 0;
                                int k = max_length;
                                // For a 4500-character response, chunk 0 is [0,2000) and chunk 1
                                // is [2000,4000); then 4500 <= 6000, so chunk 2 logs [4000,4500)
                                // and the loop stops. Past 200,000 characters the rest is never
                                // logged.
                                while (true) {
                                    if (num >= 100) {
                                        break;
                                    }
                                    // Each chunk is tagged with its index num so the pieces can be
                                    // read back in order.
                                    if (response.length() <= k) {
                                        Log.e("" + num, response.substring(j, response.length()));
                                        break;
                                    }
                                    Log.e("" + num, response.substring(j, k));
                                    num++;
                                    j = k;
                                    k = k + max_length;
                                }

                                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                                Bundle bundle = new Bundle();
                                // Both beans travel as Serializable extras, so their classes must
                                // stay Serializable.
                                bundle.putSerializable("PersonalCenterActivity", personalBean);
                                bundle.putSerializable("PersonalCenterActivityBasics", queryactivcolJian);
                                // get(0) needs a non-empty json list in the first bean; an empty
                                // list throws, and the catch turns that into a toast and a
                                // dismissed dialog.
                                intent.putExtra("PersonalCenterActivityIsGuan", queryactivcolJian.getJson().get(0).getFollowjudge());
                                intent.putExtra("PersonalCenterActivityFauserid", fauserid);
                                intent.putExtras(bundle);
                                startActivity(intent);

                                dismissDialog();
                        } catch (Exception e) {
                            T.showS("");
                            L.e("", "" + e.getMessage());
                            e.printStackTrace();
                            dismissDialog();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    @Override
    public void onLoad() {
        // The increment happens before the request; queryActivFolloSecond's parse-failure and
        // network-error paths decrement it again.
        page++;
        //粉丝翻页查询
        queryActivFolloSecond(fauserid);
    }

    @Override
    public void onScroll() {

    }

    @Override
    public int getContentViewId() {
        // This layout must contain iv_none and lv_list, since FansFragment_ViewBinding requires
        // both views.
        return R.layout.fragment_attention;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
