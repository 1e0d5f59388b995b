/*
 * Fetches an encrypted version record that supplies a picture and iOS and Android download links,
 * and shows them on a download screen. getQueryver posts the request without waiting and, on
 * success, stores the first entry's links in iosUrl and androidUrl. Each download button opens its
 * stored link with a VIEW intent, and does nothing while that link is still empty. A third control
 * opens AgentWebActivity with content taken from the cached user info. All three click streams are
 * throttled and bound to the fragment lifecycle.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EditionBean;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.UserInfoBase;
import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

public class DownLoadFragment extends RxBaseFragment {

    Button bt_android_down;
    TextView tv_look_process;
    ImageView iv_pic;
    Button bt_ios_down;
    /**
     * Both link fields start empty and only a successful getQueryver response fills them, so the
     * download buttons stay inert until then.
     */
    String iosUrl = "";
    String androidUrl = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The views must be looked up first, because the RxView.clicks bindings below need
        // non-null views.
        initFindViewById();
        // The request runs without waiting, so a click can arrive before the links are set; the
        // empty checks in the handlers cover that case.
        getQueryver();
        // throttleFirst passes the first click and drops any others within one second, so a double
        // tap opens the link once; bindToLifecycle ends the subscription with the fragment.
        RxView.clicks(bt_ios_down)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        L.e("", iosUrl + "");
                        if (!TextUtils.isEmpty(iosUrl)) {
                            // The VIEW intent hands the link to whichever installed app handles
                            // that URI.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(iosUrl));
                            startActivity(intent);
                        }

                    }
                });
        RxView.clicks(bt_android_down)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        L.e("androidUrl", "androidUrl" + ":" + androidUrl);
                        if (!TextUtils.isEmpty(androidUrl)) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(androidUrl));
                            startActivity(intent);
                        }
                    }
                });
        RxView.clicks(tv_look_process)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Assumes the cached user info holds at least one json entry, because it
                        // reads get(0) both here and in the Content extra.
                        L.e("CommNames.getUserInfoBase().getJson().get(0).getBaseinfo().getSpecificprocess()", CommNames.getUserInfoBase().getJson().get(0).getBaseinfo().getSpecificprocess());
                        // The extras set AgentWebActivity's type code, title visibility, title,
                        // indicator colour and the content to display, which is the same value
                        // logged above.
                        Intent intent = new Intent(getActivity(), AgentWebActivity.class);
                        intent.putExtra("Tyep", 1);
                        intent.putExtra("TitleVisibility", 0);
                        intent.putExtra("Title", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
                        intent.putExtra("IndicatorColor", getResources().getColor(R.color.colorPrimary));
                        intent.putExtra("Content", CommNames.getUserInfoBase().getJson().get(0).getBaseinfo().getSpecificprocess());
                        startActivity(intent);
                    }
                });

    }

    private void initFindViewById() {
        bt_ios_down = getRootView().findViewById(R.id.bt_ios_down);
        bt_android_down = getRootView().findViewById(R.id.bt_android_down);
        tv_look_process = getRootView().findViewById(R.id.tv_look_process);
        iv_pic = getRootView().findViewById(R.id.iv_pic);
    }

    /**
     * Serialises an EncryptionBean with GsonUtil, encodes it with MgCode and posts it as the
     * single ttpdatapi parameter. The response is decoded with the matching MgCode call before it
     * is parsed into an EditionBean.
     */
    private void getQueryver() {
        L.e("getQueryver", "getQueryver");
        final EncryptionBean encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        OkHttpUtils
                .post()
                .url("https://api.futures.example:6009/optiontreasure/changegame/queryverencry")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            // Any failure to decode or parse, including a null bean, lands in the
                            // catch below.
                            EditionBean editionBean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), EditionBean.class);
                            // A non-null error field leaves both links empty; only the dialog is
                            // dismissed.
                            if (editionBean.getError() != null) {
                                dismissDialog();
                            } else {
                                // Only the first json entry is used: its picture, loaded together
                                // with the iv_huawen drawable, and its two download links.
                                ImageUtils.setImagePic(iv_pic, 0, R.drawable.iv_huawen, 0, editionBean.getJson().get(0).getPic());
                                iosUrl = editionBean.getJson().get(0).getIosxia();
                                androidUrl = editionBean.getJson().get(0).getAnxia();
                            }
                        } catch (Exception e) {
                            // The same handling covers an empty json list, since get(0) throws
                            // inside this try.
                            L.e("e.getMessage() ", e.getMessage() + "++++");
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure also leaves both links empty, so the download buttons
                        // keep doing nothing.
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_download;
    }

    /**
     * Nothing to load here; all setup happens in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
