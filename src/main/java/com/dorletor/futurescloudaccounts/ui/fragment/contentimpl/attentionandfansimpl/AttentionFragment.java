/*
 * Shows a paged list of users tied to one user id, each row with an avatar and a nickname. The
 * first page comes from the host activity, and further pages of 20 are loaded as the list reaches
 * its end. initView reads the first FollowFansBean and the user id from the activity's intent,
 * then either shows a placeholder image or fills the list through initListView. onLoad advances
 * page, and queryActivFolloSecond appends the next result, undoing the page step on failure.
 * Tapping a row chains two requests, queryActivcolJian then queryActivPersonalcon, and opens
 * PersonalCenterActivity with both results.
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

public class AttentionFragment extends RxBaseFragment  implements LoadMoreListView.ILoadListener,LoadMoreListView.IScrollListener {

    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    /**
     * getView and the item click index this list directly, so row n both shows and opens
     * data.get(n).
     */
    protected List<FollowFansBean.Json> data = new ArrayList<>();
    private NewBaseAdapter<FollowFansBean.Json> adapter;
    /**
     * Last page loaded. The intent's list counts as page 1, so the first onLoad asks for page 2,
     * and a failed request steps back so the next scroll retries the same page.
     */
    private int page = 1;
    FollowFansBean followFan;
    /**
     * Id of the user whose list is paged, taken from the intent key "AttentionFansActivity".
     * onLoad sends it as userid.
     */
    String fauserid = "";
    @Override
    public int getContentViewId() {
        return R.layout.fragment_attention;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        followFan = (FollowFansBean) getActivity().getIntent().getSerializableExtra("AttentionFragment");
        fauserid  = getActivity().getIntent().getStringExtra("AttentionFansActivity");
        // A missing bean, an error field or an empty list each show the placeholder and hide the
        // list. In those cases initListView, and with it the load listener registration, is never
        // reached.
        if (followFan==null){
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }else if (followFan.getError() != null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else if (followFan.getJson().isEmpty()) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < followFan.getJson().size(); i++) {
                data.add(followFan.getJson().get(i));
            }
            initListView();
        }
    }

    private void initListView() {
        // Registers this fragment as the list's load and scroll listener, reached through onLoad
        // and onScroll.
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<FollowFansBean.Json>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A row view passed in by the list is reused; a new one is inflated only when none
                // is given.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attention_fans, parent, false);
                }
                CircleImageView iv_user_head = BaseViewHolder.get(convertView, R.id.iv_user_head);
                TextView tv_nick_name = BaseViewHolder.get(convertView, R.id.tv_nick_name);

                // Concatenating with "" passes the text "null" to setImagePic when the header
                // address is null.
                ImageUtils.setImagePic(iv_user_head,0, R.drawable.ic_launcher, 0, data.get(position).getHeaderaddresss() + "");
                // A null nickname and an empty nickname both show blank text, since
                // TextUtils.isEmpty is true for both.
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
                // Passes the tapped row's user id, not the fauserid field, into the two-request
                // chain that opens the personal page.
                queryActivcolJian(data.get(position).getUserid());
            }
        });
        adapter.setData(data);
    }


    /**
     * Requests the page numbered by page, 20 rows per page, for the given user id with the login
     * token. The caller must already have advanced page.
     */
    public void queryActivFolloSecond(String userid) {
        OkHttpUtils
                .post().url("https://www.accounts-service.example:6009/optiontreasure/articleser/queryactivfollobei")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("userid",userid)
                .addParams("sign", "1")
                .addParams("page", page + "")
                .addParams("pagenum", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        L.e("",response);

                        try {
                            FollowFansBean followFan = GsonUtil.getObjectException(response,FollowFansBean.class);


                            // An error field in the reply leaves page advanced. A thrown exception
                            // or a network error, by contrast, steps it back.
                            if (followFan.getError() != null) {

                                L.e("",followFan.getError());
                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });


                            } else if (!followFan.getJson().isEmpty()) {

                                // Rows are appended both to data, which getView and clicks read,
                                // and to the adapter through setMoreData.
                                for (int i = 0; i < followFan.getJson().size(); i++) {
                                    data.add(followFan.getJson().get(i));
                                }
                                adapter.setMoreData(followFan.getJson());
                            } else {
                                // An empty page leaves page advanced. For example, if page 3
                                // returns nothing, page stays 3 and the next scroll requests 4.
                                T.showL(getString(R.string.no_more));
                            }

                            // loadComplete is called on this success path and in both failure
                            // paths.
                            lv_list.loadComplete();
                        } catch (Exception e) {
                            // Parsing or reading failed, so the page step from onLoad is undone.
                            // For example, page 2 goes back to 1 and the next scroll requests 2
                            // again.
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
                        // A transport failure also undoes the page step, so the same page is
                        // requested again on the next load.
                        page--;
                        lv_list.loadComplete();
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 查询所选用户的信息
     */
    private void queryActivcolJian(String fauserid) {

        // fauserid here is the parameter, the tapped row's user id, which shadows the field of the
        // same name.
        showDialog("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd...");
        OkHttpUtils
                .post().url("https://www.accounts-service.example:6009/optiontreasure/articleser/queryactivcoljian")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("fauserid", fauserid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("",response);

                        try {
                            QueryactivcolJianBean queryactivcolJian = GsonUtil.getObjectException(response, QueryactivcolJianBean.class);

                            // Only a reply without an error field goes on to the second request,
                            // and it carries this result along.
                            if (queryactivcolJian.getError() != null) {

                                T.showS("");

                            } else {


                               queryActivPersonalcon(fauserid,queryactivcolJian);

                            }

                        } catch (Exception e) {
                            T.showS("");
                            L.e("",e.getMessage()+"");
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



    /**
     * Fetches the first page (20 rows) for the tapped user and opens PersonalCenterActivity with
     * it and the earlier basics result.
     */
    private void queryActivPersonalcon(String fauserid ,QueryactivcolJianBean queryactivcolJian) {
        OkHttpUtils
                .post().url("https://www.accounts-service.example:6009/optiontreasure/articleser/queryactivpersonalcon")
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
                            QueryActivPersonalconBean personalcen = GsonUtil.getObjectException(response,QueryActivPersonalconBean.class);
                            // Log the response in chunks of 2000 characters, at most 100 chunks
                            int maxLogSize = 2000;
                            // Logs the reply in pieces of 2000 characters, each tagged with its
                            // piece index. A 4500-character reply gives piece 0 (0-1999), piece 1
                            // (2000-3999) and piece 2 (4000-4499), then breaks. j caps the loop at
                            // 100 pieces, so at most the first 200000 characters are logged.
                            for (int i = 0,j=0; j <100 ; i += maxLogSize, j++) {
                                if (response.length()>(i+maxLogSize)){
                                    Log.e(j+"",response.substring(i, i +maxLogSize));
                                }else {
                                    Log.e(j+"",response.substring(i, response.length()));
                                    break;
                                }
                            }
                            // Both beans travel in a Bundle. The follow flag comes from the first
                            // entry of the basics result, which needs at least one entry;
                            // otherwise the exception goes to the catch below.
                            Intent i = new Intent(getActivity(), PersonalCenterActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("PersonalCenterActivity", personalcen);
                            b.putSerializable("PersonalCenterActivityBasics",queryactivcolJian);
                            i.putExtra("PersonalCenterActivityIsGuan",queryactivcolJian.getJson().get(0).getFollowjudge());
                            i.putExtra("PersonalCenterActivityFauserid",fauserid);
                            i.putExtras(b);
                            startActivity(i);
                            dismissDialog();

                        } catch (Exception e) {
                            T.showS("");
                            L.e("",e.getMessage()+"");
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
        // page is advanced before the request so that queryActivFolloSecond sends the next number.
        // Its failure paths decrement it again.
        page++;
        queryActivFolloSecond(fauserid);
    }

    @Override
    public void onScroll() {

    }
}
