/*
 * Weex container component that shows a two-level options picker over an empty FrameLayout host.
 * The "menuData" prop parses a JSON string into a list of parents and a matching list of child
 * lists. When the whole render finishes, initOptionPicker builds the picker from those lists and
 * shows it right away. A confirmed choice fires "menuPicked" with the item's name and id, and
 * dismissing the picker fires "menuCancel". menuData has to be set before the render finishes,
 * because the picker copies the lists only when it is built.
 */
package com.bridaria.app.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXLogUtils;
import com.bridaria.app.model.KeyValueItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Two-level picker. options1Items holds the parents and options2Items holds each parent's child
 * list at the parent's index (empty for a parent without children).
 */
public class WeexCategoryComponent extends WXVContainer<FrameLayout> {
    private Context mContext;
    private OptionsPickerView pvOptions;

    private ArrayList<KeyValueItem> options1Items = new ArrayList<>();

    private ArrayList<ArrayList<KeyValueItem>> options2Items = new ArrayList<>();

    public WeexCategoryComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    /**
     * Expects {"dataList":[{"Id":…,"Name":…,"Child":[{"Id":…,"Name":…}]}]}. For two parents A (no
     * children) and B (one child B1), options1Items is [A, B] and options2Items is [[], [B1]]. Any
     * exception, such as a parse error or a non-object root failing the cast, is printed and
     * swallowed.
     */
    @WXComponentProp(name = "menuData")
    public void setMenuData(String menuData) {
        WXLogUtils.d("============WXCategoryComponent=======setMenuData======" + menuData);

        try {
            Map<String, String> params = new HashMap<>();
            JSONObject object = (JSONObject) JSON.parse(menuData);
            if (object == null) {
                return;
            }
            // The lists are cleared only once the string parses to a non-null object, so a null
            // parse result keeps the previous menu. If dataList is missing after this point, the
            // lists stay empty.
            options1Items.clear();
            options2Items.clear();
            JSONArray jsonArray = object.getJSONArray("dataList");
            for (int i = 0; i < jsonArray.size(); i++) {
                String parentId = jsonArray.getJSONObject(i).getString("Id");
                String parentValue = jsonArray.getJSONObject(i).getString("Name");
                options1Items.add(new KeyValueItem(parentId, parentValue));
                JSONArray childArray = jsonArray.getJSONObject(i).getJSONArray("Child");

                // A parent without children adds an empty child list, so options2Items stays in
                // step with options1Items.
                ArrayList<KeyValueItem> childArrays = new ArrayList<>();
                if (childArray != null && childArray.size() > 0) {
                    for (int j = 0; j < childArray.size(); j++) {
                        String key = childArray.getJSONObject(j).getString("Id");
                        String value = childArray.getJSONObject(j).getString("Name");
                        childArrays.add(new KeyValueItem(key, value));
                    }
                }
                options2Items.add(childArrays);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        mContext = context;
        WXLogUtils.d("============WXCategoryComponent=======initComponentHostView======");
        return frameLayout;
    }

    /**
     * A new picker is built and shown on each STATE_ALL_FINISH, using the lists as they are at
     * that moment.
     */
    @Override
    public void onRenderFinish(int state) {
        super.onRenderFinish(state);
        if (WXVContainer.STATE_ALL_FINISH == state) {
            initOptionPicker();
        }
    }

    /**
     * Builds the picker from the current lists and shows it immediately. setSelectOptions(0, 1)
     * starts on the first parent with its second child.
     */
    private void initOptionPicker() {
        // Reads the child at the first two wheel positions and ignores the third; a parent without
        // children is picked itself. The event's pickMessage carries the Name and pickId the Id.
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: choosing parent index 1 and child index 0 with the menu above gives B1,
                // and choosing index 0 gives A itself, because A has no children.
                KeyValueItem picked = options2Items.get(options1).isEmpty() ? options1Items.get(options1) : options2Items.get(options1).get(option2);
                menuPicked(picked.getValue(), picked.getKey());
            }
        }).setTitleText("").setContentTextSize(20).setDividerColor(Color.LTGRAY).setSelectOptions(0, 1).setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE).setTitleColor(Color.LTGRAY).setCancelColor(Color.parseColor("#999999")).setSubmitColor(Color.parseColor("#4c94fa")).setTextColorCenter(Color.LTGRAY).isRestoreItem(true).isCenterLabel(false).setBackgroundId(0).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {

            }
        }).setCancelText("取消").setSubmitText("确定").build();

        pvOptions.setPicker(options1Items, options2Items);
        // menuCancel fires whenever the picker is dismissed.
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                menuCancel();
            }
        });
        pvOptions.show();
    }
    // menu dialog canceled
    private void menuCancel() {
        Map<String, Object> data = new HashMap<>();
        // The event carries an empty payload.
        this.fireEvent("menuCancel", data);
    }
    // menu dialog picked
    private void menuPicked(String pickMessage, String pickId) {
        // The payload keys pickMessage and pickId are what the page script reads.
        Map<String, Object> data = new HashMap<>();
        data.put("pickMessage", pickMessage);
        data.put("pickId", pickId);
        this.fireEvent("menuPicked", data);
    }
}
