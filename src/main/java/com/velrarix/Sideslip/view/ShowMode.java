package com.velrarix.Sideslip.view;

/**
 * How a swipe item shows its actions: pulled out beside the row, or laid under it.
 */
public enum ShowMode {
    LayDown, PullOut
}
