/*
 * Holds an ordered list of AdTypeItem entries that the constructor creates empty and addItem
 * appends to, duplicates and nulls included.
 */
package app.ad.cache;

import java.util.ArrayList;
import java.util.List;

public class AdItemList {
	
	public List<AdTypeItem> items;

	public AdItemList(String lock){
		if (items == null) {
			items = new ArrayList<AdTypeItem>();
		}
		items.clear();
	}
	/**
	 * add item
	 * @param item
	 */
	public void addItem(AdTypeItem item){
		if (items != null) {
			items.add(item);
		}
	}
}
