package com.velrarix.model;

/**
 * 热销商品
 */
public class HotGoodsInfo {
}
