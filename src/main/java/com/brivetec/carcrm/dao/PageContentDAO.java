/*
 * Key-value cache over PageContent rows, whose value holds JSON that is decoded into the caller's
 * type on read. Writes are saved by key through createOrUpdate, so writing an existing key
 * overwrites it.
 */
package com.brivetec.carcrm.dao;

import android.content.Context;

import com.renbera.util.JsonUtils;
import com.brivetec.carcrm.bean.PageContent;

import java.util.List;

public class PageContentDAO extends BaseDAO<PageContent> {

	public PageContentDAO(Context context) {
		super(context);
	}
	
	public <T> T getPageContent(String key,Class<T> clazz) {
		PageContent pageContent = getById(key);
		// True for PageContent itself or for a supertype such as Object; the raw row is then
		// returned, possibly null.
		if (clazz.isAssignableFrom(PageContent.class)) {
			return (T)pageContent;
		}
		if (pageContent != null) {
			return JsonUtils.fromJson(pageContent.getValue(), clazz);
		}
		return null;
	}
	public <T> List<T> getPageListContent(String key,Class<T> clazz) {
		PageContent pageContent = getById(key);
		if (pageContent != null) {
			return JsonUtils.fromJsonToList(pageContent.getValue(), clazz);
		}
		return null;
	}
	
	
	

	public void setPageContent(String key, String value) {
		PageContent pageContent = new PageContent();
		pageContent.setKey(key);
		pageContent.setValue(value);
		save(pageContent);
	}

	@Override
	Class<PageContent> getClazz() {
		return PageContent.class;
	}

	

}
