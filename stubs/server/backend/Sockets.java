/*
 * Stand-in backend for the app (the real server can't be had; see README, "Stand-ins"): the plain
 * TCP commands (pipe-separated tokens, one reply each) and the device configurator's SOAP call.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.List;

class Sockets {
    private final Fleet fleet;

    Sockets(Fleet fleet) {
        this.fleet = fleet;
    }

    /** The reply to one command: JSON, or text where the app reads text. */
    String answer(String command) {
        String[] t = command.split("\\|", -1);
        try {
            switch (t[0]) {
                case "TICKETSUMMARY":
                    return ticketSummary(user(t[1]));
                case "GETTICKETDATA": {
                    JsonArray rows = new JsonArray();
                    JsonObject ticket = ticket(t[1]);
                    for (JsonElement message : ticket.getAsJsonArray("messages")) {
                        JsonObject m = message.getAsJsonObject();
                        rows.add(row("TICKETID", ticket.get("id").getAsInt(), "UPDATEDDATE", Fleet.format(time(m)),
                                "UPDATEDBY", m.get("by").getAsString(), "DESCRIPTION", m.get("text").getAsString(),
                                "STATUS", ticket.get("open").getAsBoolean() ? "Open" : "Close"));
                    }
                    return rows.toString();
                }
                case "SENDTICKETDATA": {
                    JsonObject ticket = ticket(t[1]);
                    if (t[2].trim().isEmpty()) {
                        return status("FAIL");
                    }
                    user(t[3]);
                    ticket.getAsJsonArray("messages").add(message(t[4], t[2]));
                    return status("SUCCESS");
                }
                case "TICKETSTATUSREGISTER": {
                    JsonObject ticket = ticket(t[1]);
                    user(t[3]);
                    if (!t[2].equals("Open") && !t[2].equals("Close")) {
                        return status("FAIL");
                    }
                    ticket.addProperty("open", t[2].equals("Open"));
                    return status("SUCCESS");
                }
                case "TICKETREGISTER":
                    return register(t);
                case "GETPROJECTS":
                    user(t[1]);
                    return pairs(fleet.all("projects", null, null), "PROJECTID", "PROJECTNAME");
                case "GETMODULES":
                    user(t[2]);
                    return pairs(list(fleet.find("projects", "id", t[1]), "modules"), "MODULEID", "MODULENAME");
                case "GETSCREENS": {
                    user(t[2]);
                    JsonObject module = find(list(fleet.find("projects", "id", t[3]), "modules"), t[1]);
                    return pairs(list(module, "screens"), "MODULESCREENID", "MODULESCREENNAME");
                }
                case "GETVEHICLELIST": {
                    JsonArray rows = new JsonArray();
                    for (JsonObject vehicle : fleet.vehiclesOf(user(t[1]))) {
                        rows.add(row("VEHICLEID", vehicle.get("id").getAsInt(), "VEHICLENO", vehicle.get("number").getAsString()));
                    }
                    return rows.toString();
                }
                case "getIMEI": {
                    StringBuilder imeis = new StringBuilder("IMEI");
                    for (JsonObject vehicle : fleet.vehiclesOf(user(t[1]))) {
                        imeis.append(',').append(vehicle.get("imei").getAsString());
                    }
                    return imeis.toString();
                }
                case "Systemlog":
                    return systemLog(t[1]);
                case "GETIMEINO": {
                    JsonArray rows = new JsonArray();
                    for (JsonObject config : fleet.all("configurations", "user", user(t[1]).get("id").getAsString())) {
                        rows.add(row("IMEINO", Long.parseLong(config.get("imei").getAsString()), "EMPLOYEENAME", config.get("employee").getAsString()));
                    }
                    return rows.toString();
                }
                case "FINDMEECONFIGURATORDATA": {
                    JsonObject c = config(t[1]);
                    return row("CENTRALNUMBER", c.get("central").getAsString(), "AUXILARYNUMBER", c.get("auxiliary").getAsString(),
                            "SOS3", c.get("sos3").getAsString(), "DATAINTRAVAL", c.get("interval").getAsInt(),
                            "PASSWORD", c.get("password").getAsString(), "ALARMCLOCK", c.get("alarm").getAsString(),
                            "LANGUAGE", c.get("language").getAsString()).toString();
                }
                case "FINDMEEDATAINTERVALDATA":
                    return check(t[1], "interval", t[2], "Data interval");
                case "FINDMEEAUXILARYNUMBERDATA":
                    return check(t[1], t[3].equals("SOS1") ? "central" : "auxiliary", t[2], t[3].equals("SOS1") ? "Centre number" : "Auxiliary number");
                case "FINDMEEPASSWORDDATA":
                    return check(t[1], "password", t[2], "Password");
                case "FINDMEESOS3DATA":
                    return check(t[1], "sos3", t[2], "SOS number");
                case "FINDMEEALARMCLOCKDATA":
                    return check(t[1], "alarm", t[2], "Alarm");
                default:
                    return row("RESULT", "FAIL", "MSG", "Unknown command " + t[0]).toString();
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return row("RESULT", "FAIL", "MSG", e.getMessage() == null ? "Bad command" : e.getMessage()).toString();
        }
    }

    /**
     * SubmitConfigurationCommand: keeps a SET command's value as the device's configuration and
     * says what was set.
     */
    String configure(String imei, String action, String parameter, String type) {
        JsonObject c = config(imei);
        if (!action.equals("SET")) {
            throw new IllegalArgumentException("Unknown action " + action);
        }
        String value = parameter.substring(parameter.indexOf('$') + 1);
        switch (type) {
            case "DATA_INTERVAL": c.addProperty("interval", Integer.parseInt(value)); break;
            case "CENTRAL_NUMBER": case "SOS1_NUMBER": c.addProperty("central", value); break;
            case "AUXILIARY_NUMBER": case "SOS2_NUMBER": c.addProperty("auxiliary", value); break;
            case "CHANGE_PASSWORD": c.addProperty("password", value); break;
            case "SOS3_NUMBER": c.addProperty("sos3", value); break;
            case "WATCH_ALARM": c.addProperty("alarm", value); break;
            case "LANGUAGE_TIMEZONE":
                c.addProperty("language", parameter.startsWith("LAN$1") ? "Chinese" : "English");
                c.addProperty("timezone", parameter.substring(parameter.indexOf("TZ$") + 3));
                break;
            case "MONITOR": case "POWER_OFF": break;
            default: throw new IllegalArgumentException("Unknown command type " + type);
        }
        c.addProperty("last", type);
        return "Command " + type + " sent to " + imei;
    }

    private JsonObject user(String id) {
        JsonObject user = fleet.user(id);
        if (user == null) {
            throw new IllegalArgumentException("Unknown user");
        }
        return user;
    }

    private JsonObject ticket(String id) {
        JsonObject ticket = fleet.find("tickets", "id", id);
        if (ticket == null) {
            throw new IllegalArgumentException("Unknown ticket");
        }
        return ticket;
    }

    private JsonObject config(String imei) {
        JsonObject config = fleet.find("configurations", "imei", imei);
        if (config == null) {
            throw new IllegalArgumentException("Unknown device " + imei);
        }
        return config;
    }

    private LocalDateTime time(JsonObject item) {
        return fleet.time(item.get("day").getAsInt(), item.get("minute").getAsInt());
    }

    /** A message written now; its minute counts back from the start like today's samples. */
    private JsonObject message(String by, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("by", by);
        message.addProperty("day", 0);
        message.addProperty("minute", -java.time.Duration.between(fleet.start, java.time.Instant.now()).toMinutes());
        message.addProperty("text", text);
        return message;
    }

    private String ticketSummary(JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonObject ticket : fleet.all("tickets", "user", user.get("id").getAsString())) {
            JsonArray messages = ticket.getAsJsonArray("messages");
            JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
            rows.add(row("TICKETID", ticket.get("id").getAsInt(), "SUBJECT", ticket.get("subject").getAsString(),
                    "ISOPEN", "" + ticket.get("open").getAsBoolean(), "UPDATEDDATE", Fleet.format(time(last)),
                    "UPDATEDBY", last.get("by").getAsString(), "TOTALCONVERSATION", "" + messages.size(),
                    "CATEGORY", ticket.get("category").getAsString(), "PRIORITY", ticket.get("priority").getAsString()));
        }
        return rows.toString();
    }

    /**
     * TICKETREGISTER|Open|subject|category|project|module|screen|vehicle|extra|priority|message|user name|0|user id|
     */
    private String register(String[] t) {
        JsonObject user = user(t[13]);
        if (t[2].trim().isEmpty() || t[10].trim().isEmpty()) {
            throw new IllegalArgumentException("Subject and message are needed");
        }
        int id = 0;
        for (JsonElement ticket : fleet.data.getAsJsonArray("tickets")) {
            id = Math.max(id, ticket.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", id + 1);
        ticket.addProperty("user", user.get("id").getAsString());
        ticket.addProperty("subject", t[2]);
        ticket.addProperty("category", t[3]);
        ticket.addProperty("project", t[4]);
        ticket.addProperty("module", t[5]);
        ticket.addProperty("screen", t[6]);
        ticket.addProperty("vehicle", t[7]);
        ticket.addProperty("priority", t[9]);
        ticket.addProperty("open", t[1].equals("Open"));
        JsonArray messages = new JsonArray();
        messages.add(message(t[11], t[8].trim().isEmpty() ? t[10] : t[10] + "\n" + t[8]));
        ticket.add("messages", messages);
        fleet.data.getAsJsonArray("tickets").add(ticket);
        return row("TICKETID", id + 1).toString();
    }

    private String systemLog(String imei) {
        JsonObject vehicle = fleet.find("vehicles", "imei", imei);
        if (vehicle == null) {
            throw new IllegalArgumentException("Unknown IMEI " + imei);
        }
        JsonArray rows = new JsonArray();
        double km = 0;
        Fleet.Sample before = null;
        for (Fleet.Sample sample : fleet.samples(vehicle)) {
            km += before == null ? 0 : Fleet.km(before.lat, before.lon, sample.lat, sample.lon);
            rows.add(row("Company", fleet.name("companies", vehicle.get("company").getAsInt()),
                    "Branch", fleet.name("branches", vehicle.get("branch").getAsInt()), "Vehicle", vehicle.get("number").getAsString(),
                    "Device_model", fleet.name("deviceModels", vehicle.get("model").getAsInt()), "Simno", vehicle.get("sim").getAsString(),
                    "Imei", imei, "Latitude", "" + sample.lat, "Longitude", "" + sample.lon, "Ignition", sample.port("IGNITION"),
                    "Power", sample.port("POWER"), "Speed", sample.speed + " km/h", "Odometer", Fleet.km(km) + " km",
                    "Data_actual_time", Fleet.format(sample.time), "Data_recived_time", Fleet.format(sample.time.plusSeconds(5)),
                    "Status", sample.status()));
            before = sample;
        }
        return rows.toString();
    }

    /** Whether the device's configuration holds the value that the app expects (a number's dialling 0 aside). */
    private String check(String imei, String field, String expected, String label) {
        JsonObject c = config(imei);
        boolean done = c.get(field).getAsString().replaceFirst("^0(?=\\d)", "").equals(expected.replaceFirst("^0(?=\\d)", ""));
        return row("RESULT", label + (done ? " is set to " + expected : " is not set yet")).toString();
    }

    private static List<JsonObject> list(JsonObject parent, String key) {
        if (parent == null) {
            throw new IllegalArgumentException("Unknown " + key);
        }
        return Devices.toList(parent.getAsJsonArray(key));
    }

    private static JsonObject find(List<JsonObject> items, String id) {
        for (JsonObject item : items) {
            if (item.get("id").getAsString().equals(id)) {
                return item;
            }
        }
        throw new IllegalArgumentException("Unknown id " + id);
    }

    private static String pairs(List<JsonObject> items, String idKey, String nameKey) {
        return Devices.pairs(items, idKey, nameKey).toString();
    }

    private static String status(String status) {
        return row("STATUS", status).toString();
    }

    private static JsonObject row(Object... pairs) {
        return Mobile.row(pairs);
    }
}
