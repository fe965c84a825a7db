/*
 * Stand-in backend (see StubServer): the requirements members post for their cars and the
 * programmes shops offer for them, Good_Appointment/*. Status as the app reads it: 1 in
 * progress, 2 over.
 */
package com.velrarix.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps members' car-service requirements in memory and serves three routes over them, which
 * register adds to the server: add posts one, list pages the caller's own, and detail gives one of
 * the caller's in full with its programmes. A requirement starts in status "1". While it is "1",
 * offer appends a shop's package to it as a programme. choose marks a programme chosen and sets
 * its requirement to "2", after which offer refuses it. Requirements are only ever appended, so
 * ids taken from the list's size stay unique and follow insertion order.
 */
class AppointmentApi {

    /** One requirement of a member, with the programmes offered for it. */
    static class Appointment {
        String Id;
        String ProjectName;
        String RoadLengthName;
        String AvgScore;
        String CreateDate;
        /**
         * Status is compared as a string, so list's type must match it exactly; any type other
         * than "0", "1" or "2" lists nothing.
         */
        String Status = "1";
        String Detail;
        String Address;
        String IsJieChe;
        /**
         * The car fields default to empty strings, so a requirement posted with no main car still
         * shows them in detail; Gson by default leaves out fields that are null.
         */
        String CarId = "";
        String CarName = "";
        String Logo = "";
        String BuyDate = "";
        String RoadLength = "";
        /**
         * Nothing here fills Image, so detail always gives it as an empty array.
         */
        final List<String> Image = new ArrayList<>();
        final List<Map<String, Object>> PackageList = new ArrayList<>();
        /**
         * transient keeps Gson from writing the owning member into detail; list and appointment
         * compare it by identity.
         */
        transient MemberApi.Member member;
    }

    private final List<Appointment> appointments = new ArrayList<>();
    private final CatalogApi catalog;
    private final MemberApi members;
    private final CarApi cars;

    private AppointmentApi(CatalogApi catalog, MemberApi members, CarApi cars) {
        this.catalog = catalog;
        this.members = members;
        this.cars = cars;
    }

    static AppointmentApi register(StubServer server, CatalogApi catalog, MemberApi members, CarApi cars) {
        AppointmentApi api = new AppointmentApi(catalog, members, cars);
        server.route("Good_Appointment/AppointmentAdd", api::add);
        server.route("Good_Appointment/GetAppointmentList", api::list);
        server.route("Good_Appointment/AppointmentDetail", api::detail);
        return api;
    }

    /** Posts a requirement for the member's default car. */
    private Object add(StubServer.Call call) throws StubServer.Refusal {
        Appointment appointment = new Appointment();
        appointment.member = members.member(call);
        appointment.ProjectName = call.param("projectName");
        if (appointment.ProjectName == null || appointment.ProjectName.isEmpty()) {
            throw new StubServer.Refusal("请选择服务类型");
        }
        // Ids run by position: with two requirements stored, the next one gets "3".
        appointment.Id = String.valueOf(appointments.size() + 1);
        appointment.RoadLengthName = call.param("range");
        appointment.AvgScore = call.param("score");
        appointment.IsJieChe = call.param("isJieChe");
        appointment.Detail = call.param("detail");
        appointment.Address = call.param("address");
        appointment.CreateDate = StubServer.now();
        CarApi.Car car = cars.mainCar(call);
        if (car != null) {
            appointment.CarId = car.Id;
            appointment.CarName = car.Name;
            appointment.Logo = car.Logo;
            appointment.BuyDate = car.BuyDate;
            appointment.RoadLength = car.RoadLength;
        }
        appointments.add(appointment);
        return null;
    }

    /** The member's requirements, newest first and paged: type 0 all, 1 in progress, 2 over. */
    private Object list(StubServer.Call call) throws StubServer.Refusal {
        MemberApi.Member member = members.member(call);
        String type = call.param("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        // The loop walks backwards so that the last one appended, the newest, comes first; paging
        // is applied to these filtered, ordered rows.
        for (int i = appointments.size() - 1; i >= 0; i--) {
            Appointment appointment = appointments.get(i);
            // Type "0" matches any status, and type "2" keeps only requirements that choose has
            // ended; a null type matches nothing, since Status is never null.
            if (appointment.member == member && ("0".equals(type) || appointment.Status.equals(type))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("Id", appointment.Id);
                row.put("ProjectName", appointment.ProjectName);
                row.put("RoadLengthName", appointment.RoadLengthName);
                row.put("AvgScore", appointment.AvgScore);
                row.put("CreateDate", appointment.CreateDate);
                // OfferCount is the number of programmes offered so far.
                row.put("OfferCount", String.valueOf(appointment.PackageList.size()));
                row.put("Status", appointment.Status);
                rows.add(row);
            }
        }
        return CommonApi.source(Map.of("DataList", CatalogApi.page(rows, call)));
    }

    private Appointment appointment(MemberApi.Member member, String id) throws StubServer.Refusal {
        for (Appointment appointment : appointments) {
            // A null member skips the ownership check, which is how offer reaches any requirement;
            // with a member given, another member's id is refused as not existing.
            if (appointment.Id.equals(id) && (member == null || appointment.member == member)) {
                return appointment;
            }
        }
        throw new StubServer.Refusal("需求不存在");
    }

    /** The requirement in full, with the programmes offered for it. */
    private Object detail(StubServer.Call call) throws StubServer.Refusal {
        Appointment appointment = appointment(members.member(call), call.param("appointmentId"));
        // Gson writes the fields under their own names, including PackageList.
        JsonObject detail = new Gson().toJsonTree(appointment).getAsJsonObject();
        // The key is lower-case offerCount here, while list's rows use OfferCount.
        detail.addProperty("offerCount", String.valueOf(appointment.PackageList.size()));
        return CommonApi.source(detail);
    }

    /** A shop offers one of its packages for an open requirement; gives the programme's id. */
    String offer(String appointmentId, String packageId) throws StubServer.Refusal {
        Appointment appointment = appointment(null, appointmentId);
        // Only an open requirement takes offers; once choose has set it to "2", offers are
        // refused.
        if (!"1".equals(appointment.Status)) {
            throw new StubServer.Refusal("需求已结束");
        }
        // The package is looked up among the catalog's seeded packages, and its shop by the seed's
        // ShopID.
        for (JsonObject seed : catalog.seeds("packages")) {
            if (seed.get("PackageID").getAsString().equals(packageId)) {
                JsonObject shop = catalog.shop(seed.get("ShopID").getAsString());
                Map<String, Object> programme = new LinkedHashMap<>();
                // A programme id is the requirement id, a dash and a count starting at 1: the
                // second offer on requirement 3 gets "3-2".
                programme.put("ProgrammeId", appointmentId + "-" + (appointment.PackageList.size() + 1));
                programme.put("PackageId", packageId);
                programme.put("ShopName", shop.get("Name").getAsString());
                programme.put("Adress", shop.get("Address").getAsString());
                programme.put("AvgScore", shop.get("AvgScore").getAsString());
                programme.put("ZiZhi", shop.get("Zizhi").getAsString());
                // Jingwei puts longitude first, then latitude, joined by a comma.
                programme.put("Jingwei", shop.get("Longitude").getAsString() + "," + shop.get("Latitude").getAsString());
                programme.put("Price", seed.get("RealPrice").getAsString());
                programme.put("IsSuccess", false);
                appointment.PackageList.add(programme);
                return (String) programme.get("ProgrammeId");
            }
        }
        throw new StubServer.Refusal("套餐不存在");
    }

    /** Booking a programme chooses it and ends its requirement. */
    void choose(String programmeId) {
        // Every requirement is scanned because the owner is not read from the programme id; an id
        // that matches no programme changes nothing.
        for (Appointment appointment : appointments) {
            for (Map<String, Object> programme : appointment.PackageList) {
                if (programme.get("ProgrammeId").equals(programmeId)) {
                    programme.put("IsSuccess", true);
                    // Choosing ends the requirement, so it takes no more offers; its other
                    // programmes keep IsSuccess false.
                    appointment.Status = "2";
                }
            }
        }
    }
}
