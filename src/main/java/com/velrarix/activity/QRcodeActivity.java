/*
 * Shows a QR code that encodes a sharing link built from the current user's id, and lets the user
 * share that link. initView builds the link and a full-screen share popup; setData renders the
 * link into a 150 by 150 bitmap with ZXing; the share button shows the popup. Each of its three
 * entries sends the same title, text, link and app icon through a ShareAction to one target,
 * reports the outcome through umShareListener as a toast and closes the popup. Without a logged-in
 * user the link stays null, so no code is drawn.
 */
package com.velrarix.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.util.ToastUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Hashtable;

public class QRcodeActivity extends BaseActivity implements View.OnClickListener {
    private Button back;//返回上一个界面
    private ImageView img;//生成二维码id
    private ImageView share;//分享
    private String url;//生成二维码网址
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        initView();
        setListener();
        setData();
    }

    private void initView() {
        this.back = ((Button) findViewById(R.id.iv_activity_qrcode_selected_back));
        img = ((ImageView) findViewById(R.id.imageView1));
        this.share = ((ImageView) findViewById(R.id.iv_activity_qrcode_share));
        if (Constant.userInfo != null) {
            // The user id is appended to the link, so each user's code and shared link are their
            // own.
            url = "http://www.shop.example/weixin/public/Index?userId=" + Constant.userInfo.getUserId();
        }
        // The popup is built here so it exists before any share tap can call showAtLocation.
        initmPopupWindowView();
    }

    private void setData() {
        // Width and height are equal here, so the swapped parameter order of createImage has no
        // effect.
        createImage(url, 150, 150);
    }

    private void setListener() {
        this.back.setOnClickListener(this);
        this.share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_qrcode_selected_back:
                finish();
                break;
            case R.id.iv_activity_qrcode_share:
                // The clicked view only supplies the window to attach to; the popup fills the
                // screen with an x offset of 20.
                popupWindow.showAtLocation(v, Gravity.BOTTOM,20,0);
                break;
            default:
                break;
        }

    }

    /**
     * 生成二维码
     */

    private void createImage(String url, int QR_HEIGHT, int QR_WIDTH) {
        try {
            QRCodeWriter writer = new QRCodeWriter();
            // Returning early keeps null or empty content from reaching encode, which rejects
            // empty content, and leaves the image view unset.
            if (url == null || "".equals(url) || url.length() < 1) {
                return;
            }

            writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);

            /* 利用二维码数据生成Bitmap */
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint lets non-ASCII characters in the link be encoded correctly.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置字符编码
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            // One ARGB int per pixel, stored row by row: at 150 by 150 that is 22500 entries, and
            // module x=3, y=2 lands at index 2*150+3=303.
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and all others opaque white, so the code
                        // scans on any background.
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // The stride equals the width because the array rows have no padding.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            if (bitmap != null) {
                img.setImageBitmap(bitmap);

            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }
    /**
     * Created in the field initializer, so it is ready before onCreate builds the popup whose
     * buttons pass it to each ShareAction.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

            ToastUtils.showToast(QRcodeActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            ToastUtils.showToast(QRcodeActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            ToastUtils.showToast(QRcodeActivity.this, "取消分享");
        }
    };
    private void initmPopupWindowView() {
        // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.acitvity_share1, null,
                false);
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(customView, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // Focusable plus outside-touchable with a non-null background lets the back key or a tap
        // outside the content close the popup.
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //友盟分享
        final UMImage image = new UMImage(this, R.drawable.app_icon);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView weixin = (TextView) customView.findViewById(R.id.tv_activity_share_wx1);
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from the field at tap time, so it is whatever initView built.
                new ShareAction(QRcodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withTitle("让天下没有难养的车-示例平台")
                        .withText("让天下没有难养的车-示例平台").withTargetUrl(url).withMedia(image ).share();
                // Closes the popup once the share has been started, without waiting for its
                // result.
                if (popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        TextView friends = (TextView) customView.findViewById(R.id.tv_activity_share_wx_circle1);
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(QRcodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withTitle("让天下没有难养的车-示例平台")
                        .withText("让天下没有难养的车-示例平台").withTargetUrl(url).withMedia(image).share();
                if (popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        // Same share as the two entries above, sent to the QZONE target instead.
        TextView QQkongjian = (TextView) customView.findViewById(R.id.tv_activity_share_qq_kong);
        QQkongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(QRcodeActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withTitle("让天下没有难养的车-示例平台")
                        .withText("让天下没有难养的车-示例平台").withTargetUrl(url).withMedia(image).share();
                if (popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });

    }


}
