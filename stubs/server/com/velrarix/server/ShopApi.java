/*
 * Stand-in backend (see StubServer): the shops' lists, details, goods and comments of the seed
 * data, and what members do there: collect shops and packages, receive coupons, Shop/*.
 */
package com.velrarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ShopApi {
    private final StubServer server;
    private final CatalogApi catalog;
    private final MemberApi members;

    private ShopApi(StubServer server, CatalogApi catalog, MemberApi members) {
        this.server = server;
        this.catalog = catalog;
        this.members = members;
    }

    static void register(StubServer server, CatalogApi catalog, MemberApi members) {
        ShopApi api = new ShopApi(server, catalog, members);
        server.route("Shop/GetShopList", api::shops);
        server.route("AppIndex/GetNearShop", call -> call.param("proIds") != null ? api.shops(call) : catalog.nearShops(call));
        server.route("Shop/GetShopListByCityID", api::shops);
        server.route("Shop/GetShopLabelByTypeID", call -> CommonApi.source(server.data.get("shopLabels")));
        server.route("Shop/GetShopService", api::serviceTypes);
        server.route("Shop/GetShopInfo", api::shopInfo);
        server.route("Shop/GetShopGood", api::goods);
        server.route("Shop/GetShopComment", api::comments);
        server.route("Shop/CollecteShop", call -> api.collect(call, members.member(call).collectedShops, "ShopId"));
        server.route("Shop/CollecteService", call -> api.collect(call, members.member(call).collectedPackages, "serviceId"));
        server.route("Shop/GetCollecte", api::collections);
        server.route("Shop/ReceiveCoupon", api::receiveCoupon);
        server.route("Package/GetPackageInfo", api::packageInfo);
    }

    /** The member of the request, or null for a caller who is not logged in. */
    private MemberApi.Member caller(StubServer.Call call) {
        try {
            return members.member(call);
        } catch (StubServer.Refusal refusal) {
            return null;
        }
    }

    /**
     * A city's shops, narrowed by district, service type and label, sorted by the rule and paged;
     * for the other version of the ordering screens (it sends the projects, proIds) the shops that
     * can do them, nearest first, with the price of the chosen goods, as a bare list.
     */
    private Object shops(StubServer.Call call) {
        if (call.param("proIds") != null) {
            double price = 0;
            for (String goodId : String.valueOf(call.param("goodIds")).split(",")) {
                for (JsonObject good : catalog.seeds("projectGoods")) {
                    if (good.get("GoodId").getAsString().equals(goodId)) {
                        price += good.get("Price").getAsDouble();
                    }
                }
            }
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject seed : catalog.seeds("shops")) {
                if (seed.get("CityId").getAsString().equals(call.param("cityId"))) {
                    JsonObject view = catalog.shopView(seed, call.param("longitude"), call.param("latitude"));
                    JsonObject store = new JsonObject();
                    store.add("Id", seed.get("Id"));
                    store.add("ShopName", seed.get("Name"));
                    store.add("Address", seed.get("Address"));
                    store.add("AvgScore", seed.get("AvgScore"));
                    store.add("Jingwei", view.get("Jingwei"));
                    store.addProperty("Distance", view.get("Distance").getAsDouble());
                    store.add("ShopImage", seed.get("Logo"));
                    store.add("Stars", seed.get("AvgScore"));
                    store.add("BusinessTime", seed.get("BusinessTime"));
                    store.addProperty("Price", String.valueOf(price));
                    stores.add(store);
                }
            }
            stores.sort(java.util.Comparator.comparingDouble(store -> store.get("Distance").getAsDouble()));
            return CatalogApi.page(stores, call);
        }
        List<JsonObject> shops = new ArrayList<>();
        Set<String> services = covered(call.param("shopServiceType"));
        for (JsonObject seed : catalog.seeds("shops")) {
            if (seed.get("CityId").getAsString().equals(call.param("cityID") != null ? call.param("cityID") : call.param("cityId"))
                    && CatalogApi.matches(call.param("districtID"), seed.get("DistrictID").getAsString())
                    && offers(seed, services)
                    && CatalogApi.matches(call.param("zizhi"), seed.get("Zizhi").getAsString())) {
                shops.add(catalog.shopView(seed, call.param("longitude"), call.param("latitude")));
            }
        }
        CatalogApi.sort(shops, call.param("shopOrderRule"), "SaleCount");
        return CommonApi.source(CatalogApi.page(shops, call));
    }

    /** The names of the service types that the filter covers, each type and those under it; null for any. */
    private Set<String> covered(String filter) {
        if (filter == null || filter.isEmpty() || "0".equals(filter)) {
            return null;
        }
        Map<String, JsonObject> types = new HashMap<>();
        for (JsonObject type : catalog.seeds("serviceTypes")) {
            types.put(type.get("Id").getAsString(), type);
        }
        Set<String> names = new HashSet<>();
        for (JsonObject type : types.values()) {
            for (JsonObject up = type; up != null; up = types.get(up.get("ParentId").getAsString())) {
                if (CatalogApi.matches(filter, up.get("Id").getAsString())) {
                    names.add(type.get("Name").getAsString());
                }
            }
        }
        return names;
    }

    /** Whether the shop names one of the services among its own (any shop for null). */
    private static boolean offers(JsonObject shop, Set<String> services) {
        if (services == null) {
            return true;
        }
        for (JsonElement service : shop.getAsJsonArray("Services")) {
            if (services.contains(service.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The service types under a parent type ("0" for the first level). */
    private Object serviceTypes(StubServer.Call call) {
        List<JsonObject> types = new ArrayList<>();
        String parent = call.param("projectTypeID") == null || call.param("projectTypeID").isEmpty() ? "0" : call.param("projectTypeID");
        for (JsonObject type : catalog.seeds("serviceTypes")) {
            if (type.get("ParentId").getAsString().equals(parent)) {
                types.add(type);
            }
        }
        return CommonApi.source(types);
    }

    /** A shop in full, and whether the caller has collected it. */
    private Object shopInfo(StubServer.Call call) throws StubServer.Refusal {
        String id = call.param("shopId") != null ? call.param("shopId") : call.param("ShopId");
        JsonObject seed = catalog.shop(id);
        JsonObject shop = catalog.shopView(seed, null, null);
        shop.addProperty("ShopId", id);
        shop.addProperty("ShopName", seed.get("Name").getAsString());
        shop.addProperty("Image", seed.get("Logo").getAsString());
        shop.addProperty("Phone", seed.get("ContactPhone").getAsString());
        shop.addProperty("Stars", seed.get("AvgScore").getAsString());
        shop.add("Service", seed.get("Services"));
        MemberApi.Member member = caller(call);
        shop.addProperty("IsCollection", member != null && member.collectedShops.contains(id));
        return CarApi.reply(shop);
    }

    /** The package of the id, or a shop's service as a package of that one service. */
    private JsonObject plan(String id) throws StubServer.Refusal {
        for (JsonObject seed : catalog.seeds("packages")) {
            if (String.valueOf(seed.get("PackageID").getAsInt()).equals(id)) {
                return seed;
            }
        }
        for (JsonObject group : catalog.seeds("shopGoods")) {
            for (JsonElement element : group.getAsJsonArray("Services")) {
                JsonObject service = element.getAsJsonObject();
                if ("3".equals(group.get("OrderValue").getAsString()) && service.get("Id").getAsString().equals(id)) {
                    JsonObject plan = new JsonObject();
                    plan.add("PackageID", service.get("Id"));
                    plan.add("ShopID", group.get("ShopId"));
                    plan.add("PackageName", service.get("Name"));
                    plan.add("PackageImage", service.get("Image"));
                    plan.add("RealPrice", service.get("Price"));
                    plan.add("MarketPrice", service.get("MarketPrice"));
                    plan.add("SaleCount", service.get("SaleCount"));
                    plan.add("Service", service.get("Name"));
                    JsonObject line = new JsonObject();
                    line.add("GoodName", service.get("Name"));
                    line.add("ProjectFee", service.get("Price"));
                    JsonArray goods = new JsonArray();
                    goods.add(line);
                    plan.add("Goods", goods);
                    return plan;
                }
            }
        }
        throw new StubServer.Refusal("套餐不存在");
    }

    /** A package in full with its shop and goods lines, and whether the caller has collected it. */
    private Object packageInfo(StubServer.Call call) throws StubServer.Refusal {
        JsonObject seed = plan(call.param("packageID"));
        String id = String.valueOf(seed.get("PackageID").getAsInt());
        JsonObject shop = catalog.shopView(catalog.shop(seed.get("ShopID").getAsString()), null, null);
        JsonObject plan = seed.deepCopy();
        plan.remove("Goods");
        plan.addProperty("PackageID", id);
        plan.add("Price", seed.get("RealPrice"));
        plan.addProperty("ProjectTypeString", seed.get("Service").getAsString().replace(";", "、"));
        MemberApi.Member member = caller(call);
        plan.addProperty("IsCollection", member != null && member.collectedPackages.contains(id));
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement line : seed.getAsJsonArray("Goods")) {
            JsonObject good = line.getAsJsonObject().deepCopy();
            good.add("PackageProjectName", good.get("GoodName"));
            good.addProperty("Count", "1");
            goods.add(good);
        }
        Map<String, Object> source = new java.util.LinkedHashMap<>();
        source.put("Package", plan);
        source.put("ShopShortInfo", shop);
        source.put("PackageDetailsList", goods);
        source.put("ServiceCar", List.of());
        return CarApi.reply(source);
    }

    /** A shop's coupons, cards and services, in groups. */
    private Object goods(StubServer.Call call) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : catalog.seeds("shopGoods")) {
            if (group.get("ShopId").getAsString().equals(call.param("shopId"))) {
                groups.add(group);
            }
        }
        return CommonApi.source(groups);
    }

    private Object comments(StubServer.Call call) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : catalog.seeds("comments")) {
            if (comment.get("ShopId").getAsString().equals(call.param("shopId"))) {
                comments.add(comment);
            }
        }
        return CommonApi.source(CatalogApi.page(comments, call));
    }

    /** Collects the shop or package the request names, or un-collects it when it is collected. */
    private Object collect(StubServer.Call call, List<String> collected, String idParam) throws StubServer.Refusal {
        String id = call.param(idParam);
        if (id == null || id.isEmpty()) {
            throw new StubServer.Refusal("参数错误");
        }
        if (!collected.remove(id)) {
            collected.add(id);
        }
        return null;
    }

    /** The member's collected shops (type 1) or packages (type 2). */
    private Object collections(StubServer.Call call) throws StubServer.Refusal {
        MemberApi.Member member = members.member(call);
        List<JsonObject> list = new ArrayList<>();
        if ("2".equals(call.param("type"))) {
            for (JsonObject seed : catalog.seeds("packages")) {
                if (member.collectedPackages.contains(String.valueOf(seed.get("PackageID").getAsInt()))) {
                    list.add(catalog.packageView(seed, call.param("lon"), call.param("lat")));
                }
            }
        } else {
            for (JsonObject seed : catalog.seeds("shops")) {
                if (member.collectedShops.contains(seed.get("Id").getAsString())) {
                    list.add(catalog.shopView(seed, call.param("lon"), call.param("lat")));
                }
            }
        }
        return CommonApi.source(list);
    }

    /** Gives the member the coupon of the rule, once. */
    private Object receiveCoupon(StubServer.Call call) throws StubServer.Refusal {
        MemberApi.Member member = members.member(call);
        String ruleId = call.param("ruleId");
        for (Map<String, String> coupon : member.coupons) {
            if (coupon.get("RuleId").equals(ruleId)) {
                throw new StubServer.Refusal("您已领取过该优惠券");
            }
        }
        for (JsonObject group : catalog.seeds("shopGoods")) {
            for (JsonElement element : group.getAsJsonArray("Services")) {
                JsonObject rule = element.getAsJsonObject();
                if ("2".equals(group.get("OrderValue").getAsString()) && rule.get("Id").getAsString().equals(ruleId)) {
                    String shopId = group.get("ShopId").getAsString();
                    member.giveCoupon(rule, shopId, catalog.shop(shopId).get("Name").getAsString());
                    return null;
                }
            }
        }
        throw new StubServer.Refusal("优惠券不存在");
    }
}
