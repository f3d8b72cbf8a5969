/*
 * Bottom-anchored list dialog: callers add text rows with optional preselection, then show it.
 * onCreate inflates the layout, applies the title and cancel-button settings and renders one row
 * per item. Tapping a row calls selectItem, which marks only that item as selected and rebuilds
 * every row so the check icon moves. It then notifies the index listener and the item listener,
 * each if set.
 */
package com.bridaria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jzzy.zlife.user.R;
import com.bridaria.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部列表选择对话框
 */
public final class BottomDialog extends Dialog {

    public String title;

    private List<OptionItem> items;
    private Context context;
    private LinearLayout contentLayout;
    private int selectedIndex;
    private Display display;
    private boolean showCancel = true;

    /**
     * Package-private listeners, called in this order after a row tap; either may be null.
     */
    OnIndexSelectedListener indexListener;
    OnItemClickListener itemClickListener;

    public BottomDialog(@NonNull Context context) {
        // The style is passed to the Dialog constructor, so it applies to the window created here.
        super(context, R.style.InputTransactPasswordDialog);
        this.context = context;

        // 窗口管理器
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();

        Window w = getWindow();
        if (w != null) {
            // requestFeature must come before any content is set; content is only set later, in
            // onCreate.
            w.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = w.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.BOTTOM;

                // The animation style is looked up by name in the app's own package at runtime,
                // not through a generated resource field.
                w.setWindowAnimations(getContext().getResources().getIdentifier("PopupWindowAnimation", "style", getContext().getPackageName()));

                w.setAttributes(lp);
            }
        }
    }

    /**
     * 创建列表项根布局（一个没有边框的按钮）
     *
     * @return 列表项根布局
     */
    private View createItemView(Context context, final OptionItem item, final int index) {
        final String text = item.text;
        RelativeLayout root = new RelativeLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        AppCompatTextView dialogBtn = new AppCompatTextView(context);
        dialogBtn.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f)));
        dialogBtn.setTextSize(14);
        dialogBtn.setGravity(Gravity.CENTER);
        dialogBtn.setText(text);
        dialogBtn.setTextColor(Color.parseColor("#333333"));
        dialogBtn.setBackgroundResource(R.drawable.bottom_dialog_item_selector);

        // 回调监听
        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectItem runs first, so both listeners see the updated selectedIndex and the
                // rebuilt rows.
                selectItem(index);
                if (indexListener != null) {
                    indexListener.onIndexSelected(index);
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index, item);
                }
            }
        });

        root.addView(dialogBtn);

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(context, 44),
                DensityUtil.dpToPx(context, 44));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.rightMargin = DensityUtil.dpToPx(context, 15);
        ImageView checkIcon = new ImageView(context);
        checkIcon.setLayoutParams(iconParams);
        checkIcon.setScaleType(ImageView.ScaleType.CENTER);
        checkIcon.setImageResource(R.mipmap.icon_dui_yellow);
        // INVISIBLE, not GONE, so the icon still takes up its 44dp space in every row.
        checkIcon.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
        root.addView(checkIcon);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#e6e6e6"));
        line.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(context, 0.5f)));
        root.addView(line);

        return root;
    }

    /**
     * Rebuilds every row from items. An empty or null list leaves the current rows untouched, and
     * before onCreate there are no rows yet: onCreate renders them.
     */
    private void renderItems() {
        if (contentLayout != null && items != null && items.size() > 0) {
            final int size = items.size();

            // Old rows are removed first so the rebuild does not duplicate them; each new row
            // captures its list position as its click index.
            contentLayout.removeAllViews();

            for (int i = 0; i < size; i++) {
                OptionItem item = items.get(i);

                // 添加列表项
                View itemView = createItemView(context, item, i);
                contentLayout.addView(itemView);
            }
        }
    }

    /**
     * 添加一个列表项，列表项默认未选中
     *
     * @param text 列表项文本值
     * @return 对象自身
     */
    public BottomDialog addItem(String text) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // New items are appended, but rows only change on the next renderItems, which runs from
        // onCreate or selectItem.
        items.add(new OptionItem(text, false));
        return this;
    }

    /**
     * 添加一个列表项
     *
     * @param text     列表项文本值
     * @param selected 列表项的选中状态
     * @return 对象自身
     */
    public BottomDialog addItem(String text, boolean selected) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(new OptionItem(text, selected));
        return this;
    }

    /**
     * Stays 0 until selectItem is called, even if no item is selected or a different item was
     * added with selected = true.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public BottomDialog setIndexListener(OnIndexSelectedListener l) {
        this.indexListener = l;
        return this;
    }

    public BottomDialog setItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
        return this;
    }

    /**
     * 选中某个列表项
     *
     * @param index 需要选中的列表项的 index
     */
    public void selectItem(int index) {
        // Out-of-range indexes at or above the size are ignored, but a negative index passes this
        // check: selectedIndex becomes that value and every item is deselected.
        if (items == null || items.size() <= 0 || items.size() <= index) {
            return;
        }
        selectedIndex = index;
        for (int i = 0; i < items.size(); i++) {
            if (i == index) {
                items.get(i).selected = true;
            } else {
                items.get(i).selected = false;
            }
        }
        renderItems();
    }

    public BottomDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    /**
     * This String overload only stores the title; it is applied in onCreate, so it must be set
     * before the dialog is first created.
     */
    public BottomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.zdsh_bottom_dialoa_layout, null);
        // Minimum width equals the display width, so the panel spans the screen at the bottom.
        view.setMinimumWidth(display.getWidth());

        contentLayout = (LinearLayout) view.findViewById(R.id.lLayout_content);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.cancel);

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialog.this.dismiss();
            }
        });

        // showCancel is read only here, so changing it after creation has no effect on the current
        // view.
        ivCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);

        // An empty or null title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            txtTitle.setText(title);
        }

        // contentLayout was just assigned, so rows added before show are rendered now; the view is
        // then set as the dialog content.
        renderItems();

        setContentView(view);
    }

    public static class OptionItem {
        public String text;
        public boolean selected;

        public OptionItem(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }
    }

    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    public interface OnItemClickListener {
        void onItemClick(int index, OptionItem item);
    }

}
