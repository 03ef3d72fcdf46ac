package com.fenritro.pixelcolor.bean;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

/**
 * The Block variants return results directly on the calling thread. The others return
 * Completable or Single objects, and SplashActivity subscribes to getAllOrderData on a
 * background scheduler.
 */
public interface OrderDataDAO {
    void insertBlock(OrderData orderData);

    Completable insert(OrderData orderData);

    Completable insert(List<OrderData> orderDataList);

    void updateBlock(OrderData orderData);

    Completable update(OrderData orderData);

    Completable delete(OrderData orderData);

    Completable delete(List<OrderData> orderDataList);

    Single getOrderDataByName(String name);

    OrderData getOrderDataByNameBlock(String name);

    Single getAllOrderData();

    List<OrderData> getAllOrderDataBlock();

    Single getFirstOrderData();
}
