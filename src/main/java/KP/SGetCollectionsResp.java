/*
 * Serializable response listing SCollection records; the list starts empty, not null.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SGetCollectionsResp implements Serializable {
	public ArrayList<SCollection> vecCollections = new ArrayList<SCollection>();
}
