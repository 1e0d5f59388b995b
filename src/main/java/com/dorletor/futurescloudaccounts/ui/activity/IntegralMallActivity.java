/*
 * Shows a points-mall screen built from two serialized extras in the launching Intent: a points
 * record (IntegralBase) and a goods list (CommodityBean). initView fills the balance, sign-in
 * button, avatar, banner and goods grid from those extras. It also wires throttled taps that
 * either send a user without a login token to the login screen or post a request. Each request
 * builds a fresh EncryptionBean around the login token and encodes it into one "ttpdatapi" form
 * parameter through MgCode. The reply is decoded and parsed with GsonUtil, then opens a follow-up
 * screen or updates views. The integral and commodity fields are shared state: callbacks replace
 * them, and click handlers read whatever they hold at tap time.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.CommodityBean;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.ExchangePrizesBean;
import com.dorletor.futurescloudaccounts.bean.IntegralBase;
import com.dorletor.futurescloudaccounts.bean.IntegralDetailsBean;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.AutoScaleTextView;
import com.dorletor.futurescloudaccounts.ui.cusview.loader.GlideImageLoader;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.ui.view.adapterview.NoScrollerGridView;
import com.dorletor.ui.view.banner.Banner;
import com.dorletor.ui.view.banner.listener.OnBannerListener;
import com.dorletor.ui.view.banner.transformer.CubeOutTransformer;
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
 * 积分商城
 */

public class IntegralMallActivity extends RxBaseActivity {

    /**
     * Views injected by ButterKnife from the ids shown; initView and every network callback use
     * them directly, so they must already be bound when those run.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;//返回
    @BindView(R.id.iv_head)
    ImageView iv_head;//头像
    @BindView(R.id.tv_integral)
    TextView tv_integral;//积分
    @BindView(R.id.iv_exchange_gift)
    ImageView iv_exchange_gift;//已兑换礼品
    @BindView(R.id.iv_integral_strategy)
    ImageView iv_integral_strategy;//积分攻略
    @BindView(R.id.banner)
    Banner banner;//积分商城海报
    @BindView(R.id.bt_sign)
    Button bt_sign;//是否签到
    @BindView(R.id.tv_integral_detail)
    TextView tv_integral_detail;//积分明细
    @BindView(R.id.gv_goods)
    NoScrollerGridView gv_goods;//商品

    View view;
    /**
     * Request body shared by all request methods; each method replaces it with a new instance
     * before filling it. The encoded string is built right away, so replacing the field while an
     * earlier request is in flight does not change what that request sent.
     */
    EncryptionBean encryptionBean;

    /**
     * Starts as the launch extra and is replaced by getIntegral's parsed reply. The sign, strategy
     * and banner handlers read it at tap time and only ever use its first json entry.
     */
    IntegralBase integral;//基础
    /**
     * Starts as the launch extra and is replaced in getCommodity. The grid's getView and item
     * click read this field by position, not goodsData, so it must always hold the same list the
     * adapter was last given.
     */
    CommodityBean commodity;//商品

    private List<Integer> resDefaultPhoUrl = new ArrayList<>();
    /**
     * Filled in step with resH5Url from the same haibao entries, so banner position i picks the
     * picture and the H5 address of entry i in both lists.
     */
    private List<String> resPhoUrl = new ArrayList<>();//更新数据的商城活动图片
    private List<String> resH5Url = new ArrayList<>();//商城活动H5地址
    private NewBaseAdapter<CommodityBean.Json> goodsAdapter;
    List<CommodityBean.Json> goodsData = new ArrayList<CommodityBean.Json>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Both extras are required: the lines below call getJson() on them with no null check.
        integral = (IntegralBase) getIntent().getSerializableExtra("IntegralMallActivityIntegral");
        commodity = (CommodityBean) getIntent().getSerializableExtra("IntegralMallActivityCommodity");
        // Only the first json entry is used; with an empty list the balance text keeps its layout
        // value.
        if (!integral.getJson().isEmpty()) {
            tv_integral.setText(integral.getJson().get(0).getIntegralnum());
        }
        gv_goods.setFocusable(false);//禁止GridView自动获取焦点
        // An insign of 0 shows the yitian count on the sign-in background, and this is the only
        // state in which the click handler calls sign(). Any other value, or an empty list, shows
        // a blank gray button whose taps do nothing.
        if (!integral.getJson().isEmpty() && integral.getJson().get(0).getInsign() == 0) {
            bt_sign.setText("" + integral.getJson().get(0).getYitian());
            bt_sign.setBackground(getResources().getDrawable(R.drawable.corners_bg_sign));//是否签到背景
        } else {
            bt_sign.setText("");
            bt_sign.setBackground(getResources().getDrawable(R.drawable.corners_bg_gray));//是否签到背景
        }
        // Reads the first entry of the cached user info, so that list must be non-empty; the
        // avatar is only loaded when its address is non-null.
        if (CommNames.getUserInfoBase().getJson().get(0).getHeaderaddresss() != null) {
            ImageUtils.setImagePic(iv_head, 0, R.drawable.ic_launcher, 0, CommNames.getUserInfoBase().getJson().get(0).getHeaderaddresss());
        }//加载头像

        // throttleFirst passes the first tap and drops any further taps within one second, so a
        // double tap cannot run the action twice. bindToLifecycle ties the subscription to this
        // activity's lifecycle.
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        RxView.clicks(bt_sign)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty login token is treated as logged out: loginOut clears the
                        // stored user and restarts at the login screen instead of sending a
                        // request.
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else {
                            // Checks the current integral rather than the launch value, so after a
                            // successful sign-in and reload the new insign value decides whether
                            // another tap posts again.
                            if (!integral.getJson().isEmpty() && integral.getJson().get(0).getInsign() == 0) {//是否签到
                                sign();
                            }
                        }
                    }
                });

        RxView.clicks(tv_integral_detail)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else {
                            getIntegralDetail();
                        }
                    }
                });//积分明细

        RxView.clicks(iv_exchange_gift)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else {
                            getExchangeprizes();
                        }
                    }
                });//已兑换礼品

        RxView.clicks(iv_integral_strategy)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no points entry there is no strategy text, so the tap is ignored;
                        // otherwise the strategy content is opened in the web screen.
                        if (integral.getJson().isEmpty()) {
                            return;
                        }
                        Intent intent = new Intent(IntegralMallActivity.this, AgentWebActivity.class);
                        intent.putExtra("Content", integral.getJson().get(0).getStrategy());
                        intent.putExtra("Title", "");
                        startActivity(intent);
                    }
                });//积分攻略

        resDefaultPhoUrl.add(R.drawable.ic_launcher);//默认图片
        resDefaultPhoUrl.add(R.drawable.ic_launcher);//默认图片
        resDefaultPhoUrl.add(R.drawable.ic_launcher);//默认图片
        // Without a points entry the banner is started without the click listener or the cube
        // animation. Otherwise every haibao picture and H5 address is copied, in order, before
        // play(true) hands the picture list to the banner.
        if (integral.getJson().size() == 0) {
            play(false);
        } else {
            for (int i = 0; i < integral.getJson().get(0).getHaibao().size(); i++) {
                resPhoUrl.add(integral.getJson().get(0).getHaibao().get(i).getPicture());
                resH5Url.add(integral.getJson().get(0).getHaibao().get(i).getH5());
            }
            play(true);
        }//海报

        // Rebuilds a cell only when there is no recycled convertView, then overwrites every field
        // from commodity at the given position, so a recycled cell never keeps another item's text
        // or image.
        goodsAdapter = new NewBaseAdapter<CommodityBean.Json>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_integral_mall, parent, false);
                }

                ImageView iv_title_image = BaseViewHolder.get(convertView, R.id.iv_title_image);
                AutoScaleTextView tv_title_name = BaseViewHolder.get(convertView, R.id.tv_title_name);
                AutoScaleTextView tv_currentstock = BaseViewHolder.get(convertView, R.id.tv_currentstock);
                AutoScaleTextView tv_needintegral = BaseViewHolder.get(convertView, R.id.tv_needintegral);

                tv_title_name.setText(commodity.getJson().get(position).getName());//名称
                tv_currentstock.setText("" + commodity.getJson().get(position).getCurrentstock());
                // The required points are shown with a fixed suffix appended.
                tv_needintegral.setText(commodity.getJson().get(position).getNeedintegral() + "\ufffd\ufffd\ufffd\ufffd");

                ImageUtils.setImagePic(iv_title_image, R.drawable.ic_launcher, R.drawable.ic_launcher, 2, commodity.getJson().get(position).getPosterpic());

                return convertView;
            }
        };
        gv_goods.setAdapter(goodsAdapter);
        // Opens the detail screen with the goods entry at the tapped position, read from commodity
        // at tap time.
        gv_goods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IntegralMallActivity.this, CommodityDetailsActivity.class);
                intent.putExtra("CommodityDetailsActivity", commodity.getJson().get(position));
                startActivity(intent);
            }
        });
        // goodsData points at the same list object as commodity's json, not a copy.
        goodsData = commodity.getJson();
        goodsAdapter.setData(goodsData);//获取数据
    }

    /**
     * Deletes the stored user info, then starts the login screen with NEW_TASK and CLEAR_TASK. The
     * existing task, this activity included, is removed, so Back cannot return to the mall.
     */
    public void loginOut() {
        App.delUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    /**
     * 积分明细
     */
    private void getIntegralDetail() {
        // The progress dialog opened here is dismissed on every path: success, error message,
        // parse failure and onError.
        showDialog("");
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        // Asks for the first page with 15 entries per page.
        encryptionBean.setPage("1");
        encryptionBean.setPagenum("15");
        OkHttpUtils.post().url("https://www.mall-service.example:6009/optiontreasure/integralmall/detailed")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    // The reply is decoded with MgCode and then parsed; a decode or parse failure
                    // lands in the catch below. A non-null error is shown as a toast; otherwise
                    // the whole bean is passed on to the detail screen.
                    IntegralDetailsBean integralDetails = GsonUtil.getObjectException(MgCode.decoderMgString("", response), IntegralDetailsBean.class);
                    //有错误信息的情况
                    if (integralDetails.getError() != null) {
                        T.showS(integralDetails.getError());
                    } else {
                        Intent intent = new Intent(IntegralMallActivity.this, IntegralDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IntegralDetailActivity", integralDetails);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }//是否有错误消息
                    dismissDialog();
                } catch (Exception e) {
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

    /**
     * 已兑换礼品
     */
    private void getExchangeprizes() {
        // Same request shape as getIntegralDetail: dialog, first page of 15, then the error toast
        // or the exchanged-prizes screen.
        showDialog("");
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setPage("1");
        encryptionBean.setPagenum("15");
        OkHttpUtils.post().url("https://www.mall-service.example:6009/optiontreasure/integralmall/querybelongcomm")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    // Parse failures fall through to the catch, which shows a toast and closes the
                    // dialog.
                    ExchangePrizesBean exchangePrizesBean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), ExchangePrizesBean.class);
                    //有错误信息的情况
                    if (exchangePrizesBean.getError() != null) {
                        T.showS(exchangePrizesBean.getError());
                    } else {
                        Intent intent = new Intent(IntegralMallActivity.this, ExchangePrizesActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ExchangePrizesActivity", exchangePrizesBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }//是否有错误消息
                    dismissDialog();
                } catch (Exception e) {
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

    /**
     * 签到
     */
    private void sign() {
        // Sends only the login token; no page fields are set for this call.
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        OkHttpUtils.post().url("https://www.mall-service.example:6009/optiontreasure/integralmall/signdao")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    JsonBase jsonBase = GsonUtil.getObjectException(MgCode.decoderMgString("", response), JsonBase.class);
                    //没有错误信息的情况
                    if (jsonBase.getError() == null) {
                        T.showS("");
                        bt_sign.setText("");
                        bt_sign.setBackground(getResources().getDrawable(R.drawable.corners_bg_gray));//是否签到背景
                        // Passing 1 makes getIntegral stop after updating the balance, without
                        // reloading the goods list.
                        getIntegral(1);
                    }//是否有错误消息
                    dismissDialog();
                } catch (Exception e) {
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

    /**
     * 获取基础信息
     */
    private void getIntegral(int refresh) {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        OkHttpUtils.post().url("https://www.mall-service.example:6009/optiontreasure/integralmall/baseinfointegral")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    IntegralBase integralBase = GsonUtil.getObjectException(MgCode.decoderMgString("", response), IntegralBase.class);
                    // Assigned before the balance is read, so even if get(0) below throws, later
                    // taps already see the new record.
                    integral = integralBase;
                    tv_integral.setText(integralBase.getJson().get(0).getIntegralnum());
                    if (refresh != 1) {
                        getCommodity();//商品
                    }
                } catch (Exception e) {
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

    /**
     * With isBanner true the banner shows resPhoUrl with the cube transformer, switches slides
     * every 5000 ms, loads through Glide and handles taps. With false it gets only the image list
     * and the loader.
     */
    private void play(boolean isBanner) {
        if (isBanner) {//有海报
            //设置图片加载器
            banner.setImages(resPhoUrl)
                    .setBannerAnimation((Class) seleBannerEffect())
                    .setDelayTime(5000)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {//海报点击事件
                            // The tapped position indexes both the current integral's haibao list
                            // and resH5Url, so they line up only while that list matches the one
                            // copied in initView. Type 0 opens the stored H5 address, type 1 opens
                            // the rich text, and other types do nothing.
                            if (integral.getJson().get(0).getHaibao().get(position).getType() == 0) {
                                // An empty H5 address shows a long toast instead of opening a
                                // blank page.
                                if (!TextUtils.isEmpty(resH5Url.get(position))) {
                                    Intent intent = new Intent(IntegralMallActivity.this, AgentWebActivity.class);
                                    // The key "Tyep" is written as it stands; the receiving screen
                                    // must read that exact spelling.
                                    intent.putExtra("Tyep", 1);
                                    intent.putExtra("TitleVisibility", 0);
                                    intent.putExtra("IndicatorColor", getResources().getColor(R.color.colorPrimary));
                                    intent.putExtra("Content", resH5Url.get(position));
                                    startActivity(intent);
                                } else {
                                    T.showL("");
                                }
                            } else if (integral.getJson().get(0).getHaibao().get(position).getType() == 1) {
                                // Rich-text entries are opened with a title extra, unlike the H5
                                // branch, which sets the type, title visibility and indicator
                                // colour instead.
                                if (!TextUtils.isEmpty(integral.getJson().get(0).getHaibao().get(position).getRichtext())) {
                                    Intent intent = new Intent(IntegralMallActivity.this, AgentWebActivity.class);
                                    intent.putExtra("Content", integral.getJson().get(0).getHaibao().get(position).getRichtext());
                                    intent.putExtra("Title", "");
                                    startActivity(intent);
                                } else {
                                    T.showL("");
                                }
                            }
                        }
                    })
                    .start();
        } else {//没有海报就不轮播
            //设置图片加载器
            banner.setImages(resPhoUrl)
                    .setImageLoader(new GlideImageLoader())
                    .start();
        }
    }

    /**
     * 选取Banner动效方法
     */
    private Object seleBannerEffect() {
        // Returns the transformer class itself, not an instance; play casts it to a raw Class for
        // setBannerAnimation.
        return CubeOutTransformer.class;
    }

    /**
     * 首页商品
     */
    private void getCommodity() {
        // Requests page 1 with an empty page size; the reply replaces both commodity and the
        // adapter data.
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setPage("1");
        encryptionBean.setPagenum("");
        OkHttpUtils.post().url("https://www.mall-service.example:6009/optiontreasure/integralmall/querycommodity")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    CommodityBean commodityBean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), CommodityBean.class);
                    // commodity is replaced before setData, so getView, which reads commodity by
                    // position, sees the same list the adapter now counts.
                    commodity = commodityBean;
                    goodsAdapter.setData(commodityBean.getJson());
                    dismissDialog();
                } catch (Exception e) {
                    // The exception message is logged before the toast, in addition to the stack
                    // trace.
                    L.e("", e.getMessage());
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

    @Override
    public void onResume() {
        // CommNames.backRefresh is a shared static flag set elsewhere. It is reset to 0 before
        // reloading, so each time it is set triggers exactly one getIntegral(2) reload of points
        // and goods. This runs before super.onResume.
        if (CommNames.backRefresh == 1) {
            CommNames.backRefresh = 0;
            getIntegral(2);
        }
        super.onResume();
    }
}
