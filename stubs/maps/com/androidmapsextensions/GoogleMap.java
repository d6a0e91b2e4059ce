/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain map: it keeps what the app puts on it, the camera and the map type, hands marker and
 * map taps to the app's listeners, and its view (MapView) draws it.
 */
public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    CameraPosition camera = new CameraPosition(new LatLng(20, 78), 4);
    int mapType = MAP_TYPE_NORMAL;
    boolean trafficEnabled;
    boolean myLocationEnabled;
    int paddingBottom;
    OnMarkerClickListener onMarkerClickListener;
    OnMapClickListener onMapClickListener;
    OnPolylineClickListener onPolylineClickListener;
    InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;
    MapView view;

    public Marker addMarker(MarkerOptions options) {
        return add(markers, new Marker(this, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(polylines, new Polyline(this, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(polygons, new Polygon(this, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(circles, new Circle(this, options));
    }

    private <T> T add(List<T> list, T item) {
        list.add(item);
        changed();
        return item;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight() - paddingBottom);
        changed();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * The duration is ignored: the move is instant and onFinish runs before this returns. Google
     * Maps animates over the duration and calls onFinish at the end.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        changed();
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Stored only: MapView draws no traffic, unlike Google Maps.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
        changed();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /** Like the real map, showing the user's location needs a location permission. */
    public void setMyLocationEnabled(boolean enabled) {
        // The permission is checked only once a view is attached, and the flag is only stored:
        // MapView draws no location dot, as Google Maps does.
        if (enabled && view != null
                && view.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && view.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    /**
     * Only the bottom padding is kept. Google Maps applies all four sides.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        paddingBottom = bottom;
        changed();
    }

    /**
     * The plain map draws every marker on its own, so there is nothing to group.
     */
    public void setClustering(ClusteringSettings settings) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /**
     * Stored only: MapView sends taps to markers or the map, so this listener is never called.
     * Google Maps calls it for taps on clickable polylines.
     */
    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        onPolylineClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    /**
     * A tap on a marker: the app's listener first; unless it takes the tap, the marker's info
     * window opens and the camera centres on it.
     */
    void clickMarker(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
            moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    /**
     * A tap on the map away from the markers.
     */
    void clickMap(LatLng point) {
        infoWindowMarker = null;
        changed();
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(point);
        }
    }

    void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        changed();
    }

    void remove(Object item) {
        markers.remove(item);
        polylines.remove(item);
        if (item == infoWindowMarker) {
            infoWindowMarker = null;
        }
        changed();
    }

    void changed() {
        if (view != null) {
            view.refresh();
        }
    }
}
