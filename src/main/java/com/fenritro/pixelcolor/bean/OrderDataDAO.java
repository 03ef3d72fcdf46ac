package com.fenritro.pixelcolor.bean;

import rx.CompletionSource;
import rx.DataSource;

import java.util.List;

/**
 * The Block variants return results directly on the calling thread. The others return
 * CompletionSource or DataSource objects, and SplashActivity subscribes to getAllOrderData on a
 * background scheduler.
 */
public interface OrderDataDAO {
    void insertBlock(OrderData orderData);

    CompletionSource insert(OrderData orderData);

    CompletionSource insert(List<OrderData> orderDataList);

    void updateBlock(OrderData orderData);

    CompletionSource update(OrderData orderData);

    CompletionSource delete(OrderData orderData);

    CompletionSource delete(List<OrderData> orderDataList);

    DataSource getOrderDataByName(String name);

    OrderData getOrderDataByNameBlock(String name);

    DataSource getAllOrderData();

    List<OrderData> getAllOrderDataBlock();

    DataSource getFirstOrderData();
}
