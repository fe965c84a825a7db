/*
 * Builds a share screen that fetches a share link and the user's invite code, then lets the user
 * send that link to social platforms or by SMS. onCreate finds the views, labels them and starts
 * two asynchronous GET requests: the first returns a link that is drawn as a QR code and kept in
 * url, and the second returns user data whose user number is shown as the invite code. Each
 * platform button builds a ShareAction with fixed title, text and icon plus url. The SMS button
 * opens the contact picker, and onActivityResult turns the chosen contact into a prefilled SMS
 * composer. url stays null until the first request succeeds, so earlier shares carry no link.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.UserIn;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 我的分享页面
 */
public class MyShareActivity extends BaseActivity implements View.OnClickListener {

    private TextView back;
    private TextView topTitle;
    private ImageView imageView;
    private TextView QQ, QQzone, message, weixin, weixincircle, sina, inviteCode;
    /**
     * Written only by a successful getInfo response, and read by every share action and the SMS
     * body.
     */
    private String url;

    //分享按钮的图片
    final UMImage image1 = new UMImage(this, R.drawable.app_icon);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);

        // The order matters: setData writes into and requests data for the views that initView
        // looks up, so running it first would dereference null fields.
        initView();
        setData();
        setListener();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Each lookup casts to the type the layout is expected to hold, and setData, setListener
        // and the request callbacks all use these fields afterwards.
        back = (TextView) findViewById(R.id.activity_top_title_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        imageView = (ImageView) findViewById(R.id.activty_consumption_qr_code);
        QQ = (TextView) findViewById(R.id.activity_my_share_qq);
        QQzone = (TextView) findViewById(R.id.activity_my_share_kong);
        message = (TextView) findViewById(R.id.activity_my_share_messgae);
        weixin = (TextView) findViewById(R.id.activity_my_share_wei);
        weixincircle = (TextView) findViewById(R.id.activity_my_share_wei_xin);
        sina = (TextView) findViewById(R.id.activity_my_share_sina);
        inviteCode = (TextView) findViewById(R.id.invite_code);
    }

    /**
     * 给View设置参数
     */
    private void setData() {
        topTitle.setText("分享");
        QQ.setText("QQ好友");
        QQzone.setText("QQ空间");
        message.setText("短信");
        weixin.setText("微信好友");
        weixincircle.setText("朋友圈");
        // Both requests that follow return through callbacks later, so the QR image and invite
        // code appear after this method has returned.
        sina.setText("新浪微博");
        //获取分享链接和二维码
        getInfo();
        //获取分享码
        getUserInfoDetail();


    }

    /**
     * 给View设置监听器
     */
    private void setListener() {
        // Every listener is this activity, so all taps end up in the single onClick switch.
        back.setOnClickListener(this);
        QQ.setOnClickListener(this);
        QQzone.setOnClickListener(this);
        message.setOnClickListener(this);
        weixin.setOnClickListener(this);
        weixincircle.setOnClickListener(this);
        sina.setOnClickListener(this);

    }


    /**
     * 监听器的事件处理
     */
    @Override
    public void onClick(View v) {
        // Dispatch is by view id, and an id with no case does nothing.
        switch (v.getId()) {
            case R.id.activity_my_share_qq://QQ
                // Shares to QQ friends with the icon as media and url as the target, whose result
                // is reported through umShareListener.
                new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withTitle("车佣网")
                        .withText("车佣网注册送好礼")
                        .withMedia(image1)
                        .withTargetUrl(url)
                        .share();
                break;
            case R.id.activity_my_share_kong://空间
                // Same payload as the QQ case, sent to QQ Zone.
                new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .withTitle("车佣网")
                        .withText("车佣网注册送好礼")
                        .withTargetUrl(url)
                        .withMedia(image1)
                        .share();
                break;
            case R.id.activity_my_share_wei://微信
                new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withTitle("车佣网")
                        .withText("车佣网注册送好礼")
                        .withMedia(image1)
                        .withTargetUrl(url)
                        .withMedia(image1)
                        .share();
                break;
            case R.id.activity_my_share_wei_xin://微信圈
                new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withTitle("车佣网")
                        .withText("车佣网注册送好礼")
                        .withMedia(image1)
                        .withTargetUrl(url)
                        .withMedia(image1)
                        .share();
                break;
            case R.id.activity_my_share_sina://新浪微博、
                new ShareAction(MyShareActivity.this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withTitle("车佣网")
                        .withText("车佣网注册送好礼")
                        .withMedia(image1)
                        .withTargetUrl(url)
                        .withMedia(image1)
                        .share();
                break;
            // SMS does not go through the share library; it first asks the user to pick a contact.
            case R.id.activity_my_share_messgae://短信
                // 利用Intent打开通讯录
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // The result comes back to onActivityResult under REQUEST_CODE_CONTENT.
                startActivityForResult(intent, REQUEST_CODE_CONTENT);

                break;
            case R.id.activity_top_title_back://返回
                finish();
                break;
        }
    }

    /**
     * 分享监听器
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Each outcome from the share library only shows a toast, and no state changes.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享结果的监听
            ToastUtils.showToast(MyShareActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(MyShareActivity.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast(MyShareActivity.this, "取消分享");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker usually returns no data, so neither the share library nor the contact
        // handling runs in that case.
        if (data != null) {
            // Every result is handed to the share library, which needs it to finish platform
            // shares that return through an activity result.
            UMShareAPI.get(MyShareActivity.this).onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case REQUEST_CODE_CONTENT:
                    if (resultCode == RESULT_OK) {
                        Uri contactData = data.getData();
                        // The picked contact URI is queried for its row, and the cursor is moved
                        // to that row before getContactPhone reads columns from it.
                        Cursor cursor = getContentResolver().query(contactData,
                                null, null, null, null);
                        cursor.moveToFirst();
                        String num = getContactPhone(cursor);
                        cursor.close();
                        // If the contact has no number, num is the empty string and the composer
                        // opens as smsto: with no recipient.
                        Uri uri = Uri.parse("smsto:" + num);
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                        // The body is the fixed text followed by url, or by nothing if the link
                        // has not loaded yet.
                        sendIntent.putExtra("sms_body", "欢迎一起使用车佣网，大家一起赚取佣金"+(url != null ? url : ""));
                        startActivity(sendIntent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ties the picker launch in onClick to the branch in onActivityResult.
     */
    private static final int REQUEST_CODE_CONTENT = 1;

    // 获取联系人电话
    private String getContactPhone(Cursor cursor) {
        // Reads the contact's has-phone flag from the current row, and a value of 0 skips the
        // lookup, so an empty string is returned.
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor
                    .getColumnIndex(ContactsContract.Contacts._ID);
            // The contact id is the selection argument for the phone-number query below.
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + "=?", new String[]{contactId}, null);
            if (phone.moveToFirst()) {
                // Walks every phone row of the contact, from first to last.
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    // The first number is kept as a fallback, and a mobile number replaces it.
                    if ("".equals(result)) {
                        result = phoneNumber;
                    }
                    switch (phone_type) {
                        // A type 2 row overwrites result, so the last such row wins: rows A (type
                        // 1), B (type 2), C (type 2) give A, then B, then C.
                        case 2:
                            result = phoneNumber;
                            break;

                    }
                }
                // The phone cursor is closed once the scan has finished.
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        // Returns an empty string when the contact has no phone rows.
        return result;
    }


    /**
     * 获取二维码
     */
    public void getInfo() {
        // The loading dialog is cancelled in each callback except onPreRequest.
        getlDialog().show();

        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<String, String>();
        // The token header is sent only when a logged-in user has a non-empty token.
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String, String> params = new HashMap<String, String>();


        volleyClient.get(Constant.Erweima, params, headers, 1, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                // An empty or missing info leaves both the QR image and url unchanged.
                if(response.getInfo() != null && !"".equals(response.getInfo())){
                    // Draws the link as a 600 by 600 code in the image view, and then stores it
                    // for sharing.
                    createImage(response.getInfo(), 600, 600);
                    url = response.getInfo();
                }
                getlDialog().cancel();
            }

            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestFail(BaseResponse response) {
                // On failure or error only the dialog is closed, so url stays null and shares
                // carry no link.
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                getlDialog().cancel();
            }
        });


    }

    /**
     * 生成二维码
     */
    private void createImage(String url, int QR_HEIGHT, int QR_WIDTH) {

        try {
            QRCodeWriter writer = new QRCodeWriter();

            // Empty or null text produces no image.
            if (url != null && !"".equals(url) && url.length() >= 1) {
                writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH,
                        QR_HEIGHT);
                Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                QRCodeWriter qrWriter = new QRCodeWriter();
                // The character-set hint makes the encoder use UTF-8, so non-ASCII text in the
                // link is encoded in that form.
                BitMatrix bitMatrix = qrWriter.encode(url,
                        BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
                // Row-major buffer with one int per pixel; with width 600, point (10, 2) lands at
                // index 2*600+10 = 1210.
                int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
                // 黑色为码点，白色为背景
                for (int y = 0; y < QR_HEIGHT; y++) {
                    for (int x = 0; x < QR_WIDTH; x++) {
                        if (bitMatrix.get(x, y)) {
                            // Opaque ARGB black marks a set module, and opaque white fills the
                            // rest.
                            pixels[y * QR_WIDTH + x] = 0xff000000;
                        }
                        else {
                            pixels[y * QR_WIDTH + x] = 0xffffffff;
                        }
                    }
                }

                Bitmap bitMap1 = Bitmap
                        .createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
                // The stride equals the width because pixels holds exactly one row per bitmap row.
                bitMap1.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

                if (bitMap1 != null) {
                    imageView.setImageBitmap(bitMap1);
                }
            }

        } catch (WriterException e) {
            // An encoding failure is only printed, and the image view keeps whatever it showed
            // before.
            e.printStackTrace();
        }

    }

    /**
     * 获取用户信息
     */
    public void getUserInfoDetail() {
        getlDialog().show();

        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<String, String>();
        // Unlike getInfo, this adds the token whenever it is non-null, even if it is empty.
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        volleyClient.get(Constant.GetUserInfo, null, headers, 0, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {

                // The response's data field is parsed into a UserIn via Gson.
                UserIn userInfos = new Gson().fromJson(response.getData(),
                        new TypeToken<UserIn>() {
                        }.getType());

                // The invite code is shown only when the source and its user number are both
                // present and non-empty, and otherwise the text view keeps its layout default.
                if (userInfos.getSource() != null && !"".equals(userInfos.getSource()) && userInfos.getSource().getUserNo() != null && !"".equals(userInfos.getSource().getUserNo())) {
                    inviteCode.setText("<  分享码：" + userInfos.getSource().getUserNo() + "  >");

                }


                // The dialog is cancelled only after the invite code has been set.
                getlDialog().cancel();

            }

            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestFail(BaseResponse response) {
                // A failed or errored request only closes the dialog.
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                getlDialog().cancel();
            }
        });

    }

}
