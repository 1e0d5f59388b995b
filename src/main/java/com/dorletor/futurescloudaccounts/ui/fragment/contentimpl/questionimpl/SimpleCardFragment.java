/*
 * Shows the frequently asked questions for one list id as a list of titles, or a placeholder image
 * when the server reports an error. getInstance stores the id in the arguments. initView creates
 * the adapter, and initData attaches it, reads the id back and calls getQuestion. getQuestion
 * posts an EncryptionBean encoded with MgCode, decodes the reply into responseBody and hands its
 * items to the adapter. Tapping a row opens AgentWebActivity with that item's title and content.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.questionimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.FaqBean;
import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import okhttp3.Call;

public class SimpleCardFragment extends RxBaseFragment {

    @BindView(R.id.lv_question)
    ListView lv_question;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    /**
     * Row views read their text from responseBody, not from the adapter's own data, so both must
     * describe the same list; getQuestion keeps this by passing responseBody.getJson() to setData.
     */
    private NewBaseAdapter<FaqBean.Json> adapter;
    FaqBean responseBody;
    /**
     * List id read from the "id" argument in initData and sent as listid in each request.
     */
    private String id;
    EncryptionBean encryptionBean;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData passes this adapter to lv_question, so it has to be built first.
        adapter = new NewBaseAdapter<FaqBean.Json>(getActivity()) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_question, parent, false);
                }
                TextView tv_title = BaseViewHolder.get(convertView, R.id.tv_title);
                LinearLayout ll_question = BaseViewHolder.get(convertView, R.id.ll_question);
                tv_title.setText(responseBody.getJson().get(position).getTitle());
                // A new listener is set each time the row is bound, capturing the current
                // position, so a recycled view opens the item it shows now rather than the one it
                // showed before.
                ll_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AgentWebActivity.class);
                        intent.putExtra("Title", responseBody.getJson().get(position).getTitle());
                        intent.putExtra("Tyep", 0);
                        intent.putExtra("Content", responseBody.getJson().get(position).getContent());
                        startActivity(intent);
                    }
                });
                return convertView;
            }
        };
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        lv_question.setAdapter(adapter);
        // Relies on the Bundle set by getInstance; without arguments getArguments() returns null
        // and this call throws a NullPointerException.
        id = getArguments().getString("id");
        getQuestion();
    }

    /**
     * Factory that stores the list id under "id" in the fragment arguments, which Android keeps
     * when it re-creates the fragment, so initData can read it back.
     */
    public static SimpleCardFragment getInstance(String id) {
        SimpleCardFragment sf = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        sf.setArguments(args);
        return sf;
    }

    /**
     * 获取常见问题
     */
    private void getQuestion() {
        // A fresh request bean is built on each call, carrying the login token from App and the
        // list id.
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setListid(id);
        // The bean is turned into JSON by GsonUtil.createDoubleJsonString, encoded by MgCode and
        // sent as the single form field ttpdatapi.
        OkHttpUtils.post()
                .url("https://server.example:6009/optiontreasure/userencry/querywenticon")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onResponse(String response) {
                        L.e("data", response);
                        try {
                            // The reply is decoded by MgCode before parsing; a failure in either
                            // step lands in the catch block.
                            responseBody = GsonUtil.getObjectException(MgCode.decoderMgString("", response), FaqBean.class);
                            // A non-null error hides the list and shows iv_image; otherwise the
                            // items go to the adapter and the list is shown.
                            if (responseBody.getError() != null) {
                                iv_image.setVisibility(View.VISIBLE);
                                lv_question.setVisibility(View.GONE);
                            } else {
                                iv_image.setVisibility(View.GONE);
                                lv_question.setVisibility(View.VISIBLE);
                                adapter.setData(responseBody.getJson());
                            }
                            dismissDialog();
                        } catch (Exception e) {
                            // Parse failures here and network failures in onError both show a
                            // toast and close the loading dialog, leaving the views as they were.
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        dismissDialog();
                    }
                });
    }
}
