/*
 * Places a marker on the parent Baidu map view. While its host view is created it reads the title,
 * icon and position attributes and queues a map task. That task builds a flat, draggable marker
 * and loads the icon with Glide, then adds the marker once the image arrives, or with a bundled
 * default image if loading fails. The component's own view is an empty ViewStub and the marker,
 * kept as the widget, is its visible form. Both position and icon must be non-empty for any marker
 * to appear.
 */
package com.bridaria.app.baidumap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

import org.json.JSONArray;

import tech.madp.core.utils.MADPLogger;

/**
 * ================================================
 * 添加在地图上的标注
 *
 * <br/>
 * <b>属性:</b>
 * <ul>
 * <li>position: (String,必填)标注在地图上的位置,以地理坐标表示</li>
 * <li>icon : (String, 必填)标点的图标</li>
 * <li>title: (String)这个Marker的标题信息</li>
 * </ul>
 * <br/>
 * <b>事件:</b>
 *
 * <ul>
 * <li>
 * <b>点击:</b><br/>
 * click
 * onclick(): 标注的点击事件
 * </li>
 * </ul>
 */

public class WXBaiDuMapMarkerComponent extends AbstractBaiDuMapWidgetComponent<Marker> {

  /**
   * Marker title handed to MarkerOptions; stays null when the attribute is absent.
   */
  private String title;
  private String position;
  /**
   * Icon address as given; before loading it is rewritten through the Weex instance as an image
   * URI.
   */
  private String icon;

  public WXBaiDuMapMarkerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override protected View initComponentHostView(@NonNull Context context) {
    WXVContainer mParent = getParent();
    // Attributes are parsed during host view creation and only under a map view parent, which
    // initMarker relies on when it casts the parent without a check.
    if (mParent != null && mParent instanceof WXBaiDuMapViewComponent) {
      if (getAttrs().get("title") != null) {
        title = (String) getAttrs().get("title");
      }
      if (getAttrs().get("icon") != null) {
        icon = (String) getAttrs().get("icon");
      }
      if (getAttrs().get("position") != null) {
        position = getAttrs().get("position").toString();
      }
      MADPLogger.d("========title:" + title + " ,icon:" + icon + " ,position:" + position);
      initMarker(title, position, icon);
    }
    //宿主视图只用一个空的ViewStub
    return new ViewStub(context);
  }

  private void initMarker(final String title, final String position, final String icon) {
    WXBaiDuMapViewComponent mParent = (WXBaiDuMapViewComponent) getParent();
    postMapOperationTask(mParent, new WXBaiDuMapViewComponent.MapViewTask() {
      @Override public void apply(TextureMapView mapView) {
        try {
          final MarkerOptions markerOptions = new MarkerOptions();
          markerOptions.draggable(true);
          markerOptions.flat(true);
          //marker 的位置信息
          if (!TextUtils.isEmpty(position)) {
            JSONArray jsonArray = new JSONArray(position);
            // LatLng takes latitude first, so "[116.4,39.9]" becomes latitude 39.9 and longitude
            // 116.4; a missing element becomes NaN.
            LatLng latLng = new LatLng(jsonArray.optDouble(1), jsonArray.optDouble(0));
            markerOptions.position(latLng);
            //title
            markerOptions.title(title);
            //加载icon的操作 利用Glide 来加载 图片

            if (!TextUtils.isEmpty(icon)) {
              Uri iconUri = getInstance().rewriteUri(Uri.parse(icon), "image");
              RequestOptions options = new RequestOptions();
              // Glide is asked for a 100 by 100 pixel bitmap, so remote icons are scaled to that
              // target size before becoming the marker image.
              options.override(100, 100);
              MADPLogger.d("WXBDMapMarkerComponent========rewrited icon address:" + iconUri.toString() + " ,getScheme:" + iconUri.getScheme());
              // The marker is added only inside these callbacks, after loading ends, so the widget
              // stays null until then; a component destroyed by then adds none.
              Glide.with(getContext()).asBitmap().load(iconUri.toString()).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override public void onLoadFailed(@Nullable Drawable errorDrawable) {
                  //设置默认的标注图标
                  try {
                    MADPLogger.d("WXBDMapMarkerComponent========下载失败 from:" + icon.toString());
                    // On a failed download the marker still appears with the default image from
                    // the app's assets; if that asset cannot be read, the exception is caught and
                    // no marker is added.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContext().getAssets().open("bd_default_marker.png"));
                    if (markerOptions != null && !isDestroyed()) {
                      markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
                      setWidget((Marker) mapView.getMap().addOverlay(markerOptions));
                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }

                @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                  MADPLogger.d("WXBDMapMarkerComponent========下载下来了 from:" + icon.toString());
                  if (markerOptions != null && !isDestroyed()) {
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(resource));
                    // Only one of the two callbacks runs per load, so a single marker is added
                    // from the shared options.
                    setWidget((Marker) mapView.getMap().addOverlay(markerOptions));
                  }
                }
              });

            } else {
              // Without an icon the task returns before any marker is added, and the widget stays
              // null.
              MADPLogger.d("设定Marker：icon路径为空");
              return;
            }
          } else {
            MADPLogger.d("设定Marker：position为空");
            return;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public void onClick() {
    // Fires the front-end click event for this component's ref through its Weex instance.
    getInstance().fireEvent(getRef(), "click");
  }

  /**
   * Returns null until the icon load completes, and always for components whose position or icon
   * was empty.
   */
  public Marker getMarker() {
    return getWidget();
  }

  @Override public void destroy() {
    super.destroy();
    // Null when no marker was ever added; because a load that finishes after destroy adds none,
    // this one removal clears the marker from the map.
    if (getWidget() != null) {
      getWidget().remove();
    }
  }
}
