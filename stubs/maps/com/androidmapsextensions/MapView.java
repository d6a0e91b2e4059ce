/*
 * Part of the Google Maps stand-in for android-maps-extensions (not served; see README, "Stand-ins").
 */
package com.androidmapsextensions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Draws the plain map: a ground in the map type's colour, circles, shapes, lines and the markers'
 * images at their places, and the open info window; a tap goes to a marker or to the map.
 */
class MapView extends FrameLayout {
    private static final double TILE = 256;
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View infoWindow;
    private Marker infoWindowFor;

    MapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        setWillNotDraw(false);
        map.view = this;
    }

    void refresh() {
        if (map.infoWindowMarker != infoWindowFor) {
            if (infoWindow != null) {
                removeView(infoWindow);
                infoWindow = null;
            }
            infoWindowFor = map.infoWindowMarker;
            if (infoWindowFor != null) {
                infoWindow = infoWindowView(infoWindowFor);
                addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
        invalidate();
    }

    private View infoWindowView(Marker marker) {
        View view = null;
        if (map.infoWindowAdapter != null) {
            view = map.infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = map.infoWindowAdapter.getInfoContents(marker);
            }
        }
        if (view == null) {
            TextView title = new TextView(getContext());
            title.setText(marker.getTitle());
            title.setTextColor(Color.BLACK);
            view = title;
        }
        // Both kinds of adapter view get a white background here. Google Maps shows a
        // getInfoWindow view as it is and frames only getInfoContents views.
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    private double worldSize() {
        return TILE * Math.pow(2, map.camera.zoom);
    }

    private float screenX(LatLng point) {
        return (float) ((Projection.x(point.longitude) - Projection.x(map.camera.target.longitude)) * worldSize() + getWidth() / 2.0);
    }

    private float screenY(LatLng point) {
        return (float) ((Projection.y(point.latitude) - Projection.y(map.camera.target.latitude)) * worldSize()
                + (getHeight() - map.paddingBottom) / 2.0);
    }

    private LatLng toLatLng(float x, float y) {
        double worldX = Projection.x(map.camera.target.longitude) + (x - getWidth() / 2.0) / worldSize();
        double worldY = Projection.y(map.camera.target.latitude) + (y - (getHeight() - map.paddingBottom) / 2.0) / worldSize();
        return new LatLng(Projection.latitude(worldY), Projection.longitude(worldX));
    }

    private RectF markerBounds(Marker marker, Bitmap icon) {
        float left = screenX(marker.getPosition()) - icon.getWidth() * marker.options.anchorU;
        float top = screenY(marker.getPosition()) - icon.getHeight() * marker.options.anchorV;
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    private Bitmap icon(Marker marker) {
        return marker.options.icon == null ? null : marker.options.icon.getBitmap(getContext());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null) {
            Bitmap icon = icon(infoWindowFor);
            float markerTop = icon == null ? screenY(infoWindowFor.getPosition()) : markerBounds(infoWindowFor, icon).top;
            int x = Math.round(screenX(infoWindowFor.getPosition()) - infoWindow.getMeasuredWidth() / 2f);
            int y = Math.round(markerTop - infoWindow.getMeasuredHeight());
            infoWindow.layout(x, y, x + infoWindow.getMeasuredWidth(), y + infoWindow.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat colour per map type is drawn, with no tiles, roads or labels as in Google
        // Maps.
        canvas.drawColor(groundColour());
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Circle circle : map.circles) {
            if (circle.visible) {
                double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(circle.options.center.latitude)) / worldSize();
                float radius = (float) (circle.options.radius / metresPerPixel);
                drawShape(canvas, circle.options.fillColor, circle.options.strokeColor, circle.options.strokeWidth,
                        null, screenX(circle.options.center), screenY(circle.options.center), radius);
            }
        }
        for (Polygon polygon : map.polygons) {
            if (polygon.visible) {
                drawShape(canvas, polygon.options.fillColor, polygon.options.strokeColor, polygon.options.strokeWidth,
                        path(polygon.options.points, true), 0, 0, 0);
            }
        }
        for (Polyline polyline : map.polylines) {
            if (polyline.visible) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(polyline.options.color);
                paint.setStrokeWidth(polyline.options.width);
                canvas.drawPath(path(polyline.options.points, false), paint);
            }
        }
        for (Marker marker : map.markers) {
            Bitmap icon = icon(marker);
            // A marker without an icon is a red dot of radius 12 px, drawn and hit-tested as such.
            // Google Maps shows its default pin.
            if (icon == null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.RED);
                canvas.drawCircle(screenX(marker.getPosition()), screenY(marker.getPosition()), 12, paint);
            } else {
                RectF bounds = markerBounds(marker, icon);
                canvas.save();
                canvas.rotate(marker.options.rotation, bounds.centerX(), bounds.centerY());
                canvas.drawBitmap(icon, bounds.left, bounds.top, null);
                canvas.restore();
            }
        }
    }

    private int groundColour() {
        switch (map.mapType) {
            case GoogleMap.MAP_TYPE_SATELLITE:
                return Color.rgb(40, 60, 40);
            case GoogleMap.MAP_TYPE_HYBRID:
                return Color.rgb(70, 90, 60);
            case GoogleMap.MAP_TYPE_TERRAIN:
                return Color.rgb(200, 220, 180);
            default:
                return Color.rgb(235, 230, 220);
        }
    }

    private Path path(List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(screenX(points.get(i)), screenY(points.get(i)));
            } else {
                path.lineTo(screenX(points.get(i)), screenY(points.get(i)));
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private void drawShape(Canvas canvas, int fill, int stroke, float width, Path path, float cx, float cy, float radius) {
        for (Paint.Style style : new Paint.Style[]{Paint.Style.FILL, Paint.Style.STROKE}) {
            paint.setStyle(style);
            paint.setColor(style == Paint.Style.FILL ? fill : stroke);
            paint.setStrokeWidth(width);
            if (path != null) {
                canvas.drawPath(path, paint);
            } else {
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed and only the lift acts as a tap. There is no drag or pinch, so
        // unlike Google Maps the camera moves only through GoogleMap calls.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Bitmap icon = icon(marker);
            RectF bounds = icon == null ? new RectF(screenX(marker.getPosition()) - 12, screenY(marker.getPosition()) - 12,
                    screenX(marker.getPosition()) + 12, screenY(marker.getPosition()) + 12) : markerBounds(marker, icon);
            if (bounds.contains(event.getX(), event.getY())) {
                map.clickMarker(marker);
                return true;
            }
        }
        map.clickMap(toLatLng(event.getX(), event.getY()));
        return true;
    }
}
