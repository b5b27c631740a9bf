/*
 * Holds an album's update-history entry and converts it lazily to an Album.
 */
package com.telsarel.babyting.data;

public class UpdateHistory {

	public long albumId;
	public String albumName = "";
	public String albumLogoUrl = "";
	public String albumPicUrl = "";
	public int storyCount = 0;
	public int storyType = 0;
	
	private Album album = null;
	
	/**
	 * Builds the Album once and caches it, so later changes to these fields are not reflected;
	 * storyType and Album's text fields other than name and image URLs are not copied and keep
	 * Album's defaults.
	 */
	public Album toAlbum() {
		if (album == null) {
			album = new Album();
			album.albumId = albumId;
			album.albumName = albumName;
			album.albumLogoUrl = albumLogoUrl;
			album.albumPicUrl = albumPicUrl;
			album.storyCount = storyCount;
		}
		return album;
	}
	
	public boolean isAudio(){
		return storyType == 0 || storyType == 100;
	}

}
