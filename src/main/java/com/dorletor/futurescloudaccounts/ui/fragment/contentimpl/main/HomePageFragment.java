package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.FaqBean;
import com.dorletor.futurescloudaccounts.bean.FlowerchiefBean;
import com.dorletor.futurescloudaccounts.bean.MessageBean;
import com.dorletor.futurescloudaccounts.bean.TutorlistBean;
import com.dorletor.futurescloudaccounts.ui.activity.AlertsActivity;
import com.dorletor.futurescloudaccounts.ui.activity.FindActivity;
import com.dorletor.futurescloudaccounts.ui.activity.LiveAllActivity;
import com.dorletor.futurescloudaccounts.ui.activity.MessageActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.QuestionActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.TutorActivity;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import rx.rxbinding.view.RxView;

/**
 * 首页：各功能入口，下方为直播列表（定时刷新当前直播标签）
 */
public class HomePageFragment extends RxBaseFragment {

    // 直播列表刷新间隔
    private static final long REFRESH_TIME = 30 * 1000;

    TextView tv_live_all;
    TextView tv_tutor;
    TextView tv_find;
    TextView tv_alerts;
    TextView tv_question;
    TextView tv_message;

    PopularBroadcastFragment popularBroadcastFragment = new PopularBroadcastFragment();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            popularBroadcastFragment.refreshShown();
            handler.postDelayed(this, REFRESH_TIME);
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_live_all = getRootView().findViewById(R.id.tv_live_all);
        tv_tutor = getRootView().findViewById(R.id.tv_tutor);
        tv_find = getRootView().findViewById(R.id.tv_find);
        tv_alerts = getRootView().findViewById(R.id.tv_alerts);
        tv_question = getRootView().findViewById(R.id.tv_question);
        tv_message = getRootView().findViewById(R.id.tv_message);
        RxView.clicks(tv_live_all)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getLiveAll();
                    }
                });
        RxView.clicks(tv_tutor)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getTutorFollow();
                    }
                });
        RxView.clicks(tv_find)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 发现页自己加载第一页
                        startActivity(new Intent(getActivity(), FindActivity.class));
                    }
                });
        RxView.clicks(tv_alerts)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 快讯页自己加载第一页
                        startActivity(new Intent(getActivity(), AlertsActivity.class));
                    }
                });
        RxView.clicks(tv_question)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getQuestionList();
                    }
                });
        RxView.clicks(tv_message)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getMessage();
                    }
                });
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_popular_broadcast, popularBroadcastFragment)
                .commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 首页是默认标签，显示时即开始定时刷新
        startTimer();
    }

    /**
     * 开始定时刷新直播列表
     */
    public void startTimer() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, REFRESH_TIME);
    }

    /**
     * 停止定时刷新
     */
    public void closeTimer() {
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onDestroyView() {
        closeTimer();
        super.onDestroyView();
    }

    /**
     * 全部直播第一页（同 LiveAllActivity 的刷新）
     */
    private void getLiveAll() {
        showDialog("加载中...");
        OkHttpUtils
                .post()
                .url("https://live.example:6009/broadcastlive/user/flowerchief")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("sign", "3")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        L.e("", response);
                        try {
                            FlowerchiefBean flowerchief = GsonUtil.getObjectException(response, FlowerchiefBean.class);
                            if (flowerchief.getError() != null) {
                                T.showS(flowerchief.getError());
                            } else {
                                Intent intent = new Intent(getActivity(), LiveAllActivity.class);
                                intent.putExtra("LiveAllActivity", flowerchief);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            T.showS("数据加载失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissDialog();
                        T.showS("网络连接失败");
                    }
                });
    }

    /**
     * 导师页两个标签的第一页：先取关注的导师（同 TutorFollowFragment 的刷新）
     */
    private void getTutorFollow() {
        showDialog("加载中...");
        OkHttpUtils.post()
                .url("https://api.example:6009/broadcastlive/user/tutorlist")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("sign", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            TutorlistBean follow = GsonUtil.getObjectException(response, TutorlistBean.class);
                            if (follow.getError() != null) {
                                dismissDialog();
                                T.showS(follow.getError());
                            } else {
                                getTutorAll(follow);
                            }
                        } catch (Exception e) {
                            dismissDialog();
                            T.showS("数据加载失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissDialog();
                        T.showS("网络连接失败");
                    }
                });
    }

    /**
     * 再取全部导师（同 TutorAllFragment 的刷新），然后打开导师页
     */
    private void getTutorAll(final TutorlistBean follow) {
        OkHttpUtils.post()
                .url("https://server.example:6009/broadcastlive/user/tutorlist")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("sign", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        L.e("", response);
                        try {
                            TutorlistBean all = GsonUtil.getObjectException(response, TutorlistBean.class);
                            if (all.getError() != null) {
                                T.showS(all.getError());
                            } else {
                                Intent intent = new Intent(getActivity(), TutorActivity.class);
                                intent.putExtra("TutorFollowFragment", follow);
                                intent.putExtra("TutorAllFragment", all);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            T.showS("数据加载失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissDialog();
                        T.showS("网络连接失败");
                    }
                });
    }

    /**
     * 常见问题的分类（QuestionActivity 按分类建标签）
     */
    private void getQuestionList() {
        showDialog("加载中...");
        EncryptionBean encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        OkHttpUtils.post()
                .url("https://server.example:6009/optiontreasure/userencry/querywentilist")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        L.e("", response);
                        try {
                            FaqBean faqBean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), FaqBean.class);
                            if (faqBean.getError() != null) {
                                T.showS(faqBean.getError());
                            } else {
                                Intent intent = new Intent(getActivity(), QuestionActivity.class);
                                intent.putExtra("QuestionActivity", faqBean);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            T.showS("数据加载失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissDialog();
                        T.showS("网络连接失败");
                    }
                });
    }

    /**
     * 消息第一页（同 MessageActivity 的加载更多，页码为 1）
     */
    private void getMessage() {
        showDialog("加载中...");
        EncryptionBean encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setPage("1");
        encryptionBean.setPagenum("10");
        OkHttpUtils.post()
                .url("https://www.app-server.example:6009/optiontreasure/userencry/querymessage")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        L.e("", response);
                        try {
                            MessageBean message = GsonUtil.getObjectException(MgCode.decoderMgString("", response), MessageBean.class);
                            if (message.getError() != null) {
                                T.showS(message.getError());
                            } else {
                                Intent intent = new Intent(getActivity(), MessageActivity.class);
                                intent.putExtra("MessageActivity", message);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            T.showS("数据加载失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissDialog();
                        T.showS("网络连接失败");
                    }
                });
    }
}
