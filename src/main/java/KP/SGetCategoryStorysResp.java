/*
 * Serializable response listing SStoryx records; the list starts empty, not null.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SGetCategoryStorysResp implements Serializable {
	public ArrayList<SStoryx> vecStorys = new ArrayList<SStoryx>();
}
