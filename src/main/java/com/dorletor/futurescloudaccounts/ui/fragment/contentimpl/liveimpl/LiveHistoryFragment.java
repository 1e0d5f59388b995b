/*
 * Shows a paged list of broadcast room entries. The list is first filled from a FlowerchiefBean
 * passed in the host activity's intent, then refreshed or extended over HTTP. initView seeds the
 * shared data list and, when there are entries, builds the adapter. A swipe-down runs onRefresh,
 * which fetches page 1 again and rebuilds the adapter, while the list's load-more callback raises
 * page and calls getSecond to append the next page. Tapping an entry writes that room's values
 * into static CommNames fields and opens AgentWebActivity on a room URL built from the login
 * token.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.liveimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.FlowerchiefBean;
import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.ui.view.dialog.IosAlertDialog;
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

public class LiveHistoryFragment extends RxBaseFragment implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;

    /**
     * Bean read from the intent in initView; it is used only to decide what to show first and to
     * seed data.
     */
    FlowerchiefBean flowerchief;
    @BindView(R.id.swip_down)
    SwipeRefreshLayout swip_down;
    /**
     * List that getView and the click handler index by position; getSecond appends to it and
     * getFlowerchiefHistory replaces it with the page 1 list.
     */
    protected List<FlowerchiefBean.Json> data = new ArrayList<>();
    /**
     * Last page number requested: onLoad raises it before getSecond, and a failed load lowers it
     * again, so page 1 becomes 2 and falls back to 1 if that request fails.
     */
    private int page = 1;
    private NewBaseAdapter<FlowerchiefBean.Json> adapter;

    IosAlertDialog iosAlertDialog;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {

        // Registered before the checks so pull-to-refresh works even when the placeholder is shown
        // and initListView has not run.
        swip_down.setOnRefreshListener(this);
        // The extra under this key must be a FlowerchiefBean or absent; any other Serializable
        // makes the cast throw ClassCastException.
        flowerchief = (FlowerchiefBean) getActivity().getIntent().getSerializableExtra("LiveHistoryFragment");
        // No bean, a bean with an error, or an empty entry list all show the placeholder; only the
        // last branch sets up the adapter and load-more callbacks, so a successful refresh is what
        // builds them in the other cases.
        if (flowerchief == null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else if (flowerchief.getError() != null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else if (flowerchief.getJson().isEmpty()) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            // Entries are added to data one by one, so data is its own list rather than the
            // bean's.
            for (int i = 0; i < flowerchief.getJson().size(); i++) {
                data.add(flowerchief.getJson().get(i));
            }
            initListView();
        }
    }

    /**
     * Creates a new adapter over data each time it runs, both from initView and after every
     * successful refresh.
     */
    private void initListView() {
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        swip_down.setOnRefreshListener(this);
        swip_down.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);

        adapter = new NewBaseAdapter<FlowerchiefBean.Json>(getActivity()) {

            @Override
            public View getView(int position, View view, ViewGroup viewGrop) {
                // Reuses the recycled row view when one is given and inflates item_live_broadcast
                // only when it is null.
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_live_broadcast, viewGrop, false);
                }
                ImageView iv_back = BaseViewHolder.get(view, R.id.iv_back);
                CircleImageView Headportrait = BaseViewHolder.get(view, R.id.iv_user_head);
                TextView tv_name = BaseViewHolder.get(view, R.id.tv_name);
                TextView tv_peonum = BaseViewHolder.get(view, R.id.tv_peonum);
                TextView tv_lagetitle = BaseViewHolder.get(view, R.id.tv_lagetitle);
                TextView tv_smalltitle = BaseViewHolder.get(view, R.id.tv_smalltitle);
                ImageView iv_titlepic = BaseViewHolder.get(view, R.id.iv_titlepic);
                ImageView foolsign = BaseViewHolder.get(view, R.id.iv_foolsign);
                // Each image is set from the entry's own URL, with R.drawable.ic_launcher passed
                // along with it.
                ImageUtils.setImagePic(iv_back, 0, R.drawable.ic_launcher, 0, data.get(position).getAbroadposter());
                ImageUtils.setImagePic(Headportrait, 0, R.drawable.ic_launcher, 0, data.get(position).getAdminheader());
                ImageUtils.setImagePic(iv_titlepic, 0, R.drawable.ic_launcher, 0, data.get(position).getTitlepic());
                tv_name.setText(data.get(position).getName());
                tv_lagetitle.setText(data.get(position).getLagetitle());
                tv_smalltitle.setText(data.get(position).getSmalltitle());
                // only state 1 shows the viewer count
                if (data.get(position).getState() == 0) {
                    tv_peonum.setText("");
                } else if (data.get(position).getState() == 1) {
                    tv_peonum.setText("" + data.get(position).getPeonum() + "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                } else if (data.get(position).getState() == 2) {
                    tv_peonum.setText("");
                } else if (data.get(position).getState() == 3) {
                    tv_peonum.setText("");
                }
                // A foolsign of 0 hides the badge; any other value shows it.
                if (data.get(position).getFoolsign() == 0) {
                    foolsign.setVisibility(View.GONE);
                } else {
                    foolsign.setVisibility(View.VISIBLE);
                }
                return view;
            }
        };

        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The room is picked by the entry's id, and that same id is stored in
                // CommNames.roomid below.
                String url = "https://www.liveapp.example:6009/broadcastlive/Normal/indexhomepage?token=" + App.getLoginToken() + "&room=" + data.get(position).getId();

                // These static fields are shared state written just before the activity starts, so
                // the last tapped entry wins.
                CommNames.anyid = data.get(position).getAdminid();
                CommNames.roomid = data.get(position).getId();
                CommNames.roomintegral = "" + data.get(position).getIntegralqu();

                Intent intent = new Intent(getActivity(), AgentWebActivity.class);
                // The page URL travels under "Content"; the extra keys are read by the receiving
                // activity, so they must keep their exact spelling, including "Tyep".
                intent.putExtra("Tyep", 1);
                intent.putExtra("TitleVisibility", View.VISIBLE);
                intent.putExtra("IndicatorColor", getResources().getColor(R.color.colorPrimary));
                intent.putExtra("Content", url);
                startActivity(intent);
            }
        });
        adapter.setData(data);
    }

    // loads the next page and appends it to the list
    public void getSecond() {
        // Requests the current page with a page size of 10; by this point onLoad has already
        // raised page.
        OkHttpUtils.post().url("https://www.liveapp.example:6009/broadcastlive/user/flowerchief").addParams("apptoken", "").addParams("token", App.getLoginToken()).addParams("page", page + "").addParams("pagenum", "10").addParams("sign", "2").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    final FlowerchiefBean entity = GsonUtil.getObjectException(response, FlowerchiefBean.class);
                    L.e("", response);
                    // A missing entry list counts as a failure: the error is logged and an S.showL
                    // message with an empty click handler is shown, and page is left as it is.
                    if (entity.getJson() == null) {
                        L.e("", entity.getError());
                        S.showL(lv_list, "", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    } else {
                        // New entries go both into data and to the adapter through setMoreData; an
                        // empty page shows the no_more message instead.
                        if (!entity.getJson().isEmpty()) {
                            for (int i = 0; i < entity.getJson().size(); i++) {
                                data.add(entity.getJson().get(i));
                            }
                            adapter.setMoreData(entity.getJson());
                        } else {
                            T.showL(getString(R.string.no_more));
                        }
                    }
                    // loadComplete runs on every path so the list leaves its loading state.
                    lv_list.loadComplete();
                } catch (Exception ex) {
                    // On a parse failure page is rolled back, so the next onLoad asks for the same
                    // page again; dismissDialog is also called again after the catch.
                    page--;
                    T.showS("");
                    lv_list.loadComplete();
                    dismissDialog();
                    ex.printStackTrace();
                }
                dismissDialog();
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network error rolls page back the same way as a parse failure.
                page--;
                lv_list.loadComplete();
                T.showS("");
            }

        });
    }

    /**
     * Refetches page 1, replaces data, resets page to 1, rebuilds the adapter and switches from
     * the placeholder to the list.
     */
    public void getFlowerchiefHistory() {
        OkHttpUtils.post().url("https://www.liveapp.example:6009/broadcastlive/user/flowerchief").addParams("apptoken", "").addParams("token", App.getLoginToken()).addParams("page", "1").addParams("pagenum", "10").addParams("sign", "2").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    L.e("", response);
                    FlowerchiefBean entity = GsonUtil.getObjectException(response, FlowerchiefBean.class);
                    // A server error only shows its text; data and the adapter stay as they were,
                    // and the spinner is stopped further down.
                    if (entity.getError() != null) {
                        T.showS(entity.getError());
                    } else {
                        // data now refers to the response's own list, so later appends from
                        // getSecond go into it, and initListView binds a new adapter to it.
                        data = entity.getJson();
                        page = 1;
                        initListView();
                        adapter.notifyDataSetChanged();
                        iv_none.setVisibility(View.GONE);
                        lv_list.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // The return skips the cleanup block below, so the spinner and dialog are
                    // cleared here instead.
                    L.e("e.getMessage()", e.getMessage() + "++++");
                    T.showS("");
                    swip_down.setRefreshing(false);
                    dismissDialog();
                    e.printStackTrace();
                    return;
                }
                try {
                    // The spinner is stopped only while swip_down is shown, and any exception from
                    // this cleanup is ignored.
                    if (swip_down.isShown()) {
                        swip_down.setRefreshing(false);
                    }
                    dismissDialog();
                } catch (Exception ex) {
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                swip_down.setRefreshing(false);
                dismissDialog();
                T.showS("");
            }
        });
    }

    @Override
    public void onLoad() {
        // page is raised before the request, so after a refresh leaves it at 1 the first load asks
        // for page 2.
        page++;
        getSecond();
    }

    @Override
    public void onRefresh() {
        getFlowerchiefHistory();
    }

    @Override
    public void onScroll() {

    }

}
