/*
 * Serializable response listing SStory records; the list starts empty, not null.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SGetAlbumStorysResp implements Serializable {
	public ArrayList<SStory> vecStorys = new ArrayList<SStory>();
}
