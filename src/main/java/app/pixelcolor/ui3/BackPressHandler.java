/*
 * Contract for screens that may consume a back key press.
 */
package app.pixelcolor.ui3;

public interface BackPressHandler {
    boolean shouldIntercept();
    
    // 处理返回键事件
    boolean onBackPressed();
}
