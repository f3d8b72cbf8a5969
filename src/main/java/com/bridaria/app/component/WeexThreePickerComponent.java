/*
 * Shows a three-level option picker inside an empty FrameLayout host. The data prop fills three
 * index-aligned lists, and the picker is built and shown with them once the page reports full
 * render. initComponentHostView must run first because it supplies the context the picker needs. A
 * confirmed selection maps the picker's three indexes back into those lists to build the event,
 * and any dismissal fires valueCancel. Nesting in data below the third level is ignored.
 */
package com.bridaria.app.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.bridaria.app.model.KeyValueItem;
import com.bridaria.app.util.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Weex container that shows a three-level option picker. It fires valuePicked with the joined
 * labels and the key of the last level picked (the third, unless an entry has no children), or
 * valueCancel when the picker is cancelled.
 */
public class WeexThreePickerComponent extends WXVContainer<FrameLayout> {
	/**
	 * Captured in initComponentHostView and used only to build the picker.
	 */
	private Context mContext;


	/**
	 * Level-one entries. options2Items.get(i) holds the children of entry i.
	 */
	private ArrayList<KeyValueItem> options1Items = new ArrayList<>();
	private ArrayList<ArrayList<KeyValueItem>> options2Items = new ArrayList<>();
	/**
	 * options3Items.get(i).get(j) holds the children of options2Items.get(i).get(j).
	 */
	private ArrayList<ArrayList<ArrayList<KeyValueItem>>> options3Items = new ArrayList<>();
	private OptionsPickerView pvOptions;


	public WeexThreePickerComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
		super(instance, parent, basicComponentData);
	}

	/**
	 * Builds a new picker and shows it immediately. setSelectOptions(0, 0) starts the first two
	 * levels at their first entries.
	 */
	private void initOptionPicker() {
		// picker with title, sizes, colors and cancel/confirm texts
		pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置
				// An entry without children ends the labels, and its key is sent.
				ArrayList<KeyValueItem> twos = options2Items.get(options1);
				// When level one has no children, its level-three list is also empty, so threes
				// reuses the empty twos list instead of indexing into it.
				ArrayList<KeyValueItem> threes = twos.isEmpty() ? twos : options3Items.get(options1).get(options2);
				String tx =  options1Items.get(options1).getLabel()
						+ (twos.isEmpty() ? "" : " " + twos.get(options2).getLabel())
						+ (threes.isEmpty() ? "" : " " + threes.get(options3).getLabel());
				// Example: picking "A" and then "B", where B has no children, gives the labels "A
				// B" and the key of B.
				String zipCode =  (!threes.isEmpty() ? threes.get(options3) : !twos.isEmpty() ? twos.get(options2) : options1Items.get(options1)).getKey();
				menuPicked(tx,zipCode);
			}
		}).setTitleText("")
				.setContentTextSize(20)
				.setDividerColor(Color.LTGRAY)
				.setSelectOptions(0, 0)
				.setBgColor(Color.WHITE)
				.setTitleBgColor(Color.WHITE)
				.setTitleColor(Color.LTGRAY)
				.setCancelColor(Color.parseColor("#999999"))
				.setSubmitColor(Color.parseColor("#4c94fa"))
				.setTextColorCenter(Color.LTGRAY)
				.isRestoreItem(true)
				.isCenterLabel(false)
				.setBackgroundId(0)
				.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
					@Override
					public void onOptionsSelectChanged(int index1, int index2, int index3) {
						//返回的分别是三个级别的选中位置
					}
				}).setCancelText("取消")//   取消按钮文字
				.setSubmitText("确定")//   确认按钮文字
				.build();
		pvOptions.setPicker(options1Items, options2Items, options3Items);
		// Fires valueCancel whenever the picker reports a dismissal, separately from the select
		// callback.
		pvOptions.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(Object o) {
				menuCancel();
			}
		});
		pvOptions.show();
	}

	private void menuCancel() {
		HashMap<String, Object> event = new HashMap<>();
		fireEvent("valueCancel", event);
	}

	/**
	 * name holds the labels joined by spaces, and value holds the key chosen in onOptionsSelect.
	 */
	private void menuPicked(String name, String value) {
		Map<String, Object> event = new HashMap<>();
		event.put("name", name);
		event.put("value", value);
		fireEvent("valuePicked", event);
	}

	@Override
	public void onRenderFinish(int pageProgress) {
		super.onRenderFinish(pageProgress);
		// The picker is built only when pageProgress is STATE_ALL_FINISH, and it is given the three
		// lists at that point.
		if (WXVContainer.STATE_ALL_FINISH == pageProgress) {
			initOptionPicker();
		}
	}


	@WXComponentProp(name = "data")
	public void setMenuData(JSONArray data) {
		// A null value keeps the previous lists unchanged.
		if (data == null) return;
		// The lists are cleared first, so an exception partway through leaves only the entries
		// added before it and prints the stack trace.
		try {
			options1Items.clear();
			options2Items.clear();
			options3Items.clear();
			for (int i = 0; i < data.size(); i++) {
				String oneValue = data.getJSONObject(i).getString("value");
				String onelabel = data.getJSONObject(i).getString("label");
				options1Items.add(new KeyValueItem(oneValue, onelabel));
				JSONArray temArr = data.getJSONObject(i).getJSONArray("children");
				// Every level-one entry gets a level-two and a level-three list, and every level-two
				// entry a level-three list, empty without children, so each list stays at the index
				// of its entry.
				ArrayList<KeyValueItem> twoOptionsIteam = new ArrayList<>();
				ArrayList<ArrayList<KeyValueItem>> threeIteam = new ArrayList<>();
				// A missing or empty children array still adds empty lists below, which keeps the
				// indexes aligned.
				if (temArr != null && temArr.size() > 0) {
					for (int j = 0; j < temArr.size(); j++) {
						String twoValue = temArr.getJSONObject(j).getString("value");
						String twolabel = temArr.getJSONObject(j).getString("label");
						twoOptionsIteam.add(new KeyValueItem(twoValue, twolabel));
						JSONArray temArr2 = temArr.getJSONObject(j).getJSONArray("children");
						ArrayList<KeyValueItem> threeOptions = new ArrayList<>();
						if (temArr2 != null && temArr2.size() > 0) {
							for (int k = 0; k < temArr2.size(); k++) {
								String threeValue = temArr2.getJSONObject(k).getString("value");
								String threelabel = temArr2.getJSONObject(k).getString("label");
								threeOptions.add(new KeyValueItem(threeValue, threelabel));
							}
						}
						threeIteam.add(threeOptions);
					}
				}
				options2Items.add(twoOptionsIteam);
				options3Items.add(threeIteam);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	protected FrameLayout initComponentHostView(@NonNull Context context) {
		FrameLayout frameLayout = new FrameLayout(context);
		// Stores the context that initOptionPicker needs, so the picker can only be built after
		// this method has run.
		mContext = context;
		AppLogger.log("============WXThreePickerComponent=======initComponentHostView======");
		return frameLayout;
	}
}
