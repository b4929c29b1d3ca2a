/*
 * Holds a named group of photos with its own count field; toString prints all three fields.
 */
package cn.nordatix.consultant.upload;

import java.util.List;

/**
 * 图片集对象
 */
public class ImageBucket {
	public int count = 0;//相册中包含的图片数量
	public String bucketName;//相册名
	public List<PhotoItem> imageList;//相册的图片列表

	@Override
	public String toString() {
		return "ImageBucket [count=" + count + ", bucketName=" + bucketName
				+ ", imageList=" + imageList + "]";
	}

}
