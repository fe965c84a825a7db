/*
 * Stand-in backend (see StubServer): the car-care projects of the seed data (wash, beauty,
 * decoration, upkeep and repair), the goods that fit them, and the replies the other version of
 * the ordering screens reads as bare lists.
 */
package com.velrarix.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProjectApi {
    private final CatalogApi catalog;

    private ProjectApi(CatalogApi catalog) {
        this.catalog = catalog;
    }

    static void register(StubServer server, CatalogApi catalog) {
        ProjectApi api = new ProjectApi(catalog);
        server.route("AppIndex/GetCarWash", call -> api.category("wash"));
        server.route("AppIndex/GetCarCosmetology", call -> api.category("cosmetology"));
        server.route("AppIndex/GetCarDecoration", call -> api.category("decoration"));
        server.route("AppIndex/GetRepairProject", call -> CommonApi.source(List.of(
                api.group("保养项目", "1", api.category("upkeep")), api.group("维修项目", "2", api.category("repair")))));
        server.route("AppIndex/GetProjectByRoadLength", api::due);
        server.route("Package/GetGoodListByProjectIds", api::goods);
    }

    List<JsonObject> category(String category) {
        List<JsonObject> projects = new ArrayList<>();
        for (JsonObject project : catalog.seeds("projects")) {
            if (project.get("Category").getAsString().equals(category)) {
                projects.add(project);
            }
        }
        return projects;
    }

    private Map<String, Object> group(String name, String contentType, List<JsonObject> projects) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("Name", name);
        group.put("ContentType", contentType);
        group.put("List", projects);
        return group;
    }

    /** The upkeep and repair projects whose interval the given mileage has reached. */
    private Object due(StubServer.Call call) throws StubServer.Refusal {
        int roadLength;
        try {
            roadLength = Integer.parseInt(call.param("roadLength").trim());
        } catch (RuntimeException e) {
            throw new StubServer.Refusal("请输入正确的公里数");
        }
        List<JsonObject> due = new ArrayList<>();
        for (JsonObject project : catalog.seeds("projects")) {
            int interval = project.get("IntervalKm").getAsInt();
            if (interval > 0 && roadLength >= interval) {
                due.add(project);
            }
        }
        return CommonApi.source(due);
    }

    /** For each project named, the goods that fit it. */
    private Object goods(StubServer.Call call) {
        List<Map<String, Object>> parts = new ArrayList<>();
        for (String id : Arrays.asList(call.param("projectIds").split(","))) {
            for (JsonObject project : catalog.seeds("projects")) {
                if (project.get("Id").getAsString().equals(id.trim())) {
                    List<JsonObject> goods = new ArrayList<>();
                    for (JsonObject good : catalog.seeds("projectGoods")) {
                        if (good.get("ProjectId").getAsString().equals(id.trim())) {
                            goods.add(good);
                        }
                    }
                    Map<String, Object> part = new LinkedHashMap<>();
                    part.put("ProjectName", project.get("ProjectName").getAsString());
                    part.put("GoodList", goods);
                    part.put("SelectGood", goods.isEmpty() ? null : goods.get(0));
                    parts.add(part);
                }
            }
        }
        return parts;
    }
}
