/*
 * Shows the user's messages as a list, starting from a serialized MessageBean in the launching
 * Intent; a missing or empty bean shows the placeholder image instead. Each row shows the title,
 * the content and the creation time, reformatted through MgDate. Tapping a row opens
 * AgentWebActivity, on a web address when basesign is "0" and on rich text otherwise. Reaching the
 * list end calls onLoad, which raises page and posts an encrypted request whose decoded entries
 * are appended to data and the adapter.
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
import com.dorletor.futurescloudaccounts.bean.MessageBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.futurescloudaccounts.utils.MgDate;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.S;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

public class MessageActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {

    /**
     * Assigned by MessageActivity_ViewBinding directly, so these fields cannot be private.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    /**
     * Created only in initListView, so it stays null when the placeholder is shown.
     */
    private NewBaseAdapter<MessageBean.Json> adapter;
    /**
     * Rebuilt on every request, so each request carries only the current page values.
     */
    EncryptionBean encryptionBean;
    MessageBean message;
    /**
     * Number of the last page asked for, with the Intent's entries as page 1; it is lowered again
     * when a page comes back empty or the request fails.
     */
    private int page = 1;
    /**
     * Rows behind the adapter; getView and onItemClick index into it by list position.
     */
    protected List<MessageBean.Json> data = new ArrayList<MessageBean.Json>();


    @Override
    protected void initView(Bundle savedInstanceState) {

        // Read from the "MessageActivity" extra; a null bean or an empty entry list leaves the
        // list hidden.
        message = (MessageBean) getIntent().getSerializableExtra("MessageActivity");

        if (message == null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else if (message.getJson().isEmpty()) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            // Copies the entries into this activity's own list, so later pages are appended to
            // data rather than to the bean's list.
            for (int i = 0; i < message.getJson().size(); i++) {
                data.add(message.getJson().get(i));
            }
            initListView();
        }

        // throttleFirst drops further taps for one second after the first, and bindToLifecycle
        // ends the subscription with the activity.
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message;
    }

    private void initListView() {
        // Registers this activity so the list calls onLoad at its end.
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        // Built with the application context; mContext is used only to inflate rows.
        adapter = new NewBaseAdapter<MessageBean.Json>(getApplication()) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates a row only when there is no recycled view to reuse.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
                }

                TextView tv_title = BaseViewHolder.get(convertView, R.id.tv_title);
                TextView tv_content = BaseViewHolder.get(convertView, R.id.tv_content);
                TextView tv_createtime = BaseViewHolder.get(convertView, R.id.tv_createtime);
                tv_title.setText(data.get(position).getTitle());
                tv_content.setText(data.get(position).getContent());
                try {
                    // Reformats the creation time through MgDate; if it cannot be parsed, the raw
                    // string is shown instead.
                    tv_createtime.setText(MgDate.getDateFormat(MgDate.getTimesFormat(data.get(position).getCreatetime())));
                } catch (ParseException e) {
                    tv_createtime.setText(data.get(position).getCreatetime());
                    e.printStackTrace();
                }
                return convertView;
            }
        };
        // The data is set before the adapter is attached, so the first layout already has rows.
        adapter.setData(data);


        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // basesign "0" opens the row's web address with Tyep 1; any other value opens its
                // rich text with Tyep 0. The two branches differ only in these two extras.
                if (data.get(position).getBasesign().equals("0")) {
                    Intent intent = new Intent(MessageActivity.this, AgentWebActivity.class);
                    // TextUtils.isEmpty covers both null and empty, so a missing title is passed
                    // as an empty string rather than as a null extra.
                    if (TextUtils.isEmpty(data.get(position).getTitle())) {
                        intent.putExtra("Title", "");
                    } else {
                        intent.putExtra("Title", data.get(position).getTitle());
                    }
                    intent.putExtra("Tyep", 1);
                    intent.putExtra("Content", data.get(position).getH5address());
                    MessageActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(MessageActivity.this, AgentWebActivity.class);
                    if (TextUtils.isEmpty(data.get(position).getTitle())) {
                        intent.putExtra("Title", "");
                    } else {
                        intent.putExtra("Title", data.get(position).getTitle());
                    }
                    intent.putExtra("Tyep", 0);
                    intent.putExtra("Content", data.get(position).getRichtext());
                    MessageActivity.this.startActivity(intent);
                }
            }
        });
    }


    /**
     * 按当前页码获取消息列表
     */
    public void getMessageSecond() {
        // Fills a new request body with the current page and a page size of 10; it is turned into
        // a JSON string and encoded into the single ttpdatapi field.
        encryptionBean = null;
        encryptionBean = new EncryptionBean();

        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setPage(page + "");
        encryptionBean.setPagenum(10 + "");
        // 请求参数加密后提交，返回内容需先解密
        OkHttpUtils.post().url("https://www.app-server.example:6009/optiontreasure/userencry/querymessage")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {

                             @Override
                             public void onResponse(String response) {

                                 try {
                                     // Parses the decoded reply. If an error is set, a notice is
                                     // shown on lv_list; a non-empty list is appended to data and
                                     // the adapter. An empty list lowers page and shows no_more,
                                     // so after page 3 comes back empty, page returns to 2 and the
                                     // next load asks for 3 again.
                                     MessageBean bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), MessageBean.class);
                                     L.e("", response);
                                     if (bean.getError() != null) {
                                         L.e("", bean.getError());
                                         S.showL(lv_list, "",
                                                 "",
                                                 new View.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                     }
                                                 });

                                     } else if (!bean.getJson().isEmpty()) {

                                         for (int i = 0; i < bean.getJson().size(); i++) {
                                             data.add(bean.getJson().get(i));
                                         }
                                         adapter.setMoreData(bean.getJson());


                                     } else {
                                         page -= 1;
                                         T.showL(getString(R.string.no_more));
                                     }
                                     lv_list.loadComplete();
                                 } catch (Exception e) {
                                     // Covers decode, parse and bind failures; page is not changed
                                     // here.
                                     T.showS("");
                                     lv_list.loadComplete();
                                     dismissDialog();
                                     e.printStackTrace();
                                 }
                                 // Also runs after the catch block, so dismissDialog is called
                                 // twice on failure.
                                 dismissDialog();
                             }

                             @Override
                             public void onError(Call call, Exception e) {
                                 // A failed request undoes the increment from onLoad and releases
                                 // the list's loading state.
                                 page -= 1;
                                 T.showS("");
                                 lv_list.loadComplete();
                                 dismissDialog();
                             }
                         }

                );

    }


    @Override
    public void onLoad() {
        // Raises the page before requesting it; onError or an empty reply lowers it again.
        page += 1;
        getMessageSecond();
    }

    @Override
    public void onScroll() {

    }
}
