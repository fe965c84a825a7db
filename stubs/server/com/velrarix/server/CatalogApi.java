/*
 * Stand-in backend (see StubServer): the catalogue of shops, packages, districts and news, from
 * the seed data, filtered, sorted and paged as each request asks.
 */
package com.velrarix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class CatalogApi {
    private final StubServer server;

    private CatalogApi(StubServer server) {
        this.server = server;
    }

    static CatalogApi register(StubServer server) {
        CatalogApi api = new CatalogApi(server);
        server.route("Package/GetPackageList", api::packages);
        server.route("AppIndex/TopNews", call -> CommonApi.source(api.news(null, true)));
        server.route("Common/GetCityAreaList", api::areas);
        server.route("Shop/GetShopListByShopName", api::shopsByName);
        server.route("Package/GetCarProject", call -> {
            List<JsonObject> types = new ArrayList<>();
            for (JsonObject type : api.seeds("serviceTypes")) {
                if (type.get("ParentId").getAsString().equals(call.param("parentId"))) {
                    types.add(type);
                }
            }
            return CommonApi.source(types);
        });
        server.route("Common/GetColumnList", call -> CommonApi.source(page(api.seeds("columns"), call)));
        server.route("Common/GetNewList", call -> CommonApi.source(page(api.news(call.param("columnId"), false), call)));
        server.route("Common/GetKeyWord", call -> CommonApi.source(server.data.get("keywords")));
        return api;
    }

    List<JsonObject> seeds(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray(name)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    JsonObject shop(String id) throws StubServer.Refusal {
        for (JsonObject shop : seeds("shops")) {
            if (shop.get("Id").getAsString().equals(id)) {
                return shop;
            }
        }
        throw new StubServer.Refusal("门店不存在");
    }

    /** A member card that a shop sells. */
    JsonObject card(String id) throws StubServer.Refusal {
        return shopGood("1", id, "会员卡不存在");
    }

    /** A shop's good of a kind (OrderValue 1 a card, 2 a coupon rule), with its shop's id and name. */
    JsonObject shopGood(String kind, String id, String refusal) throws StubServer.Refusal {
        for (JsonObject group : seeds("shopGoods")) {
            for (JsonElement element : group.getAsJsonArray("Services")) {
                if (kind.equals(group.get("OrderValue").getAsString()) && element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                    JsonObject good = element.getAsJsonObject().deepCopy();
                    good.addProperty("ShopId", group.get("ShopId").getAsString());
                    good.addProperty("ShopName", shop(group.get("ShopId").getAsString()).get("Name").getAsString());
                    return good;
                }
            }
        }
        throw new StubServer.Refusal(refusal);
    }

    /** Kilometres between two points, two decimals, or "0" when the request gives no position. */
    static String distance(String lng, String lat, JsonObject shop) {
        if (lng == null || lat == null || lng.isEmpty() || lat.isEmpty()) {
            return "0";
        }
        double lat1 = Math.toRadians(Double.parseDouble(lat));
        double lat2 = Math.toRadians(shop.get("Latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(shop.get("Longitude").getAsDouble() - Double.parseDouble(lng));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return String.format(Locale.ROOT, "%.2f", 6371.0 * 2 * Math.asin(Math.sqrt(a)));
    }

    /** A shop as the lists show it, with its distance from the given position. */
    JsonObject shopView(JsonObject seed, String lng, String lat) {
        JsonObject shop = seed.deepCopy();
        shop.addProperty("Distance", distance(lng, lat, seed));
        shop.addProperty("Jingwei", seed.get("Longitude").getAsString() + "," + seed.get("Latitude").getAsString());
        return shop;
    }

    static <T> List<T> page(List<T> list, StubServer.Call call) {
        int index = call.param("pageIndex") == null ? 1 : Integer.parseInt(call.param("pageIndex"));
        int size = call.param("pageSize") == null ? list.size() : Integer.parseInt(call.param("pageSize"));
        int from = Math.min(list.size(), (index - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static Comparator<JsonObject> byDistance() {
        return Comparator.comparingDouble(shop -> Double.parseDouble(shop.get("Distance").getAsString()));
    }

    /** The city's shops of one service type (1 at the door, 2 in the shop), nearest first. */
    Object nearShops(StubServer.Call call) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject seed : seeds("shops")) {
            if (seed.get("CityId").getAsString().equals(call.param("cityId"))
                    && (call.param("type") == null || seed.get("ServiceType").getAsString().equals(call.param("type")))) {
                shops.add(shopView(seed, call.param("lng"), call.param("lat")));
            }
        }
        shops.sort(byDistance());
        return CommonApi.source(shops);
    }

    /**
     * The city's shops whose name holds the given text, nearest first and paged. When none does,
     * the reply is code 260 with the city's other shops to recommend.
     */
    private Object shopsByName(StubServer.Call call) throws StubServer.Refusal {
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> city = new ArrayList<>();
        for (JsonObject seed : seeds("shops")) {
            if (seed.get("CityId").getAsString().equals(call.param("cityID"))) {
                JsonObject shop = shopView(seed, call.param("longitude"), call.param("latitude"));
                city.add(shop);
                if (call.param("shopName") != null && seed.get("Name").getAsString().contains(call.param("shopName"))) {
                    found.add(shop);
                }
            }
        }
        found.sort(byDistance());
        if (found.isEmpty()) {
            throw new StubServer.Refusal("260", "true", "没有找到相关的门店", CommonApi.source(page(city, call)));
        }
        return CommonApi.source(page(found, call));
    }

    /**
     * The packages of a city's shops, narrowed by district, name, hot flag and service types (or the projects they hold),
     * sorted by the rule (see sort) and paged.
     */
    private Object packages(StubServer.Call call) throws StubServer.Refusal {
        List<JsonObject> packages = new ArrayList<>();
        String lng = call.param("longitude");
        String lat = call.param("latitude");
        // the maintenance screen names its chosen projects as the third type: the packages holding one of them
        List<String> projects = Arrays.asList(String.valueOf(call.param("thirdPackageServiceType")).split(","));
        for (JsonObject seed : seeds("packages")) {
            JsonObject shop = shop(seed.get("ShopID").getAsString());
            if (!shop.get("CityId").getAsString().equals(call.param("cityID"))
                    || !matches(call.param("districtID"), shop.get("DistrictID").getAsString())
                    || "1".equals(call.param("isHot")) && !seed.get("IsHot").getAsBoolean()
                    || !matches(call.param("zizhi"), shop.get("Zizhi").getAsString())
                    || call.param("packageName") != null && !seed.get("PackageName").getAsString().contains(call.param("packageName"))) {
                continue;
            }
            String[] types = {"firstPackageServiceType", "secondPackageServiceType", "thirdPackageServiceType"};
            boolean typed = true;
            for (int i = 0; i < types.length; i++) {
                typed &= matches(call.param(types[i]), seed.getAsJsonArray("ServiceTypes").get(i).getAsString());
            }
            for (JsonElement project : seed.getAsJsonArray("Projects")) {
                typed |= projects.contains(project.getAsString());
            }
            if (typed) {
                packages.add(packageView(seed, lng, lat));
            }
        }
        sort(packages, call.param("packageOrderRule"), "SaleCount");
        return CommonApi.source(page(packages, call));
    }

    /** A package as the lists show it: with its shop's name, grade, place and distance. */
    JsonObject packageView(JsonObject seed, String lng, String lat) throws StubServer.Refusal {
        JsonObject shop = shop(seed.get("ShopID").getAsString());
        JsonObject view = seed.deepCopy();
        view.remove("ServiceTypes");
        view.addProperty("ShopName", shop.get("Name").getAsString());
        view.addProperty("Zizhi", shop.get("Zizhi").getAsString());
        view.addProperty("Distance", distance(lng, lat, shop));
        view.addProperty("Jingwei", shop.get("Longitude").getAsString() + "," + shop.get("Latitude").getAsString());
        return view;
    }

    /**
     * The app's order rules: 1 as listed, 3 nearest first, 5 best score first, 7 best selling
     * first (sales read from the field named).
     */
    static void sort(List<JsonObject> list, String rule, String sales) {
        if ("3".equals(rule)) {
            list.sort(byDistance());
        } else if ("5".equals(rule)) {
            list.sort(Comparator.comparingDouble((JsonObject item) -> item.has("AvgScore") ? item.get("AvgScore").getAsDouble() : 0).reversed());
        } else if ("7".equals(rule)) {
            list.sort(Comparator.comparingInt((JsonObject item) -> item.get(sales).getAsInt()).reversed());
        }
    }

    /** An empty or "0" filter takes everything; a filter may list several values, "121,122". */
    static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || "0".equals(filter) || Arrays.asList(filter.split(",")).contains(value);
    }

    /** News of a column (every column for null), or only the hot news. */
    List<JsonObject> news(String columnId, boolean hotOnly) {
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject item : seeds("news")) {
            if ((columnId == null || item.get("ColumnId").getAsString().equals(columnId))
                    && (!hotOnly || item.get("IsHot").getAsBoolean())) {
                news.add(item);
            }
        }
        return news;
    }

    /** The districts of a city. */
    private Object areas(StubServer.Call call) throws StubServer.Refusal {
        for (JsonObject city : seeds("cities")) {
            if (city.get("Id").getAsString().equals(call.param("cityID"))) {
                return CommonApi.source(city.get("Counties"));
            }
        }
        throw new StubServer.Refusal("城市不存在");
    }
}
