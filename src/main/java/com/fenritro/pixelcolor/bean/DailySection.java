/*
 * Entry for a sectioned list: either a header or an item wrapping an OrderData, with name, content
 * and isGet fields. isHeader is fixed at construction and reported through the JSectionEntity
 * override.
 */
package com.fenritro.pixelcolor.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class DailySection extends JSectionEntity {
    private OrderData orderData;
    private boolean isHeader;
    public String name = "";
    public String content = "";
    public boolean isGet = false;

    public DailySection(boolean isHeader, OrderData orderData) {
        this.isHeader = isHeader;
        this.orderData = orderData;
    }

    public OrderData getOrderData() {
        return orderData;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
