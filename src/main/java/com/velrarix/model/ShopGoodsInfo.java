/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.velrarix.model;

public class ShopGoodsInfo {
}
