/*
 * Stand-in backend (see StubServer): the Common/* and AppIndex/* paths, from the seed data.
 */
package com.velrarix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class CommonApi {

    static void register(StubServer server) {
        CommonApi api = new CommonApi(server);
        server.route("Common/UserAppVersion", call -> source(Collections.singletonList(server.data.get("version"))));
        server.route("Common/GetAppImage", call -> server.data.get("appImages"));
        server.route("Common/GetCityInfo", api::cityInfo);
        server.route("AppIndex/GetProject", api::project);
    }

    private final StubServer server;

    private CommonApi(StubServer server) {
        this.server = server;
    }

    /** {"source": list}, the shape most payloads of this backend take. */
    static Map<String, Object> source(Object list) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("source", list);
        return map;
    }

    /** The city as the app keeps it: Id, Name and the initial FName. */
    private static JsonObject city(JsonElement seed) {
        JsonObject city = new JsonObject();
        for (String key : new String[] {"Id", "Name", "FName"}) {
            city.add(key, seed.getAsJsonObject().get(key));
        }
        return city;
    }

    /**
     * With cityName (as the location names it, "常州市" or "常州"), the city the user is in;
     * without, every city grouped by initial, with the hot cities first.
     */
    private Object cityInfo(StubServer.Call call) throws StubServer.Refusal {
        JsonArray cities = server.data.getAsJsonArray("cities");
        String cityName = call.param("cityName");
        if (cityName != null) {
            for (JsonElement seed : cities) {
                String name = seed.getAsJsonObject().get("Name").getAsString();
                if (cityName.startsWith(name)) {
                    return source(Collections.singletonList(city(seed)));
                }
            }
            throw new StubServer.Refusal("当前城市暂未开通服务");
        }
        List<JsonObject> hot = new ArrayList<>();
        Map<String, List<JsonObject>> byInitial = new TreeMap<>();
        for (JsonElement seed : cities) {
            JsonObject city = city(seed);
            if (seed.getAsJsonObject().get("Hot").getAsBoolean()) {
                hot.add(city);
            }
            byInitial.computeIfAbsent(city.get("FName").getAsString(), k -> new ArrayList<>()).add(city);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group("热门城市", hot));
        byInitial.forEach((initial, list) -> groups.add(group(initial, list)));
        return source(groups);
    }

    private static Map<String, Object> group(String info, List<JsonObject> cities) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("Info", info);
        group.put("ls", cities);
        return group;
    }

    /** The home page groups (banners, projects, adverts) of a city that the backend serves. */
    private Object project(StubServer.Call call) throws StubServer.Refusal {
        for (JsonElement seed : server.data.getAsJsonArray("cities")) {
            if (seed.getAsJsonObject().get("Id").getAsString().equals(call.param("cityId"))) {
                return source(server.data.get("homeGroups"));
            }
        }
        throw new StubServer.Refusal("城市不存在");
    }
}
