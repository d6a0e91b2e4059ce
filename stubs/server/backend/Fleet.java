/*
 * Stand-in backend for the app (the real server can't be had; see README, "Stand-ins"): the fleet
 * it serves, read from fleet.json, and what it computes from the position samples.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fleet: users, companies, vehicles with their timed samples, alerts and the rest, as the
 * data file holds them, plus what the app sends (kept until the next reset).
 */
class Fleet {
    static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final String[] PORTS = {"AC", "POWER", "DOOR", "GPS", "FUEL"};
    /** A vehicle whose last sample is older than this is inactive. */
    static final Duration INACTIVE_AFTER = Duration.ofMinutes(60);

    final JsonObject data;
    final Instant start;
    /** Signed-in phones: IMEI to user id. */
    final Map<String, String> sessions = new HashMap<>();
    private final ZoneId zone = ZoneId.systemDefault();

    Fleet(Path file) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        start = Instant.now();
    }

    /** One position report of a vehicle. */
    static final class Sample {
        final LocalDateTime time;
        final double lat, lon;
        final int speed;
        final boolean ignition;
        final JsonArray row;

        Sample(LocalDateTime time, JsonArray row) {
            this.time = time;
            this.row = row;
            lat = row.get(2).getAsDouble();
            lon = row.get(3).getAsDouble();
            speed = row.get(4).getAsInt();
            ignition = row.get(5).getAsInt() == 1;
        }

        /** "on", "off" or "na" for IGNITION and the ports of PORTS. */
        String port(String name) {
            if (name.equalsIgnoreCase("IGNITION")) {
                return ignition ? "on" : "off";
            }
            for (int i = 0; i < PORTS.length; i++) {
                if (PORTS[i].equalsIgnoreCase(name)) {
                    return row.get(6 + i).getAsString();
                }
            }
            return "na";
        }

        String status() {
            return !ignition ? "STOP" : speed > 0 ? "RUNNING" : "IDLE";
        }
    }

    // ---- time ----

    LocalDateTime now() {
        return LocalDateTime.ofInstant(Instant.now(), zone);
    }

    /**
     * A day-and-minute of the data file as a time: today's minutes count back from the start,
     * squeezed into today when the backend started early (negative ones, kept since, count
     * forward); earlier days count from midnight.
     */
    LocalDateTime time(int day, int minute) {
        LocalDateTime started = LocalDateTime.ofInstant(start, zone);
        if (day == 0 && minute < 0) {
            return started.minusMinutes(minute);
        }
        if (day == 0) {
            double sinceMidnight = Duration.between(started.toLocalDate().atStartOfDay(), started).getSeconds() / 60.0;
            double squeeze = Math.min(1.0, Math.max(0, sinceMidnight - 1) / maxTodayMinute());
            return started.minusSeconds(Math.round(minute * squeeze * 60));
        }
        return started.toLocalDate().plusDays(day).atStartOfDay().plusMinutes(minute);
    }

    private int maxTodayMinute() {
        int max = 1;
        for (JsonElement vehicle : data.getAsJsonArray("vehicles")) {
            for (JsonElement row : vehicle.getAsJsonObject().getAsJsonArray("samples")) {
                if (row.getAsJsonArray().get(0).getAsInt() == 0) {
                    max = Math.max(max, row.getAsJsonArray().get(1).getAsInt());
                }
            }
        }
        for (JsonElement item : data.getAsJsonArray("alerts")) {
            if (item.getAsJsonObject().get("day").getAsInt() == 0) {
                max = Math.max(max, item.getAsJsonObject().get("minute").getAsInt());
            }
        }
        return max;
    }

    static LocalDateTime parse(String appTime) {
        return LocalDateTime.parse(appTime.trim(), APP_TIME);
    }

    static String format(LocalDateTime time) {
        return time.format(APP_TIME);
    }

    static String hhmm(Duration duration) {
        long minutes = Math.max(0, duration.toMinutes());
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    // ---- lookups ----

    JsonObject find(String list, String key, String value) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (field != null && !field.isJsonNull() && field.getAsString().equalsIgnoreCase(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    List<JsonObject> all(String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(list)) {
            JsonElement field = item.getAsJsonObject().get(key);
            if (value == null || (field != null && !field.isJsonNull() && field.getAsString().equals(value))) {
                found.add(item.getAsJsonObject());
            }
        }
        return found;
    }

    JsonObject user(String id) {
        return id == null ? null : find("users", "id", id);
    }

    JsonObject vehicle(int id) {
        return find("vehicles", "id", String.valueOf(id));
    }

    String name(String list, int id) {
        JsonObject item = find(list, "id", String.valueOf(id));
        return item == null ? "" : item.get("name").getAsString();
    }

    /** The vehicles a user sees, in the order of the data file. */
    List<JsonObject> vehiclesOf(JsonObject user) {
        List<JsonObject> vehicles = new ArrayList<>();
        if (user != null) {
            for (JsonElement id : user.getAsJsonArray("vehicles")) {
                JsonObject vehicle = vehicle(id.getAsInt());
                if (vehicle != null) {
                    vehicles.add(vehicle);
                }
            }
        }
        return vehicles;
    }

    List<Sample> samples(JsonObject vehicle) {
        List<Sample> samples = new ArrayList<>();
        for (JsonElement element : vehicle.getAsJsonArray("samples")) {
            JsonArray row = element.getAsJsonArray();
            samples.add(new Sample(time(row.get(0).getAsInt(), row.get(1).getAsInt()), row));
        }
        samples.sort((a, b) -> a.time.compareTo(b.time));
        return samples;
    }

    List<Sample> samples(JsonObject vehicle, LocalDateTime from, LocalDateTime to) {
        List<Sample> inRange = new ArrayList<>();
        for (Sample sample : samples(vehicle)) {
            if (!sample.time.isBefore(from) && !sample.time.isAfter(to)) {
                inRange.add(sample);
            }
        }
        return inRange;
    }

    Sample latest(JsonObject vehicle) {
        List<Sample> samples = samples(vehicle);
        return samples.isEmpty() ? null : samples.get(samples.size() - 1);
    }

    /** RUNNING, IDLE or STOP from the latest sample; INACTIVE when it is old; NODATA without one. */
    String status(JsonObject vehicle) {
        Sample latest = latest(vehicle);
        if (latest == null) {
            return "NODATA";
        }
        if (Duration.between(latest.time, now()).compareTo(INACTIVE_AFTER) > 0) {
            return "INACTIVE";
        }
        return latest.status();
    }

    /** The named place nearest to a point. */
    String place(double lat, double lon) {
        String nearest = "";
        double best = Double.MAX_VALUE;
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            double km = km(lat, lon, place.get("lat").getAsDouble(), place.get("lon").getAsDouble());
            if (km < best) {
                best = km;
                nearest = place.get("name").getAsString();
            }
        }
        return best < 1 ? nearest : String.format("%.1f km from %s", best, nearest);
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double bearing(Sample from, Sample to) {
        double y = Math.sin(Math.toRadians(to.lon - from.lon)) * Math.cos(Math.toRadians(to.lat));
        double x = Math.cos(Math.toRadians(from.lat)) * Math.sin(Math.toRadians(to.lat))
                - Math.sin(Math.toRadians(from.lat)) * Math.cos(Math.toRadians(to.lat)) * Math.cos(Math.toRadians(to.lon - from.lon));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /** Alerts of a vehicle (or of all, for null) in a range, oldest first. */
    List<JsonObject> alerts(List<JsonObject> vehicles, LocalDateTime from, LocalDateTime to) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("alerts")) {
            JsonObject alert = element.getAsJsonObject();
            LocalDateTime time = time(alert.get("day").getAsInt(), alert.get("minute").getAsInt());
            if (vehicles.contains(vehicle(alert.get("vehicle").getAsInt())) && !time.isBefore(from) && !time.isAfter(to)) {
                found.add(alert);
            }
        }
        found.sort((a, b) -> time(a.get("day").getAsInt(), a.get("minute").getAsInt())
                .compareTo(time(b.get("day").getAsInt(), b.get("minute").getAsInt())));
        return found;
    }

    /**
     * What a vehicle did in a range: each interval between two samples counts as the earlier
     * sample's state (running, idle, stopped), a gap longer than INACTIVE_AFTER as inactive.
     */
    final class Summary {
        double km;
        Duration running = Duration.ZERO, idle = Duration.ZERO, stopped = Duration.ZERO, inactive = Duration.ZERO;
        int maxSpeed, alerts;
        final List<Stop> stops = new ArrayList<>();
        final List<Sample> samples;

        Summary(JsonObject vehicle, LocalDateTime from, LocalDateTime to) {
            samples = samples(vehicle, from, to);
            Stop stop = null;
            for (int i = 0; i < samples.size(); i++) {
                Sample sample = samples.get(i);
                maxSpeed = Math.max(maxSpeed, sample.speed);
                if (i > 0) {
                    Sample before = samples.get(i - 1);
                    km += km(before.lat, before.lon, sample.lat, sample.lon);
                    Duration step = Duration.between(before.time, sample.time);
                    if (step.compareTo(INACTIVE_AFTER) > 0) {
                        inactive = inactive.plus(step);
                    } else if (before.status().equals("RUNNING")) {
                        running = running.plus(step);
                    } else if (before.status().equals("IDLE")) {
                        idle = idle.plus(step);
                    } else {
                        stopped = stopped.plus(step);
                    }
                }
                if (sample.speed == 0 && stop == null) {
                    stop = new Stop(sample, km);
                } else if (sample.speed > 0 && stop != null) {
                    stop.leave(samples.get(i - 1));
                    if (stop.parking().toMinutes() > 0) {
                        stops.add(stop);
                    }
                    stop = null;
                }
            }
            if (stop != null) {
                stop.leave(samples.get(samples.size() - 1));
                if (stop.parking().toMinutes() > 0) {
                    stops.add(stop);
                }
            }
            List<JsonObject> one = new ArrayList<>();
            one.add(vehicle);
            alerts = alerts(one, from, to).size();
        }

        double averageSpeed() {
            double hours = running.getSeconds() / 3600.0;
            return hours == 0 ? 0 : km / hours;
        }
    }

    /** A halt: where, when it began and ended, and how far the vehicle had run before it. */
    static final class Stop {
        final Sample arrival;
        Sample departure;
        final double kmBefore;

        Stop(Sample arrival, double kmBefore) {
            this.arrival = arrival;
            this.departure = arrival;
            this.kmBefore = kmBefore;
        }

        void leave(Sample last) {
            departure = last;
        }

        Duration parking() {
            return Duration.between(arrival.time, departure.time);
        }
    }

    static String km(double km) {
        return String.format("%.2f", km);
    }

    LocalDate today() {
        return now().toLocalDate();
    }
}
