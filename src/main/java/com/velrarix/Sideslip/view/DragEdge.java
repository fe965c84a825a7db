package com.velrarix.Sideslip.view;

/**
 * The edge a swipe item opens from.
 */
public enum DragEdge {
    Left, Right
}
