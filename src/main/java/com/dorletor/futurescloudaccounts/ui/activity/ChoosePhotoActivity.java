/*
 * Lets the user compose a picture article from a headline, an optional subtitle, body text and up
 * to nine photos, then posts it as form parameters and closes when the post succeeds. The shared
 * list data backs the photo grid. It holds picked file paths followed by the asset placeholder
 * path, which the code keeps as the last entry and drops once nine photos are held. initView must
 * configure GalleryFinal before it builds the grid, because add reuses that FunctionConfig.
 * Tapping the placeholder opens the multi-picker, tapping a photo opens a full-screen pager,
 * long-pressing a photo removes it, and publish encodes each slot to Base64 before sending.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.GlideImageLoader;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.ui.view.adapterview.NoScrollerGridView;
import com.dorletor.ui.view.galleryfinal.CoreConfig;
import com.dorletor.ui.view.galleryfinal.FunctionConfig;
import com.dorletor.ui.view.galleryfinal.GalleryFinal;
import com.dorletor.ui.view.galleryfinal.ImageLoader;
import com.dorletor.ui.view.galleryfinal.ThemeConfig;
import com.dorletor.ui.view.galleryfinal.model.PhotoInfo;
import com.dorletor.ui.view.imageview.newImageview.Info;
import com.dorletor.ui.view.imageview.newImageview.PhotoView;
import com.dorletor.ui.view.viewpager.photoviewpager.ViewPagerActivity;
import com.dorletor.utils.image.BaseImageUtils;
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
 *选择图片界面
 */
public class ChoosePhotoActivity extends RxBaseActivity {

    /**
     * 相册请求码
     */
    private static final int RESULT_REQUEST_CODE = 2;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_publish)
    TextView tv_publish;
    @BindView(R.id.et_headlines)
    EditText et_headlines;
    @BindView(R.id.et_subtitle)
    EditText et_subtitle;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_prompt)
    TextView tv_prompt;
    @BindView(R.id.gv_pho)
    NoScrollerGridView gv_pho;
    /**
     * Grid adapter over data; every change to data is followed by setData so the grid redraws.
     */
    private NewBaseAdapter<String> gvAdapter;
    private ImageLoader imageloader;
    private FunctionConfig functionConfig;
    private ThemeConfig theme;
    private CoreConfig coreConfig;
    /**
     * Holds the string most recently produced by getPicBase64; each call that finds an image index
     * overwrites it.
     */
    private String baseOne = "";
    /**
     * On-screen geometry of the tapped thumbnail, passed to ViewPagerActivity as the rect, scale
     * and rotation extras.
     */
    private Info mInfo;
    //添加按钮占位图地址
    String path = "file:///android_asset/icon_addpic_focused.png";
    //栏目id
    String id = "";
    //副标题
    String subtitle ;
    //大图集合
    ArrayList<String> headList = new ArrayList<>();
    // 数据
    protected List<String> data = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_gallery_final;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Column id sent as columntype when publishing; it is null if the starting intent lacks
        // this extra.
        id =getIntent().getStringExtra("GalleryFinalActivityId");
        L.e("", id);
        // Must run before initGridView and before any add call: it creates functionConfig, which
        // add later changes, and data is still empty here, so the multi-select limit starts at 9.
        initGalleryConfig();
        initGridView();
        // throttleFirst keeps only the first tap in each one-second window, and bindToLifecycle
        // ties the subscription to the activity's lifecycle.
        RxView.clicks(iv_back)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(this.<Void>bindToLifecycle())
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    finish();

                }
            });
        // Same throttling, so a double tap within one second starts only one validation and one
        // request.
        RxView.clicks(tv_publish)
            .throttleFirst(1, TimeUnit.SECONDS)
            .compose(this.<Void>bindToLifecycle())
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    //数据有效性
                    if (TextUtils.isEmpty(et_headlines.getText().toString())){
                        // An empty headline stops here, before any dialog is shown.
                        T.showS("");
                        return;
                    }else {
                        if (TextUtils.isEmpty(et_subtitle.getText().toString())){
                            // A blank subtitle falls back to the headline text, so smalltitle is
                            // never empty when publishing.
                            subtitle = et_headlines.getText().toString();
                        }else {
                            subtitle = et_subtitle.getText().toString();
                        }
                    }
                    // Body text is also required; this check runs after subtitle has already been
                    // set.
                    if (TextUtils.isEmpty(et_content.getText().toString())){
                        T.showS("");
                        return;
                    }
                    // The progress dialog is dismissed in both publish callbacks.
                    showDialog("\ufffd\ufffd\ufffd\u06b7\ufffd\ufffd\ufffd...");
                    publish();
                }
            });
    }
    /**
     * 初始化显示图片
     */
    private void initGridView() {
        // Each cell is sized from the screen width: on a 1080 px wide screen a thumbnail is 360 px
        // wide and 360 px minus BaseImageUtils.dip2px(24) tall.
        gvAdapter = new NewBaseAdapter<String>(this) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Only a null convertView is inflated; a view handed back by the grid is
                    // reused.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridv_iew, parent, false);
                    }
                    ImageView ivGvImg = BaseViewHolder.get(convertView, R.id.iv_gv_img);
                    ViewGroup.LayoutParams layoutParams = ivGvImg.getLayoutParams();
                    layoutParams.width = getScreenSize(ChoosePhotoActivity.this)[0] / 3;
                    layoutParams.height = getScreenSize(ChoosePhotoActivity.this)[0] / 3 - BaseImageUtils.dip2px(24);
                    ivGvImg.setLayoutParams(layoutParams);
                    // The same call renders both picked file paths and the asset placeholder
                    // entry.
                    ImageUtils.setImagePic(ivGvImg, 0, R.drawable.ic_launcher, 0, data.get(position));
                    return convertView;
                }
            };
        gv_pho.setAdapter(gvAdapter);
        gv_pho.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder cannot be deleted; returning false leaves the long press
                // unconsumed.
                if (!data.get(position).equals(path)){
                    data.remove(position);
                    // After a removal the placeholder is re-appended if it is missing. For
                    // example, with nine photos and no placeholder, removing one leaves eight and
                    // the add cell returns.
                    if (!data.get(data.size() - 1).equals(path)){
                        data.add(path);
                    }
                    gvAdapter.setData(data);
                    // The prompt shows only while the list holds more than one entry, which means
                    // at least one photo is present.
                    if (data.size() > 1) {
                        tv_prompt.setVisibility(View.VISIBLE);
                    }else {
                        tv_prompt.setVisibility(View.INVISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });
        gv_pho.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                L.e("data.size()", data.size() + "+++");
                // The placeholder is always last, so its position is also where the picker's
                // results get appended.
                if (data.get(position).equals(path)) {
                    //若是最后一条则是加号，触发添加事件
                    add(position);
                } else {
                    //查看大图
                    headList.clear();
                    // Collects only real photos and turns backslashes into forward slashes; since
                    // the placeholder sits at the end, position still points to the same photo in
                    // headList.
                    for (int i = 0; i < data.size(); i++) {
                        if (!data.get(i).equals(path)) {
                            headList.add(data.get(i).replace('\\','/'));
                        }
                    }
                    ImageView imageView = view.findViewById(R.id.iv_gv_img);
                    mInfo = PhotoView.getImageViewInfo(imageView);
                    Intent it = new Intent(ChoosePhotoActivity.this, ViewPagerActivity.class);
                    it.putExtra("", headList);
                    // Starting page for the pager, equal to the tapped grid index.
                    it.putExtra("pho_page_num", position);
                    it.putExtra("start", 1);
                    it.putExtra("mRect", mInfo.getmRect());
                    it.putExtra("mImgRect", mInfo.getmImgRect());
                    it.putExtra("mWidgetRect", mInfo.getmWidgetRect());
                    it.putExtra("mBaseRect", mInfo.getmBaseRect());
                    it.putExtra("mPointF", mInfo.getmScreenCenter());
                    it.putExtra("mScale", mInfo.getmScale());
                    it.putExtra("mDegrees", mInfo.getmDegrees());
                    startActivity(it);
                }
            }

        });
        // On first build data is empty, so this appends the placeholder and the grid shows a
        // single add cell.
        if (data.size() != 9) {
            data.add(path);
        }
        gvAdapter.setData(data);
        if (data.size() > 1) {
            tv_prompt.setVisibility(View.VISIBLE);
        }else {
            tv_prompt.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @return 返回屏幕宽高 为一个int数组 {宽, 高}
     */
    public int[] getScreenSize(Context context) {
        // Queries the window service on every call; getView calls this twice per cell.
        WindowManager wm = (WindowManager) context.getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * 初始化相册配置
     */
    public void initGalleryConfig() {
        // Remaining slots out of nine; initView calls this while data is still empty, so min is 9.
        int min = 9 - data.size();
        L.e("data.size()", data.size() + "+++");
        L.e("min", min + "+++");
        theme = new ThemeConfig.Builder()
                .build();
        functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setMutiSelectMaxSize(min)//9 - data.size()= 选中数
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .build();
        imageloader = new GlideImageLoader();
        coreConfig = new CoreConfig.Builder(this, imageloader, theme)
                .setDebug(false)
                .setFunctionConfig(functionConfig)
                .build();
        // Registers the configuration with GalleryFinal; add opens the picker relying on this
        // having run.
        GalleryFinal.init(coreConfig);
    }

    /**
     * 添加图片
     *
     * @param position
     */
    private void add(final int position) {
        // Uses 10 rather than 9 because data still contains the placeholder here. Example: three
        // photos plus the placeholder gives size 4, so up to 6 more can be picked, reaching nine.
        int min = 10 - data.size();
        L.e("min", min + "+++");
        // Changes the shared functionConfig, replacing the limit set in initGalleryConfig.
        functionConfig.setMaxSize(min);
        GalleryFinal.openGalleryMuti(RESULT_REQUEST_CODE, functionConfig, new GalleryFinal.OnHanlderResultCallback() {

            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                // Removes the placeholder at the tapped position before appending the picks, so
                // photos stay ahead of it.
                data.remove(position);
                for (int i = 0; i < resultList.size(); i++) {
                    L.e("resultList" + i, resultList.get(i).getPhotoPath() + "+++");
                    data.add(resultList.get(i).getPhotoPath());
                }
                // The placeholder is re-added only while fewer than nine photos are held; at
                // exactly nine the add cell disappears.
                if (data.size() != 9) {
                    data.add(path);
                }
                gvAdapter.setData(data);
                if (data.size() > 1) {
                    tv_prompt.setVisibility(View.VISIBLE);
                }else {
                    tv_prompt.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    /**
     * 发表触发事件
     */
    private void publish() {
        // Each of these log calls runs getPicBase64, which loads the bitmap and encodes it; the
        // request below calls it again for the same indexes.
        L.e("getPicBase64(0)", getPicBase64(0)+"0");
        L.e("getPicBase64(1)", getPicBase64(1)+"1");
        L.e("getPicBase64(2)", getPicBase64(2)+"2");
        L.e("getPicBase64(3)", getPicBase64(3)+"3");
        L.e("getPicBase64(4)", getPicBase64(4)+"4");
        L.e("getPicBase64(5)", getPicBase64(5)+"5");
        L.e("getPicBase64(6)", getPicBase64(6)+"6");
        L.e("getPicBase64(7)", getPicBase64(7)+"7");
        L.e("getPicBase64(8)", getPicBase64(8)+"8");
        L.e("et_headlines.getText().toString()",et_headlines.getText().toString());
        L.e("subtitle",subtitle);
        L.e("content",et_content.getText().toString());
        L.e("","+++++");
        L.e("",id);
        // Sends the article as form parameters. token comes from App.getLoginToken, columntype is
        // the id from the intent, outposter and the first squared slot both use data index 0, and
        // the nine squared slots map to indexes 0 to 8. Slots past the last entry get an empty
        // string.
        OkHttpUtils.post().url("https://api.example:6009/optiontreasure/articleser/publisharticles")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("type", "3")//类型
                .addParams("labelid", "")//标签id
                .addParams("largetitle", et_headlines.getText().toString())//'大标题',
                .addParams("smalltitle", subtitle)//'小标题/副标题',
                .addParams("titlesize", "")//'标题字体大小',
                .addParams("titlecolor", "")//'标题字体颜色',
                .addParams("background", "")//'文章背景',
                .addParams("themeid", "0")//' 主题id固传值0',
                .addParams("columntype", id)//'栏目id',
                .addParams("outposter", getPicBase64(0))//'大海报 图片base64码',
                .addParams("innposter", "")//'小海报',
                .addParams("haddress", "")
                .addParams("richtext", "")//'富文本',
                .addParams("squaredone", getPicBase64(0))//'第一张图',
                .addParams("squaredtwo",getPicBase64(1))//'第二张图',
                .addParams("squaredthree",getPicBase64(2) )//'第三张图',
                .addParams("squaredfour", getPicBase64(3))//'第四张图',
                .addParams("squaredfive", getPicBase64(4))//'第五张图',
                .addParams("squaredsix", getPicBase64(5))//第六张图',
                .addParams("squaredseven", getPicBase64(6))//'第七张图',
                .addParams("squaredeight", getPicBase64(7))//'第八张图',
                .addParams("squarednine", getPicBase64(8))//'第九张图',
                .addParams("preview", "")//'ICON预览图',
                .addParams("content", et_content.getText().toString())//'正文',
                .addParams("videoadd", "")//'视频地址',
                .addParams("liveadd", "")//'直播地址',
                .addParams("videolength", "")//'视频时长',
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("response", response);
                try {
                    // A parse failure lands in the catch below. A non-null error field is shown to
                    // the user; otherwise the activity closes.
                    JsonBase mJsonBase = GsonUtil.getObjectException(response, JsonBase.class);
                    if (mJsonBase.getError() != null) {
                        T.showS(mJsonBase.getError());
                    } else {
                        T.showS("");
                        finish();
                    }
                }catch (Exception e){
                    T.showS("");
                    e.printStackTrace();
                }
                // Runs after both the success branch and the exception branch, so any response
                // closes the dialog.
                dismissDialog();
            }
            @Override
            public void onError(Call call, Exception e) {
                // A network failure leaves the form as it is and only closes the dialog.
                T.showS("");
                dismissDialog();
            }
        });
    }

    /**
     * 获取指定位置图片的base64码
     * @param index 图片在列表中的下标
     * @return base64码，无图片时为空串
     */
    private String getPicBase64(int index) {
        // An index at or beyond data.size() returns an empty string without touching baseOne.
        if (data.size() > index){
            Bitmap imageAdd = BaseImageUtils.getImageAdd(data.get(index));
            if (imageAdd != null) {
                // A path that yields no bitmap is sent as an empty string.
                baseOne = BaseImageUtils.Bitmap2StrByBase64(imageAdd);
            }else {
                baseOne = "";
            }
            return baseOne;
        }else {
            return "";
        }
    }
}
