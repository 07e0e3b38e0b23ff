/*
 * Builds a vertical menu of focusable TextViews in code: a favourite item first, then one item for
 * each LABELS entry. initMenu turns the stored picture index (0-3) and decoding index (0-2) into
 * option numbers 1-4 and 5-7, and mark() selects the matching items. A click on an option updates
 * those numbers, marks again and reports the option number to the MenuCallback. A click on the
 * favourite item posts a DetailEventBean(5) on the default EventBus instead. Both mark() and focus
 * changes colour the text through paint(), so the mark and the focus background are applied by one
 * rule.
 */
package cn.braletor.ott.lib.player.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braletor.ott.eventBean.DetailEventBean;

import de.greenrobot.event.EventBus;

/**
 * The MENU panel: the favourite item, four picture choices (options 1-4) and three decoding
 * choices (options 5-7). The saved choices are marked; the keys move between the items.
 */
public class PlayerMenuView2 extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Receives the 1-based option number: 1-4 for a picture choice, 5-7 for a decoding choice.
     */
    public interface MenuCallback {
        void backSetting(int option);
    }

    /**
     * Entry i is option i + 1, and the first four entries are the picture choices; onClick splits
     * the groups at 4, so the order matters.
     */
    private static final String[] LABELS = {"原始比例", "全屏", "4:3", "16:9", "自动解码", "硬件解码", "软件解码"};
    /**
     * Same colour as the focus background set in onFocusChange, which is why paint() turns a
     * focused item white.
     */
    private static final int MARKED = 0xff0082e9;
    private static final int NORMAL = 0xffffffff;
    private final TextView collectItem;
    private final TextView[] options = new TextView[LABELS.length];
    private MenuCallback menuCallback;
    /**
     * Holds 1-4 once initMenu or a click sets it; at 0 no picture item is marked.
     */
    private int screenOption;
    /**
     * Holds 5-7 once set; at 0 no decoding item is marked.
     */
    private int decodeOption;

    public PlayerMenuView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0xcc000000);
        // Added before the options, so it is child 0 and options[i] is child i + 1.
        collectItem = addItem(context);
        for (int i = 0; i < LABELS.length; i++) {
            options[i] = addItem(context);
            options[i].setText(LABELS[i]);
        }
    }

    /**
     * Every item gets this view as its click and focus listener, so both callbacks tell the items
     * apart by identity.
     */
    private TextView addItem(Context context) {
        TextView item = new TextView(context);
        item.setGravity(Gravity.CENTER);
        item.setPadding(40, 16, 40, 16);
        item.setTextColor(NORMAL);
        item.setFocusable(true);
        item.setOnClickListener(this);
        item.setOnFocusChangeListener(this);
        addView(item);
        return item;
    }

    public void setMenuCallback(MenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    /** Shows the favourite state and marks the saved picture (0-3) and decoding (0-2) choices. */
    public void initMenu(boolean collected, int proportion, int decode) {
        setCollect(collected);
        // Example: proportion 3 becomes option 4, which is options[3] ("16:9"); decode 2 becomes
        // option 7, "软件解码".
        screenOption = proportion + 1;
        decodeOption = decode + 5;
        mark();
    }

    public void setCollect(boolean collected) {
        collectItem.setText(collected ? "取消收藏" : "收藏");
    }

    public void popUp() {
        setVisibility(VISIBLE);
        // Key navigation starts from the favourite item each time the menu opens.
        collectItem.requestFocus();
    }

    public void hiddenDown() {
        setVisibility(GONE);
    }

    private void mark() {
        for (int i = 0; i < options.length; i++) {
            int option = i + 1;
            // One item in each group is selected at once, so the picture and decoding marks show
            // together.
            options[i].setSelected(option == screenOption || option == decodeOption);
            paint(options[i]);
        }
    }

    /** A marked choice is blue unless focused, when it is white on the focus colour. */
    private void paint(TextView item) {
        // Example: marked and not focused gives MARKED; marked and focused, or not marked, gives
        // white.
        item.setTextColor(item.isFocused() || !item.isSelected() ? NORMAL : MARKED);
    }

    @Override
    public void onClick(View v) {
        if (v == collectItem) {
            EventBus.getDefault().post(new DetailEventBean(5));
            return;
        }
        for (int i = 0; i < options.length; i++) {
            if (v == options[i]) {
                int option = i + 1;
                // Example: options[5] is option 6, so decodeOption becomes 6 and the mark moves
                // off the old decoding item.
                if (option <= 4) {
                    screenOption = option;
                } else {
                    decodeOption = option;
                }
                mark();
                if (menuCallback != null) {
                    menuCallback.backSetting(option);
                }
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The background is repainted first, and paint() then picks the text colour from the
        // item's focus and selected state.
        v.setBackgroundColor(hasFocus ? 0xff0082e9 : 0x00000000);
        paint((TextView) v);
    }
}
