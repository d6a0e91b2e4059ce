/*
 * Stand-in backend for the app (the real server can't be had; see README, "Stand-ins"): the GPS
 * device operations of "mobileservice" (overview, the add-device lists, add and edit).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.List;

class Devices {

    static JsonArray answer(Fleet fleet, String method, Mobile.Form form, JsonObject reply) throws Mobile.Refused {
        switch (method) {
            case "getGpsDeviceData": {
                JsonArray rows = new JsonArray();
                for (JsonObject vehicle : fleet.vehiclesOf(user(fleet, form.text("user_id")))) {
                    rows.add(deviceRow(fleet, vehicle));
                }
                return rows;
            }
            case "getGpsDeviceResellerDeviceModelVehicleModel": {
                JsonObject user = user(fleet, form.text("user_id"));
                String reseller = user.get("reseller").getAsString();
                boolean ownReseller = !user.get("type").isJsonNull();
                JsonObject lists = new JsonObject();
                lists.add("DEVICEMODELDATA", pairs(fleet.all("deviceModels", "reseller", reseller), "DEVICEMODELID", "DEVICEMODEL"));
                lists.add("RESELLERDATA", pairs(fleet.all("resellers", "id", ownReseller ? reseller : null), "RESELLERID", "RESELLERNAME"));
                lists.add("VEHICLEMODELDATA", pairs(fleet.all("vehicleModels", null, null), "VEHICLEMODELID", "VEHICLEMODEL"));
                lists.add("COMPANYDATA", pairs(fleet.all("companies", "reseller", reseller), "COMPANYID", "COMPANYNAME"));
                JsonArray data = new JsonArray();
                data.add(lists);
                return data;
            }
            case "getGPSDeviceModel":
                return pairs(fleet.all("deviceModels", "reseller", form.text("reseller_id")), "DEVICEMODELID", "DEVICEMODEL");
            case "getVTSTheme":
                return pairs(fleet.all("themes", "reseller", form.text("reseller_id")), "THEMEID", "THEMENAME");
            case "getLocation":
                return pairs(fleet.all("branches", "company", form.text("company_id")), "LOCATIONID", "LOCATIONNAME");
            case "getUsers": {
                JsonArray users = new JsonArray();
                for (JsonObject user : fleet.all("users", "company", form.text("company_id"))) {
                    if (user.get("branch").getAsString().equals(form.text("branch_id"))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("USERID", user.get("id").getAsInt());
                        row.addProperty("USERNAME", user.get("name").getAsString());
                        users.add(row);
                    }
                }
                return users;
            }
            case "getUserGroups":
                form.text("projectId");
                return pairs(fleet.all("userGroups", "reseller", form.text("resellerId")), "USERGROUPID", "GROUPNAME");
            case "getPortSpecification": {
                JsonObject model = fleet.find("deviceModels", "id", form.text("device_model_id"));
                JsonArray rows = new JsonArray();
                if (model != null) {
                    for (JsonElement element : model.getAsJsonArray("ports")) {
                        JsonObject port = element.getAsJsonObject();
                        JsonObject row = new JsonObject();
                        row.addProperty("MODELPORTSPECIFICATIONID", port.get("id").getAsInt());
                        row.addProperty("PROPERTYNAME", port.get("name").getAsString());
                        row.addProperty("PROPERTYCATEGORY", port.get("category").getAsString());
                        row.add("PORTALLOCATIONDATA", pairs(toList(port.getAsJsonArray("allocations")), "PORTALLOCATIONID", "PORTNAME"));
                        rows.add(row);
                    }
                }
                return rows;
            }
            case "setAddDeviceData":
                addDevice(fleet, form);
                reply.addProperty("MSG", "Device added");
                return new JsonArray();
            case "editGPSDevice":
                editDevice(fleet, form);
                reply.addProperty("MSG", "Device updated");
                return new JsonArray();
            default:
                throw new Mobile.Refused("Unknown method " + method);
        }
    }

    /** The user of that id, or a refusal. */
    static JsonObject user(Fleet fleet, String id) throws Mobile.Refused {
        JsonObject user = fleet.user(id);
        if (user == null) {
            throw new Mobile.Refused("Unknown user");
        }
        return user;
    }

    static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** Items as {idKey: id, nameKey: name} rows. */
    static JsonArray pairs(List<JsonObject> items, String idKey, String nameKey) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : items) {
            JsonObject row = new JsonObject();
            row.addProperty(idKey, item.get("id").getAsInt());
            row.addProperty(nameKey, item.get("name").getAsString());
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject deviceRow(Fleet fleet, JsonObject vehicle) {
        JsonObject model = fleet.find("deviceModels", "id", vehicle.get("model").getAsString());
        Fleet.Sample latest = fleet.latest(vehicle);
        JsonArray ports = new JsonArray();
        for (JsonElement element : vehicle.getAsJsonArray("ports")) {
            JsonObject port = new JsonObject();
            port.addProperty("PROPERTYNAME", element.getAsJsonArray().get(0).getAsString());
            port.addProperty("PORTALLOCATION", element.getAsJsonArray().get(1).getAsString());
            port.addProperty("DEVICEPORTSPECIFICATIONID", element.getAsJsonArray().get(2).getAsString());
            ports.add(port);
        }
        JsonObject row = new JsonObject();
        String[][] fields = {{"GPSDEVICEID", vehicle.get("id").getAsString()},
                {"DEVICENAME", vehicle.has("deviceName") ? vehicle.get("deviceName").getAsString() : vehicle.get("name").getAsString()},
                {"COMPANYID", vehicle.get("company").getAsString()}, {"COMPANY", fleet.name("companies", vehicle.get("company").getAsInt())},
                {"LOCATIONID", vehicle.get("branch").getAsString()}, {"LOCATION", fleet.name("branches", vehicle.get("branch").getAsInt())},
                {"DEVICEMODEL", model.get("name").getAsString()}, {"DEVICEMODELID", model.get("id").getAsString()},
                {"IMEINUMBER", vehicle.get("imei").getAsString()}, {"VEHICLEID", vehicle.get("id").getAsString()},
                {"VEHICLENUMBER", vehicle.get("number").getAsString()}, {"VEHICLENAME", vehicle.get("name").getAsString()},
                {"SIMNUMBER", vehicle.get("sim").getAsString()}, {"CREATEDDATE", vehicle.get("created").getAsString()},
                {"ACTIVATIONDATE", vehicle.get("activation").getAsString()},
                {"STATUS", "" + (latest != null && Duration.between(latest.time, fleet.now()).toHours() < 24)},
                {"TOTALPORT", "" + model.getAsJsonArray("ports").size()}, {"EXPIREDATE", vehicle.get("expire").getAsString()}};
        for (String[] field : fields) {
            row.addProperty(field[0], field[1]);
        }
        row.add("PORTSPECIFICATION", ports);
        return row;
    }

    private static int nextId(Fleet fleet, String list) {
        int max = 0;
        for (JsonElement item : fleet.data.getAsJsonArray(list)) {
            max = Math.max(max, item.getAsJsonObject().get("id").getAsInt());
        }
        return max + 1;
    }

    private static int nextPortId(Fleet fleet) {
        int max = 0;
        for (JsonElement vehicle : fleet.data.getAsJsonArray("vehicles")) {
            for (JsonElement port : vehicle.getAsJsonObject().getAsJsonArray("ports")) {
                max = Math.max(max, port.getAsJsonArray().get(2).getAsInt());
            }
        }
        return max + 1;
    }

    private static void checkImeiFree(Fleet fleet, String imei, JsonObject except) throws Mobile.Refused {
        JsonObject owner = fleet.find("vehicles", "imei", imei);
        if (owner != null && owner != except) {
            throw new Mobile.Refused("IMEI " + imei + " is already in use");
        }
    }

    private static JsonObject add(Fleet fleet, String list, Object... pairs) {
        JsonObject item = new JsonObject();
        item.addProperty("id", nextId(fleet, list));
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] instanceof Number) {
                item.addProperty((String) pairs[i], (Number) pairs[i + 1]);
            } else {
                item.addProperty((String) pairs[i], (String) pairs[i + 1]);
            }
        }
        fleet.data.getAsJsonArray(list).add(item);
        return item;
    }

    /** Adds the device and its vehicle, and the new company, branch and user when asked for. */
    private static void addDevice(Fleet fleet, Mobile.Form form) throws Mobile.Refused {
        int reseller = form.number("resellerId");
        JsonObject creator = fleet.find("users", "name", form.text("UserName"));
        String imei = form.text("ImeiNo");
        checkImeiFree(fleet, imei, null);
        JsonObject vehicleModel = fleet.find("vehicleModels", "id", form.text("VehicleModelId"));
        JsonObject deviceModel = fleet.find("deviceModels", "id", form.text("DeviceModelId"));
        if (creator == null || vehicleModel == null || deviceModel == null) {
            throw new Mobile.Refused("Unknown user, vehicle model or device model");
        }
        JsonArray portData = ports(form.text("portdata"));
        String vehicleNumber = form.text("VehicleNumber"), sim = form.text("SimNumber");
        int company = form.number("companyId");
        if (company == 0) {
            company = add(fleet, "companies", "name", form.text("companyName"), "reseller", reseller).get("id").getAsInt();
        }
        int branch = form.number("branchId");
        if (branch == 0) {
            branch = add(fleet, "branches", "name", form.text("branchName"), "company", company).get("id").getAsInt();
        }
        JsonObject owner;
        if (form.number("UserId") == 0) {
            if (fleet.find("users", "name", form.text("LoginId")) != null) {
                throw new Mobile.Refused("Login id " + form.text("LoginId") + " is taken");
            }
            owner = add(fleet, "users", "name", form.text("LoginId"), "password", form.text("Pwd"), "group", form.number("UserGroupId"),
                    "reseller", reseller, "company", company, "branch", branch, "language", "en", "ports", "IGNITION", "startup", "",
                    "mobile", form.text("MobileNumber"), "theme", form.number("ThemeId"));
            owner.addProperty("id", owner.get("id").getAsString());
            owner.add("type", JsonNull.INSTANCE);
            owner.add("screens", new JsonParser().parse("[\"1258\",\"1475\",\"1243\",\"1212\"]"));
            owner.add("vehicles", new JsonArray());
        } else {
            owner = user(fleet, form.text("UserId"));
        }
        String today = fleet.today().format(Fleet.APP_DATE);
        String expiry = form.optional("ExpiryDate") == null ? ""
                : java.time.LocalDate.parse(form.optional("ExpiryDate").substring(0, 10)).format(Fleet.APP_DATE);
        JsonObject vehicle = add(fleet, "vehicles", "number", vehicleNumber, "name", vehicleNumber, "type", vehicleModel.get("type").getAsString(),
                "company", company, "branch", branch, "group", 0, "imei", imei, "sim", sim, "model", deviceModel.get("id").getAsInt(),
                "vehicleModel", vehicleModel.get("id").getAsInt(), "driver", "NONUMBER", "created", today, "activation", "", "expire", expiry);
        vehicle.add("samples", new JsonArray());
        vehicle.add("ports", new JsonArray());
        applyPorts(fleet, vehicle, portData);
        for (JsonObject user : new JsonObject[]{owner, creator}) {
            if (!user.getAsJsonArray("vehicles").contains(vehicle.get("id"))) {
                user.getAsJsonArray("vehicles").add(vehicle.get("id"));
            }
        }
    }

    private static JsonArray ports(String json) throws Mobile.Refused {
        try {
            return new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("port_data");
        } catch (RuntimeException e) {
            throw new Mobile.Refused("Port data is not {\"port_data\":[...]}");
        }
    }

    /** Applies port entries: MODE I adds, U changes and D removes the saved port of that id. */
    private static void applyPorts(Fleet fleet, JsonObject vehicle, JsonArray entries) throws Mobile.Refused {
        JsonArray saved = vehicle.getAsJsonArray("ports");
        for (JsonElement element : entries) {
            JsonObject entry = element.getAsJsonObject();
            String mode = entry.get("MODE").getAsString();
            String id = entry.has("DEVICEPORTSPECIFICATIONID") ? entry.get("DEVICEPORTSPECIFICATIONID").getAsString() : "";
            JsonArray port = null;
            for (JsonElement each : saved) {
                if (each.getAsJsonArray().get(2).getAsString().equals(id)) {
                    port = each.getAsJsonArray();
                }
            }
            if (mode.equals("I")) {
                JsonArray added = new JsonArray();
                added.add(entry.get("PROPERTYNAME").getAsString());
                added.add(entry.get("PORTNAME").getAsString());
                added.add(String.valueOf(nextPortId(fleet)));
                saved.add(added);
            } else if (port == null) {
                throw new Mobile.Refused("Unknown port " + id);
            } else if (mode.equals("U")) {
                port.set(1, entry.get("PORTNAME"));
            } else if (mode.equals("D")) {
                saved.remove(port);
            } else {
                throw new Mobile.Refused("Unknown port mode " + mode);
            }
        }
    }

    private static void editDevice(Fleet fleet, Mobile.Form form) throws Mobile.Refused {
        JsonObject vehicle = fleet.find("vehicles", "id", form.text("gpsDeviceId"));
        JsonObject user = user(fleet, form.text("userId"));
        if (vehicle == null || !user.getAsJsonArray("vehicles").contains(vehicle.get("id"))) {
            throw new Mobile.Refused("Unknown device");
        }
        String imei = form.text("imeiNo");
        checkImeiFree(fleet, imei, vehicle);
        JsonArray portData = ports(form.text("port_data"));
        vehicle.addProperty("deviceName", form.text("deviceName"));
        vehicle.addProperty("sim", form.text("simNumber"));
        vehicle.addProperty("imei", imei);
        applyPorts(fleet, vehicle, portData);
    }
}
