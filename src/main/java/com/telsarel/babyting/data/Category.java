/*
 * Plain holder for a category record; getUnique returns categoryId as its key.
 */
package com.telsarel.babyting.data;

public class Category {
	public long categoryId;//分类id
	public String categoryName = "";//分类名
	public String categoryLogoUrl = "";//logo存储位置
	
	
	public long getUnique()
	{
		return categoryId;
	}
	
}
