/*
 * Shows a paged list of prizes. The first page comes from the launching intent, and later pages
 * are posted over HTTP, decoded and appended when the list asks for more. The page counter, the
 * shared data list and the adapter must stay in step. page is raised before a request and lowered
 * again when that request fails, returns an error or returns no items. Rows read their items from
 * this activity's data list by position, so that list must hold every item the adapter shows. The
 * back button closes the screen.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.app.AlertDialog;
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
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.ExchangePrizesBean;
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

/***
 * 兑换奖品列表页面
 */
public class ExchangePrizesActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;

    /**
     * Created only in initListView, so it stays null when the screen opens without any items.
     */
    private NewBaseAdapter<ExchangePrizesBean.Json> adapter;
    EncryptionBean encryptionBean;
    ExchangePrizesBean exchangePrizes;
    /**
     * Page 1 is the page of items passed in. onLoad raises the number before a request, and each
     * failed, error or empty reply lowers it back, so the next load asks for the same page again.
     */
    int page = 1;
    /**
     * Backs every row. getView indexes this list by position rather than reading from the adapter.
     */
    protected List<ExchangePrizesBean.Json> data = new ArrayList<>();
    AlertDialog alertDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {


        // A missing extra yields null, which shows the empty image and hides the list.
        exchangePrizes = (ExchangePrizesBean) getIntent().getSerializableExtra("");

        if (exchangePrizes == null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {

            // An empty list is handled like a missing one. initListView is skipped, so no
            // load-more listener is attached.
            if (exchangePrizes.getJson().isEmpty()) {
                iv_none.setVisibility(View.VISIBLE);
                lv_list.setVisibility(View.GONE);
            } else {

                // Copies the items into data instead of keeping the bean's list, so later appends
                // change only data.
                for (int i = 0; i < exchangePrizes.getJson().size(); i++)
                    data.add(exchangePrizes.getJson().get(i));

                initListView();
            }


        }


        // throttleFirst passes the first click and drops any further clicks within the next
        // second, so one tap cannot call finish repeatedly.
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    /**
     * Registers this activity for load and scroll events, then builds an adapter whose rows read
     * from data. It also attaches an item click listener.
     */
    private void initListView() {

        // Lets the list call onLoad when it wants the next page.
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<ExchangePrizesBean.Json>(getApplication()) {

            @Override
            public View getView(final int i, View convertView, ViewGroup parent) {

                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exchange_prizes, parent, false);
                }
                ImageView iv_img = BaseViewHolder.get(convertView, R.id.iv_img);
                TextView tv_time = BaseViewHolder.get(convertView, R.id.tv_time);
                TextView tv_prize = BaseViewHolder.get(convertView, R.id.tv_prize);
                TextView tv_needintegral = BaseViewHolder.get(convertView, R.id.tv_needintegral);

                // Every row lookup uses index i into data, so data needs an entry for each
                // position the adapter reports.
                ImageUtils.setImagePic(iv_img, R.drawable.ic_launcher, R.drawable.ic_launcher, 2, ExchangePrizesActivity.this.data.get(i).getPosterpic());
                tv_time.setText(ExchangePrizesActivity.this.data.get(i).getCreatetime());
                // Concatenating with an empty string turns a null name into the text "null"
                // instead of failing.
                tv_prize.setText(ExchangePrizesActivity.this.data.get(i).getName() + "");
                tv_needintegral.setText(ExchangePrizesActivity.this.data.get(i).getNeedintegral() + "\ufffd\ufffd\ufffd\ufffd");

                return convertView;
            }
        };
        // The adapter starts with the same list object that getView reads from.
        adapter.setData(data);
        lv_list.setAdapter(adapter);


        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


    }


    /**
     * Fills a request bean with the login token, encodes its double JSON form with MgCode and
     * posts it. A successful reply replaces the shown items with the returned page and reveals the
     * list.
     */
    public void getExchangeprizes() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        //得到Apptoken
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setPage("");
        encryptionBean.setPagenum("");


        OkHttpUtils
                .post()
                .url("")
                .addParams("", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {


                        L.e("", response);

                        // Any failure while decoding or parsing lands in the catch block, which
                        // closes the dialog and shows a toast.
                        try {
                            response = MgCode.decoderMgString("", response);
                            ExchangePrizesBean exchangePrizes = GsonUtil.getObjectException(response, ExchangePrizesBean.class);

                            // A non-null error field marks a refused request. Its text is shown
                            // and the current list stays unchanged.
                            if (exchangePrizes.getError() != null) {
                                T.showS(exchangePrizes.getError());
                                dismissDialog();


                            } else {

                                lv_list.setVisibility(View.VISIBLE);
                                iv_none.setVisibility(View.GONE);
                                // data is pointed at the returned list, and the adapter gets the
                                // same list, so row lookups and the adapter's count describe the
                                // same items.
                                data = exchangePrizes.getJson();

                                adapter.setData(exchangePrizes.getJson());


                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                            dismissDialog();
                            T.showS("");
                        }


                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                    }
                });

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_exchange_prizes;
    }

    @Override
    public void onScroll() {

    }


    /**
     * Runs when the list wants more items. It raises page first so the request asks for the next
     * page, for example 1 becomes 2.
     */
    @Override
    public void onLoad() {
        page += 1;
        getExchangeprizesSecond();
    }

    /**
     * Sends the same request as getExchangeprizes but with the current page number, and appends
     * whatever comes back.
     */
    private void getExchangeprizesSecond() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();


        //得到Apptoken
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        // Sends the number as text, for example "2".
        encryptionBean.setPage(page + "");
        encryptionBean.setPagenum("");


        OkHttpUtils
                .post()
                .url("")
                .addParams("", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {


                        L.e("", response);

                        try {
                            response = MgCode.decoderMgString("", response);
                            ExchangePrizesBean exchangePrizes = GsonUtil.getObjectException(response, ExchangePrizesBean.class);

                            if (exchangePrizes.getError() != null) {
                                // An error reply rolls the counter back, for example from 2 to 1,
                                // so the next onLoad asks for page 2 again.
                                page -= 1;
                                L.e("", exchangePrizes.getError());


                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });


                            } else {
                                if (!exchangePrizes.getJson().isEmpty()) {


                                    // New items go into data as well as the adapter, which keeps
                                    // the indexes in getView within range.
                                    for (int i = 0; i < exchangePrizes.getJson().size(); i++)
                                        data.add(exchangePrizes.getJson().get(i));

                                    adapter.setMoreData(exchangePrizes.getJson());

                                } else {
                                    // An empty page means nothing more to load. The counter is
                                    // rolled back and a message is shown.
                                    page -= 1;
                                    T.showL(getString(R.string.no_more));
                                }


                            }
                            // Reports the load as finished after both the error branch and the
                            // success branch.
                            lv_list.loadComplete();

                        } catch (Exception e) {
                            // A decode or parse failure undoes the page increment and ends the
                            // load, just like an error reply.
                            page -= 1;
                            T.showS("");
                            lv_list.loadComplete();

                            dismissDialog();

                            e.printStackTrace();
                        }

                        // Runs after every path through onResponse, including after the catch
                        // block has already called dismissDialog.
                        dismissDialog();

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure rolls back the page and ends the load, the same as the
                        // other failure paths.
                        page -= 1;
                        T.showS("");
                        lv_list.loadComplete();
                    }
                });

    }


}
