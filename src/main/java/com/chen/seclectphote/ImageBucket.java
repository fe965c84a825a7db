package com.chen.seclectphote;

import java.util.List;

/**
 * 获取到 的相片 集合 包装类

 *
 */
public class ImageBucket {
	/**
	 * count is set on its own and is not kept in step with imageList.
	 */
	public int count = 0;//暂定
	public String bucketName;
	public List<ImageItem> imageList;
}
