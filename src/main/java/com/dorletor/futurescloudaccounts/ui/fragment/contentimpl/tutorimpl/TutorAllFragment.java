/*
 * Shows a paged list of tutors, or a placeholder image when there is nothing to show. The first
 * page comes either from the host activity's intent extra in initView or from the server in
 * getTutorAll. onLoad, registered with LoadMoreListView, raises page, and getSecond appends the
 * next page. The data list and the page counter are shared by all of these, and rows are drawn
 * from data by position. Tapping a row runs getTutorDetails and then getTutorCorresponding, and
 * both parsed beans are passed together to TutorDetailsActivity.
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

public class TutorAllFragment extends RxBaseFragment implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {

    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    /**
     * Rebuilt by each initListView call; its item count comes from setData and setMoreData, while
     * getView reads the items from data.
     */
    private NewBaseAdapter<TutorlistBean.Json> adapter;
    /**
     * Items in display order; these must stay in step with the adapter, so each append in
     * getSecond is paired with setMoreData.
     */
    protected List<TutorlistBean.Json> data = new ArrayList<>();
    /**
     * Last page number requested: starts at 1, is raised by onLoad, lowered when getSecond fails
     * and reset to 1 by getTutorAll. Example: page 2 loaded, onLoad sets 3, the request errors,
     * and page returns to 2, so the next load asks for 3 again.
     */
    private int page = 1;
    /**
     * Last full list response, taken from the intent extra or from getTutorAll.
     */
    TutorlistBean tutorlist;
    String fauserid = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The host activity passes the first page as a Serializable extra under the key
        // "TutorAllFragment".
        tutorlist = (TutorlistBean) getActivity().getIntent().getSerializableExtra("TutorAllFragment");
        // A missing extra, an error or an empty list shows iv_none; only a non-empty list calls
        // initListView, so in the other cases load-more and item clicks are not wired.
        if (tutorlist == null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else if (tutorlist.getError() != null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            if (tutorlist.getJson().isEmpty()) {
                iv_none.setVisibility(View.VISIBLE);
                lv_list.setVisibility(View.GONE);
            } else {
                // Items are added one by one, so data stays a separate list from the one inside
                // tutorlist.
                for (int i = 0; i < tutorlist.getJson().size(); i++) {
                    data.add(tutorlist.getJson().get(i));
                }
                initListView();
            }
        }
    }

    private void initListView() {
        // Registers this fragment for LoadMoreListView's load and scroll callbacks; onLoad is what
        // drives getSecond.
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<TutorlistBean.Json>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tutor, parent, false);
                }
                CircleImageView iv_user_head = BaseViewHolder.get(convertView, R.id.iv_user_head);
                TextView tv_name = BaseViewHolder.get(convertView, R.id.tv_name);
                TextView tv_odds = BaseViewHolder.get(convertView, R.id.tv_odds);
                TextView tv_folsign = BaseViewHolder.get(convertView, R.id.tv_folsign);
                ImageView iv_titlepic = BaseViewHolder.get(convertView, R.id.iv_titlepic);
                ImageUtils.setImagePic(iv_titlepic, 0, R.drawable.ic_launcher, 0, data.get(position).getTitlepic());
                ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, data.get(position).getHeaderpic());
                if (TextUtils.isEmpty(data.get(position).getName())) {
                    tv_name.setText("");
                } else {
                    tv_name.setText(data.get(position).getName());
                }
                // Odds are shown as a percentage; for example, odds 72 gives "72%".
                tv_odds.setText("" + data.get(position).getOdds() + "%");
                // Folsign 0 gives white text on the red rounded background, and any other value
                // gives red text on corners_bg_none. Both branches set the colour and the
                // background, so a recycled row does not keep the other style.
                if (data.get(position).getFolsign() == 0) {
                    tv_folsign.setText("");
                    tv_folsign.setTextColor(TutorAllFragment.this.getResources().getColor(R.color.white));
                    tv_folsign.setBackground(TutorAllFragment.this.getResources().getDrawable(R.drawable.corners_bg_red));
                } else {
                    tv_folsign.setText("");
                    tv_folsign.setTextColor(TutorAllFragment.this.getResources().getColor(R.color.redColor));
                    tv_folsign.setBackground(TutorAllFragment.this.getResources().getDrawable(R.drawable.corners_bg_none));
                }
                return convertView;
            }
        };
        lv_list.setAdapter(adapter);
        // A click looks up the tutor id in data at the clicked position and starts the two-step
        // detail lookup.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getTutorDetails(data.get(position).getId());
            }
        });
        adapter.setData(data);
    }

    /**
     * Nothing is loaded here; the first page is already set up in initView or by getTutorAll.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tutor;
    }

    @Override
    public void onScroll() {

    }

    /**
     * 加载更多
     */
    public void getSecond() {
        // Requests the page held in page, with ten items per page and the same sign value as
        // getTutorAll; the reply is parsed as JSON directly, without MgCode decoding.
        OkHttpUtils.post()
                .url("https://server.example:6009/broadcastlive/user/tutorlist")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", page + "")
                .addParams("pagenum", "10")
                .addParams("sign", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            TutorlistBean tutorlistBean = GsonUtil.getObjectException(response, TutorlistBean.class);
                            L.e("", response);
                            // A null json field is treated as an error: it is logged, a message is
                            // shown on lv_list, and nothing is added.
                            if (tutorlistBean.getJson() == null) {
                                L.e("", tutorlistBean.getError());
                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else {
                                // A non-empty page is appended to data and to the adapter in the
                                // same order; an empty page only shows the no_more message.
                                if (!tutorlistBean.getJson().isEmpty()) {
                                    for (int i = 0; i < tutorlistBean.getJson().size(); i++) {
                                        data.add(tutorlistBean.getJson().get(i));
                                    }
                                    adapter.setMoreData(tutorlistBean.getJson());
                                } else {
                                    T.showL(getString(R.string.no_more));
                                }
                            }
                            // Reports the end of this load to LoadMoreListView; the catch and
                            // onError paths report it too, after rolling page back.
                            lv_list.loadComplete();
                        } catch (Exception e) {
                            // Undoes the increment from onLoad, so the same page is requested on
                            // the next load.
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
                        page--;
                        lv_list.loadComplete();
                        T.showS("");
                    }
                });
    }

    /**
     * 获取老师详情
     */
    private void getTutorDetails(final String tid) {
        // The dialog opened here stays up through both requests. getTutorCorresponding closes it,
        // or the step that fails does.
        showDialog("");
        OkHttpUtils.post()
                .url("https://server.example:6009/broadcastlive/user/tutoradnjian")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("adminid", tid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            final TutoradnjianBean tutoradnjian = GsonUtil.getObjectException(response, TutoradnjianBean.class);
                            // Only a successfully parsed details bean leads to the second request,
                            // which receives tid and the bean.
                            getTutorCorresponding(tid, tutoradnjian);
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
     * 获取老师对应信息
     */
    private void getTutorCorresponding(String tid, final TutoradnjianBean tutoradnjian) {
        // Fetches the first ten corresponding entries for the tutor, using page 1 regardless of
        // the list's page counter.
        OkHttpUtils.post()
                .url("https://server.example:6009/broadcastlive/user/corresponding")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("adminid", tid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Closes the dialog from getTutorDetails before parsing, so it is gone
                        // whether the parse succeeds or not.
                        dismissDialog();
                        L.e("", response);
                        try {
                            final CorrespondingBean corresponding = GsonUtil.getObjectException(response, CorrespondingBean.class);
                            Intent intent = new Intent(getActivity(), TutorDetailsActivity.class);
                            Bundle bundle = new Bundle();
                            // Both beans travel in one Bundle under the keys
                            // TutorDetailsActivityjian and TutorDetailsActivityCorresponding; the
                            // activity is started for a result with request code 0.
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
     * 全部老师
     */
    public void getTutorAll() {
        // Reloads the first page from the server and rebuilds the list, dropping any pages
        // appended by getSecond.
        OkHttpUtils.post().url("https://server.example:6009/broadcastlive/user/tutorlist")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("sign", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            final TutorlistBean tutorlist = GsonUtil.getObjectException(response, TutorlistBean.class);
                            // An error in the response hides the list and shows iv_none, leaving
                            // data and page unchanged.
                            if (tutorlist.getError() != null) {
                                iv_none.setVisibility(View.VISIBLE);
                                lv_list.setVisibility(View.GONE);
                            } else {
                                // data now refers to the response's own list, so later appends in
                                // getSecond also grow tutorlist.getJson().
                                data = tutorlist.getJson();
                                // Resetting page means the next onLoad asks for page 2.
                                page = 1;
                                TutorAllFragment.this.tutorlist = tutorlist;
                                // Creates a fresh adapter over the new data and registers the load
                                // and click callbacks again; this also wires them when initView
                                // had shown only the placeholder.
                                initListView();
                                adapter.notifyDataSetChanged();
                                iv_none.setVisibility(View.GONE);
                                lv_list.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            T.showS("");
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
        // The increment comes first because getSecond sends the current value of page.
        page++;
        getSecond();
    }
}
