/*
 * Runs the home tab: six entry buttons, plus an embedded live list that is refreshed on a timer.
 * Most buttons fetch the first page of data for a screen and open that screen with the data in its
 * intent. Every tap goes through click, and the fetching handlers call firstPage for plain
 * parameters or encrypted for MgCode-encoded ones. Both hand answer a Next step that runs only on
 * a reply without an error. The handler opens the loading dialog and answer closes it, so chained
 * requests keep it open until the last one.
 */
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

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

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

    /**
     * Created with the fragment and placed into fl_popular_broadcast in initView. The refresh
     * runnable calls it directly, so it must be the same instance that is shown.
     */
    PopularBroadcastFragment popularBroadcastFragment = new PopularBroadcastFragment();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself after every run, so once started it fires every REFRESH_TIME (30 000 ms) on
     * the main thread until removeCallbacks drops the pending post.
     */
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
        click(tv_live_all, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getLiveAll();
            }
        });
        click(tv_tutor, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getTutorFollow();
            }
        });
        click(tv_find, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 发现页自己加载第一页
                startActivity(new Intent(getActivity(), FindActivity.class));
            }
        });
        click(tv_alerts, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 快讯页自己加载第一页
                startActivity(new Intent(getActivity(), AlertsActivity.class));
            }
        });
        click(tv_question, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                getQuestionList();
            }
        });
        click(tv_message, new Action1<Void>() {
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
        // Removing first keeps a second startTimer call from starting a parallel chain that would
        // refresh twice per interval. The first refresh comes one full interval later, not at
        // once.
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
        // Stopping before the view is torn down keeps the runnable from refreshing the child list
        // after its views are gone.
        closeTimer();
        super.onDestroyView();
    }

    /**
     * throttleFirst lets the first tap through and drops further taps for one second, so a double
     * tap sends one request. bindToLifecycle ends the subscription with the fragment's lifecycle.
     */
    private void click(TextView view, Action1<Void> action) {
        RxView.clicks(view)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(action);
    }

    /**
     * 全部直播第一页（同 LiveAllActivity 的刷新）
     */
    private void getLiveAll() {
        showDialog("加载中...");
        // last is true, so a successful answer closes the dialog just before LiveAllActivity
        // opens.
        firstPage("https://live.example:6009/broadcastlive/user/flowerchief", "3",
                FlowerchiefBean.class, true, open(LiveAllActivity.class, "LiveAllActivity"));
    }

    /**
     * 导师页两个标签的第一页：先取关注的导师（同 TutorFollowFragment 的刷新），加载框留到取完全部导师
     */
    private void getTutorFollow() {
        // Two requests run in a row under one dialog. The followed list is sent with last false,
        // so its success leaves the dialog open and calls getTutorAll. If that first reply has an
        // error or fails, answer closes the dialog and the second request is never sent.
        showDialog("加载中...");
        firstPage("https://api.example:6009/broadcastlive/user/tutorlist", "0",
                TutorlistBean.class, false, new Next<TutorlistBean>() {
                    @Override
                    public void go(TutorlistBean follow) {
                        getTutorAll(follow);
                    }
                });
    }

    /**
     * 再取全部导师（同 TutorAllFragment 的刷新），然后打开导师页
     */
    private void getTutorAll(final TutorlistBean follow) {
        // follow is captured by the callback, so TutorActivity receives both lists, each under the
        // key of the fragment that reads it. last is true here, so this success closes the dialog.
        firstPage("https://server.example:6009/broadcastlive/user/tutorlist", "1",
                TutorlistBean.class, true, new Next<TutorlistBean>() {
                    @Override
                    public void go(TutorlistBean all) {
                        Intent intent = new Intent(getActivity(), TutorActivity.class);
                        intent.putExtra("TutorFollowFragment", follow);
                        intent.putExtra("TutorAllFragment", all);
                        startActivity(intent);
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
        // Goes through encrypted, whose answer decodes the reply before parsing and closes the
        // dialog on success.
        encrypted("https://server.example:6009/optiontreasure/userencry/querywentilist", encryptionBean,
                FaqBean.class, open(QuestionActivity.class, "QuestionActivity"));
    }

    /**
     * 消息第一页（同 MessageActivity 的加载更多，页码为 1）
     */
    private void getMessage() {
        showDialog("加载中...");
        EncryptionBean encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        // Page and page size are strings because the bean serializes them into the encoded JSON;
        // this asks for page 1 with 10 rows.
        encryptionBean.setPage("1");
        encryptionBean.setPagenum("10");
        encrypted("https://www.app-server.example:6009/optiontreasure/userencry/querymessage", encryptionBean,
                MessageBean.class, open(MessageActivity.class, "MessageActivity"));
    }

    /**
     * 列表第一页（每页 10 条）：明文参数与应答
     */
    private <B> void firstPage(String url, String sign, Class<B> type, boolean last, Next<B> next) {
        // All fields go as plain form parameters, always page 1 with 10 rows; sign is the only
        // value that differs between callers.
        OkHttpUtils.post()
                .url(url)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("sign", sign)
                .build()
                .execute(answer(false, type, last, next));
    }

    /**
     * 参数加密为 ttpdatapi、应答经 MgCode 解码的请求
     */
    private <B> void encrypted(String url, EncryptionBean encryptionBean, Class<B> type, Next<B> next) {
        // The whole bean becomes a JSON string encoded into the single ttpdatapi parameter. decode
        // is passed as true so that answer decodes the reply the same way.
        OkHttpUtils.post()
                .url(url)
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(answer(true, type, true, next));
    }

    /**
     * 成功应答的下一步
     */
    private interface Next<B> {
        void go(B bean);
    }

    /**
     * 下一步：打开 activity，应答放在 key 下
     */
    private <B extends Serializable> Next<B> open(final Class<?> activity, final String key) {
        // B is bounded by Serializable so the bean can go into the intent as an extra that the
        // target screen reads under key.
        return new Next<B>() {
            @Override
            public void go(B bean) {
                Intent intent = new Intent(getActivity(), activity);
                intent.putExtra(key, bean);
                startActivity(intent);
            }
        };
    }

    /**
     * 应答（decode 时先解码）解析为 type：有 error 时提示，否则交给 next；
     * 加载框出错时关掉，成功时只在 last 时关掉（否则留给下一个请求）
     */
    private <B> StringCallback answer(final boolean decode, final Class<B> type, final boolean last, final Next<B> next) {
        return new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    // The text is parsed twice: once into the caller's type, and once into Answer
                    // only to read error, because the bean types share no parent that exposes it.
                    String text = decode ? MgCode.decoderMgString("", response) : response;
                    B bean = GsonUtil.getObjectException(text, type);
                    String error = GsonUtil.getObjectException(text, Answer.class).error;
                    // A reply with an error closes the dialog whatever last is and skips next, so
                    // a chain stops at its first failed step.
                    if (error != null) {
                        dismissDialog();
                        T.showS(error);
                    } else {
                        if (last) {
                            dismissDialog();
                        }
                        next.go(bean);
                    }
                } catch (Exception e) {
                    // Decode or parse failures land here, and so does any exception thrown inside
                    // next.go. All of them close the dialog and show the failure toast.
                    dismissDialog();
                    T.showS("数据加载失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // A network failure closes the dialog even when last is false, so a failed first
                // step of the tutor chain does not leave it open.
                dismissDialog();
                T.showS("网络连接失败");
            }
        };
    }

    /**
     * 几种应答共有的 error 字段（各自的 bean 没有共同的父类）
     */
    private static class Answer {
        String error;
    }
}
