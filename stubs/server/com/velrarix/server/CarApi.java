/*
 * Stand-in backend (see StubServer): the car catalogue of the seed data (brands, series,
 * versions, years, sale versions, plate provinces and cities) and the members' garages, Car/*.
 */
package com.velrarix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class CarApi {

    /** A car of a member, as the app's UserMainCarInfo and UserCarPortInfo read it. */
    static class Car {
        String Id;
        String Name;
        String BrandName;
        String VersionName;
        String Year;
        String Volume = "";
        String ProductDate = "";
        String Logo;
        String CarCardNo = "";
        String VolumeNo = "";
        String CarFrameNo = "";
        String RoadLength = "";
        String BuyDate = "";
        String CityId = "";
        String CityName = "";
        boolean IsMain;
    }

    private final Map<MemberApi.Member, List<Car>> garages = new HashMap<>();
    private final StubServer server;
    private final MemberApi members;
    private int nextCarId = 1;

    private CarApi(StubServer server, MemberApi members) {
        this.server = server;
        this.members = members;
    }

    static CarApi register(StubServer server, MemberApi members) {
        CarApi api = new CarApi(server, members);
        server.route("Car/UserMainCarInfo", call -> reply(api.mainCar(call)));
        server.route("Car/GetUserCarList", api::carList);
        server.route("Car/SetMainCar", api::setMain);
        server.route("Car/DeleteUserCar", api::delete);
        server.route("Car/AddUserCar", api::add);
        server.route("Car/PerfectCarInfo", api::perfect);
        server.route("Car/GetProvinces", call -> CommonApi.source(server.data.get("provinces")));
        server.route("Car/GetCitys", call -> CommonApi.source(server.data.getAsJsonObject("plateCities").get(call.param("province"))));
        server.route("Common/GetCarBrand", call -> CommonApi.source(api.brands(call.param("name"))));
        server.route("Common/GetCarSery", call -> CommonApi.source(api.series(call.param("carBrandId"))));
        server.route("Common/GetCarVersion", call -> CommonApi.source(api.children("carVersions", "SeryId", call.param("carSeryId"))));
        server.route("Common/GetCarYear", call -> CommonApi.source(api.children("carYears", "VersionId", call.param("carVersionId"))));
        server.route("Common/GetCarYearSale", call -> CommonApi.source(api.children("carYearSales", "YearId", call.param("carYearId"))));
        return api;
    }

    static Map<String, Object> reply(Object source) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", "");
        reply.put("source", source);
        return reply;
    }

    /**
     * The member's cars; the other version of the screens (it sends userId) reads them as a bare
     * list under its own names.
     */
    private Object carList(StubServer.Call call) throws StubServer.Refusal {
        if (call.param("userId") == null) {
            return CommonApi.source(garage(call));
        }
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Car car : garage(call)) {
            Map<String, Object> old = new LinkedHashMap<>();
            old.put("Carid", car.Id);
            old.put("Carname", car.Name);
            old.put("Image", car.Logo);
            old.put("Ismain", car.IsMain);
            cars.add(old);
        }
        return cars;
    }

    private List<Car> garage(StubServer.Call call) throws StubServer.Refusal {
        return garages.computeIfAbsent(members.member(call), member -> new ArrayList<>());
    }

    private Car car(StubServer.Call call, String id) throws StubServer.Refusal {
        for (Car car : garage(call)) {
            if (car.Id.equals(id)) {
                return car;
            }
        }
        throw new StubServer.Refusal("车辆不存在");
    }

    /** The member's default car, or null when they have none. */
    Car mainCar(StubServer.Call call) throws StubServer.Refusal {
        for (Car car : garage(call)) {
            if (car.IsMain) {
                return car;
            }
        }
        return null;
    }

    private Object setMain(StubServer.Call call) throws StubServer.Refusal {
        Car chosen = car(call, call.param("userCarId"));
        for (Car car : garage(call)) {
            car.IsMain = car == chosen;
        }
        return null;
    }

    /** Removes a car that is not the default one. */
    private Object delete(StubServer.Call call) throws StubServer.Refusal {
        Car car = car(call, call.param("userCarId"));
        if (car.IsMain) {
            throw new StubServer.Refusal("默认车型无法删除");
        }
        garage(call).remove(car);
        return null;
    }

    private JsonObject seed(String list, String id) throws StubServer.Refusal {
        for (JsonElement element : server.data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Refusal("车型不存在");
    }

    /** Adds the chosen series, version and year to the garage; the first car is the default. */
    private Object add(StubServer.Call call) throws StubServer.Refusal {
        JsonObject sery = seed("carSeries", call.param("CarSeriesId"));
        JsonObject brand = seed("carBrands", sery.get("BrandId").getAsString());
        Car car = new Car();
        car.Id = String.valueOf(nextCarId++);
        car.BrandName = brand.get("Name").getAsString() + " " + sery.get("Name").getAsString();
        car.Logo = brand.get("Logo").getAsString();
        String version = call.param("CarVersionId");
        car.VersionName = version == null || version.isEmpty() || "0".equals(version) ? "" : seed("carVersions", version).get("Name").getAsString();
        String year = call.param("CarYearId");
        car.Year = year == null || year.isEmpty() || "0".equals(year) ? "" : seed("carYears", year).get("YearName").getAsString().replace("款", "");
        car.Name = (car.BrandName + " " + car.VersionName).trim();
        // the version names the displacement first ("1.4T 自动舒适型"), the year is the model year
        car.Volume = car.VersionName.split(" ")[0];
        car.ProductDate = car.Year;
        car.IsMain = garage(call).isEmpty();
        garage(call).add(car);
        return null;
    }

    /**
     * Completes the car's plate, engine and frame numbers, mileage, purchase date or plate city:
     * each request changes the fields it gives, the others come empty and stay as they were.
     */
    private Object perfect(StubServer.Call call) throws StubServer.Refusal {
        Car car = car(call, call.param("UserCarId"));
        car.CarCardNo = given(call, "CarNo", car.CarCardNo);
        car.VolumeNo = given(call, "EngineNo", car.VolumeNo);
        car.CarFrameNo = given(call, "CarFrameNo", car.CarFrameNo);
        car.RoadLength = given(call, "RoadLength", car.RoadLength);
        car.BuyDate = given(call, "BuyDate", car.BuyDate);
        String cityId = given(call, "CityId", car.CityId);
        for (Map.Entry<String, JsonElement> province : server.data.getAsJsonObject("plateCities").entrySet()) {
            for (JsonElement city : province.getValue().getAsJsonArray()) {
                if (city.getAsJsonObject().get("Id").getAsString().equals(cityId) && !cityId.equals(car.CityId)) {
                    car.CityId = cityId;
                    car.CityName = city.getAsJsonObject().get("Name").getAsString();
                }
            }
        }
        return null;
    }

    private static String given(StubServer.Call call, String name, String current) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? current : value;
    }

    /** The brands whose name holds the name given (all for none), grouped by initial, the hot ones first under "热门品牌". */
    private List<Map<String, Object>> brands(String name) {
        List<JsonObject> hot = new ArrayList<>();
        Map<String, List<JsonObject>> byInitial = new TreeMap<>();
        for (JsonElement element : server.data.getAsJsonArray("carBrands")) {
            JsonObject brand = element.getAsJsonObject();
            if (name != null && !brand.get("Name").getAsString().contains(name)) {
                continue;
            }
            if (brand.get("Hot").getAsBoolean()) {
                hot.add(brand);
            }
            byInitial.computeIfAbsent(brand.get("BranNo").getAsString(), k -> new ArrayList<>()).add(brand);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(group("热门品牌", hot));
        byInitial.forEach((initial, list) -> groups.add(group(initial, list)));
        return groups;
    }

    /** A brand's series grouped by maker. */
    private List<Map<String, Object>> series(String brandId) {
        Map<String, List<JsonObject>> byMaker = new LinkedHashMap<>();
        for (JsonObject sery : children("carSeries", "BrandId", brandId)) {
            byMaker.computeIfAbsent(sery.get("Maker").getAsString(), k -> new ArrayList<>()).add(sery);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        byMaker.forEach((maker, list) -> groups.add(group(maker, list)));
        return groups;
    }

    private static Map<String, Object> group(String name, List<JsonObject> items) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("BrandNo", name);
        group.put("Brands", items);
        return group;
    }

    private List<JsonObject> children(String list, String parentKey, String parentId) {
        List<JsonObject> children = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get(parentKey).getAsString().equals(parentId)) {
                children.add(element.getAsJsonObject());
            }
        }
        return children;
    }
}
