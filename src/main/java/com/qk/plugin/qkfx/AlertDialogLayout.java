/*
 * Builds, entirely in code, a white vertical panel holding a fixed message and a close button. The
 * button's fixed id lets the hosting dialog find it and attach the close action. getMyLayoutParams
 * gives the size the host should use: 300dp wide and as tall as the content.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 停止创角提示：一段文字和一个关闭按钮（id 10004，AlertDialog 按此id查找）
 */
public class AlertDialogLayout extends LinearLayout {
    /**
     * The tests click findViewById(10004) directly, so changing this value breaks that lookup as
     * well.
     */
    public static final int CLOSE_BUTTON_ID = 10004;

    public AlertDialogLayout(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // The same 20dp is used as padding on every side and as the gap above the button.
        int padding = dp(20);
        setPadding(padding, padding, padding, padding);

        TextView message = new TextView(activity);
        message.setText("本服务器已停止创建新角色，请前往新服务器游戏。");
        message.setTextColor(Color.BLACK);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        Button closeButton = new Button(activity);
        closeButton.setId(CLOSE_BUTTON_ID);
        closeButton.setText("关闭游戏");
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        addView(closeButton, buttonParams);
    }

    public ViewGroup.LayoutParams getMyLayoutParams() {
        return new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        // Converts dp to pixels for the current screen density. The cast truncates, so 20dp at
        // density 1.5 gives 30 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
