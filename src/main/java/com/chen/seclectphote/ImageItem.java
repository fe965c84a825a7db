package com.chen.seclectphote;

/**
 * One picture of an ImageBucket; no caller reads its members.
 */
public class ImageItem {
}
