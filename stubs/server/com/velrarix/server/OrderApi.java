/*
 * Stand-in backend (see StubServer): the members' orders, from booking to payment, consumption,
 * comment and refund, and the payment parameters a pay SDK would take, Order/* and Pay/*.
 * States as the app names them: 0 unpaid, 1 paid (to consume), 2 cancelled, 3 consumed (to
 * comment), 4 commented, 5 refunding.
 */
package com.velrarix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class OrderApi {
    /** The merchant's WeChat pay account. */
    private static final String TENCENT_APP_ID = "wxvelrarix00000001";
    private static final String TENCENT_PARTNER_ID = "1000000001";
    private static final String TENCENT_API_KEY = serial();

    /** One order of a member. */
    static class Order {
        String Id;
        String OrderNo;
        String OrderState = "0";
        String ShopId;
        String ShopName;
        String ServiceName;
        String CheckCode;
        String CreateTime;
        String Remark = "";
        BigDecimal TotalMoney = BigDecimal.ZERO;
        BigDecimal CouponPrice = BigDecimal.ZERO;
        BigDecimal Balance = BigDecimal.ZERO;
        int HongBaoCount;
        String RefundReason;
        String RefundTime;
        Map<String, String> Comment;
        final List<Map<String, Object>> Goods = new ArrayList<>();
        transient MemberApi.Member member;

        BigDecimal price() {
            return TotalMoney.subtract(CouponPrice).max(BigDecimal.ZERO);
        }
    }

    private final List<Order> orders = new ArrayList<>();
    /** The top-ups and card purchases sent to a pay platform, by trade number, each done when the platform's notice comes. */
    private final Map<String, Runnable> trades = new LinkedHashMap<>();
    private final StubServer server;
    private final CatalogApi catalog;
    private final MemberApi members;

    private OrderApi(StubServer server, CatalogApi catalog, MemberApi members) {
        this.server = server;
        this.catalog = catalog;
        this.members = members;
    }

    static OrderApi register(StubServer server, CatalogApi catalog, MemberApi members) {
        OrderApi api = new OrderApi(server, catalog, members);
        server.route("Order/AddOrder", api::add);
        server.route("Order/GetUserOrderList", api::list);
        server.route("Order/GetOrderInfo", call -> CarApi.reply(api.detail(api.order(call))));
        server.route("Order/CancleOrder", call -> api.change(call, "0", "2", "只能取消待支付的订单"));
        server.route("Order/JudgeOrder", api::judge);
        server.route("Order/ApplyReturnOrder", api::refund);
        server.route("Order/RefundInfo", api::refundInfo);
        server.route("Order/EditPayType", api::payByBalance);
        server.route("Pay/GetAliParams", call -> api.payParams(call, "ali"));
        server.route("Pay/GetTencentParams", call -> api.payParams(call, "tencent"));
        server.route("Pay/GetUnionPay", call -> api.payParams(call, "union"));
        return api;
    }

    /** A new random number of 32 hex digits, for keys, nonces and transaction numbers. */
    private static String serial() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The member's order the request names (orderId, or the id in an order extra). */
    private Order order(StubServer.Call call) throws StubServer.Refusal {
        MemberApi.Member member = members.member(call);
        String id = call.param("orderId") != null ? call.param("orderId") : call.param("OrderId");
        for (Order order : orders) {
            if (order.member == member && order.Id.equals(id)) {
                return order;
            }
        }
        throw new StubServer.Refusal("订单不存在");
    }

    /** What a good of the order is: a package, a shop's service or a project's good. */
    private Map<String, Object> good(String goodId, int count) throws StubServer.Refusal {
        Map<String, Object> good = new LinkedHashMap<>();
        for (JsonObject seed : catalog.seeds("packages")) {
            if (seed.get("PackageID").getAsString().equals(goodId)) {
                good.put("Name", seed.get("PackageName").getAsString());
                good.put("GoodImage", seed.get("PackageImage").getAsString());
                good.put("Price", seed.get("RealPrice").getAsString());
                good.put("ShopId", seed.get("ShopID").getAsString());
                good.put("HongBaoCount", seed.get("HongBaoCount").getAsInt());
            }
        }
        for (JsonObject group : catalog.seeds("shopGoods")) {
            for (JsonElement element : group.getAsJsonArray("Services")) {
                JsonObject service = element.getAsJsonObject();
                if (service.get("Id").getAsString().equals(goodId) && !"2".equals(group.get("OrderValue").getAsString())) {
                    good.put("Name", service.get("Name").getAsString());
                    good.put("GoodImage", service.has("Image") ? service.get("Image").getAsString() : "");
                    good.put("Price", service.get("Price").getAsString());
                    good.put("ShopId", group.get("ShopId").getAsString());
                    good.put("HongBaoCount", service.has("HongBaoCount") ? service.get("HongBaoCount").getAsInt() : 0);
                }
            }
        }
        for (JsonObject seed : catalog.seeds("projectGoods")) {
            if (seed.get("GoodId").getAsString().equals(goodId)) {
                good.put("Name", seed.get("GoodName").getAsString());
                good.put("GoodImage", "");
                good.put("Price", seed.get("Price").getAsString());
            }
        }
        if (good.isEmpty()) {
            throw new StubServer.Refusal("商品不存在");
        }
        good.put("GoodId", goodId);
        good.put("Count", String.valueOf(count));
        return good;
    }

    /**
     * Books the goods of the JSON body (Ls) for the member: an unpaid order of their price less
     * the coupon its code names, which is then used.
     */
    private Object add(StubServer.Call call) throws StubServer.Refusal {
        MemberApi.Member member = members.member(call);
        JsonObject body = JsonParser.parseString(call.body).getAsJsonObject();
        Order order = new Order();
        order.member = member;
        order.Id = String.valueOf(orders.size() + 1);
        order.OrderNo = "NO" + (20261200000L + orders.size() + 1);
        order.CheckCode = String.valueOf(100000 + (order.OrderNo.hashCode() & 0x7fffffff) % 900000);
        order.CreateTime = StubServer.now();
        order.Remark = body.has("Description") ? body.get("Description").getAsString() : "";
        order.ShopId = body.has("ShopId") ? body.get("ShopId").getAsString() : null;
        for (JsonElement line : body.getAsJsonArray("Ls")) {
            JsonObject item = line.getAsJsonObject();
            int count = item.has("Count") ? Integer.parseInt(item.get("Count").getAsString()) : 1;
            Map<String, Object> good = good(item.get("GoodId").getAsString(), count);
            order.TotalMoney = order.TotalMoney.add(new BigDecimal((String) good.get("Price")).multiply(BigDecimal.valueOf(count)));
            if (order.ShopId == null) {
                order.ShopId = (String) good.get("ShopId");
            }
            good.remove("ShopId");
            // each good the order holds brings its red packets
            Object hongBao = good.remove("HongBaoCount");
            order.HongBaoCount += hongBao == null ? 0 : (Integer) hongBao * count;
            order.Goods.add(good);
        }
        if (order.Goods.isEmpty()) {
            throw new StubServer.Refusal("请选择商品");
        }
        order.ShopName = catalog.shop(order.ShopId).get("Name").getAsString();
        order.ServiceName = (String) order.Goods.get(0).get("Name");
        String code = body.has("CouponCode") ? body.get("CouponCode").getAsString() : "0";
        if (!"0".equals(code)) {
            Map<String, String> coupon = member.coupon(code);
            if (coupon == null || !"0".equals(coupon.get("State"))) {
                throw new StubServer.Refusal("优惠券不可用");
            }
            coupon.put("State", "1");
            order.CouponPrice = new BigDecimal(coupon.get("CouponPrice"));
        }
        if (body.has("Good_AppointmentId")) {
            server.appointments.choose(body.get("Good_AppointmentId").getAsString());
        }
        orders.add(order);
        return CommonApi.source(List.of(info(order)));
    }

    /** The order as the pay and result screens read it (OrderInfo). */
    private Map<String, Object> info(Order order) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("Id", order.Id);
        info.put("OrderNo", order.OrderNo);
        info.put("OrderStatus", order.OrderState);
        info.put("ShopName", order.ShopName);
        info.put("ServiceName", order.ServiceName);
        info.put("CheckCode", order.CheckCode);
        info.put("Price", money(order.price()));
        info.put("TotalMoney", money(order.TotalMoney));
        info.put("CouponPrice", money(order.CouponPrice));
        info.put("UserBalance", money(order.Balance));
        info.put("HongBaoCount", String.valueOf(order.HongBaoCount));
        info.put("Comment", order.Comment != null);
        return info;
    }

    /** The order as the order lists read it. */
    private Map<String, Object> row(Order order) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Id", order.Id);
        row.put("ShopName", order.ShopName);
        row.put("OrderState", order.OrderState);
        row.put("TotalMoney", money(order.price()));
        row.put("GoodList", order.Goods);
        return row;
    }

    /**
     * The member's orders of a state (orderState, or orderStatu from the older screens, which
     * read a bare list; -1 or none for all), newest first and paged.
     */
    private Object list(StubServer.Call call) throws StubServer.Refusal {
        MemberApi.Member member = members.member(call);
        String state = call.param("orderState") != null ? call.param("orderState") : call.param("orderStatu");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.member == member && (state == null || "-1".equals(state) || state.equals(order.OrderState))) {
                rows.add(row(order));
            }
        }
        List<Map<String, Object>> page = CatalogApi.page(rows, call);
        return call.param("orderState") != null ? CommonApi.source(page) : page;
    }

    /** The order in full (OrderListDetialsInfo). */
    private Map<String, Object> detail(Order order) throws StubServer.Refusal {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("OrderId", order.Id);
        detail.put("OrderNo", order.OrderNo);
        detail.put("OrderState", order.OrderState);
        detail.put("CreateTime", order.CreateTime);
        detail.put("CheckCode", order.CheckCode);
        detail.put("ProjectType", order.ServiceName);
        detail.put("Remark", order.Remark);
        detail.put("TotalMoney", money(order.TotalMoney));
        detail.put("PayMoney", money(order.price()));
        detail.put("UserBalance", money(order.Balance));
        detail.put("UserCouponPrice", money(order.CouponPrice));
        detail.put("HongBaoCount", String.valueOf(order.HongBaoCount));
        JsonObject shop = catalog.shop(order.ShopId);
        Map<String, Object> shopInfo = new LinkedHashMap<>();
        shopInfo.put("ShopName", order.ShopName);
        shopInfo.put("Address", shop.get("Address").getAsString());
        shopInfo.put("Latitude", shop.get("Latitude").getAsString());
        shopInfo.put("Longitude", shop.get("Longitude").getAsString());
        shopInfo.put("ShopPhone", shop.get("ContactPhone").getAsString());
        shopInfo.put("ZizhiImage", shop.get("Logo").getAsString());
        detail.put("ShopInfo", shopInfo);
        detail.put("GoodList", order.Goods);
        return detail;
    }

    private Object change(StubServer.Call call, String from, String to, String refusal) throws StubServer.Refusal {
        Order order = order(call);
        if (!from.equals(order.OrderState)) {
            throw new StubServer.Refusal(refusal);
        }
        order.OrderState = to;
        return null;
    }

    /** Comments a consumed order once, with its three scores and text, shown with the shop's comments; the comment earns score. */
    private Object judge(StubServer.Call call) throws StubServer.Refusal {
        Order order = order(call);
        if (!"3".equals(order.OrderState)) {
            throw new StubServer.Refusal("该订单不能评价");
        }
        Map<String, String> comment = new LinkedHashMap<>();
        for (String key : new String[] {"technologyScore", "attitudeScore", "shopScore", "content", "isAnonymous"}) {
            comment.put(key, call.param(key));
        }
        order.Comment = comment;
        order.OrderState = "4";
        JsonObject shopComment = new JsonObject();
        shopComment.addProperty("ShopId", order.ShopId);
        shopComment.addProperty("Username", "1".equals(call.param("isAnonymous")) ? "匿名用户" : order.member.NickName);
        shopComment.addProperty("Headimage", order.member.HeadImage);
        shopComment.addProperty("Createtime", StubServer.now());
        shopComment.addProperty("Detail", call.param("content"));
        shopComment.addProperty("Grade", Integer.parseInt(call.param("shopScore")));
        server.data.getAsJsonArray("comments").add(shopComment);
        order.member.addScore(10);
        return "10";
    }

    /** Asks to refund a paid order not yet consumed, with the reason. */
    private Object refund(StubServer.Call call) throws StubServer.Refusal {
        Order order = order(call);
        change(call, "1", "5", "该订单不能申请退款");
        order.RefundReason = call.param("reason");
        order.RefundTime = StubServer.now();
        return null;
    }

    private Object refundInfo(StubServer.Call call) throws StubServer.Refusal {
        Order order = order(call);
        if (order.RefundTime == null) {
            throw new StubServer.Refusal("该订单没有退款");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("OrderId", order.Id);
        info.put("OrderState", "退款审核中");
        info.put("ApplyTime", order.RefundTime);
        info.put("ApplyComment", order.RefundReason);
        return CarApi.reply(info);
    }

    /** Pays an order (or buys a card) from the balance when it covers the price. */
    private Object payByBalance(StubServer.Call call) throws StubServer.Refusal {
        MemberApi.Member member = members.member(call);
        if (call.param("cardId") != null) {
            JsonObject card = catalog.card(call.param("cardId"));
            member.pay(new BigDecimal(card.get("Price").getAsString()), "购买" + card.get("Name").getAsString());
            member.addCard(card);
            return null;
        }
        Order order = order(call);
        if (!"0".equals(order.OrderState)) {
            throw new StubServer.Refusal("订单不是待支付状态");
        }
        member.pay(order.price(), "订单" + order.OrderNo);
        order.Balance = order.price();
        order.OrderState = "1";
        return null;
    }

    /**
     * The parameters a pay SDK takes for an order, a card or a top-up (AlipayInfo). Extra_Param is
     * what the platform's SDK takes: Alipay's order string, WeChat's pay request (JSON, signed with
     * MD5 over its sorted fields and the merchant's key) or UnionPay's transaction number.
     */
    private Object payParams(StubServer.Call call, String platform) throws StubServer.Refusal {
        Map<String, Object> params = new LinkedHashMap<>();
        BigDecimal amount;
        String subject;
        String tradeNo = "T" + serial();
        if (call.param("orderId") != null) {
            Order order = order(call);
            amount = order.price();
            subject = order.ServiceName;
            tradeNo = order.OrderNo;
        } else if (call.param("cardId") != null) {
            MemberApi.Member member = members.member(call);
            JsonObject card = catalog.card(call.param("cardId"));
            amount = new BigDecimal(card.get("Price").getAsString());
            subject = card.get("Name").getAsString();
            trades.put(tradeNo, () -> member.addCard(card));
        } else {
            MemberApi.Member member = members.member(call);
            BigDecimal topUp = new BigDecimal(call.param("money"));
            amount = topUp;
            subject = "余额充值";
            trades.put(tradeNo, () -> member.topUp(topUp));
        }
        params.put("OrderNo", tradeNo);
        params.put("Money", money(amount));
        params.put("Subject", subject);
        if ("ali".equals(platform)) {
            // In this stub this is a bare, unsigned query of three fields. The order string that
            // Alipay's SDK takes also carries the app id, the method and biz_content, and it ends
            // with an RSA signature.
            params.put("Extra_Param", "out_trade_no=" + tradeNo + "&subject=" + subject + "&total_amount=" + money(amount));
        } else if ("union".equals(platform)) {
            // In this stub this is a random 32-hex-digit number. UnionPay's SDK takes a
            // transaction number that UnionPay's own servers issue to the merchant.
            params.put("Extra_Param", serial());
        } else {
            JsonObject request = new JsonObject();
            request.addProperty("appid", TENCENT_APP_ID);
            request.addProperty("noncestr", serial());
            request.addProperty("package", "Sign=WXPay");
            request.addProperty("partnerid", TENCENT_PARTNER_ID);
            // In this stub this is a random serial, whereas WeChat Pay issues the prepay id from
            // its unified-order call. The signing that follows matches WeChat's rule: the keys are
            // added in ASCII order, Gson keeps that insertion order, and the API key is appended
            // last before an upper-case hex MD5.
            request.addProperty("prepayid", serial());
            request.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            for (String key : request.keySet()) {
                signed.append(key).append('=').append(request.get(key).getAsString()).append('&');
            }
            request.addProperty("sign", md5(signed.append("key=").append(TENCENT_API_KEY).toString()));
            params.put("Extra_Param", request.toString());
        }
        return CarApi.reply(params);
    }

    /**
     * The pay platform tells the server that a trade was paid: an unpaid order becomes paid, a
     * top-up is credited to the balance, a card bought is added.
     */
    boolean paid(String tradeNo) {
        Runnable trade = trades.remove(tradeNo);
        if (trade != null) {
            trade.run();
            return true;
        }
        return advance(order -> order.OrderNo.equals(tradeNo), "0", "1");
    }

    /** How many of the member's orders are in the state (any state for null). */
    int count(MemberApi.Member member, String state) {
        return (int) orders.stream().filter(order -> order.member == member && (state == null || state.equals(order.OrderState))).count();
    }

    /** The shop checks the order's code in: a paid order becomes consumed. */
    boolean consume(String checkCode) {
        return advance(order -> order.CheckCode.equals(checkCode), "1", "3");
    }

    private boolean advance(java.util.function.Predicate<Order> which, String from, String to) {
        for (Order order : orders) {
            if (which.test(order) && from.equals(order.OrderState)) {
                order.OrderState = to;
                return true;
            }
        }
        return false;
    }
}
