/*
 * Holds process-wide mutable state and the full set of server endpoint URLs for the app. Status
 * flags, the last location, the current user and city objects, a list of open activities, two
 * countdown counters and a registration ID are plain public static fields that any code reads and
 * assigns directly. Every endpoint is the base publicUrl joined to a controller/action path. All
 * of these strings are built once during class initialization, in declaration order.
 */
package com.velrarix.application;

import android.app.Activity;

import com.baidu.location.BDLocation;
import com.velrarix.model.CityInfo;
import com.velrarix.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    /**
     * Boxed Boolean flags that start false and change only by direct assignment from other code.
     * No setter or synchronization guards them, so every reader sees whatever the last writer
     * stored.
     */
    public static Boolean isCheckable=false;
    public static Boolean isCheckLocation=false;
    public static Boolean isCheckSetting=false;
    public static Boolean isFail=false;
    public static Boolean isChecked=false;
    public static Boolean isNetWokr=false;

    /**
     * These start as freshly constructed empty objects rather than null, so code that reads them
     * before real data arrives gets default values instead of a NullPointerException.
     */
    public static BDLocation location=new BDLocation();
    public static UserInfo userInfo=new UserInfo();
    public static CityInfo cityInfo=new CityInfo();
    public static CityInfo cityInfo1=new CityInfo();

    /**
     * Activity instances are held here by strong reference, so each one stays reachable until
     * other code removes it from the list.
     */
    public static List<Activity> activitys=new ArrayList<Activity>();

    /**
     * Both counters below start at this value, and assigning MAXTIME again restores them to it.
     * With the value 60, a counter that is decremented once per step reaches zero after 60 steps.
     */
    public static final int MAXTIME=60;
    public static int time=MAXTIME;
    public static int viewPageTime=MAXTIME;

    /**
     * Starts empty, so callers can test for an empty string to tell that no ID has been stored
     * yet.
     */
    public static String getRegistrationID="";

    /**
     * Must end with a slash because each endpoint below is plain concatenation. For example,
     * publicUrl + "Common/GetCityAreaList" gives ".../Common/GetCityAreaList". The system property
     * publicUrl, when set before this class loads, points the app at another server.
     */
    public static String publicUrl=System.getProperty("publicUrl", "https://api2.carservice.example/");

    /**
     * Name passed where user data is stored; the value is the text "UserInfo".
     */
    public static final String AccountManager_NAME = "UserInfo";

    /**
     * LocalCityInfo passes this value as both the preferences file name and the key under which
     * the city JSON is saved.
     */
    public static final String AccountManager_CITY = "CityInfo";

    /**
     * Static initializers run in textual order, so each URL captures the value publicUrl held at
     * class initialization. Assigning publicUrl later leaves these strings unchanged. If publicUrl
     * were declared below this line, the qualified reference would read null and yield
     * "nullCommon/GetCityAreaList".
     */
    public static String GetCityAreaList = Constant.publicUrl + "Common/GetCityAreaList";//获取城市地区列表
    public static String SendMsg = Constant.publicUrl + "Utils/SendMsg";//发送短信验证码
    public static String GetCarBrand = Constant.publicUrl + "Common/GetCarBrand";//获取车辆品牌
    public static String GetCarSery = Constant.publicUrl + "Common/GetCarSery";//获取车系
    public static String GetCarVersion = Constant.publicUrl + "Common/GetCarVersion";//获取车型
    public static String GetCarYear = Constant.publicUrl + "Common/GetCarYear";//获取年份
    public static String GetCarYearSale = Constant.publicUrl + "Common/GetCarYearSale";//获取车型的年款
    public static String GetAppImage = Constant.publicUrl + "Common/GetAppImage";//获取 闪屏图片和广告
    public static String GetCityInfo = Constant.publicUrl + "Common/GetCityInfo";//根据坐标拿到用户当前城市
    public static String UserAppVersion = Constant.publicUrl + "Common/UserAppVersion";//检测版本更新


    /**
     * Upload endpoints: one takes a single image, the other a general file.
     */
    public static String UploadImage = Constant.publicUrl + "Common/UploadImage";//上传单张图片
    public static String UploadFile = Constant.publicUrl + "Common/UploadFile";//上传文件
    public static String GetKeyWord = Constant.publicUrl + "Common/GetKeyWord";//获得搜索热词
    public static String GetColumnList = Constant.publicUrl + "Common/GetColumnList";//获取咨询栏目
    public static String GetNewList = Constant.publicUrl + "Common/GetNewList";//拿车型咨询文章列表

    /**
     * Member endpoints cover login, profile, wallet, messages and membership cards. Calls that
     * need a logged-in user are decided by the server, not here.
     */
    public static String Login = Constant.publicUrl + "Member/Login";//用户登录
    public static String QuickLogin = Constant.publicUrl + "Member/QuickLogin";//快速登录
    public static String GetUserInfo = Constant.publicUrl + "Member/GetUserInfo";//获取用户信息
    public static String GetChildren = Constant.publicUrl + "Member/GetChildren";//获取下级会员
    public static String GetUserCard = Constant.publicUrl + "Member/GetUserCard";//获取用户会员卡项目
    public static String GetCoupon = Constant.publicUrl + "Member/GetCoupon";//获取优惠卷列表，未使用，已使用
    public static String ApplyGetMoney = Constant.publicUrl + "Member/ApplyGetMoney";//申请提现
    public static String ChangeBalance = Constant.publicUrl + "Member/ChangeBalance";//转入余额
    public static String GetUserMoneyRecord = Constant.publicUrl + "Member/GetUserMoneyRecord";//获取收益记录
    public static String ModdifyUserInfo = Constant.publicUrl + "Member/ModdifyUserInfo";//修改用户信息
    public static String GetMsgStatus = Constant.publicUrl + "Member/GetMsgStatus";//检查消息盒子消息
    /**
     * Despite the field name GetMsg, this points at Member/SendMsg. That is a different path from
     * SendMsg above, which targets Utils/SendMsg.
     */
    public static String GetMsg = Constant.publicUrl + "Member/SendMsg";//发送消息
    public static String UpdateMsgStatus = Constant.publicUrl + "Member/UpdateMsgStatus";//更新消息状态
    public static String Erweima = Constant.publicUrl + "Member/Erweima";//生成二维码
    public static String GetCardInfo = Constant.publicUrl + "Member/GetCardInfo";//判断会员卡填写是否有会员卡折扣

    /**
     * Car endpoints manage the user's vehicles, including which one is the default car.
     */
    public static String GetUserCarList = Constant.publicUrl + "Car/GetUserCarList";//获取车辆列表
    public static String AddUserCar = Constant.publicUrl + "Car/AddUserCar";//添加车辆
    public static String UserCarInfo = Constant.publicUrl + "Car/UserCarInfo";//获取车辆详情
    public static String UserMainCarInfo = Constant.publicUrl + "Car/UserMainCarInfo";//获取最新默认车
    public static String PerfectCarInfo = Constant.publicUrl + "Car/PerfectCarInfo";//完善车辆信息
    public static String DeleteUserCar = Constant.publicUrl + "Car/DeleteUserCar";//删除车辆
    public static String SetMainCar = Constant.publicUrl + "Car/SetMainCar";//设置默认车
    public static String GetProvinces = Constant.publicUrl + "Car/GetProvinces";//获取车牌省份
    public static String GetCitys = Constant.publicUrl + "Car/GetCitys";//获取市编号

    /**
     * AppIndex endpoints fetch the home-page project lists and nearby shops.
     */
    public static String GetProject = Constant.publicUrl + "AppIndex/GetProject";//获取项目
    public static String GetNearShop = Constant.publicUrl + "AppIndex/GetNearShop";
    public static String TopNews = Constant.publicUrl + "AppIndex/TopNews";//获取热门车型咨询文章
    public static String GetRepairProject = Constant.publicUrl + "AppIndex/GetRepairProject";
    public static String GetProjectByRoadLength = Constant.publicUrl + "AppIndex/GetProjectByRoadLength";
    public static String getCarWashUrl = Constant.publicUrl + "AppIndex/GetCarWash";//洗车项目
    public static String getCarCosmetologyUrl = Constant.publicUrl + "AppIndex/GetCarCosmetology";//美容项目
    public static String getCarDecorationUrl = Constant.publicUrl + "AppIndex/GetCarDecoration";//装潢项目

    public static String GetUserOrderList = Constant.publicUrl + "Order/GetUserOrderList";//拿到用户订单列表
    public static String GetUserOrderRecord = Constant.publicUrl + "Order/GetUserOrderRecord";//获取用户消费记录
    public static String AddOrder = Constant.publicUrl + "Order/AddOrder";//添加订单
    public static String CancleOrder = Constant.publicUrl + "Order/CancleOrder";//取消订单
    public static String EditPayType = Constant.publicUrl + "Order/EditPayType";//进行支付
    public static String GetOrderInfo = Constant.publicUrl + "Order/GetOrderInfo";//获取订单详情
    public static String getIsFirsttUrl = Constant.publicUrl + "Order/GetIsFirst";//是否首单
    /**
     * Unlike its neighbours, this is the bare controller path with no trailing slash. An action
     * must be appended with a leading slash, so Order + "/GetOrderInfo" gives the same string as
     * GetOrderInfo.
     */
    public static String Order = Constant.publicUrl + "Order";
    public static String JudgeOrder = Constant.publicUrl + "Order/JudgeOrder";//订单评价
    public static String RefundInfo = Constant.publicUrl + "Order/RefundInfo";//拿到退款信息
    public static String ApplyReturnOrder = Constant.publicUrl + "Order/ApplyReturnOrder";//用户申请退款
    /**
     * Each payment channel has its own parameter endpoint under Pay, one per provider.
     */
    public static String GetTencentParams = Constant.publicUrl + "Pay/GetTencentParams";//调用微信支付
    public static String GetUnionPay = Constant.publicUrl + "Pay/GetUnionPay";//调用银联支付
    public static String GetAliParams = Constant.publicUrl + "Pay/GetAliParams";//调用支付宝支付

    /**
     * Shop endpoints list and search shops, show details and comments, and store collections and
     * coupons.
     */
    public static String GetShopList = Constant.publicUrl + "Shop/GetShopList";//获取商家列表
    public static String GetShopLabelByTypeID = Constant.publicUrl + "Shop/GetShopLabelByTypeID";//根据 ElementType 类型获取所有标签
    public static String GetShopService = Constant.publicUrl + "Shop/GetShopService";
    public static String GetShopInfo = Constant.publicUrl + "Shop/GetShopInfo";//获取商家详情展示
    public static String CollecteShop = Constant.publicUrl + "Shop/CollecteShop";//收藏商家
    public static String GetShopGood = Constant.publicUrl + "Shop/GetShopGood";//获取商家套餐信息列表
    public static String GetCollecte = Constant.publicUrl + "Shop/GetCollecte";//收藏商家和项目
    public static String CollecteService = Constant.publicUrl + "Shop/CollecteService";
    public static String ReceiveCoupon = Constant.publicUrl + "Shop/ReceiveCoupon";//领取优惠卷
    public static String GetShopListByCityID = Constant.publicUrl + "Shop/GetShopListByCityID";
    public static String GetShopListByShopName = Constant.publicUrl + "Shop/GetShopListByShopName";
    public static String GetShopComment = Constant.publicUrl + "Shop/GetShopComment";

    /**
     * Appointment endpoints live under the Good_Appointment controller, underscore included,
     * exactly as the server path is spelled.
     */
    public static String AppointmentAdd = Constant.publicUrl + "Good_Appointment/AppointmentAdd";
    public static String GetAppointmentList = Constant.publicUrl + "Good_Appointment/GetAppointmentList";
    public static String ConfirmAppointment = Constant.publicUrl + "Good_Appointment/ConfirmAppointment";//确认预约
    public static String AppointmentDetail = Constant.publicUrl + "Good_Appointment/AppointmentDetail";

    /**
     * Package endpoints return service packages and the goods linked to chosen project IDs.
     */
    public static String GetPackageList = Constant.publicUrl + "Package/GetPackageList";
    public static String GetPackageInfo = Constant.publicUrl + "Package/GetPackageInfo";
    public static String GetCarProject = Constant.publicUrl + "Package/GetCarProject";
    public static String getGoodListByProjectIds = Constant.publicUrl + "Package/GetGoodListByProjectIds";//项目对应的商品
}
