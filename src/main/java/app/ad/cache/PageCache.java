/*
 * Maps page ids to AdItemList; addPage overwrites any list already stored under that id, and
 * getPages returns the live map, not a copy.
 */
package app.ad.cache;

import java.util.HashMap;
import java.util.Map;

public class PageCache {
	
	public Map<String, AdItemList> pages;
	
	public PageCache(String lock){
		if (pages == null) {
			pages = new HashMap<String, AdItemList>();
		}
		pages.clear();
	}
	
	public Map<String, AdItemList> getPages(){
		return pages;
	}
	
	public void addPage(String pageid, AdItemList list) {
		if (pages != null) {
			pages.put(pageid, list);
		}
	}

}
