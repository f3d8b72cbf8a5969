/*
 * Shows a Weex child of the Baidu map view as a map info window. When the host view is initialized
 * it reads the open, offset and position attributes once, then queues a map task. That task adds a
 * flat, draggable marker at the position and, when open is set, renders the host view into a
 * bitmap and shows it as the map's info window. The marker is stored as this component's widget
 * and cached in the parent under its id; destroy removes both and hides the window if it was
 * opened.
 */
package com.bridaria.app.baidumap;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXFrameLayout;

import org.json.JSONArray;

import tech.madp.core.utils.MADPLogger;

/**
 * ================================================
 * 地图上的InfoWindow 在地图上的一个覆盖物，用于展示信息。
 *
 * <br/>
 * <b>属性:</b>
 * <ul>
 * <li>position: (String,必填参数，格式：[Lon,Lat])设置InfoWindow的位置(地理坐标)</li>
 * <li>offset: (String 格式：[offsetX,offsetY])在默认位置的基础上，再进行偏移定位，目前只使用offsetY</li>
 * <li>open: (Boolean)弹出或者关闭InfoWindow。</li>
 * </ul>
 */

public class WXBaiDuMapInfoWindowComponent extends AbstractBaiDuMapWidgetContainer<Marker> {

  /**
   * Set once from the open attribute; destroy checks it again to decide whether to hide the map's
   * info window.
   */
  private boolean opened;
  /**
   * Raw JSON array text such as "[0,-40]"; only its second element is used, as the info window's
   * vertical offset.
   */
  private String offset;
  /**
   * Raw JSON array text in longitude-then-latitude order, e.g. "[116.4,39.9]"; when it is empty no
   * marker or info window is created.
   */
  private String position;

  public WXBaiDuMapInfoWindowComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override protected WXFrameLayout initComponentHostView(@NonNull Context context) {
    return new WXFrameLayout(context);
  }

  @Override protected void onHostViewInitialized(WXFrameLayout host) {
    super.onHostViewInitialized(host);
    WXVContainer parent = getParent();
    // Attributes are read and the marker set up only under a map view parent; under any other
    // parent the component stays a bare frame layout with no widget.
    if (parent != null && parent instanceof WXBaiDuMapViewComponent) {
      if (getAttrs().get("open") != null) {
        // A Boolean or its text ("true") opens the window.
        opened = Boolean.parseBoolean(getAttrs().get("open").toString());
      }
      if (getAttrs().get("offset") != null) {
        offset = getAttrs().get("offset").toString();
      }
      if (getAttrs().get("position") != null) {
        position = getAttrs().get("position").toString();
      }
      MADPLogger.d("========opened:" + opened + " ,offset:" + offset + " ,position:" + position);
      initMarker();
    }


  }

  private void initMarker() {
    WXVContainer mParent = getParent();
    if (mParent != null && mParent instanceof WXBaiDuMapViewComponent) {
      final WXBaiDuMapViewComponent mapViewComponent = (WXBaiDuMapViewComponent) mParent;
      //在map operation task 队列中排队，等待地图初始化后执行该task
      postMapOperationTask(mapViewComponent, new WXBaiDuMapViewComponent.MapViewTask() {
        @Override public void apply(TextureMapView mapView) {
          MarkerOptions markerOptions = new MarkerOptions();
          markerOptions.flat(true);
          markerOptions.draggable(true);
          markerOptions.title("");

          BaiduMap baiduMap = mapView.getMap();
          try {
            if (!TextUtils.isEmpty(position)) {
              JSONArray jsonArray = new JSONArray(position);
              int yOffset = 0;
              // Indices are swapped because LatLng takes latitude first, so "[116.4,39.9]" gives
              // latitude 39.9 and longitude 116.4; a missing element becomes NaN through optDouble
              // instead of throwing.
              LatLng mapPosition = new LatLng(jsonArray.optDouble(1), jsonArray.optDouble(0));
              markerOptions.position(mapPosition);
              //初始化信息窗 视图
              View infoWindowView = getHostView();
              // Wrap-content size is set before the view is turned into a bitmap below, so the
              // bitmap is sized to the view's content.
              infoWindowView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
              infoWindowView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
              if (opened) {
                if (!TextUtils.isEmpty(offset)) {
                  JSONArray offsetObj = new JSONArray(offset);
                  // With fewer than two elements, or a non-numeric second one (optInt gives 0),
                  // the offset stays 0; "[10,-40]" yields yOffset -40 and the 10 is ignored.
                  if (offsetObj.length() >= 2) {
                    yOffset = offsetObj.optInt(1);
                  }
                }
                // The host view is captured as a bitmap at this moment, so the shown window does
                // not follow later changes to its children; the click listener does nothing.
                InfoWindow infowindow =
                    new InfoWindow(BitmapDescriptorFactory.fromView(infoWindowView), mapPosition, yOffset, new InfoWindow.OnInfoWindowClickListener() {
                      @Override public void onInfoWindowClick() {
                      }
                    });
                baiduMap.showInfoWindow(infowindow);
              }
              // The marker is added whether or not the window is open, and the parent's cache
              // entry keyed by its id is what destroy removes later.
              Marker mMarker = (Marker) (baiduMap.addOverlay(markerOptions));
              mapViewComponent.getCachedInfoWindow().put(mMarker.getId(), WXBaiDuMapInfoWindowComponent.this);
              MADPLogger.d("WXBDMapViewComponent", "WXBDMapInfoWindowComponent put CachedInfoWindow() with marker id " + mMarker.getId());
              setWidget(mMarker);
            } else {
              MADPLogger.d("infowindow position为空");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }


        }
      });

    }
  }

  @Override public void destroy() {
    super.destroy();
    // The widget is null when the position was empty, parsing failed, or the queued task has not
    // yet run, so there is nothing to remove.
    if (getWidget() != null) {
      Marker marker = getWidget();
      if (getParent() != null && getParent() instanceof WXBaiDuMapViewComponent) {
        WXBaiDuMapViewComponent mapViewComponent = (WXBaiDuMapViewComponent) getParent();
        mapViewComponent.getCachedInfoWindow().remove(marker.getId());
        if (opened) {
          // Hiding is queued through the map view's postTask, while the cache entry and the marker
          // are cleared right away.
          mapViewComponent.postTask(new WXBaiDuMapViewComponent.MapViewTask() {
            @Override public void apply(TextureMapView mapView) {
              mapView.getMap().hideInfoWindow();
            }
          });
        }
      }
      marker.remove();
    } else {
      MADPLogger.d("WXBDMapViewComponent", "Marker is null");
    }
  }
}
