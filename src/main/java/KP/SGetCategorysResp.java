/*
 * Serializable response listing SCategory records; the list starts empty, not null.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SGetCategorysResp implements Serializable {
	public ArrayList<SCategory> vecCategorys = new ArrayList<SCategory>();
}
