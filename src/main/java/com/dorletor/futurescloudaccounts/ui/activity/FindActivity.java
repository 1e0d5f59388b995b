/*
 * Shows a paged list of poster images fetched from a remote endpoint and opens an item's content
 * in AgentWebActivity when it is tapped. initView starts the first-page request; a non-empty reply
 * replaces data and builds the adapter through initListView, while an error, an empty list or a
 * parse failure shows the placeholder iv_image instead. Reaching the list's end calls onLoad,
 * which advances page and calls getSecondFindplate to append the next page. Every request builds a
 * fresh EncryptionBean, sends it as one encoded form field, and decodes the reply before parsing
 * it.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.FindplateBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

public class FindActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    /**
     * Stays null until the first page comes back non-empty, because only initListView creates it.
     */
    private NewBaseAdapter<FindplateBean.Json> adapter;
    /**
     * Shared by the adapter's getView (read by index), the click listener and the paging callback.
     * The first reply replaces this list object, and later pages are appended to it.
     */
    protected List<FindplateBean.Json> data = new ArrayList<>();
    /**
     * Number of the last page asked for. The first request sends a fixed "1", onLoad adds one
     * before each later request, and the empty and failure paths subtract it again.
     */
    private int page = 1;

    /**
     * Request body for whichever request ran last; each request replaces it with a new bean.
     */
    EncryptionBean encryptionBean;

    @Override
    public void onScroll() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getFirstFindplate();
        // throttleFirst lets through the first click in each one-second window, so a double tap
        // calls finish once, and bindToLifecycle ties the subscription to the activity's
        // lifecycle.
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    /**
     * Runs only from the first successful non-empty reply. It registers this activity as both the
     * load and the scroll listener before attaching the adapter.
     */
    private void initListView() {
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<FindplateBean.Json>(this) {
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Reuses the recycled row when one is given and inflates a new row only otherwise.
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_find, viewGroup, false);
                }
                ImageView riv_image = BaseViewHolder.get(view, R.id.riv_image);
                // The poster comes from the activity's own data list at the same index, so that
                // list must hold at least as many items as the adapter reports.
                ImageUtils.setImagePic(riv_image, 0, R.drawable.ic_launcher, 0, FindActivity.this.data.get(i).getPoster());

                return view;
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sign of 0 opens the H5 content with "Tyep" 1, the title hidden and the primary
                // colour as the indicator. Any other sign opens the rich text with "Tyep" 0, the
                // title shown and the large title as the heading.
                if (data.get(position).getSign() == 0) {
                    Intent intent = new Intent(FindActivity.this, AgentWebActivity.class);
                    intent.putExtra("Tyep", 1);
                    intent.putExtra("TitleVisibility", 0);
                    intent.putExtra("IndicatorColor", getResources().getColor(R.color.colorPrimary));
                    intent.putExtra("Content", data.get(position).getH5());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(FindActivity.this, AgentWebActivity.class);
                    intent.putExtra("Tyep", 0);
                    intent.putExtra("TitleVisibility", 1);
                    intent.putExtra("Title", data.get(position).getLargetitle());
                    intent.putExtra("Content", data.get(position).getRichtext());
                    startActivity(intent);
                }
            }
        });
        // data already holds the first page here, because the response assigns it before calling
        // initListView.
        adapter.setData(data);
    }

    /*
     * 第一次获取数据
     */
    private void getFirstFindplate() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        // The first request always asks for page "1" with 10 items, whatever the page field holds.
        encryptionBean.setPage("1");
        encryptionBean.setPagenum("10");
        // The bean is turned into JSON by GsonUtil.createDoubleJsonString, passed through
        // MgCode.encoderMgString, and posted as the single form parameter "ttpdatapi".
        OkHttpUtils
                .post()
                .url("https://api.service.example:6009/optiontreasure/sharesencry/findplate")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            // The reply is decoded before parsing, and any exception in decoding
                            // or parsing lands in the catch, which shows the placeholder.
                            response = MgCode.decoderMgString("", response);
                            FindplateBean bean = GsonUtil.getObjectException(response, FindplateBean.class);
                            if (bean.getError() != null) {
                                iv_image.setVisibility(View.VISIBLE);
                                lv_list.setVisibility(View.GONE);
                            } else {
                                // A null list would throw here and also end in the catch's
                                // placeholder branch.
                                if (!bean.getJson().isEmpty()) {
                                    iv_image.setVisibility(View.GONE);
                                    lv_list.setVisibility(View.VISIBLE);
                                    // Keeps the parsed list object itself; it is not copied.
                                    data = bean.getJson();
                                    initListView();
                                } else {
                                    iv_image.setVisibility(View.VISIBLE);
                                    lv_list.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            iv_image.setVisibility(View.VISIBLE);
                            lv_list.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure leaves both views' visibility unchanged.
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /*
     * 第二次后获取数据
     */
    protected void getSecondFindplate() {
        showDialog("");
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        // Sends the page number that onLoad has just incremented. For example, after the first
        // page the first scroll to the end asks for "2".
        encryptionBean.setPage(page + "");
        encryptionBean.setPagenum("10");
        OkHttpUtils
                .post()
                .url("https://api.service.example:6009/optiontreasure/sharesencry/findplate")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            response = MgCode.decoderMgString("", response);
                            FindplateBean bean = GsonUtil.getObjectException(response, FindplateBean.class);
                            if (bean.getError() != null) {
                                L.e("123", bean.getError());
                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else {
                                // 把数据添加到列表中
                                if (!bean.getJson().isEmpty()) {
                                    // Each new item is appended to the activity's data, which
                                    // getView reads, and the same batch is also passed to
                                    // adapter.setMoreData.
                                    for (int i = 0; i < bean.getJson().size(); i++) {
                                        data.add(bean.getJson().get(i));
                                    }
                                    adapter.setMoreData(bean.getJson());
                                } else {
                                    // An empty page means there is nothing past the end, so the
                                    // counter steps back. For example, page 3 returning empty sets
                                    // page back to 2, and the next onLoad asks for 3 again.
                                    page -= 1;
                                    T.showL(getString(R.string.no_more));
                                }
                            }
                            // loadComplete runs on every path of both callbacks, so the list can
                            // trigger another load afterwards.
                            lv_list.loadComplete();
                            dismissDialog();
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                            lv_list.loadComplete();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request rolls the counter back the same way an empty page does.
                        page -= 1;
                        T.showS("");
                        dismissDialog();
                        lv_list.loadComplete();
                    }
                });
    }


    @Override
    public void onLoad() {
        // Increments before requesting, so getSecondFindplate sees the new page number.
        page += 1;
        getSecondFindplate();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_find;
    }
}
