/*
 * Lists notices. The first batch comes as a NoticesBean extra, and later pages are requested as
 * the list reaches its end. Tapping a row opens AgentWebActivity with that notice. initView shows
 * the empty image when there are no notices. Otherwise it copies them into data and calls
 * initListView, which registers the listeners and builds the adapter and the click handler. onLoad
 * advances page and calls getNoticeSecond, whose callbacks append results, undo the page step on
 * failure and always release the list's loading state.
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
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.NoticesBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.utils.log.L;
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
 * 公告列表
 */
public class NoticeActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    private NewBaseAdapter<NoticesBean.Json> adapter;
    /**
     * onLoad increments this before asking, so the first fetched page is 2.
     */
    private int page = 1;
    /**
     * Row text and click targets are both read from this list by position, so it must stay in step
     * with the adapter.
     */
    protected List<NoticesBean.Json> data = new ArrayList<>();
    /**
     * Holds the extra as received. After initView only data is used.
     */
    NoticesBean notices;

    @Override
    public int getContentViewId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // An intent without extras is treated like an empty list.
        notices = extras == null ? null : (NoticesBean) extras.getSerializable("NoticeActivity");
        // A null or empty list shows the empty image. The list is then hidden and never wired up,
        // so onLoad cannot fire.
        if (notices == null || notices.getJson() == null || notices.getJson().isEmpty()) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            data.addAll(notices.getJson());
            initListView();
        }
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    private void initListView() {
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<NoticesBean.Json>(getApplication()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice, parent, false);
                }
                TextView tv_title = BaseViewHolder.get(convertView, R.id.tv_title);
                TextView tv_addtime = BaseViewHolder.get(convertView, R.id.tv_addtime);
                // Row text comes from the activity's data list at the same position.
                tv_title.setText(data.get(position).getTitle());
                tv_addtime.setText(data.get(position).getAddtime());
                return convertView;
            }
        };
        adapter.setData(data);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Title falls back to an empty string when it is null, Content is passed as is and
                // Tyep is always 0. The keys are used with the spelling shown.
                Intent intent = new Intent(NoticeActivity.this, AgentWebActivity.class);
                intent.putExtra("Title", data.get(position).getTitle() == null ? "" : data.get(position).getTitle());
                intent.putExtra("Tyep", 0);
                intent.putExtra("Content", data.get(position).getContent());
                startActivity(intent);
            }
        });
    }

    /**
     * 按当前页码获取公告
     */
    public void getNoticeSecond() {
        // Sends the token, the page number and a page size of 20 as form fields.
        OkHttpUtils.post().url("https://www.service-one.example:6009/optiontreasure/shares/findplategonggao")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", page + "")
                .addParams("pagenum", "20")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    // The response is parsed directly as JSON. A malformed response or a null bean
                    // ends in the catch.
                    NoticesBean bean = GsonUtil.getObjectException(response, NoticesBean.class);
                    if (bean.getError() != null) {
                        // Steps back so the same page is asked for on the next scroll. For
                        // example, a failing page 3 leaves page at 2.
                        page--;
                        T.showS(bean.getError());
                    } else if (bean.getJson() != null && !bean.getJson().isEmpty()) {
                        data.addAll(bean.getJson());
                        adapter.setMoreData(bean.getJson());
                    } else {
                        // An empty page counts as the end of the list, and page is stepped back.
                        page--;
                        T.showS(getString(R.string.no_more));
                    }
                } catch (Exception e) {
                    page--;
                    e.printStackTrace();
                }
                // Called on every outcome so that the list can start another load.
                lv_list.loadComplete();
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network failure also steps page back.
                page--;
                L.e("", e.getMessage() + "");
                lv_list.loadComplete();
            }
        });
    }

    @Override
    public void onLoad() {
        // Incremented before the call, so getNoticeSecond always sees the page to fetch.
        page++;
        getNoticeSecond();
    }

    /**
     * Required by IScrollListener. Scroll events are ignored.
     */
    @Override
    public void onScroll() {

    }
}
