/*
 * Shows a list of tutors: rows first come from a TutorlistBean put in the hosting activity's
 * intent, more pages are fetched from the tutorlist endpoint when the list reaches its bottom, and
 * getTutorFollow reloads the first page. The data list is shared state: the adapter draws from it,
 * item clicks index into it, and the paging code appends to it, while the page counter is raised
 * by onLoad before getSecond reads it. Tapping a row chains two requests, first tutoradnjian and
 * then corresponding, and then opens TutorDetailsActivity with both parsed beans. The loading
 * dialog shown in getTutorDetails stays up across that chain and is dismissed in its final
 * response or on any failure.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.tutorimpl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.CorrespondingBean;
import com.dorletor.futurescloudaccounts.bean.TutoradnjianBean;
import com.dorletor.futurescloudaccounts.bean.TutorlistBean;
import com.dorletor.futurescloudaccounts.ui.activity.TutorDetailsActivity;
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

public class TutorFollowFragment extends RxBaseFragment implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {

    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;

    /**
     * Created only in initListView, which also registers the load-more listener, so getSecond can
     * only be triggered once this adapter exists.
     */
    private NewBaseAdapter<TutorlistBean.Json> adapter;
    /**
     * Rows backing the adapter; getView and the item click both read it by list position.
     */
    private List<TutorlistBean.Json> data;
    /**
     * 1-based page for the tutorlist endpoint; onLoad raises it before getSecond sends it, so the
     * first load-more asks for page 2, and getTutorFollow sets it back to 1.
     */
    private int page = 1;
    String fauserid = "";

    @BindView(R.id.iv_none)
    ImageView iv_none;

    /**
     * List bean read from the intent in initView and replaced by a successful getTutorFollow.
     */
    TutorlistBean tutorlist;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_tutor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Created before the checks below, so data is non-null even when only the empty image is
        // shown.
        data = new ArrayList<>();
        Intent intent = getActivity().getIntent();
        // Null when the caller did not put this extra.
        tutorlist = (TutorlistBean) intent.getSerializableExtra("TutorFollowFragment");
        // Three cases fall back to the empty image: no bean, a non-null error field, or an empty
        // row list.
        if (tutorlist == null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else if (tutorlist.getError() != null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else if (tutorlist.getJson().isEmpty()) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            // Rows are copied one at a time into data rather than keeping the bean's own list.
            for (int i = 0; i < tutorlist.getJson().size(); i++) {
                data.add(tutorlist.getJson().get(i));
            }
            initListView();

        }

    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // With these listeners registered, reaching the bottom calls onLoad, which calls
        // getSecond.
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<TutorlistBean.Json>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row view is inflated only when no recycled view is passed in, so every
                // field below is set on each call to clear the previous row's content.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tutor, parent, false);
                }
                CircleImageView ivUserHead = BaseViewHolder.get(convertView, R.id.iv_user_head);//用户头像
                TextView tvName = BaseViewHolder.get(convertView, R.id.tv_name);
                TextView tvOdds = BaseViewHolder.get(convertView, R.id.tv_odds);
                TextView tvFolsign = BaseViewHolder.get(convertView, R.id.tv_folsign);

                ImageView ivTitlepic = BaseViewHolder.get(convertView, R.id.iv_titlepic);

                ImageUtils.setImagePic(ivTitlepic, 0, R.drawable.ic_launcher, 0, TutorFollowFragment.this.data.get(position).getTitlepic());

                ImageUtils.setImagePic(ivUserHead, 0, R.drawable.ic_launcher, 0, TutorFollowFragment.this.data.get(position).getHeaderpic());

                // A null or empty name is shown as an empty string so a recycled row does not keep
                // another tutor's name.
                if (TextUtils.isEmpty((TutorFollowFragment.this.data.get(position).getName()))) {
                    tvName.setText("");
                } else {
                    tvName.setText(TutorFollowFragment.this.data.get(position).getName());

                }
                // Odds are shown as a percentage, e.g. 75 becomes "75%".
                tvOdds.setText("" + TutorFollowFragment.this.data.get(position).getOdds() + "%");
                // folsign 0 gives white text on the red rounded background; any other value gives
                // red text on the plain background. The text is cleared in both cases.
                if (TutorFollowFragment.this.data.get(position).getFolsign() == 0) {
                    tvFolsign.setText("");
                    tvFolsign.setTextColor(getResources().getColor(R.color.white));
                    tvFolsign.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));


                } else {
                    tvFolsign.setText("");
                    tvFolsign.setTextColor(getResources().getColor(R.color.redColor));
                    tvFolsign.setBackground(getResources().getDrawable(R.drawable.corners_bg_none));
                }
                return convertView;
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped row's id and the row itself into the details request chain.
                getTutorDetails(data.get(position).getId(), data.get(position));
            }
        });
        adapter.setData(data);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 这里实现列表滚动到底部获取下页数据
     */
    public void getSecond() {
        // Requests the current page value with 10 rows per page; sign is fixed at "0", as in
        // getTutorFollow.
        OkHttpUtils.post()
                .url("https://api.example:6009/broadcastlive/user/tutorlist")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "" + page)
                .addParams("pagenum", "10")
                .addParams("sign", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            TutorlistBean tutorlistBean = GsonUtil.getObjectException(response, TutorlistBean.class);

                            L.e("", response);
                            // A null row list is logged and reported through S.showL on the list,
                            // with an action that does nothing.
                            if (tutorlistBean.getJson() == null) {
                                L.e("", tutorlistBean.getError());
                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            } else if (!tutorlistBean.getJson().isEmpty()) {
                                for (int i = 0; i < tutorlistBean.getJson().size(); i++) {
                                    data.add(tutorlistBean.getJson().get(i));
                                }
                                adapter.setMoreData(tutorlistBean.getJson());
                            } else {
                                // An empty page passes the bean's error text to T.showL.
                                T.showL(tutorlistBean.getError());
                            }

                            // loadComplete is also called in the catch and in onError, so the list
                            // leaves its loading state on every outcome.
                            lv_list.loadComplete();
                        } catch (Exception e) {

                            T.showS("");
                            lv_list.loadComplete();
                            dismissDialog();
                            e.printStackTrace();
                        }
                        // Runs after both the try and the catch, so a parse failure calls
                        // dismissDialog twice.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        lv_list.loadComplete();
                        T.showS("");
                    }
                });
    }

    /**
     * 进入导师详情页
     */
    private void getTutorDetails(String adminID, final TutorlistBean.Json tutor) {
        // The dialog is not dismissed on success here; it stays up until getTutorCorresponding
        // answers or a step fails.
        showDialog("");
        OkHttpUtils.post()
                .url("https://api.example:6009/broadcastlive/user/tutoradnjian")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("adminid", adminID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            TutoradnjianBean tutoradnjian = GsonUtil.getObjectException(response, TutoradnjianBean.class);
                            // On a successful parse the chain goes straight to the second request,
                            // passing along the admin id and the row.
                            getTutorCorresponding(adminID, tutoradnjian, tutor);
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Besides dismissing the dialog, this also calls loadComplete on the list.
                        lv_list.loadComplete();
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取导师对应列表并打开详情页
     */
    private void getTutorCorresponding(String adminid, final TutoradnjianBean tutoradnjian, final TutorlistBean.Json tutor) {
        // Asks only for the first page of 10 corresponding entries for the same admin id.
        OkHttpUtils.post()
                .url("https://api.example:6009/broadcastlive/user/corresponding")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("adminid", adminid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so the dialog closes whether or not the
                        // response parses.
                        dismissDialog();
                        L.e("", response);
                        try {
                            CorrespondingBean corresponding = GsonUtil.getObjectException(response, CorrespondingBean.class);

                            Intent intent = new Intent(getActivity(), TutorDetailsActivity.class);
                            Bundle bundle = new Bundle();

                            // Only the two response beans go into the bundle; the tapped row
                            // passed in as tutor is not added.
                            bundle.putSerializable("TutorDetailsActivityjian", tutoradnjian);
                            bundle.putSerializable("TutorDetailsActivityCorresponding", corresponding);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        lv_list.loadComplete();
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取导师列表
     */
    public void getTutorFollow() {
        // Reloads the first page with the same parameters as getSecond, but with the page fixed at
        // "1".
        OkHttpUtils.post()
                .url("https://api.example:6009/broadcastlive/user/tutorlist")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("sign", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            TutorlistBean tutorlistBean = GsonUtil.getObjectException(response, TutorlistBean.class);
                            // A non-null error field swaps the list for the empty image and leaves
                            // the current rows in place.
                            if (tutorlistBean.getError() != null) {
                                iv_none.setVisibility(View.VISIBLE);
                                lv_list.setVisibility(View.GONE);

                            } else {
                                // data now points to the response's own row list, and initListView
                                // builds a new adapter over it and registers the listeners again.
                                data = tutorlistBean.getJson();
                                page = 1;
                                tutorlist = tutorlistBean;
                                initListView();
                                adapter.notifyDataSetChanged();
                                iv_none.setVisibility(View.GONE);
                                lv_list.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            T.showS("");
                            // Logs the exception message behind a fixed prefix.
                            L.e("", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u03e2:" + e.getMessage());
                            dismissDialog();
                            e.printStackTrace();
                        }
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
        // 加载更多
        page++;
        getSecond();
    }

    /**
     * Required by IScrollListener; scroll events are not acted on.
     */
    @Override
    public void onScroll() {

    }
}
