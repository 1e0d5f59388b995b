/*
 * Shows one investment-circle column as a paged article list with pull-to-refresh, load-more and a
 * publish entry. initData and onRefresh load page 1 and onLoad loads the next page. modifyingData
 * re-requests the page holding one article so that only that row is replaced. All of these go
 * through getColumnActivity, whose row argument picks list mode or single-row mode. The fragment's
 * data list is shared by getView and the click handler, and tapping an article fetches its details
 * and opens a video or article screen for a result.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.investmentcircleimpl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivPersonalconBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivityInfoNewListBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivitybyIdBean;
import com.dorletor.futurescloudaccounts.ui.activity.ActivityDetailsNewActivity;
import com.dorletor.futurescloudaccounts.ui.activity.ActivityVideoActivity;
import com.dorletor.futurescloudaccounts.ui.activity.ChoosePhotoActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 投资圈栏目：文章列表
 */
public class InvestmentCircleChildFragment extends RxBaseFragment implements LoadMoreListView.ILoadListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String URL_COLUMN = "https://www.service-one.example:6009/optiontreasure/articleser/querycolumnactivity";
    SwipeRefreshLayout swip_down;
    LoadMoreListView lv_list;
    ImageView iv_none;
    TextView tv_publish;
    /**
     * Rebuilt on each request, so it only holds the parameters of the most recent one.
     */
    EncryptionBean encryptionBean;
    private NewBaseAdapter<QueryActivPersonalconBean.Json> adapter;
    protected List<QueryActivPersonalconBean.Json> data = new ArrayList<>();
    /**
     * Last page number requested in list mode. onLoad raises it before sending, and the reply
     * handlers lower it again when that page fails or comes back empty.
     */
    private int page = 1;
    //栏目id
    String id = "";

    /**
     * Packs the column id and the other values into the arguments Bundle, so they are restored
     * when the fragment is re-created; initView reads the id back.
     */
    public static InvestmentCircleChildFragment getInstance(String id, List<QueryActivityInfoNewListBean.Ziji> ziji, String typename, int juris) {
        InvestmentCircleChildFragment fragment = new InvestmentCircleChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("InvestmentCircleChildFragmentId", id);
        bundle.putSerializable("InvestmentCircleChildFragmentZiji", (Serializable) ziji);
        bundle.putString("InvestmentCircleChildFragmentTypename", typename);
        bundle.putInt("InvestmentCircleChildFragmentJuris", juris);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_investment_circle_child;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The column id is sent as columntype in every list request and is passed to the publish
        // screen.
        id = getArguments().getString("InvestmentCircleChildFragmentId");
        swip_down = getRootView().findViewById(R.id.swip_down);
        lv_list = getRootView().findViewById(R.id.lv_list);
        iv_none = getRootView().findViewById(R.id.iv_none);
        tv_publish = getRootView().findViewById(R.id.tv_publish);
        lv_list.setInterface(this);
        swip_down.setOnRefreshListener(this);
        swip_down.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color.holo_green_light);
        adapter = new NewBaseAdapter<QueryActivPersonalconBean.Json>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row view when one is given and inflates a new row only
                // otherwise.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_investment_circle_child, parent, false);
                }
                TextView tv_title = BaseViewHolder.get(convertView, R.id.tv_title);
                TextView tv_name = BaseViewHolder.get(convertView, R.id.tv_name);
                TextView tv_time = BaseViewHolder.get(convertView, R.id.tv_time);
                TextView tv_comment = BaseViewHolder.get(convertView, R.id.tv_comment);
                FrameLayout fl_pho = BaseViewHolder.get(convertView, R.id.fl_pho);
                ImageView iv_pho = BaseViewHolder.get(convertView, R.id.iv_pho);
                TextView tv_videolength = BaseViewHolder.get(convertView, R.id.tv_videolength);
                // Rows are read from the fragment's data list, so data must hold every shown row
                // in adapter order.
                QueryActivPersonalconBean.Json item = data.get(position);
                tv_title.setText(item.getLargetitle());
                tv_name.setText(item.getUsernickname());
                tv_time.setText(item.getActivitycreatetime());
                tv_comment.setText(getString(R.string.comment_count, item.getReplynum()));
                // The outposter image wins when present, otherwise the square picture is used. The
                // value may hold several comma-separated URLs and only the first is shown, so
                // "a.jpg,b.jpg" shows a.jpg. With neither present the image frame is hidden.
                String pic = TextUtils.isEmpty(item.getOutposter()) ? item.getActivitysquaredpic() : item.getOutposter();
                if (TextUtils.isEmpty(pic)) {
                    fl_pho.setVisibility(View.GONE);
                } else {
                    fl_pho.setVisibility(View.VISIBLE);
                    ImageUtils.setImagePic(iv_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, pic.split(",")[0]);
                }
                // The duration label is shown only for items that carry a video length.
                if (TextUtils.isEmpty(item.getVideolength())) {
                    tv_videolength.setVisibility(View.GONE);
                } else {
                    tv_videolength.setVisibility(View.VISIBLE);
                    tv_videolength.setText(item.getVideolength());
                }
                return convertView;
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Theme ids 7 and 6 open the video screen (jump 0); every other theme opens the
                // article screen (jump 1).
                if (data.get(i).getThemeid().equals("7") || data.get(i).getThemeid().equals("6")) {
                    //视频播放
                    QueryActivitybyId(data.get(i).getActivityid(), 0);
                } else {
                    QueryActivitybyId(data.get(i).getActivityid(), 1);
                }
            }
        });
        // Each later change to data is followed by a setData or setMoreData call so the adapter
        // reflects it.
        adapter.setData(data);
        // Publishing opens ChoosePhotoActivity with this column's id; taps are throttled to one
        // per second.
        RxView.clicks(tv_publish)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Intent intent = new Intent(getActivity(), ChoosePhotoActivity.class);
                        intent.putExtra("GalleryFinalActivityId", id);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // row -1 selects list mode, so this first load replaces the whole list.
        page = 1;
        getColumnActivity(page, -1);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getColumnActivity(page, -1);
    }

    @Override
    public void onLoad() {
        // The page is raised before the request. If the reply fails or is empty it is lowered
        // again, so the next load asks for the same page.
        page++;
        getColumnActivity(page, -1);
    }

    /**
     * 返回后刷新该条文章：重新请求它所在的那一页，替换同id的一条
     */
    public void modifyingData(String id, String like) {
        // Finds the first row with the given id and reloads the page it sits on, at 10 rows per
        // page: row 23 lies on page 23 / 10 + 1 = 3. If no row matches, nothing is sent.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getActivityid().equals(id)) {
                getColumnActivity(i / 10 + 1, i);
                return;
            }
        }
    }

    /**
     * 栏目文章一页
     *
     * @param pageNo 页码
     * @param row    -1：第1页替换列表、其余页追加；否则只替换该位置的一条
     */
    private void getColumnActivity(final int pageNo, final int row) {
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setColumntype(id);
        encryptionBean.setPage(pageNo + "");
        encryptionBean.setPagenum("10");
        OkHttpUtils.post()
                .url(URL_COLUMN)
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            // The reply is parsed as received, without MgCode decoding, although
                            // the request was encoded.
                            QueryActivPersonalconBean bean = GsonUtil.getObjectException(response, QueryActivPersonalconBean.class);
                            // Single-row mode replaces the row only when the reply has no error,
                            // the row is still inside the list, and an item with the same activity
                            // id is in the returned page. Otherwise the list is left as it was.
                            // This mode touches neither page nor the refresh indicators.
                            if (row >= 0) {
                                if (bean.getError() == null && row < data.size()) {
                                    for (QueryActivPersonalconBean.Json item : bean.getJson()) {
                                        if (item.getActivityid().equals(data.get(row).getActivityid())) {
                                            data.set(row, item);
                                            adapter.setData(data);
                                            break;
                                        }
                                    }
                                }
                            } else if (pageNo == 1) {
                                data.clear();
                                if (bean.getError() == null) {
                                    data.addAll(bean.getJson());
                                } else {
                                    L.e("", bean.getError());
                                }
                                adapter.setData(data);
                                iv_none.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                            } else if (bean.getError() != null || bean.getJson().isEmpty()) {
                                page--;
                            } else {
                                data.addAll(bean.getJson());
                                adapter.setMoreData(bean.getJson());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure rolls back the page only for a load-more. A failed
                            // page 1 or single-row refresh leaves the list unchanged.
                            if (row < 0 && pageNo > 1) {
                                page--;
                            }
                        }
                        // Reached after success and after a parse failure, so the indicators
                        // always stop after a list load.
                        finishLoad(row);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS(e.getMessage());
                        if (row < 0 && pageNo > 1) {
                            page--;
                        }
                        finishLoad(row);
                    }
                });
    }

    private void finishLoad(int row) {
        // Only list-mode loads clear the swipe spinner and the load-more footer; single-row
        // refreshes leave them as they are.
        if (row < 0) {
            swip_down.setRefreshing(false);
            lv_list.loadComplete();
        }
    }

    /**
     * 活动详情
     */
    private void QueryActivitybyId(final String actId, final int jump) {
        // Fetches one article with plain parameters under a loading dialog. On success the first
        // detail entry gets the page number from MainActivity's
        // getInvestmentCircleFragmentPageNum. The whole bean then opens the video screen for jump
        // 0, or the article screen otherwise, both with request code 0. An error in the reply is
        // shown as a toast and nothing opens.
        String url = "https://api.example:6009/optiontreasure/articleser/queryactivitybyid";
        showDialog(getString(R.string.circle_loading));
        OkHttpUtils
                .post()
                .url(url)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", actId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            L.e("", response);
                            QueryActivitybyIdBean queryActivityById = GsonUtil.getObjectException(response, QueryActivitybyIdBean.class);
                            if (queryActivityById.getError() != null) {
                                T.showS(queryActivityById.getError());
                            } else {
                                if (jump == 0) {
                                    //视频播放
                                    Intent intent = new Intent(getActivity(), ActivityVideoActivity.class);
                                    Bundle bundle = new Bundle();
                                    queryActivityById.getJson().get(0).setPagenum(MainActivity.context.getInvestmentCircleFragmentPageNum());
                                    bundle.putSerializable("ActivityVideoActivity", queryActivityById);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                } else {
                                    //文章详情
                                    Intent intent = new Intent(getActivity(), ActivityDetailsNewActivity.class);
                                    Bundle bundle = new Bundle();
                                    queryActivityById.getJson().get(0).setPagenum(MainActivity.context.getInvestmentCircleFragmentPageNum());
                                    bundle.putSerializable("ActivityDetailsNewActivity", queryActivityById);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                }
                            }
                        } catch (Exception e) {
                            T.showS(e.getMessage());
                            e.printStackTrace();
                        }
                        // Placed after the try and catch, so the dialog closes whether or not the
                        // reply parsed.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS(e.getMessage());
                        dismissDialog();
                    }
                });
    }
}
