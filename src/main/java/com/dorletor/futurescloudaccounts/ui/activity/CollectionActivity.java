/*
 * Shows the user's collected posts as a list paged ten at a time and opens a tapped post in
 * ActivityDetailsActivity. getCollection posts the page number with the login token, decodes the
 * reply through MgCode, and either replaces the list (page 1) or appends to it. The
 * LoadMoreListView calls onLoad to move to the next page, and onResume reloads from page 1 when
 * CommNames.backRefresh is 1. Tapping a row fetches that post by id, copies its fields into an
 * ActivityBean.Json and passes it as an intent extra.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.ActivityBean;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivPersonalconBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivitybyIdBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.S;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 功能：我的收藏（分页），点击打开活动详情
 */
public class CollectionActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_image)
    ImageView iv_image;//无数据
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    /**
     * Backing list for the rows. The adapter's getView and the item click both index it by
     * position, so it must change together with the adapter.
     */
    List<QueryActivPersonalconBean.Json> data = new ArrayList<>();
    private NewBaseAdapter<QueryActivPersonalconBean.Json> adapter;
    /**
     * Page last requested, counted from 1. onLoad raises it before fetching, and an empty reply
     * lowers it again.
     */
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        adapter = new NewBaseAdapter<QueryActivPersonalconBean.Json>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_collection, parent, false);
                }
                ImageView iv_pho = BaseViewHolder.get(convertView, R.id.iv_pho);
                TextView tv_title = BaseViewHolder.get(convertView, R.id.tv_title);
                TextView tv_name = BaseViewHolder.get(convertView, R.id.tv_name);
                TextView tv_time = BaseViewHolder.get(convertView, R.id.tv_time);
                QueryActivPersonalconBean.Json item = data.get(position);
                // Uses the poster first. When the poster is empty, it takes the first
                // comma-separated entry of the squared pictures, so "a.jpg,b.jpg" gives "a.jpg".
                // When both are empty, the image is hidden.
                String pic = TextUtils.isEmpty(item.getOutposter()) && !TextUtils.isEmpty(item.getActivitysquaredpic())
                        ? item.getActivitysquaredpic().split(",")[0] : item.getOutposter();
                if (TextUtils.isEmpty(pic)) {
                    iv_pho.setVisibility(View.GONE);
                } else {
                    iv_pho.setVisibility(View.VISIBLE);
                    ImageUtils.setImagePic(iv_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, pic);
                }
                tv_title.setText(item.getLargetitle());
                tv_name.setText(item.getUsernickname());
                tv_time.setText(item.getActivitycreatetime());
                return convertView;
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setInterface(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openDetails(data.get(position));
            }
        });
        getCollection();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before reloading, so one setting triggers only one refresh.
        if (CommNames.backRefresh == 1) {
            CommNames.backRefresh = 0;
            page = 1;
            getCollection();
        }
    }

    @Override
    public void onLoad() {
        // Advanced first because getCollection reads page to build the request.
        page++;
        getCollection();
    }

    /**
     * 收藏列表，page 为 1 时重新加载
     */
    private void getCollection() {
        // Captured when the request is built, so the reply is handled as a first page even if page
        // has changed since.
        final boolean first = page == 1;
        EncryptionBean encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setPage(page + "");
        // Ten items per request.
        encryptionBean.setPagenum("10");
        OkHttpUtils.post()
                .url("https://www.service-one.example:6009/optiontreasure/userencry/querycollection")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            QueryActivPersonalconBean bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), QueryActivPersonalconBean.class);
                            // A first page replaces everything. The list is cleared even when the
                            // reply carries an error, and the empty-state image takes the list's
                            // place whenever nothing is left.
                            if (first) {
                                data.clear();
                                if (bean.getError() == null) {
                                    data.addAll(bean.getJson());
                                }
                                adapter.setData(data);
                                iv_image.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                                lv_list.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
                            } else if (bean.getError() != null) {
                                S.showL(lv_list, bean.getError(), "", null);
                            } else if (!bean.getJson().isEmpty()) {
                                // Appended to data as well as to the adapter, so the positions
                                // used by clicks keep matching the rows.
                                data.addAll(bean.getJson());
                                adapter.setMoreData(bean.getJson());
                            } else {
                                // A page with no items is rolled back, so the next load-more asks
                                // for the same page again.
                                page--;
                            }
                        } catch (Exception e) {
                            // Any exception while decoding or parsing ends in this network error
                            // toast. loadComplete below still runs afterwards.
                            T.showS(getString(R.string.net_error));
                            e.printStackTrace();
                        }
                        // Reached on every path, including after a caught exception, so the list
                        // can request another page later.
                        lv_list.loadComplete();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS(getString(R.string.net_error));
                        lv_list.loadComplete();
                    }
                });
    }

    /**
     * 取帖子详情，转为活动详情的数据后打开 ActivityDetailsActivity
     */
    private void openDetails(final QueryActivPersonalconBean.Json item) {
        // The loading dialog is dismissed first thing in both callbacks.
        showDialog(getString(R.string.loading));
        OkHttpUtils.post()
                .url("https://api.example:6009/optiontreasure/articleser/queryactivitybyid")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", item.getActivityid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        try {
                            // This reply is parsed directly, without the MgCode decoding that the
                            // list reply goes through.
                            QueryActivitybyIdBean bean = GsonUtil.getObjectException(response, QueryActivitybyIdBean.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                return;
                            }
                            // Only the first entry is used. An empty list throws here and falls to
                            // the catch below.
                            QueryActivitybyIdBean.Json post = bean.getJson().get(0);
                            // Property names follow ActivityBean.Json so the object can be parsed
                            // into that bean for the detail screen. Type, squared pictures and
                            // release count come from the list item; the rest comes from the
                            // fetched post.
                            JsonObject o = new JsonObject();
                            o.addProperty("activityid", post.getActivityid());
                            o.addProperty("activityuserid", post.getPublishersid());
                            o.addProperty("activitylargertitle", post.getLargetitle());
                            o.addProperty("activitytitle", post.getSmalltitle());
                            //图文帖（type 3）显示文字和图片，其余显示富文本
                            o.addProperty("activitytype", item.getType() == 3 ? 1 : 0);
                            // The plain-text content is the rich text with its HTML markup removed
                            // and then trimmed. Null rich text becomes an empty string.
                            o.addProperty("activitycontent", Html.fromHtml(post.getRichtext() == null ? "" : post.getRichtext()).toString().trim());
                            o.addProperty("activityrichtext", post.getRichtext());
                            o.addProperty("activitysquaredpic", item.getActivitysquaredpic());
                            o.addProperty("headeraddresss", post.getHeaderaddresss());
                            o.addProperty("usernickname", post.getUsernickname());
                            o.addProperty("releasenum", item.getReleasenum());
                            o.addProperty("activityvolume", post.getVolume() == null ? "" : post.getVolume());
                            o.addProperty("activitycreatetime", post.getActivitycreatetime());
                            // An empty like count becomes 0. Text that is not a number makes
                            // parseInt throw, which shows the network error toast.
                            o.addProperty("activityfabulous", TextUtils.isEmpty(post.getGivenum()) ? 0 : Integer.parseInt(post.getGivenum()));
                            o.addProperty("replynum", post.getReplynum());
                            o.addProperty("zan", post.getZan());
                            o.addProperty("conll", post.getConll());
                            o.addProperty("guan", post.getGuan());
                            Intent intent = new Intent(CollectionActivity.this, ActivityDetailsActivity.class);
                            // The extra key is the target class name, so ActivityDetailsActivity
                            // must read the same key.
                            intent.putExtra("ActivityDetailsActivity", GsonUtil.getObjectException(o.toString(), ActivityBean.Json.class));
                            startActivity(intent);
                        } catch (Exception e) {
                            T.showS(getString(R.string.net_error));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissDialog();
                        T.showS(getString(R.string.net_error));
                    }
                });
    }
}
