/*
 * Lists points records. The first batch arrives as an IntegralDetailsBean extra, and later pages
 * come from the server as the list reaches its end. initView shows the empty image when the extra
 * has no entries. Otherwise it fills data and builds the list, and only then registers this
 * activity as the load listener. So onLoad can only fire once the adapter exists. onLoad advances
 * page and calls getIntegralDetailSecond, whose callbacks append results, undo the page step on
 * any failure and always call loadComplete.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.IntegralDetailsBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.utils.MgCode;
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
 * 积分明细
 */
public class IntegralDetailActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    private NewBaseAdapter<IntegralDetailsBean.Json> adapter;
    /**
     * onLoad increments this before asking, so the first request is for page 2.
     */
    private int page = 1;
    /**
     * getView reads row text from this list by position, so it must grow in step with the
     * adapter's data.
     */
    protected List<IntegralDetailsBean.Json> data = new ArrayList<>();
    /**
     * Rebuilt on every request.
     */
    EncryptionBean encryptionBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_integral_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        IntegralDetailsBean integralDetails = (IntegralDetailsBean) getIntent().getSerializableExtra("IntegralDetailActivity");
        // A null extra, a null list and an empty list all lead to the empty image. The list is
        // then hidden and never set up.
        if (integralDetails == null || integralDetails.getJson() == null || integralDetails.getJson().isEmpty()) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            data.addAll(integralDetails.getJson());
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
        adapter = new NewBaseAdapter<IntegralDetailsBean.Json>(getApplication()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are inflated only when there is no convertView to reuse.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_integral_detail, parent, false);
                }
                TextView tv_name = BaseViewHolder.get(convertView, R.id.tv_name);
                TextView tv_createtime = BaseViewHolder.get(convertView, R.id.tv_createtime);
                TextView tv_integral = BaseViewHolder.get(convertView, R.id.tv_integral);
                tv_name.setText(data.get(position).getName());
                tv_createtime.setText(data.get(position).getCreatetime());
                tv_integral.setText(data.get(position).getIntegral());
                return convertView;
            }
        };
        adapter.setData(data);
        lv_list.setAdapter(adapter);
    }

    /**
     * 按当前页码获取积分明细
     */
    private void getIntegralDetailSecond() {
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        // Asks for the page held in page, 15 entries at a time.
        encryptionBean.setPage(page + "");
        encryptionBean.setPagenum("15");
        OkHttpUtils.post().url("https://www.mall-service.example:6009/optiontreasure/integralmall/detailed")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    // The response is decoded with MgCode before Gson parsing. Any failure while
                    // decoding or reading the bean, including a null bean, lands in the catch.
                    IntegralDetailsBean bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), IntegralDetailsBean.class);
                    // A server error message takes precedence over any entries.
                    if (bean.getError() != null) {
                        // Steps back so the next scroll asks for the same page again. For example,
                        // if page 2 fails, page returns to 1 and the next onLoad asks for 2.
                        page--;
                        T.showS(bean.getError());
                    } else if (bean.getJson() != null && !bean.getJson().isEmpty()) {
                        data.addAll(bean.getJson());
                        adapter.setMoreData(bean.getJson());
                    } else {
                        // An empty page is treated as the end of the list. page is stepped back so
                        // a later scroll retries it.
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
        page++;
        getIntegralDetailSecond();
    }
}
