/*
 * Lists morning-shift items handed over in the intent and pages in more from the server as the
 * user scrolls. initView copies the received items into data and builds the list, or shows the
 * empty image when the extra is null or holds no items. Tapping a row opens AgentWebActivity with
 * the row's title, a fixed type value and its pdf field. onLoad advances page and calls
 * inquireMorningShiftSecond, which posts an MgCode-encoded request and appends any returned items
 * to data and the adapter. When nothing is added, page is stepped back so the next load asks for
 * the same page again.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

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
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.InquireMorningShiftBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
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

/**
 * 早盘驾驶
 */

public class EarlyDriveActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener,LoadMoreListView.IScrollListener{
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.lv_list) LoadMoreListView lv_list;
    @BindView(R.id.iv_none) ImageView iv_none;
    //列表适配器
    private NewBaseAdapter<InquireMorningShiftBean.Json> adapter;
    /**
     * Starts at 1 and is raised before each request, so the first load-more asks for page 2. For
     * example, page 1 becomes 2 in onLoad; if the server then returns an empty list, page goes
     * back to 1, and the next scroll requests page 2 again.
     */
    private int page=1;
    //数据
    protected List<InquireMorningShiftBean.Json> data = new ArrayList<>();
    EncryptionBean encryptionBean;
    InquireMorningShiftBean morningShift;
    @Override
    public int getContentViewId() {
        return R.layout.activity_early_drive;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra leaves morningShift null. Both a null extra and an empty list hide the
        // list and show iv_none.
        morningShift=(InquireMorningShiftBean) getIntent().getSerializableExtra("EarlyDriveActivity");
        if(morningShift==null){
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }else{
            if(morningShift.getJson().isEmpty()){
                iv_none.setVisibility(View.VISIBLE);
                lv_list.setVisibility(View.GONE);
            }else{
                for (int i=0;i<morningShift.getJson().size();i++){
                    data.add(morningShift.getJson().get(i));
                }
                // setInterface and setInterfaceScroll are only called from here. With no initial
                // items, the list therefore gets neither an adapter nor these callbacks.
                initListView();
            }
        }
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).
                compose(bindToLifecycle()).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    private void initListView() {
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<InquireMorningShiftBean.Json>
                (getApplication()) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View itemView = convertView;
                // 使其更加流畅主要是利用了ViewHolder的模式
                if (itemView == null) {
                    itemView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_early_drive, parent, false);
                }
                TextView tv_title = BaseViewHolder.get(itemView,R.id.tv_title);
                TextView tv_createtime= BaseViewHolder.get(itemView,R.id.tv_createtime);

                // Row text is read from the activity's data list at this position.
                tv_title.setText(EarlyDriveActivity.this.data.get(position).getTitle());
                tv_createtime.setText(EarlyDriveActivity.this.data.get(position).getCreatetime());
                return itemView;
            }
        };
        adapter.setData(data);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(EarlyDriveActivity.this,AgentWebActivity.class);
                // TextUtils.isEmpty also covers null, so a null title reaches the extra as an
                // empty string.
                if(TextUtils.isEmpty(data.get(position).getTitle())){
                    intent.putExtra("Title","");
                }else{
                    intent.putExtra("Title",data.get(position).getTitle());
                }
                // The receiving activity has to read these keys spelled exactly as shown.
                intent.putExtra("Tyep",1);
                intent.putExtra("Content",data.get(position).getPdf());
                startActivity(intent);
            }
        });
    }

    /**
     * 查询早盘驾驶
     */
    public void inquireMorningShiftSecond(){
        // Requests the current page, 20 items at a time, together with the stored login token.
        showDialog("");
        encryptionBean=null;
        encryptionBean=new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setPage(page+"");
        encryptionBean.setPagenum("20");
        OkHttpUtils.post().url("https://backend.example:6009/optiontreasure/redenve/queryearlydriveinfo").addParams("ttpdatapi", MgCode.encoderMgString("",GsonUtil.createDoubleJsonString(encryptionBean))).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    InquireMorningShiftBean morning= GsonUtil.getObjectException(MgCode.decoderMgString("",response),InquireMorningShiftBean.class);
                    L.e("第二次加载公告",response);
                    // A server error undoes the page increment so that the same page is requested
                    // next time.
                    if(morning.getError()!=null){
                        page--;
                        L.e("",morning.getError());
                        S.showL(lv_list,"", "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }else{
                        // Returned items go into both data and the adapter. An empty batch steps
                        // page back and shows the no-more message.
                        if(!morning.getJson().isEmpty()){
                            for (int i=0;i<morning.getJson().size();i++){
                                data.add(morning.getJson().get(i));
                            }
                            adapter.setMoreData(morning.getJson());
                        }else{
                            page--;
                            T.showL(getString(R.string.no_more));
                        }
                    }
                    // loadComplete runs on success, server error, parse failure and network error
                    // alike.
                    lv_list.loadComplete();
                } catch (Exception e) {
                    // A decode or parse failure, or a null reply object, also undoes the page
                    // increment.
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
                T.showS("");
                lv_list.loadComplete();
                dismissDialog();
            }
        });
    }

    @Override
    public void onLoad() {
        // page is raised before the request, and every failing path lowers it again.
        page++;
        inquireMorningShiftSecond();
    }

    @Override
    public void onScroll() {

    }
}
