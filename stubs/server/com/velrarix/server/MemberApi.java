/*
 * Stand-in backend (see StubServer): the SMS gateway and the members, Utils/SendMsg and Member/*.
 */
package com.velrarix.server;

import java.math.BigDecimal;
import java.math.RoundingMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class MemberApi {

    /** A member as the app's UserInfo reads it, with whom they were invited by. */
    static class Member {
        String Account = "";
        String UserId;
        String UserNo;
        String Name = "";
        String NickName;
        String HeadImage = "";
        String Money = "0.00";
        String ShareMoney = "0.00";
        String Sex = "";
        String Score = "0";
        transient Member inviter;
        transient String joined = StubServer.now();
        transient final List<Map<String, String>> messages = new ArrayList<>();
        transient final List<String> collectedShops = new ArrayList<>();
        transient final List<String> collectedPackages = new ArrayList<>();
        transient final List<Map<String, String>> coupons = new ArrayList<>();

        transient final List<Map<String, String>> moneyRecords = new ArrayList<>();
        transient final List<Map<String, String>> cards = new ArrayList<>();

        Map<String, String> coupon(String code) {
            for (Map<String, String> coupon : coupons) {
                if (coupon.get("CouponCode").equals(code)) {
                    return coupon;
                }
            }
            return null;
        }

        void addScore(int points) {
            Score = String.valueOf(Integer.parseInt(Score) + points);
        }

        /** Takes amount from the balance, or refuses when the balance does not cover it. */
        void pay(BigDecimal amount, String what) throws StubServer.Refusal {
            Money = take(Money, amount, "余额不足，请选择其他支付方式");
            record("1", "2", what, amount.negate());
        }

        /** What is left of an account after amount, or the refusal when it does not cover it. */
        static String take(String account, BigDecimal amount, String refusal) throws StubServer.Refusal {
            BigDecimal left = new BigDecimal(account).subtract(amount);
            if (amount.signum() < 0 || left.signum() < 0) {
                throw new StubServer.Refusal(refusal);
            }
            return left.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

        /** Adds amount to the balance, with its record. */
        void topUp(BigDecimal amount) {
            Money = new BigDecimal(Money).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
            record("1", "5", "余额充值", amount);
        }

        /** A record of the balance (moneyType 1) or the commission (2), of a kind (2 out, 5 in, 6 moved, 7 withdrawn). */
        void record(String moneyType, String recordType, String what, BigDecimal change) {
            Map<String, String> record = new LinkedHashMap<>();
            record.put("SerialNo", "R" + UserNo + (moneyRecords.size() + 1));
            record.put("MoneyType", moneyType);
            record.put("RecordType", recordType);
            record.put("OperateType", what);
            record.put("ChangeMoney", (change.signum() > 0 ? "+" : "") + change.setScale(2, RoundingMode.HALF_UP).toPlainString());
            record.put("TradingTime", StubServer.now());
            moneyRecords.add(0, record);
        }

        /** A card of the rule for this member, with its number, check code and the times or days it holds. */
        void addCard(com.google.gson.JsonObject rule) {
            Map<String, String> card = new LinkedHashMap<>();
            card.put("Id", rule.get("Id").getAsString());
            card.put("RuleId", rule.get("Id").getAsString());
            card.put("CardNo", "VC" + UserNo + (cards.size() + 1));
            card.put("CouponCode", UserNo + "-C" + (cards.size() + 1));
            card.put("Password", String.valueOf(10000000 + new Random().nextInt(90000000)));
            card.put("Name", rule.get("Name").getAsString());
            card.put("CouponsType", rule.get("Type").getAsString());
            card.put("Type", "1".equals(rule.get("Type").getAsString()) ? "次卡" : "年卡");
            card.put("Count", rule.get("Count").getAsString());
            card.put("CanUseDate", rule.get("Count").getAsString());
            card.put("SalePrice", rule.get("Price").getAsString());
            card.put("Image", rule.get("Image").getAsString());
            card.put("Detail", rule.get("Remark").getAsString());
            card.put("ShopId", rule.get("ShopId").getAsString());
            card.put("ShopName", rule.get("ShopName").getAsString());
            cards.add(card);
        }

        /** A coupon of the rule for this member, unused. */
        void giveCoupon(com.google.gson.JsonObject rule, String shopId, String shopName) {
            Map<String, String> coupon = new LinkedHashMap<>();
            coupon.put("RuleId", rule.get("Id").getAsString());
            coupon.put("Name", rule.get("Name").getAsString());
            coupon.put("CouponCode", UserNo + "-" + rule.get("Id").getAsString());
            coupon.put("CouponPrice", rule.get("Price").getAsString());
            coupon.put("LimitPrice", rule.get("LimitPrice").getAsString());
            coupon.put("StartDate", rule.get("CreateTime").getAsString());
            coupon.put("EndDate", rule.get("EndTime").getAsString());
            coupon.put("ShopId", shopId);
            coupon.put("ShopName", shopName);
            coupon.put("State", "0");
            coupons.add(coupon);
        }
    }

    /** Where an invitation leads: the sign-up page with the inviter's code. */
    static final String INVITE = "http://www.carservice.example/invite?invitationCode=";

    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Member> byPhone = new HashMap<>();
    private final Map<String, Member> byUserNo = new HashMap<>();
    private final Map<String, Member> byThirdParty = new HashMap<>();
    private final Map<String, Member> byToken = new HashMap<>();
    private final Random random = new Random();
    private com.google.gson.JsonObject accounts;
    private CatalogApi catalog;
    private StubServer server;

    static MemberApi register(StubServer server, CatalogApi catalog) {
        MemberApi api = new MemberApi();
        api.accounts = server.data.getAsJsonObject("accounts");
        api.catalog = catalog;
        api.server = server;
        server.route("Utils/SendMsg", api::sendMsg);
        server.route("Member/Login", api::login);
        server.route("Member/QuickLogin", api::quickLogin);
        server.route("Member/GetMsgStatus", api::msgStatus);
        // a member's first order takes the first-order discount, its amount in info
        server.route("Order/GetIsFirst", call -> {
            if (server.orders.count(api.member(call), null) > 0) {
                throw new StubServer.Refusal("您已不是首单");
            }
            return new StubServer.Reply(server.data.get("firstOrderDiscount").getAsString(), null);
        });
        server.route("Member/SendMsg", call -> CommonApi.source(CatalogApi.page(api.member(call).messages, call)));
        server.route("Member/UpdateMsgStatus", api::readMessage);
        server.route("Member/ModdifyUserInfo", api::modify);
        server.route("Member/GetCoupon", api::coupons);
        server.route("Member/GetUserMoneyRecord", api::moneyRecords);
        server.route("Member/GetUserCard", call -> CarApi.reply(api.member(call).cards));
        server.route("Member/GetCardInfo", api::card);
        server.route("Member/GetChildren", api::children);
        server.route("Member/Erweima", call -> new StubServer.Reply(INVITE + api.member(call).UserNo, null));
        server.route("Member/ChangeBalance", api::changeBalance);
        server.route("Member/ApplyGetMoney", api::applyGetMoney);
        server.route("Member/GetUserInfo", call -> {
            if (call.param("userId") != null) {
                // the other version of the screens reads the member as a bare list
                return List.of(api.member(call));
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("message", "");
            reply.put("source", api.member(call));
            return reply;
        });
        return api;
    }

    /** The code the SMS gateway last sent to phone, or null. */
    String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The member the request's Token header names. */
    Member member(StubServer.Call call) throws StubServer.Refusal {
        String token = call.header("Token");
        Member member = byToken.get(token != null ? token : call.param("token"));
        if (member == null) {
            throw new StubServer.Refusal("登录已失效，请重新登陆!");
        }
        return member;
    }

    private Object sendMsg(StubServer.Call call) throws StubServer.Refusal {
        String phone = call.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StubServer.Refusal("手机号格式不正确");
        }
        String code = String.valueOf(10000 + random.nextInt(90000));
        smsCodes.put(phone, code);
        // The code goes only to standard output in this stub, whereas an SMS gateway delivers it
        // to the phone as a text message.
        System.out.println("[SMS] " + phone + ": 您的验证码是 " + code);
        return null;
    }

    private Object login(StubServer.Call call) throws StubServer.Refusal {
        String phone = call.param("phone");
        String code = call.param("yzm");
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            throw new StubServer.Refusal("验证码错误，请重新获取");
        }
        smsCodes.remove(phone);
        Member member = byPhone.get(phone);
        boolean first = member == null;
        if (first) {
            member = newMember();
            member.Account = phone;
            member.NickName = phone.substring(0, 3) + "****" + phone.substring(7);
            if (accounts.has(phone)) {
                seed(member, accounts.getAsJsonObject(phone));
            }
            member.inviter = byUserNo.get(call.param("invitationCode"));
            byPhone.put(phone, member);
        }
        String loginToken = call.param("loginToken");
        if (loginToken != null && !loginToken.isEmpty()) {
            byThirdParty.put(call.param("type") + ":" + loginToken, member);
        }
        return session(member, first);
    }

    /** Signs in a QQ (type 2) or WeChat (type 1) account that a member's phone login has bound (see login). */
    private Object quickLogin(StubServer.Call call) throws StubServer.Refusal {
        String loginToken = call.param("loginToken");
        if (loginToken == null || loginToken.isEmpty()) {
            throw new StubServer.Refusal("授权信息无效");
        }
        Member member = byThirdParty.get(call.param("type") + ":" + loginToken);
        if (member == null) {
            throw new StubServer.Refusal("请绑定手机号");
        }
        return session(member, false);
    }

    /** Whether the member has unread messages, and how many orders each order tab holds (unpaid, paid, consumed, refunding). */
    private Object msgStatus(StubServer.Call call) throws StubServer.Refusal {
        Member member = member(call);
        Map<String, Object> status = new LinkedHashMap<>();
        boolean unread = false;
        for (Map<String, String> message : member.messages) {
            unread |= "0".equals(message.get("Statue"));
        }
        status.put("HaveNewMessage", unread);
        String[] states = {"0", "1", "3", "5"};
        for (int i = 0; i < states.length; i++) {
            status.put("OrderCount" + (i + 1), server.orders.count(member, states[i]));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", "");
        reply.put("source", status);
        return reply;
    }

    private Object readMessage(StubServer.Call call) throws StubServer.Refusal {
        for (Map<String, String> message : member(call).messages) {
            if (message.get("Id").equals(call.param("messageId"))) {
                message.put("Statue", "1");
                return null;
            }
        }
        throw new StubServer.Refusal("消息不存在");
    }

    /**
     * The member's coupons: type 1 those still usable (at the shop and for the money given, "0"
     * for any), type 2 those used; paged.
     */
    private Object coupons(StubServer.Call call) throws StubServer.Refusal {
        Member member = member(call);
        boolean usable = !"2".equals(call.param("type"));
        String shopId = call.param("shopId");
        String money = call.param("money");
        String today = StubServer.now();
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> coupon : member.coupons) {
            boolean unused = "0".equals(coupon.get("State")) && coupon.get("EndDate").compareTo(today) >= 0;
            boolean fits = (shopId == null || "0".equals(shopId) || shopId.equals(coupon.get("ShopId")))
                    && (money == null || "0".equals(money)
                    || new java.math.BigDecimal(money).compareTo(new java.math.BigDecimal(coupon.get("LimitPrice"))) >= 0);
            if (usable ? unused && fits : !unused) {
                list.add(coupon);
            }
        }
        if (call.param("isAll") != null) {
            // the other version of the order screens sends isAll and reads a bare list
            return CatalogApi.page(list, call);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", "");
        reply.put("source", CatalogApi.page(list, call));
        return reply;
    }

    /** What the seed's accounts give a member on first login: balance, commission, coupons and cards. */
    private void seed(Member member, com.google.gson.JsonObject account) throws StubServer.Refusal {
        member.Money = account.has("Money") ? account.get("Money").getAsString() : member.Money;
        member.ShareMoney = account.has("ShareMoney") ? account.get("ShareMoney").getAsString() : member.ShareMoney;
        for (com.google.gson.JsonElement id : account.has("Coupons") ? account.getAsJsonArray("Coupons") : new com.google.gson.JsonArray()) {
            com.google.gson.JsonObject rule = catalog.shopGood("2", id.getAsString(), "优惠券不存在");
            member.giveCoupon(rule, rule.get("ShopId").getAsString(), rule.get("ShopName").getAsString());
        }
        for (com.google.gson.JsonElement id : account.has("Cards") ? account.getAsJsonArray("Cards") : new com.google.gson.JsonArray()) {
            member.addCard(catalog.card(id.getAsString()));
        }
    }

    /** The members the member invited (level 1), or those they invited in turn (level 2), paged. */
    private Object children(StubServer.Call call) throws StubServer.Refusal {
        Member member = member(call);
        boolean second = "2".equals(call.param("level"));
        List<Map<String, String>> children = new ArrayList<>();
        for (Member child : byUserNo.values()) {
            Member inviter = second && child.inviter != null ? child.inviter.inviter : child.inviter;
            if (inviter == member) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("Name", child.NickName);
                row.put("Phone", child.Account);
                row.put("Image", child.HeadImage);
                row.put("CreateDate", child.joined);
                children.add(row);
            }
        }
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("Count", String.valueOf(children.size()));
        level.put("DataList", CatalogApi.page(children, call));
        return CommonApi.source(List.of(level));
    }

    /** One of the member's cards, by its code. */
    private Object card(StubServer.Call call) throws StubServer.Refusal {
        for (Map<String, String> card : member(call).cards) {
            if (card.get("CouponCode").equals(call.param("cardCode"))) {
                return CarApi.reply(card);
            }
        }
        throw new StubServer.Refusal("会员卡不存在");
    }

    /** The member's records of the balance or the commission (moneyType), of a kind (recordType, 0 all), newest first and paged. */
    private Object moneyRecords(StubServer.Call call) throws StubServer.Refusal {
        if (call.param("moneyType") == null) {
            // the other version's balance page asks by type (1 top-ups, 2 moved in, 3 paid out) and reads a bare list
            String kind = Map.of("1", "5", "2", "6", "3", "2").get(call.param("type"));
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> record : member(call).moneyRecords) {
                if ("1".equals(record.get("MoneyType")) && record.get("RecordType").equals(kind)) {
                    rows.add(Map.of("SerialNo", record.get("SerialNo"), "RecordDate", record.get("TradingTime"), "ChangeMoney", record.get("ChangeMoney")));
                }
            }
            return CatalogApi.page(rows, call);
        }
        List<Map<String, String>> records = new ArrayList<>();
        for (Map<String, String> record : member(call).moneyRecords) {
            if (record.get("MoneyType").equals(call.param("moneyType"))
                    && ("0".equals(call.param("recordType")) || record.get("RecordType").equals(call.param("recordType")))) {
                records.add(record);
            }
        }
        return CommonApi.source(CatalogApi.page(records, call));
    }

    /** Moves an amount of the commission into the balance when the commission covers it. */
    private Object changeBalance(StubServer.Call call) throws StubServer.Refusal {
        Member member = member(call);
        BigDecimal amount = new BigDecimal(call.param("money"));
        member.ShareMoney = Member.take(member.ShareMoney, amount, "佣金余额不足");
        member.Money = new BigDecimal(member.Money).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        member.record("2", "6", "转入余额", amount.negate());
        member.record("1", "6", "佣金转入", amount);
        return null;
    }

    /** Records a request to withdraw an amount of the commission to a bank card, holding it back. */
    private Object applyGetMoney(StubServer.Call call) throws StubServer.Refusal {
        Member member = member(call);
        String card = call.param("bankCard");
        if (card == null || card.length() < 4 || call.param("name") == null || call.param("name").isEmpty()) {
            throw new StubServer.Refusal("请填写完整的银行卡信息");
        }
        BigDecimal amount = new BigDecimal(call.param("money"));
        member.ShareMoney = Member.take(member.ShareMoney, amount, "佣金余额不足");
        member.record("2", "7", "提现申请（" + call.param("bankName") + "尾号" + card.substring(card.length() - 4) + "）", amount.negate());
        return null;
    }

    /** Changes the nickname, sex or name that the request gives. */
    private Object modify(StubServer.Call call) throws StubServer.Refusal {
        Member member = member(call);
        if (call.param("NickName") != null) {
            if (call.param("NickName").trim().isEmpty()) {
                throw new StubServer.Refusal("昵称不能为空");
            }
            member.NickName = call.param("NickName").trim();
        }
        if (call.param("Sex") != null) {
            member.Sex = call.param("Sex");
        }
        if (call.param("name") != null) {
            member.Name = call.param("name");
        }
        return null;
    }

    private Member newMember() {
        Member member = new Member();
        Map<String, String> welcome = new LinkedHashMap<>();
        welcome.put("Id", "1");
        welcome.put("Title", "欢迎加入");
        welcome.put("Details", "感谢注册，祝您用车愉快。");
        welcome.put("CreateTime", java.time.LocalDate.now().toString());
        welcome.put("MessageType", "0");
        welcome.put("Statue", "0");
        member.messages.add(welcome);
        member.UserId = String.valueOf(byUserNo.size() + 1);
        member.UserNo = String.valueOf(100000 + byUserNo.size() + 1);
        byUserNo.put(member.UserNo, member);
        return member;
    }

    private Map<String, Object> session(Member member, boolean first) {
        String token = UUID.randomUUID().toString();
        byToken.put(token, member);
        Map<String, Object> source = new LinkedHashMap<>();
        source.put("access_token", token);
        source.put("IsFirst", first);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", "");
        reply.put("source", source);
        return reply;
    }
}
