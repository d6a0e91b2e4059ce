/*
 * Stand-in backend for the app (the real server can't be had; see README, "Stand-ins"): the
 * form-POST service "mobileservice", one operation per "method" field.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Answers each call from the fleet and the request's fields. A reply is {RESULT, MSG, DATA}.
 */
class Mobile {
    /** A sign-in this many days or fewer before the account expires is warned. */
    private static final int EXPIRY_WARNING_DAYS = 15;
    private final Fleet fleet;
    private final String ownUrl;

    Mobile(Fleet fleet, String ownUrl) {
        this.fleet = fleet;
        this.ownUrl = ownUrl;
    }

    /** A refusal: the request can't be answered, MSG says why. */
    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    JsonObject handle(Map<String, String> form) {
        JsonObject reply = new JsonObject();
        try {
            JsonArray data = answer(form.get("method") == null ? "" : form.get("method"), new Form(form), reply);
            reply.addProperty("RESULT", "SUCCESS");
            reply.add("DATA", data);
        } catch (Refused refused) {
            reply.addProperty("RESULT", "FAIL");
            reply.addProperty("MSG", refused.getMessage());
            reply.add("DATA", new JsonArray());
        }
        return reply;
    }

    /** The request's fields, with the checks every operation makes on them. */
    static final class Form {
        private final Map<String, String> fields;

        Form(Map<String, String> fields) {
            this.fields = fields;
        }

        String text(String name) throws Refused {
            String value = fields.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new Refused(name + " is missing");
            }
            return value.trim();
        }

        String optional(String name) {
            String value = fields.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        int number(String name) throws Refused {
            try {
                return Integer.parseInt(text(name));
            } catch (NumberFormatException e) {
                throw new Refused(name + " is not a number");
            }
        }

        LocalDateTime time(String name) throws Refused {
            try {
                return Fleet.parse(text(name));
            } catch (RuntimeException e) {
                throw new Refused(name + " is not a date (dd-MM-yyyy HH:mm:ss)");
            }
        }
    }

    private JsonObject user(Form form, String field) throws Refused {
        return Devices.user(fleet, form.text(field));
    }

    private JsonObject usersVehicle(JsonObject user, int id) throws Refused {
        for (JsonObject vehicle : fleet.vehiclesOf(user)) {
            if (vehicle.get("id").getAsInt() == id) {
                return vehicle;
            }
        }
        throw new Refused("Unknown vehicle");
    }

    private static JsonArray list(JsonObject... items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }

    static JsonObject row(Object... pairs) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Number) {
                row.addProperty((String) pairs[i], (Number) value);
            } else if (value instanceof JsonElement) {
                row.add((String) pairs[i], (JsonElement) value);
            } else {
                row.addProperty((String) pairs[i], value == null ? "" : value.toString());
            }
        }
        return row;
    }

    private JsonArray answer(String method, Form form, JsonObject reply) throws Refused {
        switch (method) {
            case "getToConnectStatus": {
                JsonElement server = fleet.data.getAsJsonObject("activationKeys").get(form.text("activationkey").toUpperCase());
                if (server == null) {
                    throw new Refused("Invalid activation key");
                }
                return list(row("SERVERNAME", server.getAsString(), "SERVERURL", ownUrl, "IPADDRESS", "127.0.0.1"));
            }
            case "doLogin":
                return login(form, reply);
            case "doLogout": {
                form.text("MobileIMEI");
                form.text("AppName");
                fleet.sessions.remove(form.text("MobileIMEI"));
                return new JsonArray();
            }
            case "changePassword": {
                JsonObject user = user(form, "user_id");
                if (!user.get("password").getAsString().equals(form.text("old_password"))) {
                    throw new Refused("The old password is wrong");
                }
                user.addProperty("password", form.text("new_password"));
                reply.addProperty("MSG", "Password changed");
                return new JsonArray();
            }
            case "setMobilesetting": {
                JsonObject user = user(form, "userid");
                String field = form.text("field");
                if (field.equals("port_info")) {
                    user.addProperty("ports", form.optional("value") == null ? "" : form.optional("value"));
                } else if (field.equals("startupscreen")) {
                    user.addProperty("startup", form.text("value"));
                } else {
                    throw new Refused("Unknown setting " + field);
                }
                return new JsonArray();
            }
            case "getDashboardData":
                return dashboard(form);
            case "getLiveTrackingData":
                return liveTracking(form);
            case "getToolTipData":
                return toolTip(form);
            case "getGeoFence": {
                JsonArray fences = new JsonArray();
                for (JsonObject fence : fleet.all("geofences", "user", user(form, "UserId").get("id").getAsString())) {
                    JsonArray points = new JsonArray();
                    for (JsonElement point : fence.getAsJsonArray("points")) {
                        points.add(row("LAT", point.getAsJsonArray().get(0).getAsDouble(), "LON", point.getAsJsonArray().get(1).getAsDouble()));
                    }
                    fences.add(row("GEOTYPE", fence.get("type").getAsInt(), "REGION", fence.get("region").getAsDouble(), "GEOPOINT", points.toString()));
                }
                return fences;
            }
            case "getPlayBackData":
                return playBack(form);
            case "getAlertDashBoardData": {
                JsonObject user = user(form, "userId");
                List<JsonObject> vehicles = form.optional("vehicleId") == null ? fleet.vehiclesOf(user)
                        : Arrays.asList(usersVehicle(user, form.number("vehicleId")));
                JsonArray alerts = new JsonArray();
                for (JsonObject alert : fleet.alerts(vehicles, form.time("fromDate"), form.time("toDate"))) {
                    alerts.add(alertRow(alert));
                }
                return alerts;
            }
            case "getVehicleList": {
                JsonArray vehicles = new JsonArray();
                for (JsonObject vehicle : fleet.vehiclesOf(user(form, "userId"))) {
                    vehicles.add(row("VEHICLEID", vehicle.get("id").getAsInt(), "VEHICLENO", vehicle.get("number").getAsString(),
                            "VEHICLETYPE", vehicle.get("type").getAsString()));
                }
                return vehicles;
            }
            case "getDailyTravelDetail":
                return dailyTravel(form);
            case "getStopPageSummary":
                return summary(form);
            case "getStopPageDetailSummary":
                return stopDetail(form);
            case "getTravelDetailSummary":
                return travelDetail(form);
            case "getRFIDData": {
                JsonObject user = user(form, "UserId");
                LocalDateTime from = form.time("fromDate"), to = form.time("toDate");
                JsonArray scans = new JsonArray();
                for (JsonElement element : fleet.data.getAsJsonArray("rfid")) {
                    JsonObject scan = element.getAsJsonObject();
                    JsonObject vehicle = fleet.vehicle(scan.get("vehicle").getAsInt());
                    LocalDateTime time = fleet.time(scan.get("day").getAsInt(), scan.get("minute").getAsInt());
                    if (fleet.vehiclesOf(user).contains(vehicle) && !time.isBefore(from) && !time.isAfter(to)) {
                        scans.add(row("VEHICLE_ID", vehicle.get("id").getAsInt(), "COMPANYNAME", fleet.name("companies", vehicle.get("company").getAsInt()),
                                "BRANCHNAME", fleet.name("branches", vehicle.get("branch").getAsInt()), "RFID", scan.get("rfid").getAsString(),
                                "WEAPONTYPE", scan.get("weapon").getAsString(), "DATETIME", Fleet.format(time)));
                    }
                }
                return scans;
            }
            case "getCompany":
                return companies(form.optional("reseller_id") != null ? fleet.all("companies", "reseller", form.text("reseller_id"))
                        : companiesOf(user(form, "userId")));
            case "getGroup": {
                List<String> companies = ids(form.text("companyId"));
                JsonArray groups = new JsonArray();
                for (JsonObject company : companiesOf(user(form, "userId"))) {
                    if (companies.contains("0") || companies.contains(company.get("id").getAsString())) {
                        for (JsonObject group : fleet.all("groups", "company", company.get("id").getAsString())) {
                            groups.add(row("GROUPID", group.get("id").getAsInt(), "GROUPNAME", group.get("name").getAsString()));
                        }
                    }
                }
                return groups;
            }
            case "getAllVehicle": {
                JsonArray vehicles = new JsonArray();
                for (JsonObject vehicle : filtered(user(form, "user_id"), form.optional("company_id"), form.optional("group_id"), null)) {
                    vehicles.add(row("VEHICLE_ID", vehicle.get("id").getAsInt(), "VEHICLE_NUMBER", vehicle.get("number").getAsString()));
                }
                return vehicles;
            }
            default:
                return Devices.answer(fleet, method, form, reply);
        }
    }

    private JsonArray login(Form form, JsonObject reply) throws Refused {
        String name = form.text("UserName");
        String password = form.text("Password");
        if (form.text("islicence").equals("true")) {
            // The licence re-check: the stand-in grants no licence, so it always refuses.
            throw new Refused("Your licence could not be confirmed. Please contact support.");
        }
        JsonObject user = fleet.find("users", "name", name);
        if (user == null || !user.get("password").getAsString().equals(password)) {
            throw new Refused("Invalid user name or password");
        }
        if (user.has("expires")) {
            // A sign-in after the expiry date is refused; one within the warning period carries
            // the account's expiry date.
            LocalDate expires = fleet.time(user.get("expires").getAsInt(), 0).toLocalDate();
            if (expires.isBefore(fleet.today())) {
                throw new Refused("Your account expired on " + expires.format(Fleet.APP_DATE));
            }
            if (!expires.isAfter(fleet.today().plusDays(EXPIRY_WARNING_DAYS))) {
                reply.addProperty("MSG", "Your account expires on " + expires.format(Fleet.APP_DATE));
            }
        }
        fleet.sessions.put(form.text("MobileIMEI"), user.get("id").getAsString());
        if (form.optional("GCMKEY") != null) {
            user.addProperty("gcmKey", form.optional("GCMKEY"));
        }
        JsonObject row = row("USERID", user.get("id").getAsString(), "USERNAME", user.get("name").getAsString(),
                "PORTINFO", user.get("ports").getAsString(), "STARTUPSCREEN", user.get("startup").getAsString(),
                "USERGROUPID", user.get("group").getAsInt(), "SCREENINFO", user.getAsJsonArray("screens").toString(),
                "PRIVACYPOLICYURL", ownUrl + fleet.data.get("privacyPolicyPath").getAsString());
        reply.addProperty("LNGCODE", user.get("language").getAsString());
        if (!user.get("type").isJsonNull()) {
            row.addProperty("USERTYPE", user.get("type").getAsString());
            row.addProperty("RESELLERID", user.get("reseller").getAsInt());
        }
        return list(row);
    }

    private JsonArray dashboard(Form form) throws Refused {
        JsonObject user = user(form, "UserId");
        String status = form.optional("status");
        boolean temperature = "true".equals(form.optional("temperature"));
        if (status == null) {
            int running = 0, stop = 0, idle = 0, inactive = 0, noData = 0, total = 0;
            for (JsonObject vehicle : fleet.vehiclesOf(user)) {
                total++;
                switch (fleet.status(vehicle)) {
                    case "RUNNING": running++; break;
                    case "STOP": stop++; break;
                    case "IDLE": idle++; break;
                    case "INACTIVE": inactive++; break;
                    default: noData++; break;
                }
            }
            LocalDateTime midnight = fleet.today().atStartOfDay();
            int alerts = fleet.alerts(fleet.vehiclesOf(user), midnight, fleet.now()).size();
            return list(row("RUNNING", "" + running, "STOP", "" + stop, "IDLE", "" + idle, "INACTIVE", "" + inactive,
                    "NODATA", "" + noData, "TOTAL", "" + total, "ALERTS", "" + alerts));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject vehicle : fleet.vehiclesOf(user)) {
            if ((status.equals("TOTAL") || fleet.status(vehicle).equals(status)) && (!temperature || vehicle.has("temperature"))) {
                rows.add(vehicleRow(vehicle));
            }
        }
        return rows;
    }

    /** A vehicle's row of the status list; one that never reported has no position or ports. */
    private JsonObject vehicleRow(JsonObject vehicle) {
        Fleet.Sample latest = fleet.latest(vehicle);
        JsonObject row = row("VEHICLE_ID", vehicle.get("id").getAsInt(), "VEHICLE_NUMBER", vehicle.get("number").getAsString(),
                "VEHICLESTATUS", fleet.status(vehicle), "VEHICLETYPE", vehicle.get("type").getAsString(),
                "LOCATION", latest == null ? "" : fleet.place(latest.lat, latest.lon),
                "DATA_RECEIVED_TIME", latest == null ? "" : Fleet.format(latest.time),
                "DRIVER_NO", vehicle.get("driver").getAsString(), "IMEINO", vehicle.get("imei").getAsString(),
                "SPEED", (latest == null ? 0 : latest.speed) + " km/h", "IMMOBILIZE", "Off", "SECURITY", "Off",
                "BATTERYSTATUS", vehicle.has("battery") ? vehicle.get("battery").getAsString() : "",
                "TEMPERATURE", vehicle.has("temperature") ? vehicle.get("temperature").getAsString() : "0", "UNIT", "C",
                "TANK", "na", "TEMPRATURE", vehicle.has("temperature") ? "on" : "na");
        if (latest == null) {
            return row;
        }
        row.addProperty("LAT", "" + latest.lat);
        row.addProperty("LON", "" + latest.lon);
        for (String port : new String[]{"IGNITION", "AC", "POWER", "DOOR", "GPS", "FUEL"}) {
            row.addProperty(port, latest.port(port));
        }
        return row;
    }

    private List<JsonObject> companiesOf(JsonObject user) {
        List<JsonObject> companies = new ArrayList<>();
        for (JsonObject vehicle : fleet.vehiclesOf(user)) {
            JsonObject company = fleet.find("companies", "id", vehicle.get("company").getAsString());
            if (!companies.contains(company)) {
                companies.add(company);
            }
        }
        return companies;
    }

    private static JsonArray companies(List<JsonObject> companies) {
        JsonArray rows = new JsonArray();
        for (JsonObject company : companies) {
            rows.add(row("COMPANYID", company.get("id").getAsInt(), "COMPANYNAME", company.get("name").getAsString()));
        }
        return rows;
    }

    /** "1,2" or "0" (all) as a list. */
    static List<String> ids(String commaList) {
        List<String> ids = new ArrayList<>();
        for (String id : commaList.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** A user's vehicles narrowed by comma lists of companies and groups ("0" = all) or one vehicle. */
    private List<JsonObject> filtered(JsonObject user, String companies, String groups, String vehicleId) {
        List<JsonObject> vehicles = new ArrayList<>();
        for (JsonObject vehicle : fleet.vehiclesOf(user)) {
            if (matches(companies, vehicle.get("company")) && matches(groups, vehicle.get("group")) && matches(vehicleId, vehicle.get("id"))) {
                vehicles.add(vehicle);
            }
        }
        return vehicles;
    }

    private static boolean matches(String commaList, JsonElement value) {
        return commaList == null || ids(commaList).contains("0") || ids(commaList).contains(value.getAsString());
    }

    private JsonArray liveTracking(Form form) throws Refused {
        JsonArray rows = new JsonArray();
        for (JsonObject vehicle : filtered(user(form, "UserId"), form.optional("company"), form.optional("group"), form.optional("vehicle"))) {
            Fleet.Sample latest = fleet.latest(vehicle);
            if (latest != null) {
                rows.add(row("VEHICLE_ID", vehicle.get("id").getAsInt(), "VEHICLESTATUS", fleet.status(vehicle),
                        "VEHICLETYPE", vehicle.get("type").getAsString(), "VEHICLE_NUMBER", vehicle.get("number").getAsString(),
                        "LAT", latest.lat, "LON", latest.lon));
            }
        }
        return rows;
    }

    private JsonArray toolTip(Form form) throws Refused {
        JsonObject vehicle = usersVehicle(user(form, "userid"), form.number("vehicleId"));
        form.text("AppName");
        JsonObject row = vehicleRow(vehicle);
        Fleet.Summary today = fleet.new Summary(vehicle, fleet.today().atStartOfDay(), fleet.now());
        Fleet.Sample latest = fleet.latest(vehicle);
        JsonArray drivers = new JsonArray();
        for (JsonObject driver : fleet.all("drivers", "vehicle", vehicle.get("id").getAsString())) {
            drivers.add(row("DRIVER_NAME", driver.get("name").getAsString(), "DRIVER_NO", driver.get("number").getAsString()));
        }
        row.addProperty("SPEED", "" + (latest == null ? 0 : latest.speed));
        row.addProperty("SPEEDUNIT", "km/h");
        row.addProperty("TRAVELDISTANCE", Fleet.km(today.km) + " km");
        row.addProperty("TRAVELDURATION", Fleet.hhmm(today.running));
        row.addProperty("STOPDURATION", Fleet.hhmm(today.stopped.plus(today.idle)));
        row.addProperty("DRIVER_INFO", drivers.size() == 0 ? "NONUMBER" : drivers.toString());
        return list(row);
    }

    private JsonObject alertRow(JsonObject alert) {
        JsonObject vehicle = fleet.vehicle(alert.get("vehicle").getAsInt());
        LocalDateTime time = fleet.time(alert.get("day").getAsInt(), alert.get("minute").getAsInt());
        Fleet.Sample at = null;
        for (Fleet.Sample sample : fleet.samples(vehicle)) {
            if (!sample.time.isAfter(time) || at == null) {
                at = sample;
            }
        }
        double lat = at == null ? 0 : at.lat, lon = at == null ? 0 : at.lon;
        return row("VEHICLENO", vehicle.get("number").getAsString(), "ALERTDATE", Fleet.format(time), "ALERT", alert.get("text").getAsString(),
                "LOCATION", fleet.place(lat, lon), "CATEGORY", alert.get("category").getAsString(), "LAT", lat, "LON", lon);
    }

    private JsonArray dailyTravel(Form form) throws Refused {
        JsonObject vehicle = usersVehicle(user(form, "userId"), form.number("vehicleId"));
        JsonArray rows = new JsonArray();
        Fleet.Sample before = null;
        for (Fleet.Sample sample : fleet.samples(vehicle, form.time("fromDate"), form.time("toDate"))) {
            double km = before == null ? 0 : Fleet.km(before.lat, before.lon, sample.lat, sample.lon);
            rows.add(row("VEHICLE_ID", vehicle.get("id").getAsInt(), "COMPANY", fleet.name("companies", vehicle.get("company").getAsInt()),
                    "VEHICLETYPE", vehicle.get("type").getAsString(), "VEHICLE_NUMBER", vehicle.get("number").getAsString(),
                    "IGNITION", sample.port("IGNITION"), "DATETIME", Fleet.format(sample.time), "DISTANCE", Fleet.km(km) + " km",
                    "AVGSPEED", sample.speed + " km/h", "LOCATION", fleet.place(sample.lat, sample.lon), "LAT", sample.lat, "LON", sample.lon));
            before = sample;
        }
        return rows;
    }

    private JsonObject summaryRow(JsonObject vehicle, Fleet.Summary summary) {
        return row("VEHICLE_ID", vehicle.get("id").getAsInt(), "COMPANY", fleet.name("companies", vehicle.get("company").getAsInt()),
                "VEHICLE_NUMBER", vehicle.get("number").getAsString(), "VEHICLE_TYPE", vehicle.get("type").getAsString(),
                "RUNNINGDISTANCE", Fleet.km(summary.km), "DISTANCEUNIT", "km", "RUNNINGTIME", Fleet.hhmm(summary.running),
                "IDELTIME", Fleet.hhmm(summary.idle), "STOPTIME", Fleet.hhmm(summary.stopped), "INACTIVETIME", Fleet.hhmm(summary.inactive),
                "AVGSPEED", String.format("%.1f", summary.averageSpeed()), "MAXSPEED", "" + summary.maxSpeed,
                "ALERT", "" + summary.alerts, "TOTALSTOP", "" + summary.stops.size());
    }

    private JsonArray summary(Form form) throws Refused {
        LocalDateTime from = form.time("fromDate"), to = form.time("toDate");
        JsonArray rows = new JsonArray();
        for (JsonObject vehicle : filtered(user(form, "userId"), form.optional("companyId"), form.optional("GroupId"), null)) {
            rows.add(summaryRow(vehicle, fleet.new Summary(vehicle, from, to)));
        }
        return rows;
    }

    private JsonArray travelDetail(Form form) throws Refused {
        JsonObject vehicle = usersVehicle(user(form, "userId"), form.number("vehicleId"));
        LocalDateTime from = form.time("fromDate"), to = form.time("toDate");
        JsonArray rows = new JsonArray();
        for (LocalDate day = from.toLocalDate(); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
            LocalDateTime dayFrom = day.atStartOfDay().isBefore(from) ? from : day.atStartOfDay();
            LocalDateTime dayTo = day.plusDays(1).atStartOfDay().minusSeconds(1).isAfter(to) ? to : day.plusDays(1).atStartOfDay().minusSeconds(1);
            JsonObject row = summaryRow(vehicle, fleet.new Summary(vehicle, dayFrom, dayTo));
            row.addProperty("DATE", day.format(Fleet.APP_DATE));
            rows.add(row);
        }
        return rows;
    }

    private JsonArray stopDetail(Form form) throws Refused {
        JsonObject vehicle = usersVehicle(user(form, "userId"), form.number("vehicleId"));
        LocalDateTime from = form.time("fromDate"), to = form.time("toDate");
        Fleet.Summary summary = fleet.new Summary(vehicle, from, to);
        JsonArray rows = new JsonArray();
        int number = 0;
        for (Fleet.Stop stop : summary.stops) {
            List<JsonObject> one = Arrays.asList(vehicle);
            rows.add(row("LAT", stop.arrival.lat, "LON", stop.arrival.lon, "LOCATION", fleet.place(stop.arrival.lat, stop.arrival.lon),
                    "DISTANCE", Fleet.km(stop.kmBefore) + " km", "DURATION", Fleet.hhmm(Duration.between(summary.samples.get(0).time, stop.arrival.time)),
                    "PARKING", Fleet.hhmm(stop.parking()), "ARRIVAL", Fleet.format(stop.arrival.time), "DEPARTURE", Fleet.format(stop.departure.time),
                    "NOOFALERT", "" + fleet.alerts(one, stop.arrival.time, stop.departure.time).size(), "STOPNO", "" + (++number)));
        }
        return rows;
    }

    /** The path in the range, and its stops framed by Start and End (Continue when it ends moving). */
    private JsonArray playBack(Form form) throws Refused {
        JsonObject vehicle = usersVehicle(user(form, "UserId"), form.number("vehicleId"));
        LocalDateTime from = form.time("fromDate"), to = form.time("toDate");
        Fleet.Summary summary = fleet.new Summary(vehicle, from, to);
        List<Fleet.Sample> samples = summary.samples;
        JsonArray path = new JsonArray(), stoppage = new JsonArray();
        double km = 0;
        for (int i = 0; i < samples.size(); i++) {
            Fleet.Sample sample = samples.get(i);
            if (i > 0) {
                km += Fleet.km(samples.get(i - 1).lat, samples.get(i - 1).lon, sample.lat, sample.lon);
            }
            double angle = i == 0 ? 0 : Fleet.bearing(samples.get(i - 1), sample);
            path.add(row("tm", Fleet.format(sample.time), "lat", sample.lat, "lon", sample.lon, "km", Fleet.km(km),
                    "sts", sample.status().toLowerCase(), "spd", "" + sample.speed, "spdUnit", "km/h",
                    "millis", "" + sample.time.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(),
                    "agl", String.format("%.1f", angle), "loc", fleet.place(sample.lat, sample.lon)));
        }
        if (samples.size() > 1) {
            Fleet.Sample first = samples.get(0), last = samples.get(samples.size() - 1);
            String total = Fleet.km(summary.km), duration = Fleet.hhmm(Duration.between(first.time, last.time));
            stoppage.add(stopRow(vehicle, summary, "Start", first, first, 0, total, duration));
            int number = 0;
            for (Fleet.Stop stop : summary.stops) {
                if (stop.arrival != first && stop.departure != last) {
                    stoppage.add(stopRow(vehicle, summary, "" + (++number), stop.arrival, stop.departure, stop.kmBefore, total, duration));
                }
            }
            stoppage.add(stopRow(vehicle, summary, last.speed > 0 ? "Continue" : "End", last, last, summary.km, total, duration));
        }
        JsonObject data = new JsonObject();
        data.add("PATH", path);
        data.add("STOPPAGE", stoppage);
        data.add("VECHICLEINFO", list(row("VehicleNumber", vehicle.get("number").getAsString())));
        return list(data);
    }

    private JsonObject stopRow(JsonObject vehicle, Fleet.Summary summary, String number, Fleet.Sample arrival, Fleet.Sample departure, double km,
                               String totalKm, String totalDuration) {
        Duration running = Duration.between(summary.samples.get(0).time, arrival.time);
        double hours = running.getSeconds() / 3600.0;
        return row("STOPNO", number, "LAT", arrival.lat, "LON", arrival.lon, "LOCATION", fleet.place(arrival.lat, arrival.lon),
                "DISTANCE", Fleet.km(km), "DURATION", Fleet.hhmm(running), "PARKING", Fleet.hhmm(Duration.between(arrival.time, departure.time)),
                "ARRIVAL", Fleet.format(arrival.time), "DEPARTURE", Fleet.format(departure.time),
                "NOOFALERT", "" + fleet.alerts(Arrays.asList(vehicle), arrival.time, departure.time).size(),
                "AVGSPEED", String.format("%.1f", hours == 0 ? 0 : km / hours), "TOTALDISTANCE", totalKm, "TOTALDURATION", totalDuration,
                "millis", "" + arrival.time.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), "spdUnit", "km/h");
    }
}
