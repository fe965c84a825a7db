/*
 * Stand-in backend (see StubServer): the members' cars, Car/*.
 */
package com.velrarix.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CarApi {

    /** A car of a member, as the app's UserMainCarInfo reads it. */
    static class Car {
        String Id;
        String Name;
        String Logo;
        String CarCardNo = "";
        String RoadLength = "";
        boolean IsMain;
    }

    private final Map<MemberApi.Member, List<Car>> cars = new HashMap<>();
    private final MemberApi members;

    private CarApi(MemberApi members) {
        this.members = members;
    }

    static void register(StubServer server, MemberApi members) {
        CarApi api = new CarApi(members);
        server.route("Car/UserMainCarInfo", api::mainCar);
    }

    private List<Car> cars(StubServer.Call call) throws StubServer.Refusal {
        return cars.computeIfAbsent(members.member(call), member -> new ArrayList<>());
    }

    /** The member's default car; source is null when they have none. */
    private Object mainCar(StubServer.Call call) throws StubServer.Refusal {
        Car main = null;
        for (Car car : cars(call)) {
            if (car.IsMain) {
                main = car;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("message", "");
        reply.put("source", main);
        return reply;
    }
}
