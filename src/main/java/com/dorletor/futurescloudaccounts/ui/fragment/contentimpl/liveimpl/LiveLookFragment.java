/*
 * Shows a pull-to-refresh, load-more list of live rooms, first filled from a serialized
 * FlowerchiefBean taken from the hosting activity's intent. initView copies that bean's entries
 * into `data` and builds the list through initListView, or shows the empty image when the bean is
 * absent, has an error, or has no entries. A swipe-down reaches onRefresh and getFlowerchiefLook,
 * which asks for page 1 again, replaces `data` and rebuilds the list. Reaching the list's end
 * reaches onLoad, which advances `page` before getSecond appends the next page of 10. The shared
 * `page` counter is stepped back by getSecond's failure paths, so a retry asks for the same page.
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

public class LiveLookFragment extends RxBaseFragment implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The three bound views are assigned by LiveLookFragment_ViewBinding from the inflated layout
     * and set back to null on unbind.
     */
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    @BindView(R.id.swip_down)
    SwipeRefreshLayout swip_down;
    IosAlertDialog iosAlertDialog;
    /**
     * The bean from the intent; the response callbacks declare their own local of the same name,
     * which shadows this field.
     */
    FlowerchiefBean flowerchief;
    /**
     * Backing list that getView and the click handler index by position; getSecond appends to it
     * and getFlowerchiefLook replaces it.
     */
    protected List<FlowerchiefBean.Json> data = new ArrayList<>();
    private NewBaseAdapter<FlowerchiefBean.Json> adapter;
    /**
     * The page number most recently requested. onLoad increments it before calling getSecond, so
     * the first load-more asks for page 2.
     */
    private int page = 1;
    @Override
    protected void initView(Bundle bundle) {
        // The listener is set here, and not only in initListView, because the empty branches below
        // skip initListView; a swipe-down must still be able to start getFlowerchiefLook.
        swip_down.setOnRefreshListener(LiveLookFragment.this);
        flowerchief = (FlowerchiefBean) getActivity().getIntent().getSerializableExtra("LiveLookFragment");
        // A missing bean, an error string, or an empty list each show the empty image and hide the
        // list.
        if (flowerchief==null){
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }else if (flowerchief.getError()!=null){
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }else if (flowerchief.getJson().isEmpty()){
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }else {
            // The entries are copied into `data`, so later appends do not add to the bean's own
            // list.
            for (int i =0 ; i<  flowerchief.getJson().size() ; i++){
                data.add(flowerchief.getJson().get(i));
            }
            initListView();
        }
    }
    /**
     * Wires the load and scroll callbacks, creates a new adapter, and attaches the click handler.
     * It runs from initView and again after each successful refresh, so every refresh installs a
     * fresh adapter over the current `data`.
     */
    private void initListView() {
        lv_list.setInterface(LiveLookFragment.this);
        lv_list.setInterfaceScroll(LiveLookFragment.this);
        swip_down.setOnRefreshListener(LiveLookFragment.this);
        swip_down.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Rows read the fragment's `data` field by position. That field must stay in step with the
        // list given to the adapter through setData and setMoreData.
        adapter = new NewBaseAdapter<FlowerchiefBean.Json>(getActivity()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is; only a null convertView inflates a new one.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_broadcast, parent, false);
                }
                ImageView ivBack = BaseViewHolder.get(convertView, R.id.iv_back);
                CircleImageView ivUserHead = BaseViewHolder.get(convertView, R.id.iv_user_head);
                TextView tvName = BaseViewHolder.get(convertView, R.id.tv_name);
                TextView tvPeonum = BaseViewHolder.get(convertView, R.id.tv_peonum);
                TextView tvLagetitle = BaseViewHolder.get(convertView, R.id.tv_lagetitle);
                TextView tvSmalltitle = BaseViewHolder.get(convertView, R.id.tv_smalltitle);
                ImageView ivTitlepic = BaseViewHolder.get(convertView, R.id.iv_titlepic);
                ImageView ivFoolsign = BaseViewHolder.get(convertView, R.id.iv_foolsign);
                ImageUtils.setImagePic(ivBack,0,R.drawable.ic_launcher,0, data.get(position).getAbroadposter());
                ImageUtils.setImagePic(ivUserHead,0,R.drawable.ic_launcher,0, data.get(position).getAdminheader());
                ImageUtils.setImagePic(ivTitlepic,0,R.drawable.ic_launcher,0, data.get(position).getTitlepic());
                tvName.setText(data.get(position).getName());
                tvLagetitle.setText(data.get(position).getLagetitle());
                tvSmalltitle.setText(data.get(position).getSmalltitle());
                // Only state 1 shows the viewer count, followed by a fixed suffix; for example
                // peonum 25 gives "25" plus that suffix. States 0, 2 and 3 blank the text, and any
                // other state leaves whatever a recycled row last showed.
                if (data.get(position).getState()==0){
                    tvPeonum.setText("");
                }else if (data.get(position).getState()==1){
                    tvPeonum.setText("" + data.get(position).getPeonum()+"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                }else if (data.get(position).getState()==2){
                    tvPeonum.setText("");
                }else if (data.get(position).getState()==3){
                    tvPeonum.setText("");
                }

                // A foolsign of 0 hides the badge; any other value shows it.
                if (data.get(position).getFoolsign()==0){
                    ivFoolsign.setVisibility(View.GONE);
                }else {
                    ivFoolsign.setVisibility(View.VISIBLE);
                }
                return convertView;
            }
        };
        lv_list.setAdapter(adapter);


        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The page URL carries the login token and the room id of the tapped row.
                String url ="https://www.live-service.example:6009/broadcastlive/Normal/indexhomepage?token="+App.getLoginToken()+"&room="+ data.get(position).getId();
                // These static fields are set before the activity starts, so they already hold
                // this room's values when the page opens.
                CommNames.anyid = data.get(position).getAdminid();
                CommNames.roomid = data.get(position).getId();
                // Concatenation with an empty string turns the integral value into a String.
                CommNames.roomintegral = data.get(position).getIntegralqu()+"";
                Intent intent = new Intent(getActivity(), AgentWebActivity.class);
                intent.putExtra("Tyep", 1);
                intent.putExtra("TitleVisibility", 0);
                intent.putExtra("IndicatorColor",getResources().getColor(R.color.colorPrimary));
                intent.putExtra("Content",url);
                startActivity(intent);
            }
        });

        // The adapter's data is set last, after the adapter and its click handler are attached.
        adapter.setData(data);
    }

    /**
     * Posts for page `page` with 10 items per page and sign 5. It expects onLoad to have already
     * advanced `page`. On success the new items are both added to `data` and passed to
     * setMoreData.
     */
    public void getSecond(){
        OkHttpUtils.post().url("https://www.live-service.example:6009/broadcastlive/user/flowerchief")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", page+"")
                .addParams("pagenum", 10+"")
                .addParams("sign", 5+"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            FlowerchiefBean flowerchief = GsonUtil.getObjectException(response, FlowerchiefBean.class);
                            L.e("", response);
                            // A null entry list counts as a failed load, but loadComplete still
                            // runs below, so the footer is released.
                            if (flowerchief.getJson() == null) {
                                L.e("", flowerchief.getError());
                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            } else {
                                // An empty page means there are no more items. `page` is not
                                // stepped back here, so the next onLoad asks for the page after
                                // it.
                                if (!flowerchief.getJson().isEmpty()) {
                                    for (int i = 0; i < flowerchief.getJson().size(); i++) {
                                        data.add(flowerchief.getJson().get(i));
                                    }
                                    adapter.setMoreData(flowerchief.getJson());
                                } else {
                                    T.showL(getString(R.string.no_more));
                                }
                            }
                            lv_list.loadComplete();
                        } catch (Exception e) {
                            // Undoes onLoad's increment. For example, if page 3 fails, `page`
                            // returns to 2 and the next onLoad asks for 3 again.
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
                        // Same rollback on a network error, so the failed page is requested again
                        // next time.
                        page--;
                        lv_list.loadComplete();
                        T.showS("");
                    }
                });
    }
    /**
     * Always asks for page 1 with the same parameters as getSecond. On success it replaces `data`,
     * resets `page` to 1, rebuilds the list and makes it visible.
     */
    public void getFlowerchiefLook(){
        OkHttpUtils.post().url("https://www.live-service.example:6009/broadcastlive/user/flowerchief")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", 1 + "")
                .addParams("pagenum", 10 + "")
                .addParams("sign", 5 + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            L.e("", response);
                            FlowerchiefBean flowerchief = GsonUtil.getObjectException(response, FlowerchiefBean.class);
                            // A non-null error leaves the current list and page unchanged.
                            if (flowerchief.getError() != null) {
                                T.showS(flowerchief.getError());
                            } else {
                                // `data` now refers to the response's own list, so later getSecond
                                // appends go into that list.
                                data = flowerchief.getJson();
                                page = 1;
                                // Rebuilding is needed because, when the screen started empty, no
                                // adapter exists yet for notifyDataSetChanged to reach.
                                initListView();
                                adapter.notifyDataSetChanged();
                                iv_none.setVisibility(View.GONE);
                                lv_list.setVisibility(View.VISIBLE);

                            }
                        } catch (Exception e) {
                            L.e("e.getMessage()", e.getMessage() + "++++");
                            T.showS("");
                            swip_down.setRefreshing(false);
                            dismissDialog();
                            e.printStackTrace();
                            // Returning here skips the block below, because the refresh spinner
                            // and dialog have already been cleared.
                            return;
                        }
                        // Any exception while stopping the spinner or dismissing the dialog is
                        // swallowed, so the callback still ends normally.
                        try {
                            if (swip_down.isShown()) {
                                swip_down.setRefreshing(false);
                            }
                            dismissDialog();
                        }catch (Exception e){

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
    protected void initData(Bundle bundle) {

    }

    @Override
    public int getContentViewId() {
        // This layout must contain iv_none, lv_list and swip_down for the binding to succeed.
        return R.layout.fragment_live;
    }


    @Override
    public void onLoad() {
        page++;
        getSecond();
    }

    @Override
    public void onScroll() {

    }
    @Override
    public void onRefresh() {
        getFlowerchiefLook();
    }
}
