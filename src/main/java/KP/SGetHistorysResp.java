/*
 * Serializable response listing SHAlbum wrappers; the list starts empty, not null.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SGetHistorysResp implements Serializable {
	public ArrayList<SHAlbum> vecAlbums = new ArrayList<SHAlbum>();
}
