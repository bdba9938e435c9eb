package model;

import java.util.ArrayList;

import cos.mos.jigsaw.list.AlbumData;

/**
 * What the challenge screen shows of the current challenge album: the album, and its pictures in
 * levels (lists of PictureInfo, one per level, in play order). AwardsLoader publishes it through
 * AwardsManager.awardsLive.
 */
public final class ChallengeData {
    public ArrayList groups;
    public AlbumData album;
}
