/*
 * Shows one tutor's live broadcast rooms as a list, using two serialized beans from the launching
 * Intent: one bean holds the room entries, and the other holds the tutor, whose first entry
 * supplies the name, avatar and title image on every row. If the rooms bean is missing, carries an
 * error or has no entries, the placeholder image replaces the list. Otherwise its entries are
 * copied into data and the list is set up. Tapping a row stores the tutor id, room id and room
 * points in CommNames, then opens AgentWebActivity on a page built from the login token and room
 * id. Reaching the list end calls onLoad, which advances page and posts a request whose entries
 * are appended to data and the adapter.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.TutoradnjianBean;
import com.dorletor.futurescloudaccounts.bean.TutoradnjzhiboBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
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
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * Acts as its own list listener: LoadMoreListView calls onLoad for the next page and onScroll
 * while scrolling.
 */
public class LiveTutorActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {

    /**
     * Assigned by LiveTutorActivity_ViewBinding directly, so these fields cannot be private.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    /**
     * Created only in initListView, so it stays null whenever the placeholder is shown instead of
     * the list.
     */
    private NewBaseAdapter<TutoradnjzhiboBean.Json> adapter;
    /**
     * Room entries from the "LiveTutorActivity" extra; only read while initView fills the first
     * page.
     */
    TutoradnjzhiboBean tutoradnjianzhibo;
    /**
     * Tutor from the "LiveTutorActivitytutor" extra; rows, clicks and onLoad all read
     * getJson().get(0), so once the list is shown this bean must be non-null with at least one
     * entry.
     */
    TutoradnjianBean tutoradnjian;
    IosAlertDialog iosAlertDialog;
    /**
     * Number of the last page asked for; the entries from the Intent count as page 1. onLoad
     * raises it before the request, and onError lowers it again. For example, the first onLoad
     * asks for page 2, and if that fails page returns to 1, so the next load asks for 2 again.
     */
    private int page = 1;
    /**
     * Rows behind the adapter; getView and onItemClick index into it by list position.
     */
    protected List<TutoradnjzhiboBean.Json> data = new ArrayList<TutoradnjzhiboBean.Json>();

    @Override
    protected void initView(Bundle savedInstanceState) {


        // throttleFirst keeps the first tap and drops taps in the next second, so a double tap
        // calls finish once; bindToLifecycle ends the subscription with the activity.
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        tutoradnjianzhibo = (TutoradnjzhiboBean) getIntent().getSerializableExtra("LiveTutorActivity");
        tutoradnjian = (TutoradnjianBean) getIntent().getSerializableExtra("LiveTutorActivitytutor");
        // Checked in this order so getError is only read on a non-null bean, and getJson is only
        // read when no error is set.
        if (tutoradnjianzhibo == null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else if (tutoradnjianzhibo.getError() != null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else if (tutoradnjianzhibo.getJson().isEmpty()) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {

            // Copies the entries into this activity's own list, so pages appended later go into
            // data rather than into the bean's list.
            for (int i = 0; i < tutoradnjianzhibo.getJson().size(); i++) {
                data.add(tutoradnjianzhibo.getJson().get(i));
            }
            initListView();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_tutor;
    }

    private void initListView() {
        // Without these two calls the list never reports its end, and onLoad never runs.
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<TutoradnjzhiboBean.Json>(this) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Inflates a row only when the list offers no recycled view; a recycled row keeps
                // its children and only gets new content below.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_broadcast, parent, false);
                }

                ImageView iv_back = BaseViewHolder.get(convertView, R.id.iv_back);
                CircleImageView iv_user_head = BaseViewHolder.get(convertView, R.id.iv_user_head);
                TextView tv_name = BaseViewHolder.get(convertView, R.id.tv_name);
                TextView tv_peonum = BaseViewHolder.get(convertView, R.id.tv_peonum);
                TextView tv_lagetitle = BaseViewHolder.get(convertView, R.id.tv_lagetitle);
                TextView tv_smalltitle = BaseViewHolder.get(convertView, R.id.tv_smalltitle);
                ImageView iv_titlepic = BaseViewHolder.get(convertView, R.id.iv_titlepic);
                ImageView iv_foolsign = BaseViewHolder.get(convertView, R.id.iv_foolsign);
                // Only the poster and the two titles change per row; avatar, title image and name
                // come from the tutor's first entry, so every row shows the same tutor.
                ImageUtils.setImagePic(iv_back, 0, R.drawable.ic_launcher, 0, data.get(position).getAbroadposter());
                ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, tutoradnjian.getJson().get(0).getHeaderpic());
                ImageUtils.setImagePic(iv_titlepic, 0, R.drawable.ic_launcher, 0, tutoradnjian.getJson().get(0).getTitlepic());
                tv_name.setText(tutoradnjian.getJson().get(0).getName());
                tv_lagetitle.setText(data.get(position).getLagetitle());
                tv_smalltitle.setText(data.get(position).getSmalltitle());
                // Both views are hidden on every row of this screen, recycled or not.
                tv_peonum.setVisibility(View.GONE);
                iv_foolsign.setVisibility(View.GONE);
                return convertView;
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Page address is the fixed live page plus the login token and the tapped room's
                // id as query parameters.
                String broadcastLiveUrl = "https://www.app-server.example:6009/broadcastlive/Normal/indexhomepage?token=" + App.getLoginToken() + "&" + "room=" + data.get(position).getRoomid();
                // Stored in static CommNames fields before the web screen starts, so code running
                // after this screen can read which tutor and room were entered; the "" + turns the
                // room points into a String.
                CommNames.anyid = tutoradnjian.getJson().get(0).getId();
                CommNames.roomid = data.get(position).getRoomid();
                //记录进入房间时的积分
                CommNames.roomintegral = "" + data.get(position).getIntegralqu();
                // Tyep 1 hands AgentWebActivity the address in Content; TitleVisibility and
                // IndicatorColor set its title bar and progress colour.
                Intent intent = new Intent(LiveTutorActivity.this, AgentWebActivity.class);
                intent.putExtra("Tyep", 1);
                intent.putExtra("TitleVisibility", 0);
                intent.putExtra("IndicatorColor", getResources().getColor(R.color.colorPrimary));
                intent.putExtra("Content", broadcastLiveUrl);
                LiveTutorActivity.this.startActivity(intent);
            }
        });
        // Gives the adapter the first page; later pages reach it through setMoreData in getSecond.
        adapter.setData(data);
    }

    /**
     * 获取导师直播列表
     */
    public void getSecond(String adminid) {
        // Posts page and a page size of 10 for the given adminid as form fields; the reply arrives
        // in the StringCallback below.
        OkHttpUtils.post().url("https://www.app-server.example:6009/broadcastlive/user/tutoradnjzhibo")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", page + "")
                .addParams("pagenum", 10 + "")
                .addParams("adminid", adminid)
                .build()
                .execute(new StringCallback() {
                                 @Override
                                 public void onResponse(String response) {
                                     try {
                                         // Three outcomes: a null entry list shows a notice on
                                         // lv_list; a non-empty list is appended to data and to
                                         // the adapter; an empty list shows the no_more toast.
                                         // loadComplete follows each outcome so the list can ask
                                         // for another page.
                                         TutoradnjzhiboBean live = GsonUtil.getObjectException(response, TutoradnjzhiboBean.class);
                                         L.e("", response);
                                         if (live.getJson() == null) {
                                             L.e("", live.getError());
                                             S.showL(lv_list, "",
                                                     "",
                                                     new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(View v) {
                                                         }
                                                     });

                                         } else if (!live.getJson().isEmpty()) {

                                             for (int i = 0; i < live.getJson().size(); i++) {
                                                 data.add(live.getJson().get(i));
                                             }
                                             adapter.setMoreData(live.getJson());


                                         } else {
                                             T.showL(getString(R.string.no_more));
                                         }
                                         lv_list.loadComplete();
                                     } catch (Exception e) {
                                         // A reply that fails to parse or bind rolls the page
                                         // back, so the next load asks for the same page again.
                                         page--;
                                         T.showS("");
                                         lv_list.loadComplete();
                                         dismissDialog();
                                         e.printStackTrace();
                                     }
                                     // Runs after both the normal and the exception path, so on
                                     // failure dismissDialog is called twice.
                                     dismissDialog();
                                 }

                                 @Override
                                 public void onError(Call call, Exception e) {
                                     // A failed request undoes the increment made by onLoad and
                                     // releases the list's loading state.
                                     page--;
                                     lv_list.loadComplete();
                                     T.showS("");
                                 }
                             }

                );

    }

    @Override
    public void onLoad() {
        // Advances the page before requesting it; onError or an exception in onResponse lowers it
        // again.
        page += 1;
        // The tutor's id from the first entry is sent as adminid.
        getSecond(tutoradnjian.getJson().get(0).getId());

    }

    @Override
    public void onScroll() {

    }
}
