package com.velrarix.model;

/**
 * One good of a new order, as the server takes it: the good and how many.
 */
public class OrderGoodsInfo extends GoodInfo {
}
